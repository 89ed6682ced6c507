/*
 * Lists ProfileDto items by profile name, using the same prfns_row layout and btn1 text view as
 * the professions list. A row is inflated only when none is recycled, and its text view is kept in
 * a ViewHolder tag. Each bind sets the name, the arial font and a text size chosen from the scaled
 * density.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensarel.dto.ProfileDto;
import com.brarelor.R;

import java.util.List;

public class ProfileAdapter extends ArrayAdapter<ProfileDto> {

	List<ProfileDto> items;
	Context mContext;
	int selectedLanguage;
	Typeface tf;
	public ProfileAdapter(Context context, int  textViewResourceId, List<ProfileDto> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.mContext = context;
		// The typeface is created once here instead of once per row.
		tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/arial.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProfileDto getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is not tied to a particular profile.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;  
		final ViewHolder viewHolder;
		if (convertView == null) 
		{
			final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.prfns_row, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mHeading = ((TextView) v.findViewById(R.id.btn1));
			v.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) v.getTag();
		}

		String title = items.get(position).getProfile_name();
		viewHolder.mHeading.setText(title);
		viewHolder.mHeading.setTypeface(tf);
		// The density is read again each time, not cached in the constructor.
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Pick text size by the screen's scaled density
		if ( metrics.scaledDensity < 1 ) {
			viewHolder.mHeading.setTextSize(14);
		}
		else if ( metrics.scaledDensity == 1 ) {
			viewHolder.mHeading.setTextSize(16);
		}
		else if ( metrics.scaledDensity >= 2 ){
			viewHolder.mHeading.setTextSize(14);
		}
		else if ( metrics.scaledDensity > 1 && metrics.scaledDensity < 2 ) {
			// Only densities strictly between 1 and 2 reach this branch; at 1.25 the size is 14.4
			// sp, which is 18 px on screen.
			viewHolder.mHeading.setTextSize(18/metrics.scaledDensity);
		}
		return v;
	}
	public static class ViewHolder {
		public TextView mHeading;
	}
}
