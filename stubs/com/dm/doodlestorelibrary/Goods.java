package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

/**
 * Stand-in for the store library's item for one SKU, told when it is bought.
 */
public abstract class Goods {

	public Goods(String sku) {
	}

	public abstract void onPurchaseSuccess(Purchase p);
}
