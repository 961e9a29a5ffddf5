// Stand-in for the crash-report agent: no crash-report service is reachable here, and none is called.
package com.jaltalin.kdsg;

import android.content.Context;

public class BuglyAgent {
	public static void initCrashReport(Context context, String appId) {
	}
}
