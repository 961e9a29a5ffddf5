/*
 * Hosts the Cocos2d-x game activity: it loads the native libraries, sets up an immersive
 * full-screen GL view, and forwards lifecycle and activity-result callbacks to scpay. onCreate
 * stores the activity in the static instance, which other classes use as their Context. initGame
 * then builds the view, the loading dialog, the OpenUDID sync and the scpay SDK, in that order. A
 * launcher shortcut is requested once, tracked by a flag kept in SharedPreferences.
 */
package com.jaltalin.kdsg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class kdsg extends Cocos2dxActivity {
	private String TAG = "Sanguo";

  
	private Cocos2dxGLSurfaceView mGLView;
	private	Handler 				myHandler;
	private String packageName;
	
	public	ProgressDialog progressDialog;
	
	static {
		System.loadLibrary("lua");
		System.loadLibrary("cocosdenshion");
		System.loadLibrary("cocos2dx");
		System.loadLibrary("scengine");
		System.loadLibrary("game");
	}
	
	public static kdsg	instance;
	/**
	 * Returns null until onCreate has run, so callers such as scCmwap and scUpdateApk depend on
	 * the activity having been created.
	 */
	public static Context GetAppContext()
	{
		return instance;
	}
	public Handler	getMyHandler()
	{
		return	myHandler;
	}
	public String	getAppPackageName()
	{
		return	packageName;
	}
	
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    	super.onCreate(savedInstanceState);
        instance = this;
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// The display-cutout mode exists only from Android P (API 28); it lets the window extend
		// into a short-edge cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		initGame() ;
    }
    private void initGame() {

		addShortcutOnce();//先去检查是否创建过快捷方式
		packageName = getApplication().getPackageName();
		setPackageName(packageName);
        setContentView(R.layout.game_demo);
		mGLView=this.findViewById(R.id.game_gl_surfaceview);
		mGLView.setTextField(this.findViewById(R.id.textField));
		mGLView.setKeepScreenOn(true);

        progressDialog = new ProgressDialog(this);
		// Starts the OpenUDID sync; scCmwap.getOpenUDID returns the string "null" until the
		// manager reports that it is initialized.
		OpenUDID_manager.sync(getBaseContext()); // 初始化获取UDID
        init();
        // Created after init(), so code that posts to myHandler, such as initSDK, must not run
        // before initGame reaches this line.
        myHandler = new Handler();
		scpay.setScreenUnlock(1);
    }
	/**
	 * The flag is written before the broadcast is built, so the shortcut request goes out on the
	 * first run only, even if the launcher ignores it.
	 */
	private void addShortcutOnce() {
		SharedPreferences sp = getSharedPreferences(this.getClass().getName(), MODE_PRIVATE);
		boolean hasShortCut = sp.getBoolean("hasShortcut", false);
		if (!hasShortCut) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("hasShortcut", true);
			edit.commit();
		}
		if (hasShortCut) {
			return;
		}
		Intent shortcut = new Intent();
		// 快捷方式的动作
		shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的应用内意图(点击快捷方式后实际上启动的Activity)
		Intent shortcutIntent = new Intent(this, kdsg.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// 快捷方式的名字
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// 快捷方式的图标
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcut.putExtra("duplicate", false);

		Intent intent = new Intent(this,getClass());
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		// Replaces the EXTRA_SHORTCUT_INTENT set above, so the shortcut launches this activity
		// with the MAIN action and LAUNCHER category.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		sendBroadcast(shortcut);

	}
    
	/**
	 * Each lifecycle override calls super first and then forwards the same event to scpay.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		scpay.onPause();
		System.out.println("gb_____________onPause");

	}

	@Override
	protected void onStart() {
		super.onStart();
		scpay.onStart();
		System.out.println("gb_____________onStart");
		AndroidProcessManage.checkKillAppNameIsRunning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scpay.onResume();
		System.out.println("gb_____________onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		scpay.onStop();
		System.out.println("gb_____________onStop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		scpay.onRestart();
		System.out.println("gb_____________onRestart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		scpay.onDestroy();
		System.out.println("gb_____________onDestroy");
	}

	private void init() {
		scpay.initSDK();
	}

	/**
	 * Shows an indeterminate spinner that the user cannot cancel; hideLoading is the way to close
	 * it.
	 */
	public void showLoading() {
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void hideLoading() {
		progressDialog.cancel();
	}

	/**
	 * After this call, showLoading and hideLoading would dereference null, so it must follow the
	 * last use of the dialog.
	 */
	public void desProgressDialog()
	{
		progressDialog=null;
	}
	
	
	// Jaltalin SDK start
	private void initSDK() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				showLoading();
			}
		});
		scpay.initSDK();
		
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				hideLoading();
			}
		});
	}

	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		scpay.onActivityResult(requestCode, resultCode, data);
    }
	
	
	// Jaltalin SDK end
	

}
