/*
 * Turns a Parse query's pack list into rows on the browse screen, each showing an icon, name and
 * company, plus either a points price or a free badge, with a click handler bound to that pack. On
 * success the progress bar is hidden. On failure the query is cancelled, its cached result is
 * cleared and an error toast is shown, while the progress bar is left as it is.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.List;

class PackListCallback extends FindCallback {
	final DesignPackBrowseActivity activity;
	
	PackListCallback(DesignPackBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(List packList, ParseException e) {
        if (e == null) {
        	for (ParseObject pack : (List<ParseObject>) packList) {
				// Inflated without attaching, so the container still supplies its layout params;
				// the row is added explicitly at the end of the loop.
				RelativeLayout design_pack_listing = (RelativeLayout) activity.inflater.inflate(
						R.layout.design_pack_list_template, activity.listContainer, false);
				
				ParseImageView avatar = (ParseImageView) design_pack_listing.findViewById(R.id.designPackIcon);			
				avatar.setParseFile(pack.getParseFile("image"));				
				avatar.loadInBackground();
				
				TextView title = (TextView) design_pack_listing.findViewById(R.id.designPackTitle);
				title.setText(pack.getString("name"));
				
				TextView artist = (TextView) design_pack_listing.findViewById(R.id.designPackArtist);				
				artist.setText("from " + pack.getString("company"));
				int points = pack.getInt("points");
				// Zero points counts as free and shows only the free badge.
				if (points != 0) {
					design_pack_listing.findViewById(R.id.designPackPrice).setVisibility(View.VISIBLE);
					((TextView) design_pack_listing.findViewById(R.id.designPackPrice)).setText("" + points);
					design_pack_listing.findViewById(R.id.points).setVisibility(View.VISIBLE);
				} else {
					design_pack_listing.findViewById(R.id.designPackFree).setVisibility(View.VISIBLE);
				}
				
				design_pack_listing.setOnClickListener(new PackClickListener(this, pack));
				
				activity.listContainer.addView(design_pack_listing);
			}
	        activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.query.cancel();
			activity.query.clearCachedResult();
	        activity.errorToast.show();
		}
	}
}
