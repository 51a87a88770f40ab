/*
 * Shows one design pack passed in as a serialized ParseRecord, fills its preview sections and runs
 * the redeem and download flow. onCreate shows a blocking loading dialog, then loadContent starts
 * four background Parse queries plus the synchronous colour grid, and onItemLoaded counts those
 * five sections down until the dialog is dismissed. downloadFiles fetches the pack's ZIP and XML
 * files in parallel; saveFile writes each one and onDownloadComplete records the pack in
 * SharedPreferences once both have arrived. Every query is kept in pendingQueries so that exit can
 * cancel them.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/***
 * The activity that handles the loading and displaying the data of design pack
 */
public class DesignPackDetailActivity extends FragmentActivity {

    /**
     * successToast and downloadErrorToast are built once in createToasts and only shown later, so
     * they must exist before loading or downloading starts.
     */
    private Toast successToast;
	Toast downloadErrorToast;
    ParseRecord designPack;
    Dialog purchaseDialog;
    MultipleColumnLinearLayout imageListContainer;
    MultipleColumnLinearLayout animListContainer;
    SharedPreferences prefs;
    private MultipleColumnLinearLayout colorListContainer;
    MultipleColumnLinearLayout fontListContainer;
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Reused for two phases: "Loading..." while content loads, then "Downloading..." for a
     * download; onItemLoaded, saveFile and onDownloadComplete all dismiss it.
     */
    ProgressDialog progressDialog;
    private AnimatePreviewFragment previewFragment = new AnimatePreviewFragment();
    ParseObject designPackObject = null;

    /**
     * Columns in the colour grid; setupColors also uses it to decide which swatches get a left or
     * top margin.
     */
    private int columnCount = 6;

    private int margin = DisplayUtils.dpToPx(7);
    
    /**
     * One count for each section started by loadContent: hero images, animations, images, colours
     * and fonts. If it starts too high the loading dialog is never dismissed; if too low it is
     * dismissed early.
     */
    private int pendingLoads = 5;
    
    ZipExtractor zipExtractor;

    /**
     * Files saved in the current download; downloadFiles resets it and onDownloadComplete acts
     * when it reaches 2.
     */
    private int loadedCount = 0;
    
