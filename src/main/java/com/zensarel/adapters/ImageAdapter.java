/*
 * Fills a grid from two parallel arrays, one label string and one drawable resource id per cell,
 * inflating a fresh grid_row for every call. Labels use the Oswald typeface from assets, take a
 * size based on scaledDensity, and each of the first six positions gets its own text colour.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.R;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * web sets the cell count, so Imageid needs at least as many entries or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] web;
	private final int[] Imageid;

	DisplayMetrics metrics;

	Typeface tf;

	public ImageAdapter(Context c, String[] web, int[] Imageid) {
		mContext = c;
		this.Imageid = Imageid;
		this.web = web;
		metrics = mContext.getResources().getDisplayMetrics();
		tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Oswald-Regular.ttf");
	}

	@Override
	public int getCount() {

		return web.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;

			// convertView is ignored, so each cell starts from the layout's defaults and no colour
			// or size carries over between cells.
			grid = inflater.inflate(R.layout.grid_row, null);

		TextView textView = (TextView) grid.findViewById(R.id.textview);
		ImageView imageView = (ImageView) grid.findViewById(R.id.image);
		imageView.setImageResource(Imageid[position]);
		textView.setText(web[position]);
		textView.setTypeface(tf);
		
		 // Below 1 gives 14 sp, exactly 1 gives 16 sp, 2 or more gives 14 sp, and between 1 and 2
		 // gives 18 / s sp, which is 18 px; for example 12 sp at s = 1.5.
		 if (metrics.scaledDensity < 1) {
				textView.setTextSize(14);

			}
		 
		 		
		 		else if(metrics.scaledDensity == 1){
				textView.setTextSize(16);
			}else if (metrics.scaledDensity >= 2)
			{
				textView.setTextSize(14);
				
			} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {

				textView.setTextSize(18/ metrics.scaledDensity );
			}


		// Positions 0 to 5 each get a fixed colour, and later positions keep the colour from
		// grid_row.
		if (position == 0)
			textView.setTextColor(Color.rgb(0xfc, 0x58, 0x58));

		if (position == 1)
			textView.setTextColor(Color.rgb(0x9b, 0x59, 0xb6));

		if (position == 2)
			textView.setTextColor(Color.rgb(0x05, 0xac, 0xef));

		if (position == 3)
			textView.setTextColor(Color.rgb(0x2e, 0xcc, 0x71));

		if (position == 4)
			textView.setTextColor(Color.rgb(0x1c, 0xb4, 0xa5));

		if (position == 5)
			textView.setTextColor(Color.rgb(0xf1, 0xc4, 0x37));

		return grid;

	}

}
