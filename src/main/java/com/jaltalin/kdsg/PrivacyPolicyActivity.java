/*
 * Shows a consent dialog whose text links to two web documents and whose two buttons return the
 * user's choice to the caller. initView looks up the text view, initData fills it with styled
 * spans, and initViewEvent wires the buttons. Each link opens UserProtocolActivity with "url" and
 * "title" extras. Each button sets result code 2000 with a boolean "privacy" extra and finishes.
 * The back key is swallowed, so pressing a button is the way out.
 */
package com.jaltalin.kdsg;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltalin.span.Span;

public class PrivacyPolicyActivity  extends BaseDialogThemeActivity{

	TextView tv_binding_text;
	@Override
	protected void initView() {
		tv_binding_text = findViewById(R.id.tv_binding_text);
	}

	/**
	 * Needs tv_binding_text from initView; into() writes the assembled spans, including the blue
	 * underlined link segments, into that view.
	 */
	@Override
	protected void initData() {
        Span.impl().append(Span.builder("我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，" +
                "在您使用我们产品前，请您认真阅读"))
                .append(Span.builder("《用户协议》").textColor(Color.BLUE).underLine().click(new Span.OnClickSpanListener() {

                    @Override
                    public void onClick(String text, View widget) {
                        Intent intent = new Intent();
                        intent.putExtra("url", "http://docs.example/interface/website/userAgreement.php");
                        intent.putExtra("title", "用户协议");
                        intent.setClass(PrivacyPolicyActivity.this,UserProtocolActivity.class);
                        startActivity(intent);
                    }
                }))
                .append(Span.builder("和"))
                .append(Span.builder("《隐私条款》").textColor(Color.BLUE).underLine().click(new Span.OnClickSpanListener() {

                    @Override
                    public void onClick(String text, View widget) {
                        Intent intent = new Intent();
                        intent.putExtra("url", "https://portal.example/interface/website/privacyPolicyPreferences.php");
                        intent.putExtra("title", "隐私条款");
                        intent.setClass(PrivacyPolicyActivity.this,UserProtocolActivity.class);
                        startActivity(intent);
                    }
                }))
                .append(Span.builder("的全部内容。同意并接受全部条款后开始使用我们的产品和服务。" +
                        "\n" +
                        "若选择不同意并退出，将无法使用我们的产品和服务，并会退出应用"))
                .append(Span.builder("\n"))
                .append(Span.builder("设备权限："))
                .append(Span.builder("识别设备信息 保证账号的安全\n"))
                .append(Span.builder("存储权限："))
                .append(Span.builder("实现应用对游戏的资源及文件的缓存获取\n"))
                .append(Span.builder("应用列表："))
                .append(Span.builder("保证游戏不被第三方外挂影响"))
                .into(tv_binding_text);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_privacy_policy;
	}

	/**
	 * Left empty so the back gesture cannot dismiss the dialog without a choice.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void initViewEvent() {
		// Decline button: returns privacy=false under result code 2000. The accept button uses the
		// same code, so the caller tells the two apart only by the extra.
		findViewById(R.id.guest_goto_binding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("privacy", false);
				setResult(2000,intent);
				finish();
			}
		});

		findViewById(R.id.guest_just_beging_game).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("privacy", true);
				setResult(2000,intent);
				finish();
			}
		});
	}

	/**
	 * Consumes KEYCODE_BACK before the default handling; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
