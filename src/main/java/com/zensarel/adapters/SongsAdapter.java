/*
 * Lists RadioDto entries as rows with a title, lyrics text and singer name, all in the arial font,
 * on alternating grey and white backgrounds. Row views are inflated once and cached in a
 * ViewHolder tag. Every getView call reapplies the background, texts, fonts and density-based
 * sizes, because a recycled row keeps whatever the last position set.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensarel.dto.RadioDto;
import com.brarelor.R;

import java.util.List;

public class SongsAdapter extends ArrayAdapter<RadioDto> {

	List<RadioDto> items;
	Context mContext;
	int selectedLanguage;
	Typeface tf;
	public SongsAdapter(Context context, int  textViewResourceId, List<RadioDto> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.mContext = context;
		// One typeface instance is shared by all five text views in every row.
		tf=Typeface.createFromAsset(mContext.getAssets(), "fonts/arial.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public RadioDto getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it is not stable if items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;  
		final ViewHolder viewHolder;
		if (convertView == null) 
		{
			final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated against the parent without attaching, so it gets the parent's
			// layout parameters and the list adds it.
			v = vi.inflate(R.layout.songs_row, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTitle = ((TextView) v.findViewById(R.id.songstxt));
			viewHolder.mLyrics = ((TextView) v.findViewById(R.id.songnameone));
			viewHolder.mLyricist = ((TextView) v.findViewById(R.id.lyricicst));
			viewHolder.mSingerTxtvw = ((TextView) v.findViewById(R.id.singertxtvw));
			viewHolder.mSinger = ((TextView) v.findViewById(R.id.singer));
			v.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		// Alternate row background colours
		if(position%2==0)
			v.setBackgroundColor(Color.rgb(236, 236, 236));
		else
			v.setBackgroundColor(Color.WHITE);
		// Both background branches set a colour, so a recycled row never keeps the previous
		// position's shade.
		String title = items.get(position).getTitle();
		viewHolder.mTitle.setText(title);
		viewHolder.mTitle.setTypeface(tf);
		String song = items.get(position).getSong_lyrics();
		String singername = items.get(position).getSong_singer();
		viewHolder.mLyrics.setTypeface(tf);
		// mLyricist and mSingerTxtvw get a font and a size in this method but never text.
		viewHolder.mLyricist.setTypeface(tf);
		viewHolder.mLyrics.setText(song);
		viewHolder.mSinger.setTypeface(tf);
		viewHolder.mSingerTxtvw.setTypeface(tf);
		viewHolder.mSinger.setText(singername);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Pick text sizes by the screen's scaled density
		if ( metrics.scaledDensity <= 1 ) {
			// Unlike the other adapters, densities below 1 share the size-1 values here: 16 sp for
			// the title and 14 sp for the rest.
			viewHolder.mTitle.setTextSize(16);
			viewHolder.mLyricist.setTextSize(14);
			viewHolder.mLyrics.setTextSize(14);
			viewHolder.mSinger.setTextSize(14);
			viewHolder.mSingerTxtvw.setTextSize(14);
		}
		else if ( metrics.scaledDensity >= 2 ){
			viewHolder.mTitle.setTextSize(14);
			viewHolder.mLyricist.setTextSize(12);
			viewHolder.mLyrics.setTextSize(12);
			viewHolder.mSinger.setTextSize(12);
			viewHolder.mSingerTxtvw.setTextSize(12);
		}
		else if ( metrics.scaledDensity > 1 && metrics.scaledDensity < 2 ) {
			// At 1.25 the title gets 20/1.25 = 16 sp and the others 14.4 sp, rendering as 20 px
			// and 18 px.
			viewHolder.mTitle.setTextSize(20/metrics.scaledDensity);
			viewHolder.mLyricist.setTextSize(18/metrics.scaledDensity);
			viewHolder.mLyrics.setTextSize(18/metrics.scaledDensity);
			viewHolder.mSinger.setTextSize(18/metrics.scaledDensity);
			viewHolder.mSingerTxtvw.setTextSize(18/metrics.scaledDensity);
		}


		return v;
	}
	/**
	 * Caches the five text views of a row so they are looked up only when it is inflated.
	 */
	public static class ViewHolder {
		public TextView mTitle,mLyrics,mLyricist,mSingerTxtvw,mSinger;
	}
}
