/*
 * Wraps android.util.Log so that every call is dropped unless setDebugable(true) has been called;
 * sDebuggable starts false and is static, so one switch covers all callers in the process. Entries
 * are tagged with the shared sTag prefix followed by the caller's tag. String messages are written
 * in successive chunks of at most MAX_LOG_LINE_LENGTH characters, so a long message becomes
 * several log entries.
 */
package com.priravan.advertsdk.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具
 */
public class LogUtils {

	/**
	 * Maximum characters per log entry; longer messages are split into chunks of this size.
	 */
	private static final int MAX_LOG_LINE_LENGTH = 2048;

	/* TAG通用前缀 */
	public static String sTag = "AnzhiAdvertSDK----";
	
	private static boolean sDebuggable = false;
	private static long sTimestamp = 0;

	/**
	 * 设置日志标示
	 * */
	public static void setTag(String tag) {
		sTag = tag;
	}

	/**
	 * INFO级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg) {
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				// Chunking trace for a 5000-character message: writes [0,2048) and [2048,4096),
				// then end 6144 >= 5000, so [4096,5000) is written and the loop breaks. A message
				// of exactly 2048 characters is written once.
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.i(sTag + tag, msg.substring(start, len));
						break;
					}
					Log.i(sTag + tag, msg.substring(start, end));
				}
			} else {
				// A null or empty message is logged under the bare sTag, without the caller's tag.
				Log.i(sTag, msg);
			}
		}
	}

	/**
	 * VERBOSE级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag, String msg) {
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.v(sTag + tag, msg.substring(start, len));
						break;
					}
					Log.v(sTag + tag, msg.substring(start, end));
				}
			} else {
				Log.v(sTag, msg);
			}
		}
	}

	/**
	 * DEBUG级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg) {
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.d(sTag + tag, msg.substring(start, len));
						break;
					}
					Log.d(sTag + tag, msg.substring(start, end));
				}
			} else {
				Log.d(sTag, msg);
			}
		}
	}

	/**
	 * warn级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void w(String tag, String msg) {
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.w(sTag + tag, msg.substring(start, len));
						break;
					}
					Log.w(sTag + tag, msg.substring(start, end));
				}
			} else {
				Log.w(sTag, msg);
			}
		}
	}

	/**
	 * warn级别日志
	 * 
	 * @param tag
	 * @param tr
	 */
	public static void w(String tag, Throwable tr) {
		if (sDebuggable) {
			// Logs the throwable with an empty message, so only the stack trace carries
			// information.
			Log.w(sTag + tag, "", tr);
		}
	}

	/**
	 * warn级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void w(String tag, String msg, Throwable tr) {
		// Unlike the other overloads, a null message suppresses the entry entirely.
		if (sDebuggable && msg != null) {
			Log.w(sTag + tag, msg, tr);
		}
	}

	/**
	 * error级别日志
	 * 
	 * @param msg
	 */
	public static void e(String msg) {
		// This overload takes no tag and logs every chunk under sTag alone.
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.e(sTag, msg.substring(start, len));
						break;
					}
					Log.e(sTag, msg.substring(start, end));
				}
			} else {
				Log.e(sTag, msg);
			}
		}
	}

	/**
	 * error级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg) {
		if (sDebuggable) {
			if (msg != null && msg.length() > 0) {
				int start = 0, end = 0;
				for (int len = msg.length(); end < len; start = end) {
					end = start + MAX_LOG_LINE_LENGTH;
					if (end >= len) {
						Log.e(sTag + tag, msg.substring(start, len));
						break;
					}
					Log.e(sTag + tag, msg.substring(start, end));
				}
			} else {
				Log.e(sTag, msg);
			}
		}
	}

	/**
	 * error级别日志
	 * 
	 * @param e
	 */
	public static void e(Exception e) {
		if (sDebuggable) {
			// Always uses the fixed message "EXception" and the bare sTag, with the stack trace
			// attached.
			Log.e(sTag, "EXception", e);
		}
	}

	/**
	 * error级别日志
	 * 
	 * @param tag
	 * @param tr
	 */
	public static void e(String tag, Throwable tr) {
		if (sDebuggable) {
			Log.e(sTag + tag, "", tr);
		}
	}

	/**
	 * error级别日志
	 * 
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (sDebuggable) {
			Log.e(sTag + tag, msg, tr);
		}
	}

	public static boolean isDebugable() {
		return sDebuggable;
	}

	public static void setDebugable(boolean debugable) {
		sDebuggable = debugable;
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * 
	 * @param tr
	 *            An exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		// A null throwable yields an empty string; otherwise the full printStackTrace output,
		// including any causes, is captured in memory.
		if (tr == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}
}
