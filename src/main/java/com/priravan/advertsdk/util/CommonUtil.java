/*
 * Two small helpers: seconds since 1970 formatted as a date and time, and whether a package is
 * installed.
 */
package com.priravan.advertsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

	/**
	 * @param seconds 距1970年的秒数
	 */
	public static String formatDate(long seconds) {
		// Seconds are turned into milliseconds for Date; the JVM's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
	}

	public static boolean IsInstallApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
