/*
 * Runs off the UI thread: reads purchaseToken from the purchase JSON and passes it to the billing
 * service; a response of 0 adds 300 points and posts a display refresh to the UI thread.
 */
package com.telridex.murtastic;

import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseVerifyThread extends Thread {

	final GetPointsActivity activity;
	private final String purchaseJson;
	
	PurchaseVerifyThread(GetPointsActivity activity, String purchaseJson) {
		this.activity = activity;
		this.purchaseJson = purchaseJson;
	}

	public void run() {
		try {
			String purchaseToken = (new JSONObject(purchaseJson)).getString("purchaseToken");
			int response = activity.billingService.b(3, activity.getPackageName(), purchaseToken);
			if (response == 0) {
				MainActivity.adListener.addPoints(300);
				activity.runOnUiThread(new PurchaseVerifyRunnable(this));
	
			}
		} catch (RemoteException e) {
		} catch (JSONException e) {
		}

	}

}
