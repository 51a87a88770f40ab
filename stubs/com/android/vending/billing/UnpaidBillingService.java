// Stand-in for the Google Play in-app billing service: there is no store here, so it answers
// unpaid. Nothing is owned, buying yields no purchase, and consuming a token it does not hold
// fails. Only a test's own call to recordPurchase makes a purchase owned.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnpaidBillingService implements IInAppBillingService {
	static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	/** Owned in-app purchases: purchase token to product id. */
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();

	/**
	 * For tests only: records an owned in-app purchase of sku under the given purchase token.
	 * Nothing in the app calls this.
	 */
	public static void recordPurchase(String sku, String token) {
		synchronized (owned) {
			owned.put(token, sku);
		}
	}

	/**
	 * There is no store to charge through, so no buy intent is given: RESPONSE_CODE is 7 when
	 * the item is already owned, otherwise 3 (billing unavailable).
	 */
	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle result = new Bundle();
		synchronized (owned) {
			if ("inapp".equals(type) && owned.containsValue(sku)) {
				result.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
			} else {
				result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
			}
		}
		return result;
	}

	/**
	 * RESPONSE_CODE 0 with the owned purchases: empty lists unless a test recorded one.
	 */
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		if ("inapp".equals(type)) {
			synchronized (owned) {
				for (Map.Entry<String, String> purchase : owned.entrySet()) {
					skus.add(purchase.getValue());
					data.add("{\"packageName\":" + JSONObject.quote(packageName)
							+ ",\"productId\":" + JSONObject.quote(purchase.getValue())
							+ ",\"purchaseState\":0"
							+ ",\"purchaseToken\":" + JSONObject.quote(purchase.getKey()) + "}");
					signatures.add("");
				}
			}
		}
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", RESULT_OK);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return result;
	}

	/**
	 * Consumes an owned purchase: 0 and the purchase is gone; 8 (not owned) for any other token.
	 */
	@Override
	public int b(int apiVersion, String packageName, String purchaseToken) {
		synchronized (owned) {
			if (purchaseToken != null && owned.remove(purchaseToken) != null) {
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}
}
