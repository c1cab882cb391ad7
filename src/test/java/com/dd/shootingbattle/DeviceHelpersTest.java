/*
 * Tests the device ID and country helpers and the notch helper, which MainActivity.onCreate runs
 * at launch. The ID and the country are each kept in static fields and in shared preferences. Each
 * test first clears the static fields, so that a new factory or init call acts like a fresh launch
 * that can only find what the preferences hold. Tests that check a fallback also clear the
 * preferences, so the value is worked out again.
 */
package com.dd.shootingbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * The shadow lets a test set the SIM and network country codes that DeviceCountryHelper reads
	 * from the telephony service.
	 */
	private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

	@Before
	public void setUp() {
		// The statics outlive a single test, so they are cleared here to keep values from one test
		// out of the next.
		resetHelpers();
	}

	static void resetHelpers() {
		DeviceUuidFactory.uuid = null;
		DeviceUuidFactory.uuidType = null;
		DeviceCountryHelper.countryCode = null;
		DeviceCountryHelper.countryCodeType = null;
	}

	private void setAndroidId(String id) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	@Test
	public void launchMakesTheDeviceIdFromAndroidIdAndTheNextLaunchReadsItBack() throws Exception {
		// The expected ID is the name-based UUID of these exact UTF-8 bytes, tagged "adid".
		setAndroidId("a1b2c3d4e5f60718");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DeviceUuidFactory factory = new DeviceUuidFactory(activity);
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")), factory.getMyDeviceUuid());
		assertEquals("adid", factory.getUuidType());

		resetHelpers();
		// A different Android ID on the next launch must not change the result: the factory reads
		// the stored UUID back and does not work it out again.
		setAndroidId("0000000000000001");
		factory = new DeviceUuidFactory(context);
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")), factory.getMyDeviceUuid());
		assertEquals("adid", factory.getUuidType());
	}

	@Test
	public void brokenOrMissingAndroidIdGivesARandomStoredUuid() {
		// DeviceUuidFactory rejects this Android ID and falls back to a random UUID tagged "uuid".
		// Version 4 shows it was randomly made and not name-based.
		setAndroidId("9774d56d682e549c");
		DeviceUuidFactory broken = new DeviceUuidFactory(context);
		assertEquals("uuid", broken.getUuidType());
		UUID first = broken.getMyDeviceUuid();
		assertEquals(4, first.version());

		// The preferences are cleared so that the missing-ID case below has to make a new random
		// UUID and cannot reuse the one just stored.
		context.getSharedPreferences(DeviceUuidFactory.PREFS_FILE, Context.MODE_PRIVATE).edit().clear().commit();
		resetHelpers();
		setAndroidId(null);
		DeviceUuidFactory missing = new DeviceUuidFactory(context);
		assertEquals("uuid", missing.getUuidType());
		UUID stored = missing.getMyDeviceUuid();
		assertNotEquals(first, stored);

		resetHelpers();
		// The preferences are kept this time, so a new factory returns the stored random UUID and
		// not a fresh one.
		assertEquals(stored, new DeviceUuidFactory(context).getMyDeviceUuid());
	}

	@Test
	public void launchTakesTheSimCountryAndTheNextLaunchReusesIt() {
		// The SIM country is chosen over the network's, and it comes back upper-cased ("fr"
		// becomes "FR").
		telephony.setSimCountryIso("fr");
		telephony.setNetworkCountryIso("de");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("FR", DeviceCountryHelper.getCountryCode());
		assertEquals("sim", DeviceCountryHelper.getCountryCodeType());

		resetHelpers();
		// The stored "FR" outlives a changed SIM, because InitCountryCode uses the saved code
		// first.
		telephony.setSimCountryIso("jp");
		DeviceCountryHelper.InitCountryCode(context);
		assertEquals("FR", DeviceCountryHelper.getCountryCode());
		assertEquals("sim", DeviceCountryHelper.getCountryCodeType());
	}

	private void assertCountry(String code, String type) {
		DeviceCountryHelper.InitCountryCode(context);
		assertEquals(code, DeviceCountryHelper.getCountryCode());
		assertEquals(type, DeviceCountryHelper.getCountryCodeType());
		// Preferences and statics are cleared after each check, so the next call falls through the
		// sources once more.
		context.getSharedPreferences(DeviceCountryHelper.PREFS_FILE, Context.MODE_PRIVATE).edit().clear().commit();
		resetHelpers();
	}

	@Test
	@Config(qualifiers = "fr")
	public void withoutSimCountryTheNetworkThenTheLocaleThenCnIsTaken() {
		telephony.setSimCountryIso("");
		telephony.setNetworkCountryIso("de");
		assertCountry("DE", "net");

		telephony.setNetworkCountryIso("");
		assertCountry("CN", "nil");

		RuntimeEnvironment.setQualifiers("fr-rBE");
		assertCountry("BE", "local");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void launchLetsContentIntoTheNotchAndReadsTheScreenSize() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Launch calls enableNotch, which lets content draw into the short-edge cutout.
		// disableNotch switches the window back to NEVER.
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
		assertEquals(720, activity.notchScreenHelper.screenWidth);
		assertEquals(1280, activity.notchScreenHelper.screenHeight);

		activity.notchScreenHelper.disableNotch();
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
				activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
	}
}
