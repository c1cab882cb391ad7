/*
 * A purchasable store item tied to a SKU, plus a static helper that hands a purchase's details to
 * the Unity object "Platform".
 */
package com.dd.shootingbattle;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.unity3d.player.UnityPlayer;

public class HintGoods extends Goods {

	private Activity mainActivity;
	private int increment;
	private boolean adFree;

	public HintGoods(Activity mainActivity, String sku, int increment, boolean adFree) {
		super(sku);
		this.mainActivity = mainActivity;
		this.increment = increment;
		this.adFree = adFree;
	}

	@Override
	public final void onPurchaseSuccess(Purchase p) {
	}

	/**
	 * Only the first SKU is used. The fields are joined with '#', so sku "a", package "p", token
	 * "t" and payload "d" give "a#p#t#dplayload".
	 */
	public static void Certify(Purchase purchase) {
		String skuId = purchase.getSkus().get(0);
		String packageName = purchase.getPackageName();
		String purchaseToken = purchase.getPurchaseToken();
		String payload = purchase.getDeveloperPayload() + "playload";

		UnityPlayer.UnitySendMessage("Platform", "Callback_CertifyPurchase", skuId + "#" + packageName + "#" + purchaseToken + "#" + payload);
	}

}
