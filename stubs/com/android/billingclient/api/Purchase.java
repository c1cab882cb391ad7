package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's purchase: reads the purchase JSON that the store signed.
 * Nothing here buys; only a test makes a Purchase.
 */
public class Purchase {

	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		json = new JSONObject(jsonPurchaseInfo);
	}

	/**
	 * The SKUs of "productIds".
	 */
	public ArrayList<String> getSkus() {
		ArrayList<String> skus = new ArrayList<>();
		JSONArray ids = json.optJSONArray("productIds");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			skus.add(ids.optString(i));
		}
		return skus;
	}

	public String getPackageName() {
		return json.optString("packageName");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getDeveloperPayload() {
		return json.optString("developerPayload");
	}
}
