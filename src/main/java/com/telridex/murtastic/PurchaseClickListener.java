/*
 * Completes a purchase. It appends the pack name to the purchased_design_packs list in the
 * activity's preferences, spends the pack's points through MainActivity.adListener, refreshes the
 * buttons and closes the dialog.
 */
package com.telridex.murtastic;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
	final DesignPackDetailActivity activity;
	
	PurchaseClickListener(DesignPackDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String oldIds = activity.prefs.getString("purchased_design_packs", "");
		// A comma always precedes the new name, e.g. "" becomes ",Neon"; commit writes it before
		// the following lines run.
		activity.prefs.edit().putString("purchased_design_packs", oldIds + "," + activity.designPack.getString("name")).commit();
		MainActivity.adListener.spendPoints(activity.designPack.getInt("points"));

		activity.updateButtons();
		activity.purchaseDialog.dismiss();
	}
}
