/*
 * Renders RadioDto interview entries as interview_row rows with a title, a plain-text description,
 * a thumbnail and three action labels. getView rebinds text, fonts and sizes, hides Watch when the
 * video path is empty, and attaches new click listeners that capture the row's values. Watch runs
 * VideoRTSPAsynch, Listen Now resets MusicHolder's index and runs ListnwAsyncTask on a one-item
 * list, and Read More opens ReadMoreActivity with extras. The lang_id and prgmname given to the
 * constructor are passed on by all three actions.
 */
package com.zensarel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zensarel.asynchtask.ListnwAsyncTask;
import com.zensarel.asynchtask.VideoRTSPAsynch;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.brarelor.R;
import com.brarelor.ReadMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class InterviewAdapter extends ArrayAdapter<RadioDto> {
	List<RadioDto> items;
	Context mContext;
	int selectedLanguage;
	/**
	 * tf (Bebas Neue) is used for the title, tf1 (Arial) for the description and tf2 (Oswald) for
	 * the three action labels.
	 */
	Typeface tf;

	Typeface tf1,tf2;

	ImageLoader imageLoader;

	final DisplayImageOptions options = new DisplayImageOptions.Builder()

			.showStubImage(R.drawable.imgprogressbar)
			.showImageForEmptyUri(R.drawable.imgprogressbar)
			.showImageOnFail(R.drawable.imgprogressbar)
			.cacheInMemory().cacheOnDisc().build();
	/**
	 * Both are stored only to be forwarded to the click actions.
	 */
	String lang_id;
	String prgmname;
	public InterviewAdapter(Context context, int textViewResourceId,
			List<RadioDto> items, String lang_id,String name) {
		super(context, textViewResourceId, items);
		this.items = items;
		mContext = context;
		this.lang_id =lang_id;
		this.prgmname = name;
		imageLoader = ImageLoader.getInstance();

		// Configures the shared loader with defaults before any thumbnail is requested in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		tf1 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/arial.ttf");

		tf = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/BebasNeue.ttf");

		tf2 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Oswald-Regular.ttf");
		metrics = mContext.getResources().getDisplayMetrics();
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
		return position;
	}

	DisplayMetrics metrics;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// position must lie within items, since the item is read before any view work.
		final RadioDto item = items.get(position);
		ViewHolder vhHolder;
		if(convertView == null)
		{

				// Call the LayoutInflator
			  LayoutInflater inflater = (LayoutInflater) mContext
			                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  vi = inflater.inflate(R.layout.interview_row, parent, false);


			vhHolder = new ViewHolder();
			vhHolder.mTitle = (TextView)vi.findViewById(R.id.intrvwtitle);
			vhHolder.mDescription = (TextView)vi.findViewById(R.id.intrvwdesc);
			vhHolder.mImages = (ImageView)vi.findViewById(R.id.intrvwimage);
			vhHolder.mWatch = (TextView)vi.findViewById(R.id.intrvwtch);
			vhHolder.mListenNow = (TextView)vi.findViewById(R.id.intrvlstnw);
			vhHolder.mReadMore = (TextView)vi.findViewById(R.id.intrvrdmr);

			vi.setTag(vhHolder);

		}else
		{
			vhHolder = (ViewHolder)vi.getTag();
		}


		// These values are held in finals so the anonymous listeners below capture this row's
		// data.
		final String title = item.getTitle();

		final String desc =item.getLong_desc();

		final String videopath = item.getVideo_file();

		final String audiourl = item.getUrl();
		

		final String imageurl = item.getImage();


		 // Action colours are reset on every call so recycled rows always show the same three
		 // colours.
		 vhHolder.mWatch.setTextColor(Color.rgb(0x94, 0x4f, 0xa5));
		 vhHolder.mListenNow.setTextColor(Color.rgb(0x74, 0xcf, 0xd2));
		 vhHolder.mReadMore.setTextColor(Color.rgb(0xe6, 0x2c, 0x00));

		 // Below 1 gives 14/12 sp, exactly 1 gives 16/14 sp, 2 or more gives 14/12 sp, and between
		 // 1 and 2 gives 18 / s and 16 / s sp; at s = 1.5 that is 12 sp and 10.67 sp, drawn at 18
		 // px and 16 px.
		 if (metrics.scaledDensity < 1) {
				vhHolder.mTitle.setTextSize(14);
				vhHolder.mDescription.setTextSize(12);
				vhHolder.mWatch.setTextSize(12);
				vhHolder.mListenNow.setTextSize(12);
				vhHolder.mReadMore.setTextSize(12);
			}

			else if (metrics.scaledDensity == 1) {

				vhHolder.mTitle.setTextSize(16);
				vhHolder.mDescription.setTextSize(14);
				vhHolder.mWatch.setTextSize(14);
				vhHolder.mListenNow.setTextSize(14);
				vhHolder.mReadMore.setTextSize(14);

			} else if (metrics.scaledDensity >= 2) {
				vhHolder.mTitle.setTextSize(14);
				vhHolder.mDescription.setTextSize(12);
				vhHolder.mWatch.setTextSize(12);
				vhHolder.mListenNow.setTextSize(12);
				vhHolder.mReadMore.setTextSize(12);

			} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {

				vhHolder.mTitle.setTextSize(18 / metrics.scaledDensity);
				vhHolder.mDescription.setTextSize(16 / metrics.scaledDensity);
				vhHolder.mWatch.setTextSize(16 / metrics.scaledDensity);
				vhHolder.mListenNow.setTextSize(16 / metrics.scaledDensity);
				vhHolder.mReadMore.setTextSize(16 / metrics.scaledDensity);

			}

		// Html.fromHtml parses tags and entities, and toString drops the styling and keeps plain
		// text.
		String plainStr1 = Html.fromHtml(desc).toString();

		// Join the description's lines into one string
		String[] str = plainStr1.split("\n");
		plainStr1 ="";
		// Lines are appended with no separator, so "First line\nSecond" becomes "First
		// lineSecond".
		for(int i=0;i<str.length;i++)
		{
			if(str[i]!="")
			{
				plainStr1 = plainStr1+str[i];
			}

		}

		 vhHolder.mTitle.setText(title);
		 vhHolder.mDescription.setText(plainStr1);
		 vhHolder.mImages.setTag(item.getThumb_file());
		 System.out.println("image url in intrvws" + imageurl);
		 vhHolder.mTitle.setTypeface(tf);
		 vhHolder.mDescription.setTypeface(tf1);
		 vhHolder.mWatch.setTypeface(tf2);
		 vhHolder.mListenNow.setTypeface(tf2);
		 vhHolder.mReadMore.setTypeface(tf2);
		 
		 // equals needs a non-null video path, and visibility is set in both branches because a
		 // recycled row may have hidden Watch for an earlier item.
		 if(videopath.equals(""))
		 {
			 vhHolder.mWatch.setVisibility(View.GONE);
		 }
		 else
		 {
			 vhHolder.mWatch.setVisibility(View.VISIBLE);
		 }
		 
			// The listener is replaced on every call, so a click acts on the current item rather
			// than on whatever the recycled row showed before.
			vhHolder.mWatch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					VideoRTSPAsynch vr = new VideoRTSPAsynch(
							imageurl, videopath,desc, mContext,lang_id,prgmname);
					vr.execute();

				}
			});
			
			vhHolder.mListenNow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					System.gc();
					// The index is set to 0, the position of the only entry in songList below.
					MusicHolder.getInstance().setIndex(0);
					
					// The single entry is built from this row's position, title, audio URL and
					// image URL.
					RadioDto songItem = new RadioDto(mContext,""+position,""+title,""+audiourl,"",imageurl);

					List<RadioDto> songList = new ArrayList<RadioDto>();
					songList.add(songItem);					
			
					ListnwAsyncTask asyncTask = new ListnwAsyncTask(mContext,songList,lang_id,title);

			
					asyncTask.execute();

				}
			});
			
			vhHolder.mReadMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					System.gc();
					
					// The raw HTML description is sent, not the flattened text shown in the row,
					// together with the image URL, title, language id and program name.
					Intent i = new Intent(mContext,ReadMoreActivity.class);
					i.putExtra("image", imageurl);
					i.putExtra("readmrtitle", title);
					i.putExtra("languageid", lang_id);
					i.putExtra("desc", desc);
					i.putExtra("name", prgmname);
					mContext.startActivity(i);
					

				}
			});
			
				
			// Loads the thumbnail asynchronously, with the progress drawable as placeholder and
			// the result cached in memory and on disk.
			imageLoader.displayImage(item.getThumb_file(),vhHolder.mImages, options);

			System.out.println("thumb file " + item.getThumb_file());
		
		
		return vi;
	}
	/**
	 * Child views of an interview row, looked up once when the row is inflated and reused through
	 * the tag.
	 */
	public static class ViewHolder
	{
		public TextView	mTitle;
		 public TextView mDescription;
		  public ImageView mImages;
		  public TextView	  mWatch;
		  public TextView	  mListenNow;
		  public TextView	  mReadMore;
		
	}
	
}
