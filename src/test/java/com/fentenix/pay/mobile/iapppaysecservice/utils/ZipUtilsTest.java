package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

	@Test
	public void aResourceZipReplacesTheTextsAndImagesItHolds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String path = StringResolver.init(app).getZipPath();
		int shipped = ((BitmapDrawable) StringResolver.getDrawable("pay_logo")).getBitmap().getHeight();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
		zip.putNextEntry(new ZipEntry("res/strings.properties"));
		zip.write("pay_btn_sure=好的\n".getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("res/pay_logo.png"));
		InputStream png = StringResolver.class.getResourceAsStream("drawable/pay_icon.png");
		zip.write(png.readAllBytes());
		zip.close();

		ZipUtils.unzip(path);
		assertEquals("好的", StringResolver.getString("pay_btn_sure"));
		assertEquals("取消", StringResolver.getString("pay_sms_cancel_50"));
		assertNotEquals(shipped, ((BitmapDrawable) StringResolver.getDrawable("pay_logo")).getBitmap().getHeight());
		ZipUtils.unzip(path + ".missing");
		assertEquals("好的", StringResolver.getString("pay_btn_sure"));
	}
}
