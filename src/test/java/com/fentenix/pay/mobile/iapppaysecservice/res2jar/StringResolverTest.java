package com.fentenix.pay.mobile.iapppaysecservice.res2jar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeGridItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.TabPanel;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.RegisterPanel;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringResolverTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void oneIdPerNameAcrossTheLookups() {
		assertEquals(Id_List.pay_logo, StringResolver.getId("pay_logo"));
		assertEquals(Id_List.t_title, StringResolver.init(activity).getId("t_title"));
		assertEquals(StringResolver.getId("pay_pwd"), StringResolver.getId("pay_pwd"));
		assertNotEquals(Id_List.account, Id_List.account_ly);
		assertNotEquals(StringResolver.getId("tab_1"), StringResolver.getId("tab_2"));
	}

	@Test
	public void layoutsHoldTheViewsTheirCallersLookUp() {
		View title = TitleBarView.inflate(activity);
		assertTrue(title.findViewById(Id_List.pay_logo) instanceof ImageView);
		assertTrue(title.findViewById(Id_List.t_title) instanceof TextView);
		View item = PayTypeGridItemLayout.inflate(activity);
		for (String name : new String[] { "pay_btn_text", "pay_btn_discount", "account" }) {
			assertTrue(name, item.findViewById(StringResolver.getId(name)) instanceof TextView);
		}
		assertTrue(item.findViewById(StringResolver.getId("pay_btn")).isClickable());
		View register = RegisterPanel.create(activity);
		assertTrue(register.findViewById(StringResolver.getId("pay_confirm_pwd")) instanceof EditText);
		assertTrue(((CheckBox) register.findViewById(StringResolver.getId("protocol_check"))).isChecked());
		assertTrue(register.findViewById(StringResolver.getId("check")).getParent() instanceof LinearLayout);
		assertTrue(TabPanel.create(activity).findViewById(StringResolver.getId("frame")) instanceof LinearLayout);
		assertTrue(new AlwaysMarqueeTextView(activity).isFocused());
	}

	@Test
	public void textsComeFromTheTableWithTheirArguments() {
		assertEquals("确定", StringResolver.getString("pay_btn_sure"));
		assertEquals("当前账号：", StringResolver.getString("pay_now_charge", StringResolver.getString("pay_account_user")));
		assertEquals("将发送短信到10086，以应用豆支付5.00元，是否发送？",
				StringResolver.init(activity).getString("pay_send_sms_tip", "10086", "应用豆", "5.00"));
		assertEquals("no_such_key", StringResolver.getString("no_such_key", "x"));
	}

	@Test
	public void namedImagesArePlaceholders() {
		assertNotNull(StringResolver.getDrawable("pay_logo"));
		assertNotNull(StringResolver.getDrawable("pay_type_7new"));
		assertNotSame(StringResolver.getDrawable("pay_icon"), StringResolver.getDrawable("pay_icon"));
		assertNull(StringResolver.getDrawable("pay_type_99"));
	}
}
