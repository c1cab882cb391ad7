/*
 * Checks that HintGoods.Certify passes a verified purchase to the game's Platform object as one
 * '#'-joined string.
 */
package com.dd.shootingbattle;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HintGoodsTest {

	@Test
	public void certifyTellsTheGameSkuPackageTokenAndPayload() throws Exception {
		HintGoods.Certify(new Purchase("{\"productIds\":[\"coins_100\",\"coins_200\"],\"packageName\":\"com.dd.shootingbattle\","
				+ "\"purchaseToken\":\"token-7\",\"developerPayload\":\"order-9\"}", "signature"));

		List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag("Unity");
		// Only the first SKU is sent ("coins_200" is dropped). It is followed by the package name,
		// the token, and the payload with "playload" added directly after it.
		assertEquals("Platform.Callback_CertifyPurchase: coins_100#com.dd.shootingbattle#token-7#order-9playload",
				told.get(told.size() - 1).msg);
	}
}
