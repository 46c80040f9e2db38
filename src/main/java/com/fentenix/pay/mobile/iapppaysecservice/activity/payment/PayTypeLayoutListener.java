/*
 * Fills the first pay button row once its size is known. On the first global layout it detaches
 * itself, measures the row, clears chargeItems and adds a tile for each charge method other than
 * id 7, up to three. Each tile has an icon, a caption, an optional discount tag and a
 * PayTypeSelectListener. The shown ids are collected in chargeItems, which the click listeners
 * later read to build their id lists.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

final class PayTypeLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final CashierPage page;
	
	PayTypeLayoutListener(CashierPage page) {
		this.page = page;
	}

	@Override
	public final void onGlobalLayout()
	{
		// Detaching first keeps later layout passes from adding the tiles again.
		this.page.firstPayButtonLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = this.page.firstPayButtonLayout.getHeight();
		int width = this.page.firstPayButtonLayout.getWidth();
		int widthSpace = DensityUtils.dpToPx(10, this.page.controller.activity);
		// Three tiles share the width with two gaps. For example, width 700 and a 10dp gap of 20px
		// give (700 - 40) / 3 = 220px per tile.
		int singleItemWidth = (width - widthSpace * 2) / 3;
		int payTypeCount = 0;
		// Clearing first means chargeItems holds only the ids shown in this row.
		this.page.controller.chargeItems.clear();
		for (int i = 0; i < page.controller.chargeList.size(); i++)
		{
			PayMethod chargeInfo = page.controller.chargeList.get(i);
			if (chargeInfo.id != 7)
			{
				RelativeLayout itemLayout = new RelativeLayout(page.controller.activity);
				itemLayout.setClickable(true);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(singleItemWidth, height);
				// Only the first two tiles get a right margin, so the third ends flush with the
				// row.
				if (payTypeCount < 2)
					itemParams.setMargins(0, 0, widthSpace, 0);
				itemLayout.setLayoutParams(itemParams);
				
				LinearLayout imageLayout = new LinearLayout(page.controller.activity);
				itemLayout.addView(imageLayout);
				imageLayout.setOrientation(LinearLayout.VERTICAL);

				ImageView imageView = new ImageView(page.controller.activity);
				imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
				int sp5 = DensityUtils.dpToPx(5, page.controller.activity);
				int sp14 = DensityUtils.dpToPx(14, page.controller.activity);
				// The icon keeps a 5dp margin on the top and both sides and leaves 14dp of height
				// for the caption below it.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(singleItemWidth - sp5 * 2, height - sp5 * 2 - sp14);
				imageParams.setMargins(sp5, sp5, sp5, 0);
				imageView.setLayoutParams(imageParams);
				imageLayout.addView(imageView);

				TextView titleText = new TextView(page.controller.activity);
				titleText.setTextColor(Color.parseColor("#5c5c5c"));
				titleText.setTextSize(12);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(singleItemWidth, sp14);
				titleParams.setMargins(0, 0, 0, 0);
				titleText.setPadding(0, 0, 0, 0);
				titleText.setLayoutParams(titleParams);
				titleText.setGravity(Gravity.CENTER_HORIZONTAL);
				imageLayout.addView(titleText);
				titleText.setText(chargeInfo.name + "支付");
				
				// The id is stored as a string, the same form the click listeners remove and join.
				page.controller.chargeItems.add("" + chargeInfo.id);
				itemLayout.setBackgroundDrawable(ButtonBackgrounds.getButtonBackground(page.controller.activity));
				if (chargeInfo.id != 7)
				{
					// The icon is looked up by name, as "pay_type_" plus the id; id 3 gives
					// "pay_type_3".
					Drawable paytypeDrawable = StringResolver.getDrawable("pay_type_" + chargeInfo.id);
					imageView.setImageDrawable(paytypeDrawable);
				} else
				{
					Drawable paytypeDrawable = StringResolver.getDrawable("pay_type_" + chargeInfo.id+"new");
					imageView.setImageDrawable(paytypeDrawable);
				}
				TextView tagText = new TextView(page.controller.activity);
				itemLayout.addView(tagText);

				// The tag is pinned to the top-right corner.
				RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				tagText.setLayoutParams(tagParams);
				int sp7 = DensityUtils.dpToPx(7, page.controller.activity);
				int sp2 = DensityUtils.dpToPx(2, page.controller.activity);
				tagParams.setMargins(sp7, sp2, sp2, 0);
				tagText.setPadding(sp2, 0, sp2, 0);
				tagText.setTextSize(12); 
				tagText.setBackgroundDrawable(BackgroundFactory.getTagBackground(page.controller.activity));
				tagText.setTextColor(Color.parseColor("#ffffff"));
				
				// Only a discount from 1 to 99 shows the tag; 0 and values of 100 or more hide it.
				if (chargeInfo.getDiscount() > 0 && chargeInfo.getDiscount() < 100)
				{
					tagText.setVisibility(View.VISIBLE);
					int discount = chargeInfo.getDiscount();
					// A value ending in 0 prints as a whole number of tenths, so 80 gives "8折".
					// Any other value prints with one decimal, so 85 gives "8.5折".
					if (("" + discount).endsWith("0"))
					{
						tagText.setText(String.format("%d折", discount/10));
					} else
					{
						tagText.setText(String.format("%2.1f折", (double)discount/10));
					}
				} else
				{
					tagText.setVisibility(View.GONE);
				}

				itemLayout.setOnClickListener(new PayTypeSelectListener(this, chargeInfo));
				page.firstPayButtonLayout.addView(itemLayout);
				// Only added tiles are counted, so skipped id 7 entries do not use up one of the
				// three slots.
				payTypeCount++;
				
				// at most three pay types are shown
				if (payTypeCount == 3)
					break;
			}
		}
	}

}
