package com.priravan.advertsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.priravan.advertsdk.entity.RequestVo;
import com.priravan.advertsdk.util.InitUIHelper;
import com.priravan.advertsdk.util.Preferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** initSplashConfig as a host app calls it, against the stand-in server (stubs/) with this test's answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigFetchTest {
	private static Process standIn;
	private static File answers;
	private final Context context = RuntimeEnvironment.getApplication();
	private final File logoFile = new File(context.getFilesDir(), SplashLogo.LOGO_FILE);
	/**
	 * Holds AsyncTask work until runAll, so background steps run on the test thread in a fixed
	 * order.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@BeforeClass
	public static void startStandIn() throws IOException {
		answers = Files.createTempDirectory("answers").toFile();
		// Port 0 lets the server take a free port.
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SdkApiServer.java", "0",
				answers.getPath()).redirectErrorStream(true).start();
		// The server's first output line ends with ':' and the port, so "...127.0.0.1:50123" gives
		// 50123; readLine waits until that line is printed.
		String listening = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
		// These properties apply to http URLs, and every URL answered here is one.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", listening.substring(listening.lastIndexOf(':') + 1));
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.destroy();
		System.clearProperty("http.proxyHost");
	}

	@Before
	public void setUp() throws Exception {
		// An empty folder makes every request 404, so each test starts with no answers.
		for (File answer : answers.listFiles()) {
			answer.delete();
		}
		Field instance = SplashLogo.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null); // its context is the previous test's application
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/**
	 * org.json accepts the unquoted keys and single-quoted strings. Statuses 1, 2 and 0 and show
	 * time 5 are read back below as true, false, false and 5000 ms.
	 */
	private static String config(long splashTime) {
		return "{STRONG_SPLASH_STATUS:1, SOFT_SPLASH_STATUS:2, FLOAT_ICON_STATUS:0, SOFT_SPLASH_SHOW_TIME:5,"
				+ " NEW_CHINESIZATION_CATEGORY_URL:'http://c.example/', BBS_CHINSIZATION_MODULE:'http://b.example/',"
				+ " CONFIG_TIME:7, SPLASH_TIME:" + splashTime + "}";
	}

	private static void answer(String name, String content) throws IOException {
		Files.write(new File(answers, name).toPath(), content.getBytes("UTF-8"));
	}

	private void fetch() {
		InitUIHelper.initSplashConfig(context);
		// A run of background tasks may queue more work, and idle delivers what they posted to the
		// main thread; the loop ends after a pass that runs no background task.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	private long stored(String key) {
		return Preferences.getLong(context, key, 0);
	}

	@Test
	public void storesAGoodAnswerAndTheNewLogo() throws IOException {
		answer("SPLASH_CONFIG.json", config(9));
		answer("SPLASH_LOGO.json", "{SPLASH_TIME:9, SPLASH_LOGO_URL:'http://api.market.example/logo.png'}");
		answer("logo.png", "logo");
		fetch();

		assertTrue(InitUIHelper.isShowStrongPushSplashOnBackgroundConfig(context));
		assertFalse(InitUIHelper.isShowSoftSplashOnBackgroundConfig(context));
		assertFalse(InitUIHelper.isShowFloatIconOnBackgroundConfig(context));
		assertEquals(5000, InitUIHelper.getSoftSplashShowTime(context));
		assertEquals("http://c.example/", InitUIHelper.getChinsizationCategoryUrl(context));
		assertEquals("http://b.example/", InitUIHelper.getBBSChinsizationModuleUrl(context));
		assertEquals(7, stored(RequestVo.SplashConfig.CONFIG_TIME));
		assertEquals(9, stored(RequestVo.SplashLogo.SPLASH_TIME));
		assertArrayEquals("logo".getBytes("UTF-8"), Files.readAllBytes(logoFile.toPath()));
	}

	@Test
	public void fetchesTheLogoOnlyForANewSplashTimeAndKeepsItOnlyWhenDownloaded() throws IOException {
		// The stored time equals the config's SPLASH_TIME 9, so no logo request is made: the
		// answer with 10 goes unused and no file appears.
		Preferences.put(context, RequestVo.SplashLogo.SPLASH_TIME, 9L);
		answer("SPLASH_CONFIG.json", config(9));
		answer("SPLASH_LOGO.json", "{SPLASH_TIME:10, SPLASH_LOGO_URL:'http://api.market.example/logo.png'}");
		answer("logo.png", "logo");
		fetch();
		assertEquals(7, stored(RequestVo.SplashConfig.CONFIG_TIME));
		assertFalse(logoFile.exists());

		// Now the config says 10 and the logo is requested, but with the image gone the download
		// 404s, so SPLASH_TIME stays 9.
		answer("SPLASH_CONFIG.json", config(10));
		new File(answers, "logo.png").delete();
		fetch();
		assertEquals(9, stored(RequestVo.SplashLogo.SPLASH_TIME));
		assertFalse(logoFile.exists());
	}

	@Test
	public void storesNothingWithoutACompleteAnswer() throws IOException {
		// With no answer files every request fails and CONFIG_TIME keeps its default 0.
		fetch();
		assertEquals(0, stored(RequestVo.SplashConfig.CONFIG_TIME));

		// One required key missing rejects the whole answer, so soft splash keeps its default true
		// despite status 2.
		answer("SPLASH_CONFIG.json", config(9).replace("BBS_CHINSIZATION_MODULE", "OTHER"));
		fetch();
		assertEquals(0, stored(RequestVo.SplashConfig.CONFIG_TIME));
		assertTrue(InitUIHelper.isShowSoftSplashOnBackgroundConfig(context));
	}
}
