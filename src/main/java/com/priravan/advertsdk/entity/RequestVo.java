/*
 * Builds the JSON body of a request to the SDK server. The constructor seeds a JSON object with a
 * VR entry of 1, and callers then add key/value pairs as strings. getRequestContent serializes the
 * object, and requestUrl defaults to URL unless the two-argument constructor replaces it.
 */
package com.priravan.advertsdk.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestVo {
	public Context context;
	static final String VR = "VR";
	public static final String KEY = "KEY";
	public String requestUrl;
	static final String URL="http://api.market.example/sdk_api.php";
	public static final class SplashConfig{
		
		public static final String STRONG_SPLASH_STATUS = "STRONG_SPLASH_STATUS";
		public static final String SOFT_SPLASH_STATUS = "SOFT_SPLASH_STATUS";
		public static final String SOFT_SPLASH_SHOW_TIME = "SOFT_SPLASH_SHOW_TIME";
		public static final String FLOAT_ICON_STATUS = "FLOAT_ICON_STATUS";
		public static final String NEW_CHINESIZATION_CATEGORY_URL ="NEW_CHINESIZATION_CATEGORY_URL";
	    public static final String BBS_CHINSIZATION_MODULE = "BBS_CHINSIZATION_MODULE";
		public static final String CONFIG_TIME = "CONFIG_TIME";
		
	}
	
	public static final class SplashLogo{
		public static final String SPLASH_TIME = "SPLASH_TIME";
		public static final String SPLASH_LOGO_URL = "SPLASH_LOGO_URL";
		
	}

	private JSONObject jsonParameter;
	

	public RequestVo(Context context) {
		super();
		this.context = context;
		this.requestUrl = URL;
		initBaseParameter();

	}
	public RequestVo(Context context,String url) {
		// Runs the one-argument constructor first, so VR is already seeded and requestUrl set to
		// URL before the given url overwrites it.
		this(context);
		this.requestUrl = url;
	}

	void initBaseParameter() {
		jsonParameter = new JSONObject();
		try {
			jsonParameter.put(VR, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores value.toString(), so every value arrives as a string, e.g. a long 0 becomes "0";
	 * putting a key again replaces its earlier value.
	 */
	public void addRequestparameter(String key, Object value) {
		try {
			jsonParameter.put(key, value.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getRequestContent() {
		return jsonParameter.toString();
	}

	@Override
	public String toString() {
		return "RequestVo [context=" + context + ", jsonParameter="
				+ jsonParameter + "]";
	}

}
