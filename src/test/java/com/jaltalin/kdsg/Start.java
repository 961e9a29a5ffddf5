/*
 * Not an assertion test: it launches the game with a launcher MAIN intent, follows the activity
 * the game starts for a result, and prints the game's title, that activity's class name, its
 * consent text and both button labels.
 */
package com.jaltalin.kdsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the game under Robolectric as Android's launcher would: `mvn -q test -Dtest=Start`.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		kdsg game = Robolectric.buildActivity(kdsg.class, launch).setup().get();
		System.out.println("Started " + game.getClass().getSimpleName() + ": " + game.getTitle());
		// Throws a NullPointerException if the game started nothing for a result, for example when
		// consent is already stored.
		Intent next = shadowOf(game).getNextStartedActivityForResult().intent;
		// The class is looked up from the intent's component, so whatever activity the game
		// requested gets built; asSubclass throws ClassCastException if that class is not an
		// Activity.
		Activity dialog = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Showing " + dialog.getClass().getSimpleName() + ":");
		System.out.println(((TextView) dialog.findViewById(R.id.tv_binding_text)).getText());
		System.out.println("[" + ((Button) dialog.findViewById(R.id.guest_goto_binding)).getText() + "] ["
				+ ((Button) dialog.findViewById(R.id.guest_just_beging_game)).getText() + "]");
	}
}
