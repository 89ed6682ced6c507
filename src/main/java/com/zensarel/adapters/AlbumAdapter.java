/*
 * Binds a list of AlbumDto records to rows of the album_row layout, reusing recycled rows through
 * a ViewHolder kept in each row's tag. The constructor loads the Arial typeface from assets, reads
 * the display metrics and initialises the shared ImageLoader singleton. getView then fills in the
 * album name, count and release text, starts an asynchronous image load with placeholder options,
 * and picks text sizes from the screen's scaledDensity. getCount reads the constructor's list, and
 * getItem reads the same list through super.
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
import com.zensarel.dto.AlbumDto;
import com.brarelor.R;

import java.util.List;

public class AlbumAdapter extends ArrayAdapter<AlbumDto> {
	/**
	 * Same list reference handed to super, so getCount here and getItem in ArrayAdapter see the
	 * same entries.
	 */
	List<AlbumDto> items;
	Context mContext;
	int selectedLanguage;

	Typeface tf1;

	ImageLoader imageLoader;

	/**
	 * The progress drawable is shown while an image loads, when its URI is empty and when loading
	 * fails, and loaded images are cached both in memory and on disk.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()

			.showStubImage(R.drawable.imgprogressbar)
			.showImageForEmptyUri(R.drawable.imgprogressbar)
			.showImageOnFail(R.drawable.imgprogressbar)
			.cacheInMemory().cacheOnDisc().build();
	/**
	 * Holds the row's child views, found once at inflation, so recycled rows skip findViewById.
	 */
	public static class ViewHolder
	{
		public TextView mChnl ;
		public ImageView mAlbumImage;
		public TextView mSongsCount;
		public TextView mcountText;
		public TextView mdate;
		public TextView mdatetxt;
	}
	public AlbumAdapter(Context context, int textViewResourceId,
			List<AlbumDto> items) {
		super(context, textViewResourceId, items);
		this.items = items;

		mContext = context;
		tf1 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/arial.ttf");

		metrics = mContext.getResources().getDisplayMetrics();

		imageLoader = ImageLoader.getInstance();
		// Configures the singleton with defaults built from this context, which must happen before
		// getView calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AlbumDto getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	DisplayMetrics metrics;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder vhHolder;
		if (convertView == null) {
				// Call the LayoutInflator
	         LayoutInflater inflater = (LayoutInflater) mContext
	                       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         // Inflating against parent with attachToRoot false applies the list's layout params
	         // while leaving the adding of the row to the list view.
	         vi = inflater.inflate(R.layout.album_row, parent, false);
	         vhHolder = new ViewHolder();
		    vhHolder.mChnl =(TextView)vi.findViewById(R.id.albumsongstxt);
		    vhHolder.mAlbumImage =(ImageView)vi.findViewById(R.id.albumimage);
		    vhHolder.mSongsCount = (TextView)vi.findViewById(R.id.countno);
			 vhHolder. mcountText = (TextView)vi.findViewById(R.id.count);
			 vhHolder. mdate = (TextView)vi.findViewById(R.id.date);
			 vhHolder. mdatetxt = (TextView)vi.findViewById(R.id.datetxvw);


		    vi.setTag(vhHolder);
		} else
		{
			vhHolder = (ViewHolder)vi.getTag();
		}



		   // Every field is rebound on each call because a recycled row still shows the previous
		   // item's values.
		   vhHolder.mChnl.setText(items.get(position).getAlbum_name());
		 vhHolder.mAlbumImage.setTag(items.get(position).getAlbum_image());
		 vhHolder.mChnl.setTypeface(tf1);
		vhHolder.mcountText.setTypeface(tf1);
		vhHolder. mSongsCount.setTypeface(tf1);
		vhHolder.mSongsCount.setText(items.get(position).getCount());
		vhHolder. mdate.setText(items.get(position).getAlbum_release());
			vhHolder.mdate.setTypeface(tf1);
	vhHolder.mdatetxt.setTypeface(tf1);



		// trim() needs a non-null image URL and strips surrounding whitespace before the load
		// starts.
		imageLoader.displayImage(items.get(position).getAlbum_image().trim(), vhHolder.mAlbumImage,options);
		// A scaledDensity of 1 or less gets 16 sp and 14 sp, 2 or more gets 14 sp and 12 sp, and
		// only values strictly between 1 and 2 reach the last branch.
		if (metrics.scaledDensity <= 1) {

			vhHolder.mChnl.setTextSize(16);
			vhHolder.mSongsCount.setTextSize(14);
			vhHolder.mcountText.setTextSize(14);
			vhHolder.mdate.setTextSize(14);
			vhHolder.mdatetxt.setTextSize(14);

		}else if (metrics.scaledDensity >= 2) {

			vhHolder.mChnl.setTextSize(14);
			vhHolder.mSongsCount.setTextSize(12);
			vhHolder.mcountText.setTextSize(12);
			vhHolder.mdate.setTextSize(12);
			vhHolder.mdatetxt.setTextSize(12);

		} else if (metrics.scaledDensity >= 1 && metrics.scaledDensity < 2) {

			// setTextSize takes sp, which are multiplied by scaledDensity, so 20 / s sp draws at
			// 20 px; at s = 1.5 that is 13.33 sp, giving 20 px.
			vhHolder.mChnl.setTextSize(20 / metrics.scaledDensity );
			vhHolder.mSongsCount.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mcountText.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mdate.setTextSize(18 / metrics.scaledDensity );
			vhHolder.mdatetxt.setTextSize(18 / metrics.scaledDensity );
		}
			return vi;
	}
}
