/*
 * Shows a list of events taken from the launching intent and runs a small player bar that follows
 * and controls the shared music service. onCreate copies the events from the serialized "events"
 * extra into a list adapter, and tapping a row opens DetailedEvents with that event's title,
 * poster and description. While the activity is resumed, a broadcast receiver listens for three
 * player actions and calls updateUI. updateUI reads the state and current item from the
 * MusicHolder singleton to set the play/pause image, the program label and the song icon. onClick
 * sends play, pause, skip or rewind actions to MusicService and works out the program name for the
 * station it moves to. The receiver registered in onResume is released in onPause, and
 * mBroadcastIsRegistered tracks whether that has happened.
 */
package com.brarelor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.adapters.EventsAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.EventsDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class EventsActivity extends Activity implements View.OnClickListener{


	/**
	 * Language id from the "languageid" extra; it is passed on to DetailedEvents and to the radio
	 * task behind the FM button.
	 */
	private String langid;
	Context mContext;
	private TextView mHeading;
	private ImageButton mHome;
	private ImageButton mFm;
	private ListView mListview;
	private ImageButton mPlayButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	RelativeLayout mRelativeLayout;
	private ImageView mArrow;
	static ProgressDialog mdialog;
	InitialRequestResponseDto mInitialRequestResponseDto;
	/**
	 * Copy of the events in the intent's response, in the same order; the adapter shows this list,
	 * while the row handler reads by position from the response itself, so both orders must match.
	 */
	List<EventsDto> eventslist;
	/**
	 * Set true once onResume registers the receiver and false after a successful unregister, so
	 * onPause only unregisters a receiver that is registered.
	 */
	boolean mBroadcastIsRegistered;
	Intent serIntent;
	Intent intent;
	Typeface tf,tf2;
	ImageView songIcon;
	private ImageButton mfb;
	private Button mBack;
	/**
	 * Static, so shared by every instance; when it equals 1, onResume and the BROADCAST_ACTION
	 * broadcast force the play image before refreshing.
	 */
	private static int songEnded = 0;
	private TextView mPrgmName;
	private TextView mPrgmTxtVw;
	TextView descrip;
	/**
	 * Program name shown in the player bar; it starts from the "name" extra, is replaced by skip
	 * and rewind with the name for the neighbouring station, and is passed to DetailedEvents and
	 * the FM task.
	 */
	String mRprgmname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.commonsongslist);
		mfb=(ImageButton) findViewById(R.id.facebuk);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack=(Button) findViewById(R.id.backs);
		mHome=  (ImageButton) findViewById(R.id.home);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(234, 183, 51));
		mListview=(ListView) findViewById(R.id.listsongs);
		mHeading =(TextView) findViewById(R.id.txtheading);
		mPlayButton =(ImageButton) findViewById(R.id.btnPlay);
		mNextButton =(ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton =(ImageButton) findViewById(R.id.prvsbtn);
		mFm =(ImageButton) findViewById(R.id.fmbtn);
		langid = getIntent().getStringExtra("languageid");
		mHeading.setText("Events");
		DisplayMetrics metrics=mContext.getResources().getDisplayMetrics();
		// Heading size by scaledDensity: below 1 gives 14, exactly 1 gives 18, 2 or more gives 16,
		// and between 1 and 2 it is 22 divided by the density, e.g. 1.5 gives about 14.7.
		if(metrics.scaledDensity<1)
		{
			mHeading.setTextSize(14);
		}
		else if(metrics.scaledDensity==1)
		{
			mHeading.setTextSize(18);
		}
		else if(metrics.scaledDensity>=2)
		{
			mHeading.setTextSize(16);
		}
		else if(metrics.scaledDensity>1 && metrics.scaledDensity<2)
		{
			mHeading.setTextSize(22/metrics.scaledDensity);
		}
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mHeading.setTypeface(tf);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.events_back);
		mRprgmname=getIntent().getStringExtra("name");
		// Share and playback controls get a listener only if a network is available when the
		// screen is created; home, FM and back always respond.
		if(Utills.isNetworkAvailable(mContext))
		{
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// With no "events" extra, or a response without events, the list stays empty and no row
		// handler is set.
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent().getSerializableExtra("events");
		if(mInitialRequestResponseDto!=null)
		{
		if(mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto()!=null)
		{
			eventslist = new ArrayList<EventsDto>();
			for(int i=0;i<mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto().size();i++)
			{
				EventsDto eventsDto = mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto().get(i);
				eventslist.add(eventsDto);
			}
			
			 EventsAdapter adapter=new EventsAdapter(mContext, 1, eventslist);
			 mListview.setAdapter(adapter);
			 mListview.invalidate();
			 adapter.notifyDataSetChanged();
			 
			
			// pos indexes the response's event list directly, which works because eventslist was
			// copied from it in the same order.
			mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					String title = mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto().get(pos).getEvent_title();
					String image=mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto().get(pos).getEvent_poster();
					String desc=mInitialRequestResponseDto.getInitialResposeBean().getEvevtsdto().get(pos).getLong_desc();
					Intent intent =new Intent(mContext, DetailedEvents.class);
					intent.putExtra("image_path", image);
					intent.putExtra("languageid", langid);
					intent.putExtra("description",desc);
					intent.putExtra("eventtitle",title);
					intent.putExtra("name", mRprgmname);
					startActivity(intent);
				}
			});

			
		}
		}
		}
	
	/**
	 * Sends one analytics event each time the activity starts, then opens the analytics session
	 * that onStop closes.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		   
		   	// MapBuilder.createEvent().build() returns a Map of event fields and values
		   	// that are set and sent with the hit.
		   easyTracker.send(MapBuilder
		       .createEvent("UI-Action",     // Event category (required)
		                    "Events",  // Event action (required)
		                   "Events page",   // Event label
		                    null)            // Event value
		       .build()
		);
		// Start the analytics session.
				EasyTracker.getInstance(this).activityStart(this);		
	}
	
	@Override
	protected void onStop()
	{
	 super.onStop();
	 // Stop the analytics tracking
	 EasyTracker.getInstance(mContext).activityStop(this);
	}
	
	
	/**
	 * Actions are compared without regard to case and each matches one branch: STATE_CHANGED
	 * refreshes the bar, BROADCAST_ACTION refreshes only when songEnded is 1, and BROADCAST_BUFFER
	 * shows a toast.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent serviceIntent) {
			
			serIntent = serviceIntent;
			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.STATE_CHANGED")) {
				updateUI();
			}
			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_ACTION")) {

				updateUi(serviceIntent);
			}
			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}

		}
		

	};
	
	/**
	 * Acts only when songEnded is 1, resetting the play image and then doing a full refresh;
	 * otherwise the broadcast has no effect.
	 */
	private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}

	/**
	 * Playing shows the pause image and Paused or Stopped show play; other states such as
	 * Preparing leave the image as it is. The label, fonts and icon are set only when MusicHolder
	 * has a current item.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();

		if (mState == MusicService.State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == MusicService.State.Paused
				|| mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}
		
		if(songItem !=null)
		{
			// AMP.isAlbumname switches the label between song wording and program wording.
			if(AMP.isAlbumname())
			{	
				mPrgmTxtVw.setText("Song Name : ");
			}
			else
			{
				mPrgmTxtVw.setText("Program Name : " );
			}
			if(mRprgmname !=null)
				mPrgmName.setText(mRprgmname);
			else
				mPrgmName.setText(" ");
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics metrics=mContext.getResources().getDisplayMetrics();	
			// Label size by scaledDensity: below 1 gives 16, exactly 1 gives 14, 2 or more gives
			// 12, and between 1 and 2 it is 18 divided by the density, e.g. 1.5 gives 12.
			if(metrics.scaledDensity<1)
			{
				mPrgmTxtVw.setTextSize(16);
				mPrgmName.setTextSize(16);
			}
			else if(metrics.scaledDensity==1)
			{
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			}
			else if(metrics.scaledDensity>=2)
			{
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			}
			else if(metrics.scaledDensity>=1 && metrics.scaledDensity<2)
			{
				mPrgmName.setTextSize(18/metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18/metrics.scaledDensity);
			}
		

		if (songItem.getImage() != null) {
			final String url = songItem.getImage();
			
			// The tag holds the most recently requested URL, so a download that finishes late
			// cannot overwrite a newer image.
			songIcon.setTag(url);
			// Load the song image off the UI thread, then show it on the UI thread
			Thread iconThread = new Thread(
					new Runnable() {
				public void run() {
					try {
						final Bitmap bitmap = Utills.getBitmapFromURL(url);
						runOnUiThread(new Runnable() {
							public void run() {
								// a later request may have replaced the one this image answers
								if (url.equals(songIcon.getTag()))
									songIcon.setImageBitmap(bitmap);
							}
						});
					} catch (Exception e) {
						// A failed download is only printed, and the icon keeps whatever image it
						// had.
						e.printStackTrace();
					}
				}
			});
			iconThread.start();
			// This runs at once, before the bitmap arrives; the new image appears only when
			// setImageBitmap runs on the UI thread.
			songIcon.invalidate();
			

		}
		
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same receiver is registered once per action; a single unregisterReceiver call in
		// onPause removes it for all three filters.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.STATE_CHANGED"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_ACTION"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		mBroadcastIsRegistered = true;
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
		}
		// Brings the bar up to date with playback that changed while the activity was paused.
		updateUI();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// If unregistering fails, the error is printed and shown as a toast with its class and
		// message, and the flag stays true.
		if (mBroadcastIsRegistered) {
			try {
				unregisterReceiver(broadcastReceiver);
				mBroadcastIsRegistered = false;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						e.getClass().getName() + " " + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Playback buttons act only when MusicHolder has items, otherwise a toast is shown; the home,
	 * FM, back and share checks below run whatever the holder holds.
	 */
	@Override
	public void onClick(View target) {

		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();
		if(musicHolder.getItems().size()!=0)
		{
		Intent i = new Intent(this, MusicService.class);
		
			if (target == mPlayButton) {
				// Pause is sent only while Playing, and play only from Paused or Stopped; in any
				// other state the press does nothing.
				if (mState == MusicService.State.Playing
						&& mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {
					i.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(i);
				} else if (mState == MusicService.State.Paused
						|| mState == MusicService.State.Stopped) {
					i.setAction("com.example.android.musicplayer.action.PLAY");
					startService(i);
				}
			} else if (target == mNextButton) {
				i.setAction("com.example.android.musicplayer.action.SKIP");
				 mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(i);
				// startService delivers the action later on the main thread, so the holder's index
				// still points at the current station here, which is why one is added.
				int index= musicHolder.getIndex();
				
		    	  InitialResposeBean ini=new InitialResposeBean();
		    	  ini.setRadiolist(musicHolder.getItems());
		    	  // Wraps the holder's station list in a new response object, the form getpname1
		    	  // takes; this local hides the field of the same name, which is left unchanged.
		    	  InitialRequestResponseDto mInitialRequestResponseDto = new InitialRequestResponseDto();
		    	  mInitialRequestResponseDto.setInitialResposeBean(ini);
		    	  index=index+1;
					// Wraps past the end: with 4 stations, index 3 becomes 4, which equals the
					// size, so it resets to 0.
					if (index == mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size()) {
						index = 0;
					} 
					// A time zone such as "+ 05:30" splits into "+" and "05:30", giving GMT+05:30;
					// the hour and minute are then joined by a dot with no zero padding, so 14:05
					// becomes "14.5".
					String time = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
					if (time != null) {
						// Time zone is given as "<sign> <offset>", e.g. "+ 05:30"
						String s[] = time.split(" ");

						TimeZone tz = TimeZone.getTimeZone("GMT" + s[0]
								+ s[1]);
						Calendar c = Calendar.getInstance(tz);
						String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
								+ c.get(Calendar.MINUTE);
						mRprgmname = Utills.getpname1(mInitialRequestResponseDto, index, caltime,Utills.getdayofweek());
					} else if (mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTitle() != null) {
						mRprgmname = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTitle();
					} 
					
			} else if (target == mPreviousButton) {
				i.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(i);
				
				
				
				
				int index= musicHolder.getIndex();
		    	  InitialResposeBean ini=new InitialResposeBean();
		    	  ini.setRadiolist(musicHolder.getItems());
		    	  InitialRequestResponseDto mInitialRequestResponseDto = new InitialRequestResponseDto();
		    	  mInitialRequestResponseDto.setInitialResposeBean(ini);
				// Steps back with wrap-around: from index 0 it becomes -1, which is replaced by
				// the last position, e.g. 3 for 4 stations.
				index = (index - 1);
				if (index == -1) {
					index = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size() - 1;
				}
				String time = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
				if (time != null) {
					String s[] = time.split(" ");

					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0]
							+ s[1]);
					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);
					mRprgmname= Utills.getpname1(mInitialRequestResponseDto, index, caltime,Utills.getdayofweek());
				} else {
					if (mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTitle() != null) {
						mRprgmname= mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTitle();
					}
				}
			}
		}else
		{
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		}
		// Runs for every click, including home, FM, back and share, so any click while the service
		// is Stopped shows this toast.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		}
		if (target == mHome) {
    		// Home starts a task against the languages web service.
    		LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext, "http://radio.example/admin/webservice/languages");
    		    	task.execute(new Void[0]);
    		
    	}
		if(target==mFm)
    	{
    		// FM passes the channels and languages URLs together with the current language id and
    		// program name.
    		RadioAsynchTask task=new RadioAsynchTask(EventsActivity.this, "http://radio.example/admin/webservice/channels", 
    				"http://radio.example/admin/webservice/languages", langid,mRprgmname);
    		
    		task.execute();
    	}
		if(target==mBack)
		{
			onBackPressed();
		}
		if(target==mfb)
		{
			Utills.share(mContext);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
		
		System.gc();
	}
	
	

}
