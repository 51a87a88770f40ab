/*
 * Keeps the points screen's billingService field in step with the bound service, wrapping the
 * binder on connect and clearing the field on disconnect.
 */
package com.telridex.murtastic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GetPointsServiceConnection implements ServiceConnection {

	final GetPointsActivity activity;

	GetPointsServiceConnection(GetPointsActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = com.a.a.a.b.a(service);
		// Purchases are restored only after the field is set, because restorePurchases runs once
		// the service is reachable.
		activity.restorePurchases();
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}

}
