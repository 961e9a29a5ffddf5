/*
 * Gives the device one identifier that stays the same across launches. sync loads it from private
 * preferences, or on first run takes the Android ID (falling back to a random hex string) and
 * stores it. getOpenUDID returns null until sync has run.
 */
package com.jaltalin.kdsg;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	private static String openUDID;

	// 首次生成本机UDID并保存, 之后每次启动读取同一个
	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String udid = prefs.getString(PREF_KEY, null);
		if (udid == null) {
			udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// An empty ANDROID_ID is handled like a missing one; Long.toHexString prints negative
			// values as two's complement, so -1 becomes "ffffffffffffffff".
			if (udid == null || udid.length() == 0) {
				udid = Long.toHexString(new SecureRandom().nextLong());
			}
			// commit writes synchronously, so the id is stored before sync returns and the next
			// launch reads the same value.
			prefs.edit().putString(PREF_KEY, udid).commit();
		}
		openUDID = udid;
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
