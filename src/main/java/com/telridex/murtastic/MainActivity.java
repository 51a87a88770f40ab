/*
 * Main menu: wires each menu entry to its listener and sets up app-wide state that other screens
 * read through static fields. onCreate creates the OthersPrefs points holder, the
 * LatestDesignChecker and the ad controller. The design pack detail and get points screens read
 * these, so this activity must be created first. Every resume starts a NewDesignCheckTask, and
 * updateNewBadge shows or hides the new-design badge.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
  
    private ConnectivityManager connectivityManager;
    /**
     * Static, so these outlive this activity and are replaced every time onCreate runs.
     */
    public static LatestDesignChecker latestDesignChecker;
    private static RewardCallback adController;
	public static OthersPrefs adListener;
    
    public static RewardCallback getAdController() {
    	return adController;
    }

   
    
    /**
     * True at the first network reporting CONNECTED; an empty array leaves the result false.
     */
    final boolean isNetworkConnected() {
    	
    	boolean outcome = false;
    	
    	NetworkInfo[] arr = connectivityManager.getAllNetworkInfo();
    	for (int i = 0; i < arr.length; i++) {

    		if (arr[i].getState() == NetworkInfo.State.CONNECTED) {
    			outcome = true;
    			break;
    		}
    	}
    	
    	return outcome;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        
        // Handed to the save and modify listeners, so both use the same "MurmurPrefs" file.
        SharedPreferences prefs = getSharedPreferences("MurmurPrefs",
                Context.MODE_PRIVATE);
        
        connectivityManager = (ConnectivityManager)getSystemService
        		(Context.CONNECTIVITY_SERVICE);
        
        adListener = new OthersPrefs(this);

        latestDesignChecker = new LatestDesignChecker(this);
        

        initAds();

        findViewById(R.id.createNew).setOnClickListener(new CreateNewListener(this));
        findViewById(R.id.points).setOnClickListener(new MainGetPointsListener(this));
        findViewById(R.id.saveandshare)
		.setOnClickListener(new SavePackListener(this, prefs));
        findViewById(R.id.modify).setOnClickListener(new OpenModListener(this,prefs));
        findViewById(R.id.news).setOnClickListener(new EventsListener(this));
        findViewById(R.id.contactus).setOnClickListener(new AboutOpenListener(this));
        findViewById(R.id.designpack).setOnClickListener(new BrowsePacksListener(this));

        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.recycleViews(findViewById(R.id.mainlayout));
    }

    final void updateNewBadge(boolean hasNewDesign) {
        if (!hasNewDesign) {
            findViewById(R.id.design_new).setVisibility(View.GONE);
        } else {
        	findViewById(R.id.design_new).setVisibility(View.VISIBLE);
        }
    }

    private void initAds() {
    	String version = "version:2.6,store:google";
    	String id = "YOUR_ADCOLONY_APP_ID";
    	String zoneId = "YOUR_ADCOLONY_ZONE_ID";
       
		com.jirbo.adcolony.t.a(this, version, id, zoneId);
       
        
        // One RewardCallback is registered twice, once under each library interface it is cast to,
        // and kept in adController for GetPointsActivity.
        adController = new RewardCallback();
        com.jirbo.adcolony.t.a((com.jirbo.adcolony.au) adController);
        com.jirbo.adcolony.t.a((com.jirbo.adcolony.z) adController);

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
        // Checked on every resume, not only at creation, so coming back from another screen
        // updates the badge. The check asks the backend, so it runs off the UI thread.
        new NewDesignCheckTask(this).execute();
       

    }

}
