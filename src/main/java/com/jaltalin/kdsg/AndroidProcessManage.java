/*
 * Quits the game when any running process has one of four listed names. Each name the activity
 * manager reports is matched by exact, case-sensitive equality, so a partial or prefixed name
 * never triggers it.
 */
package com.jaltalin.kdsg;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AndroidProcessManage {
	// 已知的游戏外挂/修改器进程名
	private static final List<String> CHEAT_TOOLS = Arrays.asList(
			"catch_.me_.if_.you_.can_",
			"com.cih.game_cih",
			"cn.mm.gk",
			"org.sbtools.gamehack");

	// 发现外挂在运行时退出游戏
	public static void checkKillAppNameIsRunning() {
		ActivityManager am = (ActivityManager) kdsg.instance.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// When the activity manager reports no process list, the check passes and the game keeps
		// running.
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (CHEAT_TOOLS.contains(process.processName)) {
				kdsg.instance.finish();
				return;
			}
		}
	}
}
