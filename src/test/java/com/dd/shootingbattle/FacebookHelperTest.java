/*
 * Tests the Facebook link from the game's request through to the answer the game receives. The
 * helper first makes the request on a separate thread, as the game does. It then runs the main
 * looper so the queued message opens the login screen. Next it feeds that screen a result, and
 * runs the looper again for the user lookup it triggers. Last, it reads the game's answer from the
 * "Unity" log.
 */
package com.dd.shootingbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

	/**
	 * One hour in milliseconds (3,600,000), used to set expiry times ahead of now or behind it.
	 */
	private static final long HOUR = 3600 * 1000;

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The game asks for a link from its own thread; the login screen answers with resultCode and
	 * data. Returns the last message the game got.
	 */
	private String link(int resultCode, Intent data) throws InterruptedException {
		Thread game = new Thread(activity::StartFacebookLink);
		game.start();
		// Joining makes sure the message has been queued before the looper runs it, so idle()
		// triggers FacebookLink on the main thread.
		game.join();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// The link must ask only for public_profile.
		assertEquals(Arrays.asList("public_profile"), login.intent.getStringArrayListExtra("permissions"));
		// Delivering the result goes through MainActivity.onActivityResult into the helper's
		// callback manager. The second idle runs the user lookup, which is answered later on the
		// main looper.
		shadowOf(activity).receiveResult(login.intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();

		List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag("Unity");
		String message = told.get(told.size() - 1).msg;
		String prefix = "Platform.Callback_FacebookLink: ";
		assertTrue(message, message.startsWith(prefix));
		return message.substring(prefix.length());
	}

	/**
	 * Builds the extras that the login screen answers with. It sets no application_id.
	 */
	private static Intent user(String id, String name, String token, long expires, String... permissions) {
		return new Intent().putExtra("user_id", id).putExtra("user_name", name).putExtra("token", token)
				.putExtra("expires", expires).putStringArrayListExtra("permissions", new ArrayList<>(Arrays.asList(permissions)));
	}

	@Test
	public void linkGivesTheGameTheUserAndLogoutDropsTheToken() throws Exception {
		// On success, the game gets JSON holding the user's id and name from the lookup, and the
		// token.
		JSONObject linked = new JSONObject(link(Activity.RESULT_OK,
				user("1001", "Ann", "token-ann", System.currentTimeMillis() + HOUR, "public_profile", "email")));

		assertEquals("1001", linked.getString("id"));
		assertEquals("Ann", linked.getString("name"));
		assertEquals("token-ann", linked.getString("token"));
		assertTrue(activity.facebookHelper.CheckCurTokenValid());

		activity.facebookHelper.logout();
		assertFalse(activity.facebookHelper.CheckCurTokenValid());
	}

	@Test
	public void cancelAndErrorGiveTheGameAnEmptyAnswer() throws Exception {
		// Both a cancel and a login error give the game an empty string. An error also shows its
		// message in a toast and leaves no valid token.
		assertEquals("", link(Activity.RESULT_CANCELED, null));

		assertEquals("", link(Activity.RESULT_OK, new Intent().putExtra("error", "net down")));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("net down"));
		assertFalse(activity.facebookHelper.CheckCurTokenValid());
	}

	@Test
	public void expiredTokenOrOneWithoutPublicProfileIsNotValid() throws Exception {
		// A RESULT_OK login still fails CheckCurTokenValid when the token is expired or lacks
		// public_profile.
		link(Activity.RESULT_OK, user("1", "Bo", "old", System.currentTimeMillis() - HOUR, "public_profile"));
		assertFalse(activity.facebookHelper.CheckCurTokenValid());

		link(Activity.RESULT_OK, user("2", "Cy", "narrow", System.currentTimeMillis() + HOUR, "email"));
		assertFalse(activity.facebookHelper.CheckCurTokenValid());
	}
}
