/*
 * Shows search results as four lists (news, events, albums and interviews) built from a serialized
 * response passed in the starting Intent, and lets the user search again, open detail screens or
 * drive a shared music player. onCreate binds views, fonts and the image loader, and wires the
 * search box so that Enter starts a SearchAsynch. onResume fills the four tables only when the
 * "search" extra equals "search", then clears that value so later resumes do not append the same
 * rows again. It also registers the player broadcast receiver and refreshes the player bar. Player
 * state lives in the MusicHolder singleton: the buttons send actions to MusicService, and the
 * receiver repaints the bar when the service broadcasts.
 */
package com.brarelor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.ListnwAsyncTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.SearchAsynch;
import com.zensarel.asynchtask.SongsAsynchTask;
import com.zensarel.asynchtask.VideoRTSPAsynch;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;
import com.zensarel.musicplayer.MusicService.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * A single onClick serves the share, play, next, previous, home, FM and back buttons, and tells
 * them apart by comparing the clicked view with the fields that hold them.
 */
public class SearchActivity extends Activity implements OnClickListener {
	EditText etsearch;
	
	private ImageView songIcon;
	private TextView mPrgmName, mPrgmTxtVw;
	private ImageButton mFm,mHome,mfb;
	private Button mBack;
	private ImageButton mPlayButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	/**
	 * Static, so its value is shared by every instance. onResume and updateUi show the play icon
	 * when it equals 1, and this class only reads it.
	 */
	private static int songEnded = 0;
	/**
	 * The first holds the search response from the "searchdto" extra. The other two are only
	 * handed on to SongsAsynchTask and are never assigned here, so they pass as null.
	 */
	InitialRequestResponseDto mInitialRequestResponseDto, mbackrespa,
			mPrfsnBack;
	TableLayout tblnews,tblevents,tblinterviews,tblsongs;
	private TextView tvnews,tvevents,tvinterviews,tvsongs;
	ImageLoader imageLoader;
	/**
	 * mRprgmname starts as the "prgrname" extra, fills the player bar and is replaced when the
	 * next or previous button picks another channel.
	 */
	String langid, search, mRprgmname;
	Context ctx;
	DisplayMetrics metrics;
	private TextView mheading;
	/**
	 * tf and tf2 load the same BebasNeue font, tf1 is Arial and tf3 is Oswald Bold. The rows use
	 * them for headings, body text and the page title.
	 */
	Typeface tf,tf1,tf2;
	Typeface tf3;
	Intent serIntent;
	/**
	 * Set after the receiver is registered in onResume and checked in onPause, so unregistering is
	 * only attempted once registration has happened.
	 */
	boolean mBroadcastIsRegistered;
	/**
	 * Used by the news, album and interview images. The progress drawable shows while an image
	 * loads, when the URL is empty and when loading fails, and results are cached in memory and on
	 * disk.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.imgprogressbar)
	.showImageForEmptyUri(R.drawable.imgprogressbar)
	.showImageOnFail(R.drawable.imgprogressbar).cacheInMemory()
	.cacheOnDisc().build();
/**
 * Event posters use the same caching but a different placeholder drawable.
 */
final DisplayImageOptions eventsoptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.loading)
	.showImageForEmptyUri(R.drawable.loading)
	.showImageOnFail(R.drawable.loading).cacheInMemory()
	.cacheOnDisc().build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity_main);
		ctx = this;
		etsearch = (EditText) findViewById(R.id.edSearch);
		// onResume reads this object's search list by position (0 news, 1 events, 2 albums, 3
		// interviews), so it must hold at least four entries whenever the "search" extra equals
		// "search".
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("searchdto");
		langid = getIntent().getStringExtra("langid");
		// Defaults to an empty string, so the equals check in onResume never runs on null.
		search=getIntent().getStringExtra("search")!=null?getIntent().getStringExtra("search"):"";
		mfb=(ImageButton)findViewById(R.id.facebuk);
		mheading = (TextView) findViewById(R.id.txtheading);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mHome = (ImageButton) findViewById(R.id.home);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mRprgmname=getIntent().getStringExtra("prgrname");
		tvnews=(TextView) findViewById(R.id.tvnews);
		tvevents=(TextView) findViewById(R.id.tvevents);
		tvsongs=(TextView) findViewById(R.id.tvsongs);
		tvinterviews=(TextView) findViewById(R.id.tvinterviews);
		tblnews=(TableLayout) findViewById(R.id.newstablelist);
		tblevents=(TableLayout) findViewById(R.id.eventstablelist);
		tblsongs=(TableLayout) findViewById(R.id.songstablelist);
		tblinterviews=(TableLayout) findViewById(R.id.interviewstablelist);
		metrics=ctx.getResources().getDisplayMetrics();
		tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/BebasNeue.ttf");
		tf1 = Typeface.createFromAsset(ctx.getAssets(), "fonts/arial.ttf");
		tf2=Typeface.createFromAsset(ctx.getAssets(), "fonts/BebasNeue.ttf");
		tf3=Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		//For setting the text sizes to different densities
		if(metrics.scaledDensity<1){
		mheading.setTextSize(14);
		}else if(metrics.scaledDensity==1){
			mheading.setTextSize(18);
		}else if(metrics.scaledDensity>=2){
			mheading.setTextSize(16);
		}
		else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
			// The checks above cover below 1, exactly 1 and 2 or more, so this branch gets only
			// values strictly between 1 and 2. For example, 1.5 gives 22 / 1.5, about 14.7 sp.
			mheading.setTextSize(22/metrics.scaledDensity);
		}
		mheading.setTypeface(tf3);
		mBack.setTypeface(tf1);
		
		// The shared ImageLoader must be initialised before displayImage is called in onResume.
		// This call uses the library's default configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(SearchActivity.this));
		// Share and the player controls get a listener only if a network is available when the
		// screen is created. Home, FM and back always get one.
		if(Utills.isNetworkAvailable(ctx)){
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		etsearch.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event of Enter starts a search, so one press sends one
				// request. Returning false for other keys lets the EditText handle typing as
				// usual.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// perform action on key press
					String searchKey = etsearch.getText().toString().trim();
					// Leading and trailing spaces are trimmed before the length check, so " a "
					// counts as one character and shows the toast instead of searching.
					if (searchKey.length() >= 2) {
					SearchAsynch sa = new SearchAsynch(
							"http://api.example/admin/webservice/search",
							searchKey, langid,ctx,mRprgmname);
					sa.execute();
					} else {
						Toast.makeText(getBaseContext(),"Enter atleast two charecters for search",	Toast.LENGTH_LONG).show();
					}
					// Enter is consumed whether or not a search was started.
					return true;
				}
				return false;
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Rows are built only when the screen was opened with search equal to "search". The value
		// is cleared further down, so resuming after a detail screen does not add the rows a
		// second time.
		if(search.equals("search")){
		LayoutInflater inflater = getLayoutInflater();
		// Index 0 of the search list holds the news items. Each item becomes a row with a heading,
		// date, plain-text body and thumbnail.
		for (int i = 0; i < mInitialRequestResponseDto
				.getsearchresponsedto().get(0).getNewsdtolist()
				.size(); i++) {
			// Inflating with the table as parent but attachToRoot false gives the row the table's
			// layout params. The row is then added explicitly with addView further down.
			TableRow trn = (TableRow) inflater.inflate(R.layout.search_news_list_row, tblnews,false);
			TextView mHeading=(TextView) trn.findViewById(R.id.searchheading);
			TextView mDate=(TextView) trn.findViewById(R.id.searchtime);
			TextView mNormalText=(TextView) trn.findViewById(R.id.searchnormaltext);
			ImageView mImage=(ImageView) trn.findViewById(R.id.searchimage);
			mHeading.setText(mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getTitle().trim());
			mDate.setText(mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getDate());
			String html = mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getLong_desc();
			// The HTML description is turned into styled text and then into a plain string, split
			// on line breaks and joined with no separator. Lines "Hello" and "world" therefore
			// become "Helloworld".
			String plain = Html.fromHtml(html).toString();
			String[] str = plain.split("\n");
			plain = "";
			for (int j = 0; j < str.length; j++) {
				if (str[j] != "") {
					plain = plain + str[j];
				}
			}
			mNormalText.setText(plain);
			//For setting the text sizes to different densities
			if(metrics.scaledDensity<1){
				mHeading.setTextSize(14);
				mDate.setTextSize(12);
				mNormalText.setTextSize(12);
				}else if(metrics.scaledDensity==1){
					mHeading.setTextSize(16);
					mDate.setTextSize(14);
					mNormalText.setTextSize(14);
				}else if(metrics.scaledDensity>=2){
					mHeading.setTextSize(14);
					mDate.setTextSize(12);
					mNormalText.setTextSize(12);
				}
				else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
					// Same density buckets as the page heading. At a scaled density of 1.5, the
					// heading gets 20 / 1.5 ≈ 13.3 sp and the date and body get 12 sp.
					mHeading.setTextSize(20/metrics.scaledDensity);
					mDate.setTextSize(18/metrics.scaledDensity);
					mNormalText.setTextSize(18/metrics.scaledDensity);
				}
			mHeading.setTypeface(tf2);
			mDate.setTypeface(tf1);
			mNormalText.setTypeface(tf1);
			mImage.setTag(mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getThumb_file());
			System.out.println("image url in news"+mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getThumb_file());
			imageLoader.displayImage( mInitialRequestResponseDto
					.getsearchresponsedto().get(0).getNewsdtolist()
					.get(i).getThumb_file(),mImage, options);
			// An anonymous listener cannot capture the changing loop variable i, so each row
			// carries its own index as a tag and the click handler reads it back.
			trn.setTag(i);
			tblnews.addView(trn);
			// A 1-pixel, full-width grey view is added after each row as a divider, so each table
			// ends up with two children per result.
			View line=new View(SearchActivity.this);
			line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundColor(Color.rgb(228, 228, 228));
			tblnews.addView(line);
			// The section header becomes visible once this list has at least one row.
			tvnews.setVisibility(View.VISIBLE);
			trn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the index stored on the row to look up the item, then opens
					// DetaledNews with the full image, the unstripped HTML description, the date
					// and the title.
					int pos=(Integer) v.getTag();
					Intent intent = new Intent(SearchActivity.this,
							DetaledNews.class);
					intent.putExtra("image", mInitialRequestResponseDto
							.getsearchresponsedto().get(0).getNewsdtolist()
							.get(pos).getImage_file());
					intent.putExtra("description",
							mInitialRequestResponseDto
							.getsearchresponsedto().get(0).getNewsdtolist()
							.get(pos).getLong_desc());
					intent.putExtra("date",
							mInitialRequestResponseDto
							.getsearchresponsedto().get(0).getNewsdtolist()
							.get(pos).getDate());
					intent.putExtra("title",
							mInitialRequestResponseDto
							.getsearchresponsedto().get(0).getNewsdtolist()
							.get(pos).getTitle());
					intent.putExtra("languageid", langid);
					intent.putExtra("name", mRprgmname);
					ctx.startActivity(intent);					
				}
			});
		}
		
		// Index 1 of the search list holds the events. Each event becomes a row with a title and a
		// poster.
		for (int i = 0; i < mInitialRequestResponseDto
				.getsearchresponsedto().get(1).getEvevtsdto()
				.size(); i++) {
			View line=new View(SearchActivity.this);
			line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundColor(Color.rgb(228, 228, 228));
			TableRow tre = (TableRow) inflater
					.inflate(R.layout.search_event_row, tblevents, false);
			TextView mEvntName=(TextView) tre.findViewById(R.id.eventname);
			ImageView mImage = (ImageView) tre.findViewById(R.id.eventimage);
			mEvntName.setText(mInitialRequestResponseDto
					.getsearchresponsedto().get(1).getEvevtsdto().get(i)
					.getEvent_title());
			// The poster URL is stored as the image view's tag and loaded with the events
			// placeholder.
			mImage.setTag(mInitialRequestResponseDto
					.getsearchresponsedto().get(1).getEvevtsdto().get(i)
					.getEvent_poster());
			//For setting the size
			if(metrics.scaledDensity<1){
			mEvntName.setTextSize(14);
			}else if(metrics.scaledDensity==1){
				mEvntName.setTextSize(16);
			}else if(metrics.scaledDensity>=2){
				mEvntName.setTextSize(14);
			}
			else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
				mEvntName.setTextSize(18/metrics.scaledDensity);
			}
			mEvntName.setTypeface(tf1);
			imageLoader.displayImage(mInitialRequestResponseDto
					.getsearchresponsedto().get(1).getEvevtsdto().get(i)
					.getEvent_poster(),  mImage, eventsoptions);
			tre.setTag(i);
			tblevents.addView(tre);
			tblevents.addView(line);
			tvevents.setVisibility(View.VISIBLE);
			tre.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag gives the event's index, and that event's title, poster and full
					// description go to DetailedEvents.
					int pos=(Integer) v.getTag();
					String title = mInitialRequestResponseDto
							.getsearchresponsedto().get(1).getEvevtsdto().get(pos)
							.getEvent_title();
					String image = mInitialRequestResponseDto
							.getsearchresponsedto().get(1).getEvevtsdto().get(pos)
							.getEvent_poster();
					String desc = mInitialRequestResponseDto
							.getsearchresponsedto().get(1).getEvevtsdto().get(pos)
							.getLong_desc();
					Intent intent = new Intent(ctx,
							DetailedEvents.class);
					intent.putExtra("image_path", image);
					intent.putExtra("languageid", langid);
					intent.putExtra("description", desc);
					intent.putExtra("eventtitle", title);
					intent.putExtra("name", mRprgmname);
					startActivity(intent);		
				}
			});
		}
		
		// Index 2 holds albums. Each one is inflated from album_row as a LinearLayout but still
		// added to the songs table, with its name, song count, release date and cover image.
		for (int i = 0; i < mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto()
				.size(); i++) {
		LinearLayout trs =(LinearLayout) inflater.inflate(R.layout.album_row, tblsongs,false);
		View line=new View(SearchActivity.this);
		line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(Color.rgb(228, 228, 228));
		TextView mChnl = (TextView) trs.findViewById(R.id.albumsongstxt);
		ImageView mAlbumImage = (ImageView) trs.findViewById(R.id.albumimage);
		TextView mSongsCount = (TextView) trs.findViewById(R.id.countno);
		TextView mcountText = (TextView) trs.findViewById(R.id.count);
		TextView mdate = (TextView) trs.findViewById(R.id.date);
		TextView mdatetxt = (TextView) trs.findViewById(R.id.datetxvw);
		mChnl.setText(mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto().get(i)
				.getAlbum_name());
		mAlbumImage.setTag(mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto().get(i)
				.getAlbum_image());
		mChnl.setTypeface(tf1);
		mcountText.setTypeface(tf1);
		mSongsCount.setTypeface(tf1);
		mSongsCount.setText(mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto().get(i)
				.getSongs_count());
		mdate.setText(mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto().get(i)
				.getAlbum_release());
		mdate.setTypeface(tf1);
		mdatetxt.setTypeface(tf1);
		imageLoader.displayImage(mInitialRequestResponseDto
				.getsearchresponsedto().get(2).getLatestsongsdto().get(i)
				.getAlbum_image(), mAlbumImage,
				options);
		//For dynamic text sizes
		if (metrics.scaledDensity<=1) {
			mChnl.setTextSize(16);
			mSongsCount.setTextSize(14);
			mcountText.setTextSize(14);
			mdate.setTextSize(14);
			mdatetxt.setTextSize(14);
			} else if (metrics.scaledDensity>=2) {
				mChnl.setTextSize(14);
				mSongsCount.setTextSize(12);
				mcountText.setTextSize(12);
				mdate.setTextSize(12);
				mdatetxt.setTextSize(12);
			} else if(metrics.scaledDensity>=1 && metrics.scaledDensity<2) {
				mChnl.setTextSize(20/metrics.scaledDensity);
				mSongsCount.setTextSize(18/metrics.scaledDensity);
				mcountText.setTextSize(18/metrics.scaledDensity);
				mdate.setTextSize(18/metrics.scaledDensity);
				mdatetxt.setTextSize(18/metrics.scaledDensity);
			}
		trs.setTag(i);
		tblsongs.addView(trs);
		tblsongs.addView(line);
		tvsongs.setVisibility(View.VISIBLE);
		trs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The album id, the album's own language (not the screen's langid) and the album
				// name go to SongsAsynchTask together with the DTOs and the program name.
				int pos=(Integer) v.getTag();
				String albumid = mInitialRequestResponseDto
						.getsearchresponsedto().get(2).getLatestsongsdto().get(pos)
						.getAlbum_id();
				String lanid = mInitialRequestResponseDto
						.getsearchresponsedto().get(2).getLatestsongsdto().get(pos)
						.getLanguage();
				String albumname = mInitialRequestResponseDto
						.getsearchresponsedto().get(2).getLatestsongsdto().get(pos)
						.getAlbum_name();
				SongsAsynchTask task = new SongsAsynchTask(ctx,
						"http://api.example/admin/webservice/songs",
						albumid, lanid, albumname,
						mInitialRequestResponseDto, mbackrespa, mPrfsnBack,mRprgmname);
				task.execute();			
			}
		});
		}
		// Index 3 holds the interviews. Each row has three actions: watch, listen now and read
		// more.
		for (int i = 0; i < mInitialRequestResponseDto
				.getsearchresponsedto().get(3).getRadiolist()
				.size(); i++) {
			// k and the final strings below are copies of this item's values that the three
			// anonymous listeners can capture. This is why these handlers, unlike the other lists,
			// need no tag lookup.
			final int k =i;
			TableRow tri = (TableRow) inflater.inflate(
					R.layout.search_interview_row, tblinterviews,false);
			View line=new View(this);
			line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundColor(Color.rgb(228, 228, 228));
			TextView mTitle=(TextView) tri.findViewById(R.id.intrvwtitle);
			TextView mDescription=(TextView) tri.findViewById(R.id.intrvwdesc);
			ImageView mImages=(ImageView) tri.findViewById(R.id.intrvwimage);
			TextView mWatch=(TextView) tri.findViewById(R.id.intrvwtch);
			TextView mListenNow=(TextView) tri.findViewById(R.id.intrvlstnw);
			TextView mReadMore=(TextView) tri.findViewById(R.id.intrvrdmr);
			mWatch.setTextColor(Color.rgb(148, 79, 165));
			mListenNow.setTextColor(Color.rgb(116, 207, 210));
			mReadMore.setTextColor(Color.rgb(230, 44, 0));
			if(metrics.scaledDensity<1){
				mTitle.setTextSize(14);
				mDescription.setTextSize(12);
				mWatch.setTextSize(12);
				mListenNow.setTextSize(12);
				mReadMore.setTextSize(12);
			}else if(metrics.scaledDensity==1){
				mTitle.setTextSize(16);
				mDescription.setTextSize(14);
				mWatch.setTextSize(14);
				mListenNow.setTextSize(14);
				mReadMore.setTextSize(14);
			}else if(metrics.scaledDensity>=2){
				mTitle.setTextSize(14);
				mDescription.setTextSize(12);
				mWatch.setTextSize(12);
				mListenNow.setTextSize(12);
				mReadMore.setTextSize(12);
			}
			else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
				mTitle.setTextSize(18/metrics.scaledDensity);
				mDescription.setTextSize(16/metrics.scaledDensity);
				mWatch.setTextSize(16/metrics.scaledDensity);
				mListenNow.setTextSize(16/metrics.scaledDensity);
				mReadMore.setTextSize(16/metrics.scaledDensity);
			}
			final String title=mInitialRequestResponseDto.getsearchresponsedto().get(3).getRadiolist().get(i).getTitle();
			final String desc=mInitialRequestResponseDto.getsearchresponsedto().get(3).getRadiolist().get(i).getLong_desc();
			final String videopath=mInitialRequestResponseDto.getsearchresponsedto().get(3).getRadiolist().get(i).getVideo_file();
			final String audiourl=mInitialRequestResponseDto.getsearchresponsedto().get(3).getRadiolist().get(i).getUrl();
			final String imageurl=mInitialRequestResponseDto.getsearchresponsedto().get(3).getRadiolist().get(i).getImage();
			// Same HTML-to-plain-text flattening as the news rows, with lines joined without
			// separators.
			String html = desc;
			String plain = Html.fromHtml(html).toString();
			String[] str = plain.split("\n");
			plain = "";
			for (int j = 0; j < str.length; j++) {
				if (str[j] != "") {
					plain = plain + str[j];
				}
			}
			mTitle.setText(title);
			mDescription.setText(plain);
			// The row shows the thumbnail file, while imageurl (the item's image field) is what
			// gets passed to the video, audio and read-more screens.
			mImages.setTag(mInitialRequestResponseDto
					.getsearchresponsedto().get(3).getRadiolist().get(i)
					.getThumb_file());
			System.out.println("image url in intrvws"+imageurl);
			mTitle.setTypeface(tf);
			mDescription.setTypeface(tf1);
			mWatch.setTypeface(tf2);
			mListenNow.setTypeface(tf2);
			mReadMore.setTypeface(tf2);
			mWatch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 // Hands the image URL, video path, description, language and program name to
				 // VideoRTSPAsynch.
				 VideoRTSPAsynch vr = new VideoRTSPAsynch(imageurl,videopath,desc,ctx,langid,mRprgmname);
				 vr.execute();
				}
			});
			mListenNow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.gc();
					MusicHolder musicHolder = MusicHolder.getInstance();
					// Resets the shared player index to 0 before starting a new one-item playlist.
					musicHolder.setIndex(0);
					// Concatenating with "" turns each value into a String, so the loop index k
					// becomes the item id. A null title or URL becomes the text "null".
					final RadioDto songItem = new RadioDto(SearchActivity.this, "" + k,
							"" + title, "" + audiourl, "", imageurl);
					List<RadioDto> songList = new ArrayList<RadioDto>();
					songList.add(songItem);
					ListnwAsyncTask asyncTask = new ListnwAsyncTask(
							SearchActivity.this, songList,langid,title);
					asyncTask.execute();
				}
			});
			mReadMore.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.gc();
					// Opens ReadMoreActivity with the image URL, title, language, raw HTML
					// description and program name.
					Intent intent = new Intent(ctx, ReadMoreActivity.class);
					intent.putExtra("image",imageurl);
					intent.putExtra("readmrtitle",title);
					intent.putExtra("languageid",langid);
					intent.putExtra("desc",desc);
					intent.putExtra("name",mRprgmname);
					ctx.startActivity(intent);
					
				}
			});
			imageLoader.displayImage(mInitialRequestResponseDto
					.getsearchresponsedto().get(3).getRadiolist().get(i)
					.getThumb_file(), mImages, options);
			tri.setTag(i);
			tblinterviews.addView(tri);
			tblinterviews.addView(line);
			tvinterviews.setVisibility(View.VISIBLE);
		}
		// Divider lines are added only together with rows, so a table has no children only when
		// its list was empty. The toast therefore shows only when all four lists came back empty.
		if(tblnews.getChildCount()==0				
				&& tblinterviews.getChildCount()==0
				&& tblevents.getChildCount()==0
				&& tblsongs.getChildCount()==0){
			Toast.makeText(ctx, "Search not found", Toast.LENGTH_LONG).show();
		}
		}
		// Clearing this keeps later calls to onResume from rebuilding the tables.
		search="";
		if (songEnded == 1) {

			mPlayButton.setImageResource(R.drawable.play);
		}
		// The receiver gets three filters, one for each action it handles. It stays registered
		// until onPause.
		registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.STATE_CHANGED"));
		registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.BROADCAST_ACTION"));
		registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		mBroadcastIsRegistered = true;

		// Brings the play button and program label in line with the player's current state
		// whenever the screen returns.
		updateUI();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// If unregistering fails, the exception is shown in a toast and the flag stays true.
		if (mBroadcastIsRegistered) {
			try {
				unregisterReceiver(broadcastReceiver);
				mBroadcastIsRegistered = false;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), e.getClass().getName() + " " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	
	/**
	 * Reads the current item and state from MusicHolder. Playing shows the pause icon, Paused or
	 * Stopped show the play icon, and any other state leaves the icon as it is.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		State mState = MusicHolder.getInstance().getState();
		if (mState == State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		
		} else if (mState == State.Paused || mState == State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}
		// The label and name are only set while the holder has a current item. The label text
		// depends on AMP.isAlbumname, and the name always comes from mRprgmname, not from the
		// item.
		if (songItem != null) {
			if(AMP.isAlbumname()){
				mPrgmTxtVw.setText("Song Name : ");
			}else{
				mPrgmTxtVw.setText("Program Name : ");
			}
			if (mRprgmname != null) {
				mPrgmName.setText(mRprgmname);
			} else {
				mPrgmName.setText(" ");
			}
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);// text color
			mPrgmName.setTypeface(tf1);// changing font
			mPrgmTxtVw.setTypeface(tf1);
			// This local copy hides the field of the same name but reads the same display metrics.
			DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
			//for setting respective text sizes
			if (metrics.scaledDensity<1) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity==1) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if(metrics.scaledDensity>=2){
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			}
			else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
				// At a scaled density of 1.5, both texts get 18 / 1.5 = 12 sp.
				mPrgmName.setTextSize(18 / metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / metrics.scaledDensity);
			}
			if (songItem.getImage() != null) {

				// The tag is set before the thread starts, so the UI-thread check can compare the
				// finished download against the latest requested URL.
				final String url = songItem.getImage();
				songIcon.setTag(url);
				// The bitmap is downloaded on a new background thread, one for each call that
				// finds an image, so the main thread is not blocked.
				Thread iconThread = new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							final Bitmap bitmap = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bitmap);
								}
							});
						} catch (Exception e) {
							// If the download fails, the stack trace is printed and the icon keeps
							// whatever image it had.
							e.printStackTrace();
						}
					}
				});

				iconThread.start();
				// This runs right after the thread starts, before the bitmap arrives. The image is
				// set later through runOnUiThread.
				songIcon.invalidate();

			}

		}

	}
	/**
	 * Stores the latest intent in serIntent and sends each action to its handler. Actions are
	 * compared ignoring case.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			serIntent = intent;
			if (intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.STATE_CHANGED")) {
				updateUI();
			}
			if (intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_ACTION")) {
				updateUi(intent);

			}
			if (intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
				// The service's buffer broadcast shows a toast and changes nothing else on screen.
				Toast.makeText(context,"Buffering",Toast.LENGTH_LONG).show(); 
			}

		}
	};

	/**
	 * The intent is not used. The play icon is reset and the bar refreshed only when songEnded
	 * equals 1.
	 */
	private void updateUi(Intent intent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}
	/**
	 * A "Search page" analytics event is sent each time the screen starts, before the tracker's
	 * activityStart call.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("UI-Action", "Search","Search page", null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}
	/**
	 * Pairs with activityStart in onStart so the tracker sees the end of this screen's visit.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(ctx).activityStop(this);
	}

	@Override
	public void onClick(View target) {
		MusicHolder musicHolder = MusicHolder.getInstance();
		State mState = musicHolder.getState();
		// Play, next and previous only act when the holder has items. Otherwise a toast reports
		// the empty holder.
		if (musicHolder.getItems().size() != 0) {
			Intent intent = new Intent(this, MusicService.class);
			// While playing, the button sends PAUSE to MusicService. While paused or stopped, it
			// sends PLAY. Any other state sends nothing.
			if (target == mPlayButton) {
				if (mState == State.Playing ) {
					if (mState == State.Preparing || mState == State.Retrieving) {

					} else {
						intent.setAction("com.example.android.musicplayer.action.PAUSE");
						startService(intent);
					}
				} else if (mState == State.Paused || mState == State.Stopped) {

					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);
				}

			} else if (target == mNextButton) {
				// SKIP goes to the service, then the next index is worked out here so the program
				// name can be updated. Example: with 3 items and index 2, the index becomes 3,
				// equals the size, and wraps to 0.
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton
						.setBackgroundResource(R.drawable.next_pressed);
				startService(intent);
				int index = musicHolder.getIndex();
				
				// Wraps the holder's items in a new DTO because Utills.getpname1 takes an
				// InitialRequestResponseDto.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				
				index++;
				if (index == mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().size()) {
					index = 0;
				}
				String time1=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist()
						.get(index)
						.getTime_zone();
				// A channel's time zone text must contain at least two space-separated tokens,
				// joined after "GMT". For example, "+ 5:30" becomes "GMT+5:30". TimeZone.getTimeZone
				// falls back to GMT for any ID it does not recognise. A song has no time zone and
				// is named by its title.
				if(time1!=null){
				String s[]=time1.split(" ");
				TimeZone tz=TimeZone.getTimeZone("GMT"+s[0]+s[1]);
				Calendar c=Calendar.getInstance(tz);
				// caltime is "hours.minutes" with no zero padding, so 09:05 becomes "9.5". It is
				// passed with the day of the week to getpname1 to find the program name.
				int hours =  c.get(Calendar.HOUR_OF_DAY);
				int mins =  c.get(Calendar.MINUTE);
				String caltime=hours+"."+mins;
				mRprgmname = Utills
						.getpname1(mInitialRequestResponseDto1,
								index, caltime, Utills.getdayofweek());
				}else if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null){
					mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
				}
			} else if (target == mPreviousButton) {
				// REWIND goes to the service, and the previous index wraps to the last item.
				// Example: with 3 items and index 0, the index becomes -1 and is reset to 2.
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton
						.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				int index = musicHolder.getIndex();
		
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				index--;
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				if(index==-1){
					index=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size()-1;
				}
				String time1=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist()
						.get(index)
						.getTime_zone();
				// Same time-zone lookup as the next button, applied to the previous item.
				if(time1!=null){
				String[] s=time1.split(" ");
				TimeZone tz=TimeZone.getTimeZone("GMT"+s[0]+s[1]);
				Calendar c=Calendar.getInstance(tz);
				int hours =  c.get(Calendar.HOUR_OF_DAY);
				int mins =  c.get(Calendar.MINUTE);
				String caltime=hours+"."+mins;
				mRprgmname = Utills
						.getpname1(mInitialRequestResponseDto1,
								index, caltime, Utills.getdayofweek());
				}else if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null){
					mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
				}

			}
		} else {
			Toast.makeText(ctx, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		// Checked after the player branch for every button, so any click while stopped also shows
		// this toast, even on home or back.
		if (mState == State.Stopped) {
			Toast.makeText(ctx, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		if (target == mHome) {

			// Home starts LanguagesGetAsnchTask with the languages endpoint.
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(ctx,
					"http://api.example/admin/webservice/languages");
			task.execute();
		}
		if (target == mFm) {

			// FM passes the channels and languages endpoints, the current language and the program
			// name to RadioAsynchTask.
			RadioAsynchTask task = new RadioAsynchTask(this,
					"http://api.example/admin/webservice/channels","http://api.example/admin/webservice/languages",
					langid,mRprgmname);
			task.execute();
		}
		if (target == mBack) {
			// Back behaves like the system back key.
			onBackPressed();
		}if(target==mfb){
			// Share uses Utills.share with this screen's context.
			Utills.share(ctx);
		}

	}
	
}
