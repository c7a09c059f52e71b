// Example: what a host app does with the SDK, run under Robolectric against the stand-in server (stubs/).
// README.md gives the commands; `mvn test` compiles it but doesn't run it.
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.priravan.advertsdk.SplashLogo;
import com.priravan.advertsdk.entity.RequestVo;
import com.priravan.advertsdk.util.InitUIHelper;
import com.priravan.advertsdk.util.LogUtils;
import com.priravan.advertsdk.util.Preferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigExample {

	@Test
	public void run() throws InterruptedException {
		// Robolectric's application plays the host app's context; the SDK's preferences and files
		// live under it.
		Context context = RuntimeEnvironment.getApplication();
		// With debugging on, LogUtils writes the SDK's messages, and ShadowLog.stream copies them
		// to standard output.
		LogUtils.setDebugable(true);
		ShadowLog.stream = System.out;

		InitUIHelper.initSplashConfig(context);
		// the splash time is stored last, once the logo is saved
		for (int i = 0; i < 100 && Preferences.getLong(context, RequestVo.SplashLogo.SPLASH_TIME, 0) == 0; i++) {
			// This runs up to 100 rounds of 100 ms, about ten seconds. The sleep gives the
			// AsyncTask's background thread time, and idling the main looper runs whatever it
			// posted back. If the logo never arrives, the loop runs out and the values below are
			// printed as they stand.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// This is the same private files folder SplashLogo writes with openFileOutput; length() is
		// 0 when no logo was saved.
		File logo = new File(context.getFilesDir(), SplashLogo.LOGO_FILE);
		System.out.println("strong splash: " + InitUIHelper.isShowStrongPushSplashOnBackgroundConfig(context));
		System.out.println("soft splash: " + InitUIHelper.isShowSoftSplashOnBackgroundConfig(context));
		System.out.println("float icon: " + InitUIHelper.isShowFloatIconOnBackgroundConfig(context));
		System.out.println("soft splash show time: " + InitUIHelper.getSoftSplashShowTime(context) + " ms");
		System.out.println("category URL: " + InitUIHelper.getChinsizationCategoryUrl(context));
		System.out.println("forum URL: " + InitUIHelper.getBBSChinsizationModuleUrl(context));
		System.out.println("splash logo: " + logo + ", " + logo.length() + " bytes");
		System.out.println("market installed: " + InitUIHelper.IsInstallAnzhiMarket(context));
	}
}
