// Stand-in for the Google Play in-app billing service interface (API version 3). There is no
// store here: the implementation, UnpaidBillingService, answers unpaid.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {
	/**
	 * Returns a Bundle with RESPONSE_CODE and, when that is 0, a PendingIntent under BUY_INTENT.
	 */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	/**
	 * Returns a Bundle with RESPONSE_CODE and the lists INAPP_PURCHASE_ITEM_LIST,
	 * INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
	 */
	Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) throws RemoteException;

	/**
	 * Consumes the purchase with this token; returns the response code (0 when consumed).
	 */
	int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
