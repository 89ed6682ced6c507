/*
 * Binds LatestSongs records into the same album_row layout used for albums, showing album name,
 * song count, release date and album art. Recycled rows are reused through a ViewHolder in the
 * row's tag. The constructor loads the Arial typeface, reads the display metrics and initialises
 * the shared ImageLoader. getView rebinds the text, sets sizes and typefaces from scaledDensity,
 * then starts the image load.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zensarel.dto.LatestSongs;
import com.brarelor.R;

import java.util.List;

public class LatestSongsAdapter extends ArrayAdapter<LatestSongs> {
	List<LatestSongs> items;
	Context mContext;

	Typeface tf1;

	ImageLoader imageLoader;

	/**
	 * The progress drawable covers loading, an empty URI and failure, with caching in memory and
	 * on disk.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()

			.showStubImage(R.drawable.imgprogressbar)
			.showImageForEmptyUri(R.drawable.imgprogressbar)
			.showImageOnFail(R.drawable.imgprogressbar)
			.cacheInMemory().cacheOnDisc().build();

	public LatestSongsAdapter(Context context, int textViewResourceId,
			List<LatestSongs> items) {
		super(context, textViewResourceId, items);
		this.items = items;

		mContext = context;
		tf1 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/arial.ttf");

		metrics = mContext.getResources().getDisplayMetrics();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LatestSongs getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	DisplayMetrics metrics;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Fetching the item first means an out-of-range position throws before any view is
		// inflated.
		final LatestSongs item = items.get(position);
		ViewHolder vhHolder;
		if (convertView == null) {
				// Call the LayoutInflator
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A null parent means album_row's root layout_ attributes are ignored and the list
				// applies its defaults.
				vi = inflater.inflate(R.layout.album_row, null);
			vhHolder = new ViewHolder();
			vhHolder.mChnl = (TextView) vi.findViewById(R.id.albumsongstxt);
			vhHolder.mAlbumImage = (ImageView) vi.findViewById(R.id.albumimage);
			vhHolder.mSongsCount = (TextView) vi.findViewById(R.id.countno);
			vhHolder.mcountText = (TextView) vi.findViewById(R.id.count);
			vhHolder.mDate = (TextView) vi.findViewById(R.id.date);
			vhHolder.mDateTxVw = (TextView) vi.findViewById(R.id.datetxvw);

			vi.setTag(vhHolder);


		} else {
			vhHolder = (ViewHolder) vi.getTag();
		}
		
		
		
		// Only name, count, image tag and date come from the item, and the count and date labels
		// keep their text from the layout.
		vhHolder.mChnl.setText(item.getAlbum_name());
		
		vhHolder.mSongsCount.setText(item.getSongs_count());
		vhHolder.mAlbumImage.setTag(item.getAlbum_image());
		vhHolder.mDate.setText(item.getAlbum_release());
		
		// 1 or less gives 16/14 sp and 2 or more gives 14/12 sp. Between 1 and 2 gives 20 / s and
		// 18 / s sp, e.g. 11.43 sp and 10.29 sp at s = 1.75, drawn at 20 px and 18 px.
		if (metrics.scaledDensity <= 1) {

			vhHolder.mChnl.setTextSize(16);
			vhHolder.mSongsCount.setTextSize(14);
			vhHolder.mcountText.setTextSize(14);
			vhHolder.mDate.setTextSize(14);
			vhHolder.mDateTxVw.setTextSize(14);
			
		}else if (metrics.scaledDensity >= 2)
		{
			vhHolder.mChnl.setTextSize(14);
			vhHolder.mSongsCount.setTextSize(12);
			vhHolder.mcountText.setTextSize(12);
			vhHolder.mDate.setTextSize(12);
			vhHolder.mDateTxVw.setTextSize(12);
			
		} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {

			vhHolder.mChnl.setTextSize(20 / metrics.scaledDensity );
			vhHolder.mSongsCount.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mcountText.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mDate.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mDateTxVw.setTextSize(18 / metrics.scaledDensity );
		}
		
		// Typefaces are applied after sizing on every call, so recycled rows also get Arial.
		vhHolder.mChnl.setTypeface(tf1);
		vhHolder.mSongsCount.setTypeface(tf1);
		vhHolder.mcountText.setTypeface(tf1);
		vhHolder.mDate.setTypeface(tf1);
		vhHolder.mDateTxVw.setTypeface(tf1);
		
		
		
		// The album image URL is passed untrimmed, and an empty or failing URL shows the progress
		// drawable.
		imageLoader.displayImage(item.getAlbum_image(), vhHolder.mAlbumImage, options);
		return vi;
	}

	/**
	 * Holds album_row's six child views, with mDate and mDateTxVw matching R.id.date and
	 * R.id.datetxvw.
	 */
	public static class ViewHolder {
		public TextView mChnl;
		public ImageView mAlbumImage;
		public TextView mSongsCount;
		public TextView mDate;
		public TextView mcountText;
		public TextView mDateTxVw;
	}

}
