/*
 * A launch from the package's launcher intent should start the game view and run every helper
 * MainActivity.onCreate calls.
 */
package com.dd.shootingbattle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsTheGameAndItsHelpers() {
		// Static values left by other tests are cleared, so the country code checked below must
		// come from this launch.
		DeviceHelpersTest.resetHelpers();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dd.shootingbattle");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// The UnityPlayer constructor records its activity, and UnityPlayerActivity makes the
		// player the first child of the content view.
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertNotNull(DeviceCountryHelper.getCountryCode());
		assertNotNull(new DeviceUuidFactory(activity).getMyDeviceUuid());
		assertTrue(activity.notchScreenHelper.screenWidth > 0);
		assertTrue(activity.notchScreenHelper.screenHeight > 0);
	}
}
