/*
 * Lets the user buy points through Google Play in-app billing and shows the current balance.
 * onCreate binds the billing service through a connection object that receives this activity.
 * buyPoints asks for a buy intent for "points_300" and launches it with request code 1001, and
 * onActivityResult passes the returned purchase data to grantPurchase, which checks it on a
 * separate PurchaseVerifyThread. restorePurchases grants again each purchase the service reports
 * as owned, and the balance is read from the "MurmurOthers" preferences.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * The activity when user clicks to get points
 */
public class GetPointsActivity extends Activity {
    /**
     * Null until assigned; buyPoints and restorePurchases call it directly, and onDestroy unbinds
     * only when it is non-null.
     */
    IInAppBillingService billingService;
    private SharedPreferences prefs;

    private ServiceConnection billingConnection;

    private void grantPurchase(String purchase) {

        if (purchase == null)
            return;

        // The check runs on its own thread, off the UI thread; null purchase data was already
        // ignored above.
        PurchaseVerifyThread verify = new PurchaseVerifyThread(this, purchase);
        verify.start();

    }

    private void bindBillingService() {
        billingConnection = new GetPointsServiceConnection(this);

		
		// setPackage makes the intent explicit, which bindService requires on newer Android
		// versions.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        ( (LinearLayout)findViewById(R.id.buy_points) ).setOnClickListener(new GetPointsPurchaseListener(this));

    }
    
    final void showAds() {
          new com.jirbo.adcolony.ar().e()
          .f().k();
    }
    
    final void buyPoints() {

        Bundle buyIntentBundle;
        try {

            // Billing API version 3 with a null developer payload; the reply's RESPONSE_CODE of 0
            // means the bundle holds a usable BUY_INTENT.
            buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "points_300",
                    "inapp", null);

            int response = buyIntentBundle.getInt("RESPONSE_CODE");

            if (response == 0) {

                PendingIntent pendingIntent = buyIntentBundle
                        .getParcelable("BUY_INTENT");

                // Request code 1001 ties the result to onActivityResult; the three zeros are the
                // flags mask, flag values and extra flags, so no intent flags change.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1001, new Intent(), Integer.valueOf(0),
                        Integer.valueOf(0), Integer.valueOf(0));
            } else if (response == 7) {

                DialogFactory.createDialog(GetPointsActivity.this,
                        "Something went wrong. You are not charged for the transaction.\n\n If you have any problems or questions, please contact support@contact.example").show();
                // Only this response code also runs restorePurchases after the error dialog is
                // shown, granting every purchase the service lists as owned.
                restorePurchases();
            } else {
                DialogFactory.createDialog(GetPointsActivity.this,
                        "Something went wrong. You are not charged for the transaction.\n\n If you have any problems or questions, please contact support@contact.example").show();
            }

        } catch (RemoteException e) {
          
        	DialogFactory.createDialog(GetPointsActivity.this,
                    "Something went wrong. Please try again later.\n\n If you have any problems or questions, please contact support@contact.example").show();

        } catch (IntentSender.SendIntentException e) {
        	DialogFactory.createDialog(GetPointsActivity.this,
                    "Something went wrong. Please try again later.\n\n If you have any problems or questions, please contact support@contact.example").show();

        }
    }
    
    final void restorePurchases() {
    	try {
        	Bundle ownedItems = null;

            // On RESPONSE_CODE 0 each entry of INAPP_PURCHASE_DATA_LIST goes to grantPurchase, so
            // an empty list grants nothing.
            ownedItems = billingService.getPurchases(3, getPackageName(), "inapp",
                    null);
        	int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                   ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                
                for(int i = 0; i < ownedSkus.size(); i++) {
                	grantPurchase(ownedSkus.get(i));
                }

            }
        } catch (RemoteException e) {
        	DialogFactory.createDialog(GetPointsActivity.this,
                    "Something went wrong. Please try again later.\n\n If you have any problems or questions, please contact support@contact.example").show();
        }
    }

    protected void closeActivity() {
        finish();
    }

    public void updatePointsDisplay() {
        SharedPreferences settings = prefs;
        // The balance shows 0 when the key has never been written.
        final int currPoints = settings.getInt("JjsiRUiwSDF", 0);
        ((TextView) findViewById(R.id.num_points)).setText("" + currPoints);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // With RESULT_OK, code 0 plus purchase data is granted, code 1 shows nothing, and
            // anything else, including code 0 without data, shows the error dialog; a missing code
            // counts as 1, and other result codes show nothing.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 1);


            if (resultCode == RESULT_OK && responseCode == 0 && purchaseData != null) {
                // Properly purchased

                grantPurchase(purchaseData);


            } else if (resultCode == RESULT_OK && responseCode != 1) {
                // Some error occured
                DialogFactory.createDialog(GetPointsActivity.this,
                        "Something went wrong. Please try again later.\n\n If you have any problems or questions, please contact support@contact.example").show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_points_view);
        // Runs after setContentView because it also attaches the buy button's listener; prefs is
        // assigned next, before updatePointsDisplay reads it.
        bindBillingService();
        prefs = getSharedPreferences("MurmurOthers", Context.MODE_PRIVATE);

        // Needs MainActivity to have run initAds first, since getAdController returns the static
        // field set there.
        MainActivity.getAdController().setActivity(this);
        updatePointsDisplay();

        ((ImageView) findViewById(R.id.imageView1))
                .setOnClickListener(new GetPointsCloseListener(this));
        ((LinearLayout) findViewById(R.id.watch_video))
                .setOnClickListener(new GetPointsVideoListener(this));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageUtils.recycleViews(findViewById(R.id.mainlayout));
        if (billingService != null) {
        	unbindService(billingConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.jirbo.adcolony.t.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.jirbo.adcolony.t.a(this);

    }

}
