// Stand-in for the Cocos2d-x engine's Java side, which is not rebuilt here: a plain Activity
// that keeps the package name the game hands it. No renderer, no native engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	private static String packageName;

	protected void setPackageName(String packageName) {
		Cocos2dxActivity.packageName = packageName;
	}
}
