/*
 * Loads drawables and bitmaps from the app's assets and builds state-list backgrounds from them.
 * It also keeps server-driven splash settings in Preferences. initSplashConfig posts a
 * SPLASH_CONFIG request carrying the stored CONFIG_TIME and SPLASH_TIME, then parses the reply on
 * the main thread. From that reply it may start a splash logo refresh and writes switches, show
 * time, URLs and config time back under private keys. The getters read those same keys with
 * built-in defaults, so they return the defaults until a reply has been stored.
 */
package com.priravan.advertsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.priravan.advertsdk.SplashLogo;
import com.priravan.advertsdk.entity.RequestVo;
import com.priravan.advertsdk.net.NetUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InitUIHelper {
	protected static final String TAG = "InitUIHelper";
	
	private static final String STRONG_SPLASH_SWITCH = "strong_splash_switch";
	private static final String SOFT_SPLASH_SWITCH = "soft_splash_switch";
	private static final String FLOAT_ICON_SWITCH = "float_icon_switch";
	private static final String CHINESIZATION_URL = "Chinesization_url";
	private static final String CHINESIZATION_URL_DEF = "http://m.market.example/hanhua_0.html?from=sdk";
	private static final String BBS_URL = "bbs_url";
	private static final String BBS_URL_DEF = "http://bbs.market.example/forum.php?mod=forumdisplay&fid=324&filter=typeid&typeid=506&from=sdk";
	private static final String SOFT_SPLASH_SHOW_TIME = "soft_splash_show_time";
	private static final String ANZHI_MARKET_PK_NAME = "cn.goapk.market";
	private static final String anzhi_market_download_url ="http://m.market.example/redirect.php?do=dlapk&puid=1030";
	
	public static final String LOGO_INTERVAL = "logo_interval";

	/**
	 * Picks the asset folder by screen density: above DENSITY_HIGH (240) it reads drawable-xhdpi/
	 * and marks the image as 320 dpi, otherwise drawable-hdpi/ at 240, so the drawable is scaled
	 * from that density; returns null when the asset cannot be opened.
	 */
	public static Drawable getDrawable(Context context, String srcName) {
		try {
			TypedValue tv = new TypedValue();
			int density = context.getResources().getDisplayMetrics().densityDpi;
            String dir; 
			if(density > DisplayMetrics.DENSITY_HIGH){
				tv.density = DisplayMetrics.DENSITY_XHIGH;
				dir = "drawable-xhdpi/";
			}else{
                tv.density = DisplayMetrics.DENSITY_HIGH;
                dir = "drawable-hdpi/";
				
			}

			InputStream is = context.getResources().getAssets()
					.open(dir + srcName);
			// The finally block closes the stream whether decoding returns or throws.
			try {
				return Drawable.createFromResourceStream(context.getResources(), tv,
						is, srcName);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			LogUtils.e(e.toString());
			return null;
		}

	}

	/**
	 * Reads from the drawable/ asset folder with no density handling; returns null if the file
	 * cannot be opened or decoded.
	 */
	public static Bitmap getBitmap(Context context, String srcName) {
		Bitmap bitMap = null;
		try {
			InputStream is = context.getResources().getAssets()
					.open("drawable/" + srcName);
			bitMap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			LogUtils.e(e.toString());
		}
		return bitMap;
	}

	/**
	 * Needs at least four names: index 2 is used for pressed, 1 for focused, and 3 for enabled and
	 * the catch-all; an asset that fails to load leaves a null drawable for its state.
	 */
	public static StateListDrawable getButtonBg(String[] names, Context context) {
		StateListDrawable bg = new StateListDrawable();
		Drawable stated = getDrawable(context, names[0]);

		Drawable selected = getDrawable(context, names[1]);

		Drawable pressed = getDrawable(context, names[2]);
		Drawable normal = getDrawable(context, names[3]);
		// A StateListDrawable uses the first entry whose states all match, so pressed wins over
		// focused, and the empty set catches every remaining state.
		bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
		bg.addState(new int[] { android.R.attr.state_focused }, selected);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	/**
	 * Needs six names: 0 checked-pressed, 1 checked-focused, 2 checked-normal, 3
	 * unchecked-focused, 4 unchecked-pressed, 5 unchecked-normal.
	 */
	public static StateListDrawable getCheckBoxBg(String[] names,
			Context context) {
		StateListDrawable bg = new StateListDrawable();
		Drawable iChecked_Pressed = getDrawable(context, names[0]);

		Drawable iChecked_Focus = getDrawable(context, names[1]);
		Drawable iChecked_Normal = getDrawable(context, names[2]);
		Drawable iUnchecked_Pressed = getDrawable(context, names[4]);
		Drawable iUnchecked_Focus = getDrawable(context, names[3]);
		Drawable iUnchecked_Normal = getDrawable(context, names[5]);

		// Order matters because the first matching entry wins: checked+pressed and checked+focused
		// must precede the bare pressed and focused entries, and checked-normal must precede the
		// empty catch-all.
		bg.addState(new int[] { android.R.attr.state_checked,
				android.R.attr.state_pressed }, iChecked_Pressed);
		bg.addState(new int[] { android.R.attr.state_checked,
				android.R.attr.state_focused }, iChecked_Focus);
		bg.addState(new int[] { android.R.attr.state_pressed }, iUnchecked_Pressed);
		bg.addState(new int[] { android.R.attr.state_focused }, iUnchecked_Focus);
		
		bg.addState(new int[] { android.R.attr.state_checked }, iChecked_Normal); 
		bg.addState(new int[] {}, iUnchecked_Normal); 

		return bg;
	}
	
	
	
	/**
	 * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in int, so the
	 * int arithmetic does not overflow.
	 */
	private static final long ADVERTCYCLE = 1000* 60 * 60 * 24 * 7;
	
	public static final String ADVERT_SHOW_TIME = "advert_show_time";
	/**
	 * True while less than seven days have passed since ADVERT_SHOW_TIME; e.g. a time stored three
	 * days ago gives diff 259,200,000, which is below ADVERTCYCLE, so the result is true. With
	 * nothing stored, lastTime is 0, diff is the whole epoch time, and the result is false.
	 */
	public static boolean isShowAdvertOnDate(Context context){
		long nowTime = System.currentTimeMillis();
		LogUtils.e(TAG, "时间间隔:"+ADVERTCYCLE);
		// formatDate is given seconds, hence the division by 1000.
		LogUtils.e(TAG, "当前时间:"+CommonUtil.formatDate(nowTime / 1000));
		
		long lastTime = Preferences.getLong(context, ADVERT_SHOW_TIME, 0);
		LogUtils.e(TAG, "最后展示的时间:"+CommonUtil.formatDate(lastTime / 1000));
		
		long diff = nowTime - lastTime;
		LogUtils.e(TAG, "时间差:"+diff);
		if(diff < ADVERTCYCLE){
			return true;
		}else{
			return false;
		}
		
		
		
	}
	
	
	public static boolean isShowStrongPushSplashOnBackgroundConfig(
			Context context) {
		// Until a config reply is stored, the strong splash defaults to off, while the soft splash
		// and float icon default to on.
		return Preferences.getBoolean(context, STRONG_SPLASH_SWITCH, false);
	}

	public static boolean isShowSoftSplashOnBackgroundConfig(Context context) {

		return Preferences.getBoolean(context, SOFT_SPLASH_SWITCH, true);

	}

	
	public static boolean isShowFloatIconOnBackgroundConfig(Context context) {
		return Preferences.getBoolean(context, FLOAT_ICON_SWITCH, true);
	}

	
	
	public static boolean IsInstallAnzhiMarket(Context context){
		return CommonUtil.IsInstallApp(context, ANZHI_MARKET_PK_NAME);
	}
	
	public static void initSplashConfig(Context context){
		
		final RequestVo requestVo = new RequestVo(context);
		requestVo.addRequestparameter(RequestVo.KEY, "SPLASH_CONFIG");
	    // Both timestamps default to 0 when never stored, and they go into the request as strings.
	    long config_time = Preferences.getLong(context, RequestVo.SplashConfig.CONFIG_TIME, 0);
		long splash_time = Preferences.getLong(context, RequestVo.SplashLogo.SPLASH_TIME, 0);
		requestVo.addRequestparameter(RequestVo.SplashConfig.CONFIG_TIME, config_time);
		requestVo.addRequestparameter(RequestVo.SplashLogo.SPLASH_TIME, splash_time);
		
		// The post runs in doInBackground off the main thread, and onPostExecute handles the reply
		// back on the main thread; execute must therefore be called from the main thread.
		AsyncTask<Void, Void, String> config_task = new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				return NetUtil.executePost(requestVo);
			}
			
			@Override
			protected void onPostExecute(String result) {
				
				// A null or empty reply leaves every stored setting unchanged.
				if(!TextUtils.isEmpty(result)){
					try {
						JSONObject jo = new JSONObject(result);
						// Each get call throws JSONException for a missing key, and the catch then
						// skips all writes below, so a partial reply stores nothing. The two URL
						// reads come after the logo check, so a reply lacking only them can still
						// start splashLogoInit.
						int status_strong = jo.getInt(RequestVo.SplashConfig.STRONG_SPLASH_STATUS);
						int status_soft = jo.getInt(RequestVo.SplashConfig.SOFT_SPLASH_STATUS);
						int status_icon = jo.getInt(RequestVo.SplashConfig.FLOAT_ICON_STATUS);
						// The server value is in seconds and is stored in milliseconds, e.g. 3
						// becomes 3000, the same unit as SOFT_SPLASH_SHOW_TIME_DEF.
						int show_time =jo.getInt(RequestVo.SplashConfig.SOFT_SPLASH_SHOW_TIME) * 1000;
						long config_time = jo.getLong(RequestVo.SplashConfig.CONFIG_TIME);
						
						long splashTime = jo.getLong(RequestVo.SplashLogo.SPLASH_TIME);
						LogUtils.e(TAG, "splash_time:"+splashTime);
						
						// This method never writes SPLASH_TIME back itself, so it sends the same
						// stored value on each request.
						long local_splash_time = Preferences.getLong(context, RequestVo.SplashLogo.SPLASH_TIME, 0);
						LogUtils.e(TAG, "local_splash_time:"+local_splash_time);
						
						if(splashTime != local_splash_time){
							SplashLogo.getInstance(context).splashLogoInit();
						}
						
						boolean strong_splash_switch;
						// Only status 1 turns a switch on; any other value, e.g. 0 or 2, stores
						// false.
						if(status_strong == 1)
                              strong_splash_switch = true;
                          else
                        	  strong_splash_switch = false;
						boolean soft_splash_switch ;
                        if(status_soft == 1)
                        	soft_splash_switch = true;
                          else
                        	  soft_splash_switch = false;
                        boolean float_icon_switch;
                        if(status_icon == 1)
                        	float_icon_switch = true;
                          else
                        	  float_icon_switch = false;
                        
                        String Chinesization_url = jo.getString(RequestVo.SplashConfig.NEW_CHINESIZATION_CATEGORY_URL);
                        
                        String bbs_url = jo.getString(RequestVo.SplashConfig.BBS_CHINSIZATION_MODULE);
                        
                        // All writes happen only after every field has parsed, so the stored
                        // settings change together.
                        Preferences.put(context, STRONG_SPLASH_SWITCH, strong_splash_switch);
                        Preferences.put(context, SOFT_SPLASH_SWITCH, soft_splash_switch);
                        Preferences.put(context, FLOAT_ICON_SWITCH, float_icon_switch);
                        Preferences.put(context, SOFT_SPLASH_SHOW_TIME ,show_time);
                        Preferences.put(context, CHINESIZATION_URL, Chinesization_url);
                        Preferences.put(context, BBS_URL, bbs_url);
                        // The stored CONFIG_TIME is sent with the next SPLASH_CONFIG request.
                        Preferences.put(context, RequestVo.SplashConfig.CONFIG_TIME, config_time);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		};
		
		config_task.execute();
		
	}
	
	

	
	public static String getBBSChinsizationModuleUrl(Context context){
		
		// Returns BBS_URL_DEF until a config reply has stored bbs_url.
		return Preferences.getString(context, BBS_URL,BBS_URL_DEF );
	}
	
	public static String getChinsizationCategoryUrl(Context context){
		return Preferences.getString(context, CHINESIZATION_URL,CHINESIZATION_URL_DEF );
	}
	
	private static final int SOFT_SPLASH_SHOW_TIME_DEF = 2000;
	
	/**
	 * Value is in milliseconds; 2000 until a reply stores the server's seconds times 1000.
	 */
	public static int getSoftSplashShowTime(Context context){
		return Preferences.getInt(context, SOFT_SPLASH_SHOW_TIME, SOFT_SPLASH_SHOW_TIME_DEF);
	}
	
	public static String getAnzhiMarketDownloadUrl(){
		
		return anzhi_market_download_url;
	}
	
}
