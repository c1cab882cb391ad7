package com.dd.shootingbattle;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Computes a device UUID once and stores it in prefs. All instances share the static uuid and
 * uuidType.
 */
public class DeviceUuidFactory {
	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static final String PREFS_DEVICE_ID_TYPE = "PREFS_DEVICE_ID_TYPE";

	protected static UUID uuid;
	protected static String uuidType;

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				// Checked again inside the lock so only one thread reads or creates the stored id.
				if (uuid == null) {
					final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);

					if (id != null) {
						// Use the ids previously computed and stored in the prefs file
						uuid = UUID.fromString(id);
						// A stored id without a stored type reads back as "nil".
						uuidType = prefs.getString(PREFS_DEVICE_ID_TYPE, "nil");
					} else {
						try {
							final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
							// Use the Android ID unless it's broken, in which case fallback on random UUID
							if (!"9774d56d682e549c".equals(androidId)) {
								// nameUUIDFromBytes is deterministic, so the same ANDROID_ID
								// always gives the same UUID. A null ANDROID_ID throws here and
								// lands in the catch.
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
								uuidType = "adid";
							} else {
								uuid = UUID.randomUUID();
								uuidType = "uuid";
							}
						} catch (Exception e) {
							// 當無法取得 ANDROID ID 時改用RANDOM UUID
							uuid = UUID.randomUUID();
							uuidType = "uuid";
						}

						// Storing the id keeps a random UUID stable across launches.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).putString(PREFS_DEVICE_ID_TYPE, uuidType).commit();
					}
				}
			}
		}
	}

	/**
	 * Returns the UUID for the current android device.
	 *
	 * The UUID is derived from ANDROID_ID if appropriate, otherwise it is a random UUID
	 * (version 4 UUID). The value is stored in the prefs file and reused afterwards.
	 *
	 * @return a UUID that may be used to identify the device.
	 */
	public UUID getMyDeviceUuid() {
		return uuid;
	}

	public String getUuidType() {
		return uuidType;
	}

}
