/*
 * Edits a list of wallpaper pages and shows one of them at a time on a MyCanvas. onCreate starts
 * with one blank SlideSettings page when the intent extra isNew is true. Otherwise it rebuilds the
 * pages from the "MurmurPrefs" preferences. It then binds each toolbar area to a listener that
 * receives this activity and, for most areas, a dialog built once here. The pages list and
 * currentPageIndex are the shared state: the canvas, getCurrentPage and onActivityResult all read
 * the page at that index. savePages writes every page under the same indexed keys that loadPages
 * reads, so the two must change together.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ModActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Holds SlideSettings objects; callers cast them. currentPageIndex must stay between 0 and
	 * pages.size()-1, because getCurrentPage and the canvas index into this list directly.
	 */
	ArrayList pages = new ArrayList();
	/**
	 * Index of the page being shown and edited. updateNavState hides the left arrow at 0 and the
	 * right arrow at the last index, and every canvas draw reads the page at this index.
	 */
	int currentPageIndex = 0;
	private ImageView leftNavButton;
	private ImageView rightNavButton;
	EditText textInput;
	MyCanvas canvas;
	/**
	 * Read from the intent in onCreate. When true, it picks the blank-page path in loadPages, the
	 * tutorial and the "Create New" title, and it suppresses the page alert. onCreate sets it
	 * false at the end, so later updateNavState calls do show the alert.
	 */
	private boolean isNew;
	private DesignPackParser designPackParser;
	private SharedPreferences prefs;
	/**
	 * One editor is taken in onCreate and reused by every savePages call.
	 */
	private SharedPreferences.Editor prefsEditor;
	private InterstitialAd interstitialAd;
	private DesignPackLoader designPackLoader;
	private TextView alertView;
	private Animation fadeAnimation;
	private DesignPackInfo currentDesignPack;
	/**
	 * Built by setupNavigateConfirmDialog. onBackPressed shows it, so that setup must run before
	 * any back press is handled.
	 */
	Dialog confirmDialog;
	
	/**
	 * Each setup method below looks up one toolbar area by id and gives it a listener built with
	 * this activity and a dialog created here. The same dialog instance is then handed out on
	 * every tap.
	 */
	private void setupTextSizeButton() {
		final TextSizeDialog dialog = new TextSizeDialog();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.text_size);
		mainLayout.setOnClickListener(new TextSizeListener(this, dialog));
	}
	 
	private void setupEditTextDialog() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.edit_text);
		// Only this dialog's layout is inflated. textInput is kept in a package-visible field so
		// code holding the activity can reach the text box, and the Done button goes to
		// SaveDialogListener.
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.edit_text_dialog);
		textInput = (EditText) dialog.findViewById(R.id.editText1);
		mainLayout.setOnClickListener(new EditTextClickListener(this, dialog));
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		doneButton.setOnClickListener(new SaveDialogListener(this, dialog));
	}


	private void setupBackColorButton() {
		final ColorPickerDialog dialog = new ColorPickerDialog();
		// The same ColorPickerDialog class serves both color buttons. Only the setMode value (1
		// here, 0 for text color) and the listener differ.
		dialog.setMode(1);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.b_color);
		mainLayout.setOnClickListener(new BackColorClickListener(this, dialog));
	}

	private void setupTextColorButton() {
		final ColorPickerDialog dialog = new ColorPickerDialog();
		dialog.setMode(0);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.text_color);
		mainLayout.setOnClickListener(new TextColorClickListener(this, dialog));
	}

	private void setupImageButton() {
		final AnimationPickerDialog dialog = new AnimationPickerDialog();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.a_image);
		mainLayout.setOnClickListener(new AnimFragmentClickListener(this, dialog));
	}

	@Override
	public void onBackPressed() {
		// Back does not close the editor directly; it shows the confirmation dialog first.
		confirmDialog.show();
	}

	final void closeConfirmAndExit() {
		confirmDialog.dismiss();
		finish();
	}

	/**
	 * Creates and starts loading a new interstitial. showInterstitial shows it later only if
	 * loading has finished by then.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest request = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		interstitialAd.loadAd(request);
	}

	private void setupStaticImageButton() {
		final StaticImageDialog dialog = new StaticImageDialog();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.static_image);
		mainLayout.setOnClickListener(new ImagesFragmentListener(this, dialog));
	}

	private void setupDesignPackButton() {
		final DesignPackDialogFragment dialog = new DesignPackDialogFragment();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.design_pack);
		mainLayout.setOnClickListener(new DesignPackFragmentClickListener(this, dialog));
	}

	private void setupTextFontButton() {
		final FontDialogFragment dialog = new FontDialogFragment();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.text_font);
		mainLayout.setOnClickListener(new FontFragmentClickListener(this, dialog));
	}

	private void setupNavigateConfirmDialog() {
		confirmDialog = new Dialog(this, R.style.FullHeightDialog);
		confirmDialog.setContentView(R.layout.navigate_confirm_dialog);
		// A transparent window background means only the dialog layout's own drawing is visible.
		confirmDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button confirmButton = (Button) confirmDialog.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new NavigateConfirmListener(this));
		Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new NavigateCancelListener(this));
	}

	private void setupOtherSettingsButton() {
		final OtherSettingFragment dialog = new OtherSettingFragment();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.other_settings);
		mainLayout.setOnClickListener(new OtherFragmentClickListener(this, dialog));
	}

	private void setupBackgroundImageButton() {
		final BackgroundDialog dialog = new BackgroundDialog();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.b_image);
		mainLayout.setOnClickListener(new BackFragmentClickListener(this, dialog));
	}

	/**
	 * Shown only for a new wallpaper, before the pages load. Tapping the wrapper layout goes to
	 * ClearLayoutListener along with the dialog and the wrapper.
	 */
	private void showTutorialDialog() {
		Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.tutorial_dialog);
		LinearLayout wrapper = (LinearLayout) dialog.findViewById(R.id.wrapper);
		wrapper.setOnClickListener(new ClearLayoutListener(this, dialog, wrapper));
		dialog.show();
	}

	private void setupFinishButtons() {
		ImageView backImage = (ImageView) findViewById(R.id.imageView1);
		backImage.setOnClickListener(new NavigateBackListener(this));
		TextView finishButton = (TextView) findViewById(R.id.finish);
		finishButton.setOnClickListener(new FinishModListener(this));
	}

	private void loadPages() {
		
		// Both branches only append to pages. With isNew, one default page is created and nothing
		// is read from preferences.
		if (isNew){
			SlideSettings page = new SlideSettings();
			pages.add(page);
		} else {
			// If total_page is missing, no page is added. total_page 3 reads keys suffixed _0,
			// _1 and _2. A page that fails to load keeps what loaded before the failure.
			int total = prefs.getInt("total_page", 0);
			// Each value falls back to its default when its key is absent. For example, a missing
			// text_size_0 gives 25 dp. A missing back_uri_0 leaves the URI null, so the canvas
			// skips the bitmap and shows the background color.
			for (int x = 0; x < total; x++) {
				SlideSettings page = new SlideSettings();
				try {
					page.getTextStyle().setText(prefs.getString("text_"+x, "Hi! I'm a new\nwallpaper!\nReady to be\nMurtastic?"));
					page.setBackgroundColor(prefs.getInt("back_color_"+x, DisplayUtils.BLUE));
					page.getTextStyle().setTextColor(prefs.getInt("text_color_"+x, DisplayUtils.WHITE));
					page.getTextStyle().setTextSizeDp(prefs.getInt("text_size_"+x, 25));
					page.getTextStyle().setWidth(prefs.getInt("text_width_"+x, 150));
					page.getTextStyle().setOffsetXDp(prefs.getInt("text_x_"+x, 50));
					page.getTextStyle().setOffsetYDp(prefs.getInt("text_y_"+x, 100));
					page.setBackgroundUri(prefs.getString("back_uri_"+x, null));
					page.setPauseDuration(prefs.getInt("text_pause_"+x, 2000));
					page.setTypeSpeed(prefs.getInt("text_speed_"+x, 50));
					page.setBackgroundScaleMode(prefs.getInt("back_size_mode_"+x, 31));
					page.getTextStyle().setTitle(prefs.getString("text_design_pack_"+x, "Default"));
					page.getTextStyle().setUseAssetFonts(prefs.getBoolean("text_create_from_asset_"+x, true));
					// The font is loaded after setUseAssetFonts, so the flag is already set when
					// loadFont runs.
					page.getTextStyle().loadFont(prefs.getString("text_font_"+x,"Roboto-Regular"), getApplicationContext());

					// Image keys are nested per page and per image: page 1, image 0 reads
					// "image_id_1_0". The design-pack key has no underscore before the page index
					// ("image_design_pack1_0"), which matches what savePages writes.
					int total_image = prefs.getInt("total_image_"+x, 0);
					for (int y = 0; y < total_image; y++){
						String title = prefs.getString("image_design_pack"+x+"_"+y, "Default");
						String id = prefs.getString("image_id_"+x+"_"+y, "Test");
						// The result is cast to DraggableItem, so loadDesign must return one.
						FrameSource image = designPackParser.loadDesign(title, id, false);
						((DraggableItem)image).setOffsetX(prefs.getInt("image_x_"+x+"_"+y, 0));
						((DraggableItem)image).setOffsetY(prefs.getInt("image_y_"+x+"_"+y, 0));
						((DraggableItem)image).setRotation(prefs.getInt("image_degree_"+x+"_"+y, 0));

						page.addImage(image);
					}
				} catch (Exception e){
					Log.v("test", "something went wrong, " + e.getMessage());			
				}
				// The page is added even after an exception, so the number of loaded pages always
				// equals total_page.
				pages.add(page);
			}
		}
	}

	private void updateTitle() {
		// Reads isNew, so onCreate must call this before it clears the flag.
		if (isNew) {
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("Create New");
		} else {
			TextView title = (TextView) findViewById(R.id.title);
			title.setText("Modify Existing");
		}
	}

	private void setupCreatePageButton() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.create_page);
		mainLayout.setOnClickListener(new AddPageListener(this));
	}

	/**
	 * The confirm dialog is built once. The delete area only shows it, through ShowDialogListener.
	 * Its confirm button goes to DeletePageListener and its cancel button to
	 * DismissDialogListener.
	 */
	private void setupDeletePageDialog() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.delete_page);
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.delete_confirm_dialog);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mainLayout.setOnClickListener(new ShowDialogListener(this, dialog));
		Button confirmButton = (Button) dialog.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new DeletePageListener(this, dialog));
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
	}

	/**
	 * Must run before updateNavState, which reads both arrow views.
	 */
	private void setupNavButtons() {
		leftNavButton = (ImageView) findViewById(R.id.left_nav);
		leftNavButton.setOnClickListener(new PreviousPageListener(this));
		rightNavButton = (ImageView) findViewById(R.id.right_nav);
		rightNavButton.setOnClickListener(new NextPageListener(this));
		alertView = (TextView) findViewById(R.id.alert);		
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full-screen flags are set on the window before the content view is attached.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_view);
		designPackParser = new DesignPackParser(getApplicationContext());
		designPackLoader = new DesignPackLoader(getApplicationContext());
		
		// Relies on designPackLoader, which is created on the line above.
		setDesignPackPreview("Default", null);
		
		// getExtras() must not be null: this activity expects to be started with the "isNew"
		// boolean extra.
		isNew = getIntent().getExtras().getBoolean("isNew");

		fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		// fade_out waits 1000 ms before it starts, so each showAlert message stays fully visible
		// for a second first.
		fadeAnimation.setStartOffset(1000);
		alertView = (TextView) findViewById(R.id.alert);
		prefs = getSharedPreferences("MurmurPrefs", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		canvas = (MyCanvas) findViewById(R.id.canvas);
		if (isNew) {
			showTutorialDialog();
		}
		loadPages();
		updateTitle();
		setupNavButtons();
		// Needs the arrows from setupNavButtons and a non-empty pages list, because it ends by
		// reloading the canvas background for the current page.
		updateNavState();
		setupBackColorButton();
		setupTextColorButton();
		setupEditTextDialog();
		setupTextSizeButton();
		setupTextFontButton();
		setupCreatePageButton();
		setupDesignPackButton();
		setupDeletePageDialog();
		setupFinishButtons();
		setupNavigateConfirmDialog();
		setupBackgroundImageButton();
		setupOtherSettingsButton();
		setupImageButton();
		setupStaticImageButton();
		
		loadInterstitialAd();
		// Cleared only after all setup. The first updateNavState for a new wallpaper therefore
		// shows no "Page 1" alert, while later navigation does.
		isNew = false;
		// This is a second background load after the one inside updateNavState. reloadBackground
		// recycles any bitmap and cancels any pending load left by the first call.
		canvas.reloadBackground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the views under the root layout, then each page's thumbnail. The raw pages list
		// is cast to a typed list for the loop.
		ImageUtils.recycleViews(findViewById(R.id.mainlayout));
		for (SlideSettings page: (ArrayList<SlideSettings>) pages){
			page.recycleThumbnail();
		}		
	}
	
	/**
	 * Loads the pack named by title into currentDesignPack, which getCurrentDesignPack returns. A
	 * null bitmap shows the built-in design pack image instead of a preview.
	 */
	public void setDesignPackPreview(String title, Bitmap b){
		currentDesignPack = designPackLoader.load(title);
		
		if (b != null) {
			((ImageView) findViewById(R.id.image10)).setImageBitmap(b);
		} else {
			((ImageView) findViewById(R.id.image10)).setImageResource(R.drawable.b_designpack);
		}
	}
	
	protected void showAlert(String string) {
		alertView.setText(string);
		alertView.setVisibility(View.VISIBLE);
		alertView.startAnimation(fadeAnimation);		
	}

	/**
	 * Example: with 3 pages at index 2, only the left arrow is shown and, once isNew is false, the
	 * alert reads "Page 3". With a single page, index 0 is both first and last, so both arrows are
	 * hidden.
	 */
	protected void updateNavState() {
		leftNavButton.setVisibility(View.VISIBLE);
		rightNavButton.setVisibility(View.VISIBLE);
		if (currentPageIndex == 0) {
			leftNavButton.setVisibility(View.GONE);
		}
		if (currentPageIndex == pages.size() - 1) {
			rightNavButton.setVisibility(View.GONE);
		}
		if (!isNew) {
			showAlert("Page " + (currentPageIndex + 1));
		}
		canvas.reloadBackground();
	}

	public void savePages(){
		// clear().commit() removes every key in "MurmurPrefs", not only page keys, and writes that
		// at once. The new values are then staged and written by the final commit. Keys from
		// deleted pages or images do not survive: saving 2 pages after having 3 leaves no
		// "text_2".
		prefsEditor.clear().commit();
		
		for (int x = 0; x < pages.size(); x++){

			prefsEditor.putString("text_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getText());
			prefsEditor.putInt("text_color_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getTextColor());
			prefsEditor.putInt("text_size_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getTextSizeDp());
			prefsEditor.putInt("back_color_"+x, ((SlideSettings) pages.get(x)).getBackgroundColor());
			prefsEditor.putString("back_uri_"+x, ((SlideSettings) pages.get(x)).getBackgroundUri());
			prefsEditor.putInt("text_width_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getWidth());
			prefsEditor.putInt("text_x_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getOffsetXDp());
			prefsEditor.putInt("text_y_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getOffsetYDp());
			prefsEditor.putInt("text_pause_"+x, ((SlideSettings) pages.get(x)).getPauseDuration());
			prefsEditor.putInt("text_speed_"+x, ((SlideSettings) pages.get(x)).getTypeSpeed());
			prefsEditor.putInt("back_size_mode_"+x, ((SlideSettings) pages.get(x)).getBackgroundScaleMode());
			prefsEditor.putString("text_font_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getFontName());
			prefsEditor.putString("text_design_pack_"+x, ((SlideSettings) pages.get(x)).getTextStyle().getTitle());
			prefsEditor.putBoolean("text_create_from_asset_"+x, ((SlideSettings) pages.get(x)).getTextStyle().isUseAssetFonts());

			ArrayList images = ((SlideSettings) pages.get(x)).getImages();
			prefsEditor.putInt("total_image_"+x, images.size());
			for (int y = 0; y < images.size(); y++){
				prefsEditor.putString("image_design_pack"+x+"_"+y, ((DraggableItem) images.get(y)).getTitle());
				prefsEditor.putString("image_id_"+x+"_"+y, ((FrameSource) images.get(y)).getName());
				prefsEditor.putInt("image_x_"+x+"_"+y, ((DraggableItem) images.get(y)).getOffsetX());
				prefsEditor.putInt("image_y_"+x+"_"+y, ((DraggableItem) images.get(y)).getOffsetY());
				prefsEditor.putInt("image_degree_"+x+"_"+y, ((DraggableItem) images.get(y)).getRotation());
			}
		}
		// total_page is the count loadPages loops over; timestamp records the save time in
		// milliseconds.
		prefsEditor.putLong("timestamp", System.currentTimeMillis());
		prefsEditor.putInt("total_page", pages.size());
		prefsEditor.commit();
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty or the index is out of range.
	 */
	public SlideSettings getCurrentPage(){
		return (SlideSettings)pages.get(currentPageIndex);
	}

	/**
	 * invalidateCanvas only repaints with the bitmap already loaded. redrawCanvas also recycles
	 * that bitmap and reloads the current page's background.
	 */
	public void invalidateCanvas(){
		canvas.invalidate();
	}
	
	public void redrawCanvas(){
		canvas.reloadBackground();
	}

	public DesignPackInfo getCurrentDesignPack(){
		return currentDesignPack;
	}
	
	/**
	 * Does nothing if the ad has not finished loading; there is no retry here.
	 */
	public void showInterstitial(){
		if (interstitialAd.isLoaded()) {			
			interstitialAd.show();
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 7835 is handled; other codes fall through. The URI is stored as a
		// string on the current page, the same form that savePages writes under "back_uri_".
		case 7835:
			// the picked image becomes the current page's background
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri selectedImage = data.getData();
					((SlideSettings)pages.get(currentPageIndex)).setBackgroundUri(selectedImage.toString());
					canvas.reloadBackground();
				}
			}
			break;
		}
	}

}
