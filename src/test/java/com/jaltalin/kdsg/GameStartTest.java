/*
 * Robolectric tests that start the game activity and check what happens at launch: the game view
 * holding the layout's text field, keep-screen-on, one shortcut broadcast, a stable UDID, the
 * loading dialog, quitting when a listed process runs, the app name built from display size,
 * network detection, and phone info gated by permission. Each check builds a fresh activity
 * through start(), while stored state such as preferences carries over between starts within one
 * test, and the repeat checks rely on that.
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/**
	 * setup drives the activity through create, start and resume, so all launch work has run by
	 * the time the activity is returned.
	 */
	private static kdsg start() {
		return Robolectric.buildActivity(kdsg.class).setup().get();
	}

	/**
	 * Counts only broadcasts asking the launcher to install a shortcut named "kdsg"; any other
	 * broadcast is ignored.
	 */
	private static int shortcutBroadcasts() {
		int count = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())
					&& "kdsg".equals(sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void startShowsTheGameViewKeepsTheScreenOnAndMakesOneShortcut() {
		kdsg game = start();
		Cocos2dxGLSurfaceView view = game.findViewById(R.id.game_gl_surfaceview);
		// The GL view must hold the very same text field object that the layout inflates, not a
		// copy.
		assertSame(game.findViewById(R.id.textField), view.getTextField());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, shortcutBroadcasts());
		String udid = scCmwap.getOpenUDID();
		// The check is against the literal text "null", not a Java null reference.
		assertNotEquals("null", udid);

		// A second launch in the same test keeps the shortcut count at 1 and returns the same
		// UDID, showing both are created only once.
		start();
		assertEquals(1, shortcutBroadcasts());
		assertEquals(udid, scCmwap.getOpenUDID());
	}

	@Test
	public void loadingDialogShowsAndHides() {
		kdsg game = start();
		game.showLoading();
		assertTrue(game.progressDialog.isShowing());
		// A non-null window token shows the dialog is attached to the activity's window rather
		// than merely flagged as showing.
		assertNotNull(game.progressDialog.getWindow().getAttributes().token);
		game.hideLoading();
		assertFalse(game.progressDialog.isShowing());
	}

	/**
	 * Replaces the process list returned by the shadow activity manager, so the next start sees
	 * exactly these names.
	 */
	private static void runningProcesses(String... names) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		for (String name : names) {
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
			process.processName = name;
			processes.add(process);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(processes);
	}

	@Test
	public void aRunningCheatToolQuitsTheGame() {
		// com.cih.game_cih is one of the listed names, so the game finishes during start; the
		// second list holds only ordinary names and the game stays open.
		runningProcesses("com.android.phone", "com.cih.game_cih");
		assertTrue(start().isFinishing());
		runningProcesses("com.android.phone", "com.jaltalin.kdsg");
		assertFalse(start().isFinishing());
	}

	/**
	 * setQualifiers changes the simulated display before start, e.g. "w854dp-h480dp-land-mdpi"
	 * gives 854 by 480 pixels at mdpi; the orientation is requested after start and the name is
	 * read afterwards.
	 */
	private static String appName(String qualifiers, int orientation) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		start().setRequestedOrientation(orientation);
		return scCmwap.getAppName();
	}

	@Test
	public void appNameFollowsTheDisplaySize() {
		// The expected names show the size is snapped to a known resolution: 854x480 maps to
		// 800x480, and a portrait 720x1280 screen still yields 1280x720, width first.
		assertEquals("KDSG_ANDR1280x800_HUAWEI", appName("w1280dp-h800dp-land-mdpi", 0));
		assertEquals("KDSG_ANDR960x640_HUAWEI", appName("w960dp-h640dp-land-mdpi", 0));
		assertEquals("KDSG_ANDR800x480_HUAWEI", appName("w854dp-h480dp-land-mdpi", 0));
		assertEquals("KDSG_ANDR1280x720_HUAWEI", appName("w720dp-h1280dp-port-mdpi", 1));
	}

	/**
	 * Starts the game, then makes a single connected network of the given type the active one,
	 * with the given extra info such as an APN name.
	 */
	private static ConnectivityManager network(int type, String extraInfo) {
		start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extraInfo);
		shadowOf(cm).setNetworkInfo(type, info);
		shadowOf(cm).setActiveNetworkInfo(info);
		return cm;
	}

	@Test
	public void cmwapAndWifiFollowTheConnectedNetwork() {
		network(ConnectivityManager.TYPE_MOBILE, "cmwap");
		// Extra info "cmwap" on a mobile network gives flag 1 with proxy host and port; "cmnet" on
		// mobile and a wifi network both give "0 0 0".
		assertEquals("1 10.0.0.172 80", scCmwap.isCMWAP());
		assertFalse(new scCmwap().checkWifi());

		network(ConnectivityManager.TYPE_MOBILE, "cmnet");
		assertEquals("0 0 0", scCmwap.isCMWAP());

		network(ConnectivityManager.TYPE_WIFI, null);
		assertEquals("0 0 0", scCmwap.isCMWAP());
		assertTrue(new scCmwap().checkWifi());
	}

	@Test
	public void phoneStateIsReadOnlyWithPermission() {
		start();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Without READ_PHONE_STATE both calls give their default answers; once the permission is
		// granted the same device id makes isEmulator return 1 and getPhoneInfo return
		// Build.BRAND.
		shadowOf(tm).setDeviceId("000000000000000");
		assertEquals(0, scCmwap.isEmulator());
		assertEquals("", scCmwap.getPhoneInfo());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals(1, scCmwap.isEmulator());
		assertEquals(Build.BRAND, scCmwap.getPhoneInfo());
	}
}
