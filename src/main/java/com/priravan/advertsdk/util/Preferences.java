/*
 * Gives typed access to one private SharedPreferences file, named by NAME and shared by all SDK
 * settings; each put writes one key and commits it at once.
 */
package com.priravan.advertsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK设置, 存于SDK自己的SharedPreferences文件
 */
public class Preferences {

	private static final String NAME = "advert_sdk";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return get(context).getLong(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	/**
	 * commit writes to disk before it returns and its result is not checked, so these calls block
	 * the calling thread.
	 */
	public static void put(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void put(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	/**
	 * The overload is chosen by the argument's static type, so an int argument stores an int. A
	 * key read with getLong must be written with a long, such as 9L, or SharedPreferences throws
	 * ClassCastException on reading.
	 */
	public static void put(Context context, String key, long value) {
		get(context).edit().putLong(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}
}
