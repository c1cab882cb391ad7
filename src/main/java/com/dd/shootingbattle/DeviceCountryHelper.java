/*
 * Works out the device's two-letter country code once per process and keeps it in static fields
 * and a private preferences file, together with a tag naming where it came from. InitCountryCode
 * must run before getCountryCode and getCountryCodeType, which return null until then. On the
 * first run ever, it tries the SIM country first. On CDMA phones it then tries a code taken from a
 * system property; on other phones it tries the network country. After that come the configured
 * locale and finally "CN". Later runs read the stored pair back.
 */
package com.dd.shootingbattle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceCountryHelper {
	protected static final String PREFS_FILE = "device_country.xml";
	protected static final String PREFS_DEVICE_COUNTRY = "device_country";
	protected static final String PREFS_DEVICE_COUNTRY_TYPE = "device_country_type";

	/**
	 * Null until InitCountryCode runs; every path through it then leaves a non-null value.
	 */
	protected static String countryCode;
	/**
	 * Holds "sim", "cdma", "net", "local" or "nil"; when read back from preferences, a missing
	 * type key gives "nil".
	 */
	protected static String countryCodeType;

	public DeviceCountryHelper() {

	}

	public static void InitCountryCode(Context context) {

		if (countryCode == null) {

			final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			String country = prefs.getString(PREFS_DEVICE_COUNTRY, null);

			if (country != null) {
				DeviceCountryHelper.countryCode = country;
				// The stored code is used as it stands, without the length check.
				DeviceCountryHelper.countryCodeType = prefs.getString(PREFS_DEVICE_COUNTRY_TYPE, "nil");

				Log.i("CountryCode", "[Preferences], " + DeviceCountryHelper.countryCode + ", " + DeviceCountryHelper.countryCodeType);

			} else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					country = tm.getSimCountryIso();
					if (isCountryCodeValid(country)) {
						// Uppercasing with Locale.US turns "us" into "US" whatever the default
						// locale is.
						DeviceCountryHelper.countryCode = country.toUpperCase(Locale.US);
						DeviceCountryHelper.countryCodeType = "sim";
					} else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
						country = getCDMACountryIso();
						if (isCountryCodeValid(country)) {
							DeviceCountryHelper.countryCode = country.toUpperCase(Locale.US);
							DeviceCountryHelper.countryCodeType = "cdma";
						}
					} else {
						country = tm.getNetworkCountryIso();
						if (isCountryCodeValid(country)) {
							DeviceCountryHelper.countryCode = country.toUpperCase(Locale.US);
							DeviceCountryHelper.countryCodeType = "net";
						}
					}
				}

				// This also covers a null TelephonyManager and telephony sources that all returned
				// empty or wrong-length codes.
				if (!isCountryCodeValid(DeviceCountryHelper.countryCode)) {

					// On API 24 and above the first locale in the list is used; older versions
					// read the single locale field.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
					} else {
						country = context.getResources().getConfiguration().locale.getCountry();
					}

					if (isCountryCodeValid(country)) {
						DeviceCountryHelper.countryCode = country.toUpperCase(Locale.US);
						DeviceCountryHelper.countryCodeType = "local";
					} else {
						DeviceCountryHelper.countryCode = "CN";
						DeviceCountryHelper.countryCodeType = "nil";
					}
				}

				// commit writes synchronously, so the next process start takes the preferences
				// branch, even for the "CN"/"nil" fallback.
				prefs.edit().putString(DeviceCountryHelper.PREFS_DEVICE_COUNTRY, DeviceCountryHelper.countryCode).putString(DeviceCountryHelper.PREFS_DEVICE_COUNTRY_TYPE, DeviceCountryHelper.countryCodeType).commit();
				Log.i("CountryCode", "[New], " + DeviceCountryHelper.countryCode + ", " + DeviceCountryHelper.countryCodeType);
			}
		}

	}

	/**
	 * Only null and length are checked: "" and "usa" fail, while any two characters pass.
	 */
	private static boolean isCountryCodeValid(String country) {
		return country != null && country.length() == 2;
	}

	/**
	 * The hidden SystemProperties class is reached through reflection. A missing class, a null or
	 * short property, or a non-numeric prefix all land in the catch and give null, and so does an
	 * MCC the switch does not list. For example, "310120" gives MCC 310, which returns "US".
	 */
	private static String getCDMACountryIso() {
		try {
			final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			final Method get = systemProperties.getMethod("get", String.class);
			final String operatorNumeric = (String) get.invoke(systemProperties, "ro.cdma.home.operator.numeric");
			// The first three digits of the operator numeric are the MCC
			int mcc = Integer.parseInt(operatorNumeric.substring(0, 3));
			switch (mcc) {
				case 450:
					return "KR";
				case 455:
					return "MO";
				case 460:
					return "CN";
				case 204:
					return "NL";
				case 232:
					return "AT";
				case 310:
				case 311:
				case 312:
				case 316:
					return "US";
				case 330:
					return "PR";
				case 262:
					return "DE";
				case 247:
					return "LV";
				case 255:
					return "UA";
				case 414:
					return "MM";
				case 634:
					return "SD";
				case 619:
					return "SL";
				case 283:
					return "AM";
				case 434:
					return "UZ";
				default:
					break;
			}

		} catch (Exception ignored) {
		}
		return null;
	}

	public static String getCountryCode() {
		return countryCode;
	}

	public static String getCountryCodeType() {
		return countryCodeType;
	}
}
