/*
 * Base for dialog-styled activities: onCreate sets the layout from getContentViewID, then calls
 * initView, initData and initViewEvent in that order, so a subclass can look up its views before
 * filling them with data and wiring their listeners.
 */
package com.jaltalin.kdsg;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseDialogThemeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewID());
		// 点击对话框外部不关闭, 只能通过按钮离开
		setFinishOnTouchOutside(false);
		initView();
		initData();
		initViewEvent();
	}

	protected abstract int getContentViewID();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initViewEvent();
}
