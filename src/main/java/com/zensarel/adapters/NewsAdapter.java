/*
 * Binds a list of NewsDto items to list rows, each showing a title, a date, the description
 * flattened to plain text, and a thumbnail image. The constructor sets up the image loader, two
 * asset fonts and the display metrics once. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag. It then fills the texts, picks sizes and fonts, and hands the thumbnail
 * URL to the image loader. getCount reads the list kept here, while getItem goes through the
 * superclass, which was given the same list.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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
import com.zensarel.dto.NewsDto;
import com.brarelor.R;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<NewsDto> {
	List<NewsDto> items;
	Context mContext;
	Typeface tf1;
	Typeface tf2;
	DisplayMetrics metrics;
	ImageLoader imageLoader;
	/**
	 * The progress drawable is shown while loading, for an empty URI and on failure; loaded images
	 * are cached in memory and on disc.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.imgprogressbar)
	.showImageForEmptyUri(R.drawable.imgprogressbar)
	.showImageOnFail(R.drawable.imgprogressbar).cacheInMemory()
	.cacheOnDisc().build();
	public NewsAdapter(Context context, int  textViewResourceId, List<NewsDto> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.mContext = context;
		// The loader is a shared singleton and is configured here, before any getView call asks it
		// to display an image.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		tf1=Typeface.createFromAsset(mContext.getAssets(), "fonts/arial.ttf");
		tf2=Typeface.createFromAsset(mContext.getAssets(), "fonts/BebasNeue.ttf");
		// The metrics are read once, so getView sizes text by the values in force when the adapter
		// was built.
		metrics = mContext.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public NewsDto getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;  
		NewsDto dto = items.get(position);
		final ViewHolder viewHolder;
		// With no recycled view, the row is inflated and its views are looked up once into a
		// holder kept as the tag; a recycled row returns that holder through getTag and skips the
		// lookups.
		if (convertView == null) 
		{
			final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.news_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.mHeading = ((TextView) v.findViewById(R.id.heading));
			viewHolder.mDate = ((TextView) v.findViewById(R.id.time));
			viewHolder.mNormalText = ((TextView) v.findViewById(R.id.normaltext));
			viewHolder.mImage = ((ImageView) v.findViewById(R.id.image));
			v.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		viewHolder.mHeading.setText(dto.getTitle());
		viewHolder.mDate.setText(dto.getDate());
		// Strip HTML and join the non-empty lines into a single run of text, a space apart
		String str = Html.fromHtml(dto.getLong_desc()).toString();
		// Blank lines are dropped and the rest are joined with single spaces; for example, lines
		// "A", "", "B" become "A B".
		String[] strary = str.split("\n");
		String mstr="";
		for(int i=0;i<strary.length;i++)
		{
			if(!strary[i].isEmpty())
				mstr=mstr.isEmpty() ? strary[i] : mstr+" "+strary[i];
		}
		viewHolder.mNormalText.setText(mstr);
		// Pick text sizes by the screen's scaled density
		if ( metrics.scaledDensity < 1 ) {
			viewHolder.mHeading.setTextSize(14);
			viewHolder.mDate.setTextSize(12);
			viewHolder.mNormalText.setTextSize(12);
		}
		else if ( metrics.scaledDensity == 1 ) {
			viewHolder.mHeading.setTextSize(16);
			viewHolder.mDate.setTextSize(14);
			viewHolder.mNormalText.setTextSize(14);
		}
		else if ( metrics.scaledDensity >= 2 ){
			viewHolder.mHeading.setTextSize(14);
			viewHolder.mDate.setTextSize(12);
			viewHolder.mNormalText.setTextSize(12);
		}
		else if ( metrics.scaledDensity > 1 && metrics.scaledDensity < 2 ) {
			// Setting sp divided by the density keeps the pixel size fixed; at 1.5 the heading is
			// 20/1.5 ≈ 13.3 sp, which renders as 20 px, and the body is 12 sp, rendering as 18 px.
			viewHolder.mHeading.setTextSize(20/metrics.scaledDensity);
			viewHolder.mDate.setTextSize(18/metrics.scaledDensity);
			viewHolder.mNormalText.setTextSize(18/metrics.scaledDensity);
		}
		viewHolder.mHeading.setTypeface(tf2);
		viewHolder.mDate.setTypeface(tf1);
		viewHolder.mNormalText.setTypeface(tf1);
		// The view is tagged with the URL it was last asked to show, and the loader is called on
		// every bind because a recycled row still holds the previous item's image.
		viewHolder.mImage.setTag(dto.getThumb_file());
		System.out.println("image url in news"+dto.getThumb_file());
		imageLoader.displayImage(dto.getThumb_file(),viewHolder.mImage, options);
		return v;
	}
	/**
	 * Holds the four views found once per inflated row, so binding a recycled row needs no
	 * findViewById calls.
	 */
	public static class ViewHolder {
		public TextView mHeading,mDate,mNormalText;
		public ImageView mImage;
	}
}
