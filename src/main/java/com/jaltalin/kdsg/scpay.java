/*
 * Static helpers that act on the running game activity kdsg.instance: the privacy consent flow,
 * the keep-screen-on flag and the resource download folder. initSDK starts the privacy dialog
 * until consent is saved, and the dialog's result must be passed to onActivityResult, which either
 * stores consent or finishes the game.
 */
package com.jaltalin.kdsg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

public class scpay {
	/**
	 * Request code sent with the privacy dialog; onActivityResult never checks requestCode but
	 * does require the result code to equal the same number, 2000.
	 */
	private static final int PRIVACY_REQUEST = 2000;

	private static SharedPreferences privacyPreferences() {
		return kdsg.instance.getSharedPreferences("privacy", Context.MODE_PRIVATE);
	}

	// 未同意过隐私政策时先弹出隐私对话框
	public static void initSDK() {
		if (!privacyPreferences().getBoolean("privacy", false)) {
			kdsg.instance.startActivityForResult(new Intent(kdsg.instance, PrivacyPolicyActivity.class), PRIVACY_REQUEST);
		}
	}

	// 隐私对话框的结果: 同意则记住, 不同意则退出游戏
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, a null intent or one without the "privacy" extra leaves consent
		// unrecorded, so initSDK shows the dialog again on the next start.
		if (resultCode != 2000 || data == null || !data.hasExtra("privacy")) {
			return;
		}
		if (data.getBooleanExtra("privacy", false)) {
			privacyPreferences().edit().putBoolean("privacy", true).commit();
		} else {
			kdsg.instance.finish();
		}
	}

	/**
	 * Only 1 keeps the screen on; every other value, including 0, clears the flag.
	 */
	public static void setScreenUnlock(int unlock) {
		Window window = kdsg.instance.getWindow();
		if (unlock == 1) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	// 下载资源(含更新包)的目录, 以 '/' 结尾
	public static String scGetResourcesPath() {
		// With external storage mounted its root plus "/" is used, for example "/sdcard" becomes
		// "/sdcard/"; otherwise the parent of the app's files directory, which is the app's own
		// data folder.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath() + "/";
		}
		return kdsg.instance.getFilesDir().getParent() + "/";
	}

	// 渠道支付SDK的生命周期回调: 本版本不接入渠道支付SDK, 故为空
	public static void onPause() {
	}

	public static void onStart() {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}

	public static void onRestart() {
	}

	public static void onDestroy() {
	}
}
