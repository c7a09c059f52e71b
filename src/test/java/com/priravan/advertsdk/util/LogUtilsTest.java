/*
 * Checks that LogUtils writes nothing until debugging is on. After that it splits a long message
 * into pieces of at most 2048 characters, logged under sTag plus the caller's tag.
 */
package com.priravan.advertsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

	@After
	public void debugOff() {
		// The debug flag is static, so it is switched off again for later tests.
		LogUtils.setDebugable(false);
	}

	@Test
	public void logsLongMessagesInPiecesOnlyWhenDebuggable() {
		StringBuilder msg = new StringBuilder();
		while (msg.length() < 5000) {
			msg.append("0123456789");
		}
		LogUtils.i("T", msg.toString());
		assertTrue(ShadowLog.getLogsForTag(LogUtils.sTag + "T").isEmpty());

		LogUtils.setDebugable(true);
		LogUtils.i("T", msg.toString());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogUtils.sTag + "T");
		// The loop stops at exactly 5000 characters, logged as 2048 + 2048 + 904, which join back
		// into the message.
		assertEquals(3, logs.size());
		assertEquals(2048, logs.get(0).msg.length());
		assertEquals(2048, logs.get(1).msg.length());
		assertEquals(msg.toString(), logs.get(0).msg + logs.get(1).msg + logs.get(2).msg);
	}
}