    /**
     * Both toasts share bottom gravity and a long duration; only the inflated layout and the text
     * differ.
     */
    private void createToasts() {
    	LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.error_toast,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText("An error has occurred. Please try again later.");

		downloadErrorToast = new Toast(getApplicationContext());
		downloadErrorToast.setGravity(Gravity.BOTTOM, 0, 0);
		downloadErrorToast.setDuration(Toast.LENGTH_LONG);
		downloadErrorToast.setView(layout);
		
		layout = inflater.inflate(R.layout.good_toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

		text = (TextView) layout.findViewById(R.id.text);
		text.setText("Design pack has been downloaded!");

		successToast = new Toast(getApplicationContext());
		successToast.setGravity(Gravity.BOTTOM, 0, 0);
		successToast.setDuration(Toast.LENGTH_LONG);
		successToast.setView(layout);
    }
    
    /**
     * Raw list holding every ParseQuery started on this screen, the download query included, so
     * cancelQueries can stop them; entries are never removed once added.
     */
    private ArrayList pendingQueries = new ArrayList();
   
    private void loadHeroImages(ParseRecord pr) {
    	ParseQuery<ParseObject> query = ParseQuery.getQuery("HeroImage");
    	pendingQueries.add(query);
    	query.whereEqualTo("designPackId", pr.getString("designPackId"));
    	query.findInBackground(new HeroImageFindCallback(this));
    }
    
    /**
     * Each call accounts for one of the five pendingLoads; only setupColors finishes before
     * returning, while the others just start a background query.
     */
    private void loadContent() {
    	loadHeroImages(designPack);
        setupAnimations(designPack);
        setupImages(designPack);
        setupColors(designPack);
        setupFonts(designPack);
    }
    
    /**
     * Moves from NEVER to PURCHASED when updateButtons finds the pack in "purchased_design_packs",
     * and to DOWNLOADED once onDownloadComplete has both files.
     */
    private PackStatus purchaseState = PackStatus.NEVER;
    
    final void showPreview() {
        previewFragment.show(getSupportFragmentManager(), "DESIGN_PACK_PREVIEW");
    }
    

    
    /**
     * The dialog is dismissed only on the exact step to zero; any extra call drives the count
     * negative and does nothing else.
     */
    final void onItemLoaded() {
    	pendingLoads--;
    	if (pendingLoads == 0) {
    		progressDialog.dismiss();
    	}
    		
    }
    
    /**
     * finish only schedules the teardown, so the queries are still cancelled right after it.
     */
    final void exit() {
    	finish();
    	cancelQueries();
    }
    
    final File getDesignPackDir() {
    	return getDir("designPackDir", MODE_PRIVATE);
    }
    
    private void cancelQueries() {
    	for (Object item : pendingQueries) {
    		ParseQuery query = (ParseQuery)item;
    		query.cancel();
    		query.clearCachedResult();
    	}
    
    }
    
    /**
     * Both files download at once, so neither completion order is assumed; loadedCount is reset
     * here so a repeated download starts counting from zero.
     */
    void downloadFiles(ParseObject pack) {
    	loadedCount = 0;
    	pack.getParseFile("ZIP").getDataInBackground(new PackZipCallback(this, pack));
    	pack.getParseFile("XML").getDataInBackground(new PackXmlCallback(this, pack));
    }
    
    /**
     * An existing file is overwritten. On IOException the dialog is dismissed, the error toast
     * shown and false returned, so the caller stops; the exception goes no further.
     */
    boolean saveFile(File dir, String filename, byte[] bytes) {

    	// createNewFile returns false for an existing file, and the stream opened next truncates
    	// it, which is how an old file gets replaced.
    	File file = new File(dir, filename);
    	try {
    		file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bytes);
			} finally {
				// Closing in finally releases the stream even when write throws; that IOException
				// still reaches the catch below.
				fos.close();
			}
			return true;
		} catch (IOException e) {
			progressDialog.dismiss();
    		downloadErrorToast.show();
    		return false;
		}


    }
    
    /**
     * Runs once per saved file; only the second call records the pack. Names are prepended to
     * comma-separated lists, e.g. "a" on "" gives "a,", then "b" gives "b,a,".
     */
    void onDownloadComplete(String packName, String iconName) {
    	// Both file callbacks lead here, so the pack is recorded once, after the second saved
    	// file, whichever arrives last.
    	loadedCount++;
    	if (loadedCount == 2) {
    		// Each list is read and rewritten on its own; commit writes synchronously on the
    		// calling thread.
    		prefs.edit().putString("my_design_packs", packName + "," + prefs.getString("my_design_packs", "")).commit();
            prefs.edit().putString("my_design_packs_icons", iconName + "," + prefs.getString("my_design_packs_icons", "")).commit();
        
            // Fetches this pack's overview again by object id and hands the server copy to
            // DownloadCountCallback.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("DesignPackOverview2");
			query.getInBackground(designPack.getObjectId(), new DownloadCountCallback(this));
			// Setting DOWNLOADED makes the next onDownloadClicked only refresh the buttons instead
			// of downloading again.
			purchaseState = PackStatus.DOWNLOADED;
			progressDialog.dismiss();
			successToast.show();
    	}

    }
    
    private void setupColors(ParseRecord pr) {
    	colorListContainer = (MultipleColumnLinearLayout)findViewById(R.id.colorListContainer);
    	colorListContainer.setColumns(columnCount);
    	// Hides the section and its title when the "colors" field is absent or splits into
    	// nothing.
    	if (pr.getString("colors") == null || DisplayUtils.splitCsv(pr.getString("colors")).length <= 0) {
    		colorListContainer.setVisibility(View.GONE);
    		 findViewById(R.id.color_title).setVisibility(View.GONE);
    	} else {
    		String [] colorList = DisplayUtils.splitCsv(pr.getString("colors"));
        	
            int i = 0;

            
            for (String colorName : colorList) {
            	
            	// Zero width with weight 1 makes every swatch in a row share its width equally;
            	// the height is 50 dp.
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(50), 1f);
            	
                // Gaps between neighbours are never doubled: only the first cell of a row gets a
                // left margin and only the first row gets a top margin. With 6 columns, i=0 gets
                // all four margins, i=3 loses its left one, i=6 starts row two with a left margin
                // but no top, and i=8 keeps only right and bottom.
                if (i == 0) {
                	params.setMargins(margin, margin, margin, margin);
                } else if (i < columnCount) {
                	params.setMargins(0, margin, margin, margin);
                } else {

                	if (i % columnCount == 0) {
                    	params.setMargins(margin, 0, margin, margin);
                    } else {
                    	params.setMargins(0, 0, margin, margin);
                    }
                	
                }

                
                View item = new View(this);
               
                	// Each entry is hex without the leading '#', so "FF0000" becomes "#FF0000".
                	item.setBackgroundColor(Color.parseColor("#" + colorName));
               
                
                item.setLayoutParams(params);
                		
                colorListContainer.addView(item);
                
                i++;
            }
    	}
    	
    	// Runs after both branches, so a hidden, empty colour section still counts toward
    	// pendingLoads.
    	onItemLoaded();
    }
    
    /**
     * Font previews use three columns; the query results go to FontPreviewsFindCallback.
     */
    private void setupFonts(ParseRecord pr) {
    	fontListContainer = (MultipleColumnLinearLayout)findViewById(R.id.fontListContainer);
    	fontListContainer.setColumns(3);
    	
    	ParseQuery<ParseObject> query = ParseQuery.getQuery("PreviewFont");
    	pendingQueries.add(query);
    	query.whereEqualTo("designPackId", pr.getString("designPackId"));
    	query.findInBackground(new FontPreviewsFindCallback(this));
    }
    
    private void setupAnimations(ParseRecord pr) {

    	animListContainer = (MultipleColumnLinearLayout)findViewById(R.id.animListContainer);
    	animListContainer.setColumns(4);
    	// When "isWhiteBackground" is false, the parent container behind the animation grid is
    	// painted dark grey.
    	if (!pr.getBoolean("isWhiteBackground")) {
    		findViewById(R.id.animListParentContainer).setBackgroundColor(this.getResources().getColor(R.color.dark_gray));
    	}

        // Kept in the itemLayoutParams field: zero width with weight 1, 50 dp high, with 5 dp
        // margins on all sides.
        itemLayoutParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(50), 1f);
       	itemLayoutParams.setMargins(DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5));

    	ParseQuery<ParseObject> query = ParseQuery.getQuery("AnimatedImage");
    	pendingQueries.add(query);
    	query.whereEqualTo("designPackId", pr.getString("designPackId"));
    	query.findInBackground(new AnimationsFindCallback(this));
    }
    
    private void setupImages(ParseRecord pr) {
    	imageListContainer = (MultipleColumnLinearLayout)findViewById(R.id.imageListContainer);
    	imageListContainer.setColumns(4);
    	
    	// Same rule as the animation grid, except that here the grid itself is painted instead of
    	// a parent container.
    	if (!pr.getBoolean("isWhiteBackground")) {
    		
    		imageListContainer.setBackgroundColor(this.getResources().getColor(R.color.dark_gray));
    	}
    
    	ParseQuery<ParseObject> query = ParseQuery.getQuery("StaticImage");
    	pendingQueries.add(query);
    	query.whereEqualTo("designPackId", pr.getString("designPackId"));
    	query.findInBackground(new ImagePreviewsFindCallback(this));
    }
 
    /**
     * Built once in onCreate, so the point total shown is the one read then and is not refreshed
     * before the dialog opens. It reads MainActivity.adListener, which MainActivity must already
     * have created.
     */
    private void setupPurchaseDialog() {
    	purchaseDialog = new Dialog(DesignPackDetailActivity.this,
                R.style.FullHeightDialog);

        purchaseDialog.setContentView(R.layout.purchase_confirm_dialog);

        purchaseDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        
        TextView amountDisplay = ((TextView) purchaseDialog
                .findViewById(R.id.amount));
        
        amountDisplay.setText("" + MainActivity.adListener.getPoints());

        ((Button) purchaseDialog.findViewById(R.id.confirmButton))
                .setOnClickListener(new PurchaseClickListener(this));

        ((Button) purchaseDialog.findViewById(R.id.cancelButton))
                .setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Picks one of three button states from the saved prefs: already downloaded, free or purchased
     * (download button), or priced (redeem button). The pack's "name" is matched against
     * comma-separated lists.
     */
    final void updateButtons() {
    	if (Arrays.asList(DisplayUtils.splitCsv(prefs.getString("my_design_packs", ""))).contains(designPack.getString("name"))) {
            
           
            ((LinearLayout)findViewById(R.id.itemDownloaded)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(R.id.itemDownload)).setVisibility(View.GONE);
           
        } else {

        	// Only promotes the state to PURCHASED; when the name is missing the current value is
        	// kept.
        	if (Arrays.asList(DisplayUtils.splitCsv(prefs.getString("purchased_design_packs", ""))).contains(designPack.getString("name"))) {
        		purchaseState = PackStatus.PURCHASED;
        	} 
        	
        	// A price of 0 points skips the redeem step, so a free pack goes straight to the
        	// download button.
        	if (designPack.getInt("points") == 0 || purchaseState == PackStatus.PURCHASED) {
        		
        		((LinearLayout)findViewById(R.id.itemPurchase)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.itemDownload)).setVisibility(View.VISIBLE);
               
                ((LinearLayout)findViewById(R.id.itemDownload)).setOnClickListener(new PackSecondActionClickListener(this));
        	} else {
        		((LinearLayout)findViewById(R.id.itemPurchase)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.itemDownload)).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.price)).setText("Redeem " + designPack.getInt("points"));
                ((LinearLayout)findViewById(R.id.itemPurchase)).setOnClickListener(new PackActionClickListener(this));
               
            }
        }
    }
    
    /**
     * The confirmation dialog from setupPurchaseDialog is shown only when the balance covers the
     * pack's "points" price.
     */
    final void onPurchaseClicked() {
        if (MainActivity.adListener.hasPoints(designPack.getInt("points"))) {
            // If user has points, show confirmation dialog

            purchaseDialog.show();
        } else {

            // else, user has not enough points, show pop-up
        	DialogFactory.createDialog(this, "You do not have enough points").show();

        }
    
    }

    final void onDownloadClicked() {

        // After a download in this session, a click only swaps the buttons to the downloaded
        // state.
        if (purchaseState == PackStatus.DOWNLOADED) {

            updateButtons();
        } else {

        	progressDialog.setMessage("Downloading...");
            progressDialog.show();
   
        	// The full pack is in class "DesignPack", looked up by the overview's "designPackId";
        	// the query is tracked so exit can cancel it.
        	final ParseQuery<ParseObject> query = ParseQuery.getQuery("DesignPack");

        	pendingQueries.add(query);
    		query.getInBackground(designPack.getString("designPackId"), new PackLoadCallback(this));
        }
    }

    /**
     * Returns null until something assigns designPackObject; no method in this class does.
     */
    public ParseObject getDesignPackObject() {
        return designPackObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_pack_detail_view);
        

        // Shown before any query starts and not cancelable, so the screen stays blocked until
        // onItemLoaded reaches zero.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
       
        createToasts();
        // prefs and designPack must be set before updateButtons, which reads both; createToasts
        // has already run, so the error toast is ready before any loading begins.
        prefs = getSharedPreferences("MurmurDesignPack", Context.MODE_PRIVATE);
        findViewById(R.id.imageView1).setOnClickListener(new DetailClickListener(this));
        designPack = (ParseRecord) getIntent().getSerializableExtra("parseObject");

        
        updateButtons();
        setupPurchaseDialog();
        loadContent();
    
    }

	@Override
	protected void onDestroy() {
	    super.onDestroy();
        ImageUtils.recycleViews(findViewById(R.id.mainlayout));
    }
}
