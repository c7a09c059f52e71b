/*
 * Keeps the splash logo current. One shared instance posts the splash time it last stored, and a
 * background task downloads the logo the server names and writes it to a private file. Only after
 * that does it store the server's time, so a failed answer, parse or download leaves the stored
 * time as it was and the next call asks again.
 */
package com.priravan.advertsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.priravan.advertsdk.entity.RequestVo;
import com.priravan.advertsdk.net.NetUtil;
import com.priravan.advertsdk.util.LogUtils;
import com.priravan.advertsdk.util.Preferences;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏logo: 从服务器取当前logo, 存在应用私有文件LOGO_FILE中
 */
public class SplashLogo {
	protected static final String TAG = "SplashLogo";
	public static final String LOGO_FILE = "splash_logo.png";

	private static SplashLogo sInstance;
	private final Context mContext;

	private SplashLogo(Context context) {
		// The application context is kept because the instance lives in a static field for the
		// rest of the process.
		mContext = context.getApplicationContext();
	}

	public static synchronized SplashLogo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SplashLogo(context);
		}
		return sInstance;
	}

	/**
	 * 下载logo成功后才保存服务器的SPLASH_TIME, 以后SPLASH_TIME变了才再下载
	 */
	public void splashLogoInit() {
		final RequestVo requestVo = new RequestVo(mContext);
		requestVo.addRequestparameter(RequestVo.KEY, "SPLASH_LOGO");
		// 0 when no logo has been saved yet.
		requestVo.addRequestparameter(RequestVo.SplashLogo.SPLASH_TIME,
				Preferences.getLong(mContext, RequestVo.SplashLogo.SPLASH_TIME, 0));

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				String result = NetUtil.executePost(requestVo);
				if (TextUtils.isEmpty(result)) {
					return null;
				}
				try {
					JSONObject jo = new JSONObject(result);
					// getLong and getString throw JSONException when a field is missing; the catch
					// below logs it and nothing is written or stored.
					long splashTime = jo.getLong(RequestVo.SplashLogo.SPLASH_TIME);
					byte[] logo = NetUtil.download(jo.getString(RequestVo.SplashLogo.SPLASH_LOGO_URL));
					if (logo == null) {
						return null;
					}
					FileOutputStream out = mContext.openFileOutput(LOGO_FILE, Context.MODE_PRIVATE);
					out.write(logo);
					out.close();
					// Stored only once the file is written and closed, so a time is never recorded
					// for a logo that was not saved.
					Preferences.put(mContext, RequestVo.SplashLogo.SPLASH_TIME, splashTime);
				} catch (JSONException | IOException e) {
					LogUtils.e(TAG, e);
				}
				return null;
			}
		}.execute();
	}
}
