/*
 * Checks the InitUIHelper features that need no server: images read from assets at two screen
 * densities, and state-list backgrounds built from those images. It also covers the one-week
 * advert window, the settings' defaults before any fetch, and the market check through
 * Robolectric's package manager.
 */
package com.priravan.advertsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.R.attr;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.StateListDrawable;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InitUIHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	@Config(qualifiers = "hdpi")
	public void readsAssetImagesForHdpiScreens() {
		// At hdpi the drawable is 6 wide while getBitmap of the same asset gives 9, and at xhdpi
		// the drawable is 8, so only the drawable's size follows the density; a missing asset
		// gives null.
		assertEquals(6, InitUIHelper.getDrawable(context, "normal.png").getIntrinsicWidth());
		assertNull(InitUIHelper.getDrawable(context, "missing.png"));
		assertEquals(9, InitUIHelper.getBitmap(context, "normal.png").getWidth());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void readsAssetImagesForXhdpiScreens() {
		assertEquals(8, InitUIHelper.getDrawable(context, "normal.png").getIntrinsicWidth());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void givesEachStateItsImage() {
		// each image's width tells which one it is
		StateListDrawable button = InitUIHelper.getButtonBg(
				new String[] { "checked_normal.png", "focus.png", "pressed.png", "normal.png" }, context);
		// Widths 1 to 6 belong to checked_pressed, checked_focus, checked_normal, pressed, focus
		// and normal. So pressed gives 4 even though pressed.png is listed after focus.png, and an
		// enabled button with no other state shows normal.
		assertWidth(4, button, attr.state_pressed);
		assertWidth(5, button, attr.state_focused);
		assertWidth(6, button, attr.state_enabled);

		StateListDrawable checkBox = InitUIHelper.getCheckBoxBg(new String[] { "checked_pressed.png",
				"checked_focus.png", "checked_normal.png", "focus.png", "pressed.png", "normal.png" }, context);
		// A StateListDrawable shows the first item whose states all match. Checked plus pressed
		// giving 1 shows the combined image comes ahead of the plain pressed one, and no state at
		// all gives normal.
		assertWidth(1, checkBox, attr.state_checked, attr.state_pressed);
		assertWidth(2, checkBox, attr.state_checked, attr.state_focused);
		assertWidth(3, checkBox, attr.state_checked);
		assertWidth(4, checkBox, attr.state_pressed);
		assertWidth(5, checkBox, attr.state_focused);
		assertWidth(6, checkBox);
	}

	private static void assertWidth(int width, StateListDrawable bg, int... state) {
		// An empty state list stands for no state.
		bg.setState(state);
		assertEquals(width, bg.getCurrent().getIntrinsicWidth());
	}

	@Test
	public void showsAdvertOnlyWithinAWeekOfTheLastShow() {
		// Six days back is inside the week and eight is outside; exactly seven is not tested.
		long day = 24 * 60 * 60 * 1000L;
		Preferences.put(context, InitUIHelper.ADVERT_SHOW_TIME, System.currentTimeMillis() - 6 * day);
		assertTrue(InitUIHelper.isShowAdvertOnDate(context));
		Preferences.put(context, InitUIHelper.ADVERT_SHOW_TIME, System.currentTimeMillis() - 8 * day);
		assertFalse(InitUIHelper.isShowAdvertOnDate(context));
	}

	@Test
	public void givesDefaultSettingsBeforeAnyFetch() {
		// Robolectric gives each test fresh preferences, so these are InitUIHelper's built-in
		// values; the show time is in milliseconds.
		assertFalse(InitUIHelper.isShowStrongPushSplashOnBackgroundConfig(context));
		assertTrue(InitUIHelper.isShowSoftSplashOnBackgroundConfig(context));
		assertTrue(InitUIHelper.isShowFloatIconOnBackgroundConfig(context));
		assertEquals(2000, InitUIHelper.getSoftSplashShowTime(context));
		assertEquals("http://m.market.example/hanhua_0.html?from=sdk", InitUIHelper.getChinsizationCategoryUrl(context));
		assertEquals("http://bbs.market.example/forum.php?mod=forumdisplay&fid=324&filter=typeid&typeid=506&from=sdk",
				InitUIHelper.getBBSChinsizationModuleUrl(context));
	}

	@Test
	public void seesTheMarketOnceInstalled() {
		// Robolectric's package manager starts without this package, and installPackage adds it so
		// the lookup succeeds.
		assertFalse(InitUIHelper.IsInstallAnzhiMarket(context));
		PackageInfo market = new PackageInfo();
		market.packageName = "cn.goapk.market";
		shadowOf(context.getPackageManager()).installPackage(market);
		assertTrue(InitUIHelper.IsInstallAnzhiMarket(context));
	}
}
