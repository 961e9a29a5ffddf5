/*
 * Robolectric tests for the privacy consent flow: the game must start PrivacyPolicyActivity for a
 * result, its two buttons finish it with result code 2000 and a "privacy" extra, and passing that
 * result back to the game either saves consent or finishes the game. Further tests check that the
 * back key cannot dismiss the dialog and that the user-agreement link opens a WebView page.
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
	private kdsg game;
	private Intent dialogIntent;

	/**
	 * Starts the game, takes the activity it started for a result, checks that it is the privacy
	 * dialog and builds that dialog from the same intent; a game that started nothing makes this
	 * fail.
	 */
	private PrivacyPolicyActivity openDialog() {
		game = Robolectric.buildActivity(kdsg.class).setup().get();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		dialogIntent = started.intent;
		assertEquals(PrivacyPolicyActivity.class.getName(), dialogIntent.getComponent().getClassName());
		return Robolectric.buildActivity(PrivacyPolicyActivity.class, dialogIntent).setup().get();
	}

	/**
	 * Clicks a button, then hands the dialog's result to the game as Android would; the order
	 * matters because the result intent exists only after the click.
	 */
	private void answer(PrivacyPolicyActivity dialog, int button) {
		dialog.findViewById(button).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(2000, shadowOf(dialog).getResultCode());
		shadowOf(game).receiveResult(dialogIntent, 2000, shadowOf(dialog).getResultIntent());
	}

	@Test
	public void agreeingKeepsTheGameAndIsAskedOnlyOnce() {
		PrivacyPolicyActivity dialog = openDialog();
		// guest_just_beging_game is the agree button: its result carries privacy=true, and a later
		// start of the game asks for nothing because consent was stored.
		answer(dialog, R.id.guest_just_beging_game);
		assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("privacy", false));
		assertFalse(game.isFinishing());

		kdsg again = Robolectric.buildActivity(kdsg.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}

	@Test
	public void disagreeingQuitsTheGameAndAsksAgainNextStart() {
		// guest_goto_binding is the decline button: the game finishes, nothing is stored, and the
		// next start shows the dialog again.
		answer(openDialog(), R.id.guest_goto_binding);
		assertTrue(game.isFinishing());
		openDialog();
	}

	@Test
	public void otherResultsChangeNothing() {
		openDialog();
		// A result code of 0 with no intent must be ignored: the game stays open and the dialog
		// comes back on the next start.
		shadowOf(game).receiveResult(dialogIntent, 0, null);
		assertFalse(game.isFinishing());
		openDialog();
	}

	@Test
	public void backDoesNotCloseTheDialog() {
		PrivacyPolicyActivity dialog = openDialog();
		dialog.onBackPressed();
		// onKeyDown returning true means the back key is consumed, and the dialog must still not
		// be finishing.
		assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void tappingTheUserAgreementShowsItsPage() {
		TextView text = openDialog().findViewById(R.id.tv_binding_text);
		Spanned consent = (Spanned) text.getText();
		ClickableSpan[] links = consent.getSpans(0, consent.length(), ClickableSpan.class);
		// Exactly two clickable pieces are expected, and the first must cover the user agreement
		// title including its book-title marks.
		assertEquals(2, links.length);
		assertEquals("《用户协议》", consent.subSequence(consent.getSpanStart(links[0]), consent.getSpanEnd(links[0])).toString());
		links[0].onClick(text);

		// The tap starts a page from the dialog; building UserProtocolActivity from that intent
		// checks the title and url extras it carries.
		Intent page = shadowOf((PrivacyPolicyActivity) text.getContext()).getNextStartedActivity();
		UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, page).setup().get();
		assertEquals("用户协议", protocol.getTitle().toString());
		// The WebView is the only child of the content frame because UserProtocolActivity sets it
		// directly as its content view.
		WebView web = (WebView) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://docs.example/interface/website/userAgreement.php", shadowOf(web).getLastLoadedUrl());
	}
}
