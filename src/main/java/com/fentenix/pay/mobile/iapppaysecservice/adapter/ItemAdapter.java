/*
 * List adapter that shows each item as a centered label inside an 85 by 30 dp button background.
 * Views are built in code on first use and cached through a ViewHolder stored in the view's tag.
 * Recycled views then only get their text replaced.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgrounds;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
	private PayController controller;

    /**
     * The constructor swaps in the caller's list, so this initial empty list is dropped and the
     * adapter reads the caller's list directly.
     */
    private ArrayList items = new ArrayList();

    public ItemAdapter(PayController controller, ArrayList items) {
		this.controller = controller;
        this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
        return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows build the layout; a recycled view must carry a ViewHolder tag from an
		// earlier call.
		if(convertView == null) {
			holder = new ViewHolder();
			Activity context = this.controller.activity;
			RelativeLayout root;
			convertView = root = new RelativeLayout(context);
			RelativeLayout button = new RelativeLayout(context);
			StringResolver.init(context);
			// Ids come from StringResolver by name so the holder can find the button and label
			// again with findViewById.
			button.setId(StringResolver.getId("btn"));
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(85.0f, context), DensityUtils.dpToPx(30.0f, context));
			button.setLayoutParams(buttonParams);
			button.setBackgroundDrawable(ButtonBackgrounds.getButtonBackground(context));
			root.addView(button);
			TextView label = new TextView(context);
			StringResolver.init(context);
			label.setId(StringResolver.getId("text"));
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			label.setLayoutParams(labelParams);
			// CENTER_IN_PARENT centers the label inside the button, not inside the whole row.
			labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			label.setTextSize(15.0f);
			label.setTextColor(Color.parseColor("#535353"));
			button.addView(label);
			holder.button = convertView.findViewById(StringResolver.getId("btn"));
			holder.label = (TextView)convertView.findViewById(StringResolver.getId("text"));
			convertView.setTag(holder);
		} else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Items must be CharSequence values; anything else fails this cast.
        holder.label.setText((CharSequence)this.items.get(position));
		return convertView;
	}

	final class ViewHolder {
		View button;
		TextView label;
		
		ViewHolder() {
		}
	}
}
