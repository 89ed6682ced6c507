/*
 * Binds EventsDto records to event_row rows, each showing an event title and a poster image, and
 * reuses recycled rows through a ViewHolder stored in the row's tag. The constructor loads the
 * Arial typeface, reads the display metrics and initialises the shared ImageLoader. getView
 * fetches the item, rebinds title and poster, sets a title size that depends on density, and
 * starts the poster load with loading-drawable placeholders.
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
import com.zensarel.dto.EventsDto;
import com.brarelor.R;

import java.util.List;

public class EventsAdapter extends ArrayAdapter<EventsDto> {
	List<EventsDto> items;
	Context mContext;


	Typeface tf1;
	public static class ViewHolder
	{
		public TextView mEvntName ;
		public ImageView mImage;

	}
	ImageLoader imageLoader;

	/**
	 * The loading drawable stands in while the poster loads, for an empty URI and on failure, and
	 * results are cached in memory and on disk.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()

			.showStubImage(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loading)
			.showImageOnFail(R.drawable.loading)
			.cacheInMemory().cacheOnDisc().build();
	public EventsAdapter(Context context, int textViewResourceId,
			List<EventsDto> items) {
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
	public EventsDto getItem(int position) {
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
          // The item is fetched before the view is built, so position must lie within items.
          final EventsDto item=items.get(position);

		ViewHolder vhHolder;
		if (convertView==null)
		{
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the root's layout_ attributes from XML are not applied, so the list
		// supplies default layout params.
		vi = inflater.inflate(R.layout.event_row, null);
		         
		         vhHolder = new ViewHolder();
		          vhHolder.mEvntName =  (TextView)vi.findViewById(R.id.eventname);
		          vhHolder.mImage =(ImageView)vi.findViewById(R.id.eventimage);
		          vi.setTag(vhHolder);
		     
		}else {
			vhHolder = (ViewHolder)vi.getTag();
		}


		vhHolder.mEvntName.setText(item.getEvent_title());
	
		 vhHolder.mImage.setTag(item.getEvent_poster());
		 // Title size depends on scaledDensity: below 1 gives 14 sp, exactly 1 gives 16 sp, 2 or
		 // more gives 14 sp, and between 1 and 2 gives 18 / s sp.
		 if (metrics.scaledDensity < 1) {

				vhHolder.mEvntName.setTextSize(14);
			}


			else if(metrics.scaledDensity == 1){
			
				vhHolder.mEvntName.setTextSize(16);

			}else if (metrics.scaledDensity >= 2)
			{
				vhHolder.mEvntName.setTextSize(14);

			} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {

				// 18 / s sp always renders at 18 px; at s = 1.25 this is 14.4 sp.
				vhHolder.mEvntName.setTextSize(18/ metrics.scaledDensity );
			

			}
		 // The typeface is set on every call, covering recycled rows too.
		 vhHolder.mEvntName.setTypeface(tf1);

	
		// The poster URL is passed without trimming, and an empty or failing URL shows the loading
		// drawable.
		imageLoader.displayImage(item.getEvent_poster(),vhHolder.mImage, options);
		return vi;
	}
}
