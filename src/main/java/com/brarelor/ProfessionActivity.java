/*
 * Shows the profession list passed in by the launching intent and hosts a mini player bar that
 * both mirrors and drives MusicService. Tapping a row starts a ProfilesAsynchTask with that row's
 * id and name. The player bar reads the current item and state from the shared MusicHolder
 * singleton. A broadcast receiver, registered in onResume and unregistered in onPause, feeds
 * player events into updateUI. Play, next and previous send action intents to MusicService. Next
 * and previous also recompute the program name in the static rcvdprgmname, which the network tasks
 * and the player label reuse.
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
import com.zensarel.adapters.ProfessionsAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.LatestSongsAsynchTask;
import com.zensarel.asynchtask.ProfilesAsynchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.Calendar;
import java.util.TimeZone;

public class ProfessionActivity extends Activity implements View.OnClickListener{

	
	private Button mBack;
	private ListView mListview;
	ProfessionsAdapter adapter; 
	Context mContext;
	private ImageButton mFm;
	private TextView mTxthdng;
	 private ImageButton mfb;
	 private RelativeLayout mRelativeLayout;
	private ImageButton mHome;
	private String mlangid;
	 LanguageResponseDtoMain langBackresp;
	static ProgressDialog mdialog;
	InitialRequestResponseDto mInitialRequestResponseDto;
	private Button mLatestSongs;
	 private TextView mPrgmTxtVw;
	private TextView mPrgmName;
	String prfsnid;
	private String prfsnname;
	Intent intent;
	Typeface tf;
	/**
	 * Static, so it is shared by every instance of this activity. onCreate sets it from the "name"
	 * extra, next and previous overwrite it, and updateUI displays it.
	 */
	private static String rcvdprgmname;
	private ImageButton mPlayButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	/**
	 * Compared against 1 only. At that value, broadcasts and onResume force the play icon.
	 */
	private static int songEnded = 0;
	
	/**
	 * Tracks registration so that onPause calls unregisterReceiver only after onResume has
	 * registered the receiver.
	 */
	boolean mBroadcastIsRegistered;
	ImageView songIcon;
	private ImageView mArrow;
	String albumnm = "";
	/**
	 * Holds the last broadcast intent this receiver saw.
	 */
	Intent serIntent;
	/**
	 * One receiver handles all three player actions registered in onResume. Each action is tested
	 * on its own, so an intent whose action matches none of them is ignored.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            	serIntent = intent;
            	
            	if(intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.STATE_CHANGED")){
            		// A state change triggers a full refresh of icon, labels and artwork from
            		// MusicHolder.
            		updateUI();
            	}
            	
            	if(intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_ACTION")){
            		// updateUi ignores the intent's contents and acts only when songEnded is 1.
            		updateUi(intent);
            	}
            	if(intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_BUFFER")){
            		Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
            	}
            	
            }

	};
	

	Typeface tf2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_profession);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mLatestSongs = (Button) findViewById(R.id.latestsongs);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mHome = (ImageButton) findViewById(R.id.home);
		mBack = (Button) findViewById(R.id.backs);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mListview = (ListView) findViewById(R.id.listsongs);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		langBackresp= (LanguageResponseDtoMain) getIntent().getSerializableExtra("InitialResposeBean");
		mTxthdng.setText("Songs");
		Intent intent = getIntent();
		
		mBack.setBackgroundResource(R.drawable.songs_back);
		// This local variable shadows the field tf, so the bold font reaches only the heading
		// here. updateUI uses tf2.
		Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);
		tf2=Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
		mBack.setTypeface(tf2);
		rcvdprgmname = intent.getStringExtra("name");
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Sizes are in sp and are chosen by scaledDensity. The >=2 branch is tested before the
		// open (1,2) range, so the last branch sees only values strictly between 1 and 2. For
		// example, 1.5 gives a heading of 22/1.5 ≈ 14.67 and a button size of 18/1.5 = 12.
		if (metrics.scaledDensity < 1)
		{
			mTxthdng.setTextSize(14);
			mLatestSongs.setTextSize(14);
		} else if (metrics.scaledDensity == 1)
		{
			mTxthdng.setTextSize(18);
			mLatestSongs.setTextSize(16);
		} else if (metrics.scaledDensity >= 2)
		{
			mTxthdng.setTextSize(16);
			mLatestSongs.setTextSize(14);
		} else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
			mTxthdng.setTextSize(22/metrics.scaledDensity);
			mLatestSongs.setTextSize(18/metrics.scaledDensity);
		}
		
		mLatestSongs.setTypeface(tf2);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(247,59,59));
		// The language id from the intent is passed to every network task this screen starts.
		mlangid=getIntent().getStringExtra("languageid");
		
		// Player and share controls only react when a network is available
		if (Utills.isNetworkAvailable(mContext)) {
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		// These navigation buttons stay clickable even without a network, unlike the player and
		// share controls.
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
    	// The intent must carry this extra with a non-null bean and profession list. Otherwise the
    	// next line throws during onCreate.
    	mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent().getSerializableExtra("professions");
		// The adapter shows the same list the item-click handler indexes, so pos maps directly to
		// a profession.
		adapter = new ProfessionsAdapter(mContext, 1,mInitialRequestResponseDto.getInitialResposeBean().getProfessionlist());
		mListview.setAdapter(adapter);
		mLatestSongs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the current language id and program name along with the request.
				new LatestSongsAsynchTask(mContext,"http://radioapp.example/siri-admin/webservice/latestSongs",mlangid,rcvdprgmname).execute();
				
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				prfsnid=mInitialRequestResponseDto.getInitialResposeBean().getProfessionlist().get(pos).getProfession_id();
				prfsnname=mInitialRequestResponseDto.getInitialResposeBean().getProfessionlist().get(pos).getProfession_name();
			ProfilesAsynchTask task= new ProfilesAsynchTask(mContext,"http://radioapp.example/siri-admin/webservice/movieProfiles",mlangid,prfsnid,prfsnname,mInitialRequestResponseDto, rcvdprgmname);
			task.execute();
			}
		});
	}
	
	/**
	 * The songItem argument is unused. The method only resets the icon and refreshes when
	 * songEnded is 1.
	 */
	private void updateUi(Intent songItem) {
		if(songEnded ==1){
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}
	
	/**
	 * Preparing and Retrieving match neither branch, so the icon keeps its previous image in those
	 * states. Labels and artwork update only when MusicHolder has a current item.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();
		
		if (mState == MusicService.State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}
		
		if (songItem != null) {
			
		
			// AMP.isAlbumname chooses the label text. The value beside it is always rcvdprgmname.
			if (AMP.isAlbumname()) {
				mPrgmTxtVw.setText("Song Name : ");

			} else {
				mPrgmTxtVw.setText("Program Name : ");
			}
			if (rcvdprgmname != null) {
				mPrgmName.setText(rcvdprgmname);
			} else {
				mPrgmName.setText(" ");
			}
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			if (metrics.scaledDensity < 1) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);

			} else if (metrics.scaledDensity == 1) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);

			} else if (metrics.scaledDensity >= 2) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);

			}else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
				mPrgmName.setTextSize(18/metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18/metrics.scaledDensity);
			}
		
		if (songItem.getImage() != null) {
			final String url = songItem.getImage();
			// The URL is stored as the view's tag so a slower, older download cannot overwrite the
			// artwork of a newer item.
			songIcon.setTag(url);
			Thread iconThread = new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						// Runs on the worker thread because it fetches over the network. Any
						// exception is printed and the old image stays.
						final Bitmap bitmap = Utills.getBitmapFromURL(url);
						// Views may only be touched on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// a later request may have replaced the one this image answers
								if (url.equals(songIcon.getTag()))
									songIcon
											.setImageBitmap(bitmap);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			iconThread.start();

			// This runs right after the thread starts, before the bitmap arrives. The UI-thread
			// runnable sets the image later.
			songIcon.invalidate();
		}
		

	}
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
			// The same receiver is registered once per action, and onPause makes one unregister
			// call for it.
			IntentFilter filter = new IntentFilter("com.example.android.musicplayer.action.STATE_CHANGED");
	        registerReceiver(broadcastReceiver,filter);
	        IntentFilter filter1 = new IntentFilter("com.example.android.musicplayer.action.BROADCAST_ACTION");
	        registerReceiver(broadcastReceiver,filter1);
	        IntentFilter filter2 = new IntentFilter("com.example.android.musicplayer.action.BROADCAST_BUFFER");
	        registerReceiver(broadcastReceiver,filter2);
	        mBroadcastIsRegistered = true;
			if (songEnded == 1) {
				mPlayButton.setImageResource(R.drawable.play);
			}
			// The receiver is off while the activity is paused, so any state changes during that
			// time are missed. This refresh catches up.
			updateUI();

		}
	    
		@Override
		protected void onPause() {
			super.onPause();
			if (mBroadcastIsRegistered) {
				try {
					// The flag is cleared only on success. On failure it stays true and a toast
					// shows the exception class and message.
					unregisterReceiver(broadcastReceiver);
					mBroadcastIsRegistered = false;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(
							getApplicationContext(),
							e.getClass().getName() + " " + e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			}
		}
		@Override
		protected void onStart(){
			super.onStart();
			// Sends an analytics event on every start, then begins activity tracking. onStop pairs
			// this with activityStop.
			EasyTracker easyTracker = EasyTracker.getInstance(this);
		    easyTracker.send(MapBuilder.createEvent("UI-Action",     // Event category
		            "Songs Category",                              // Event action
		           "Songs Category page",   // Event label
		            null)            // Event value
		            .build()
		   );
			
			EasyTracker.getInstance(this).activityStart(this);
		}
		  @Override
		  protected void onStop() {
			  super.onStop();
			   EasyTracker.getInstance(mContext).activityStop(this);
		  }
		/**
		 * One handler serves every button. Player actions need at least one item in MusicHolder.
		 * Navigation and share run whatever the holder contains.
		 */
		@Override
		public void onClick(View target) {
			MusicHolder musicHolder = MusicHolder.getInstance();
			MusicService.State mState = musicHolder.getState();
			if (musicHolder.getItems().size() != 0) {
				Intent intent = new Intent(ProfessionActivity.this,
						MusicService.class);
				if (target == mPlayButton) {

					// Once the state equals Playing, the Preparing and Retrieving checks cannot
					// change the result. So pause is sent only while Playing, play only while
					// Paused or Stopped, and any other state sends nothing.
					if (mState == MusicService.State.Playing
							&& mState != MusicService.State.Preparing
							&& mState != MusicService.State.Retrieving) {
						intent.setAction("com.example.android.musicplayer.action.PAUSE");
						startService(intent);
					} else if (mState == MusicService.State.Paused
							|| mState == MusicService.State.Stopped) {
						intent.setAction("com.example.android.musicplayer.action.PLAY");
						startService(intent);
					}
				} else if (target == mNextButton) {
					// SKIP goes to the service. The lines below predict the new index locally so
					// the displayed program name can change at once.
					intent.setAction("com.example.android.musicplayer.action.SKIP");
					mNextButton.setBackgroundResource(R.drawable.next_pressed);
					startService(intent);
					int index = musicHolder.getIndex();
					// Wraps the holder's items in a temporary DTO because Utills.getpname1 takes
					// that type.
					InitialResposeBean ini = new InitialResposeBean();
					ini.setRadiolist(musicHolder.getItems());
					InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
					mInitialRequestResponseDto1.setInitialResposeBean(ini);
					// Wraps past the end. With 5 items at index 4, the result 5 equals the size,
					// so the index becomes 0.
					index = index + 1;
					if (index == mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size()) {
						index = 0;
					}
					String time = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
					if (time != null) {
						// The zone string needs at least two space-separated tokens, or str[1]
						// throws. For example, "+ 05:30" yields "GMT+05:30".
						String str[] = time.split(" ");
							// Get a Calendar in the item's time zone
							TimeZone tz = TimeZone.getTimeZone("GMT" + str[0] + str[1]);
							Calendar c = Calendar.getInstance(tz);
							// Hour and minute are not zero-padded, so 9:05 becomes "9.5".
							String caltime= c.get(Calendar.HOUR_OF_DAY) + "."
										+ c.get(Calendar.MINUTE);
							
							String dayofweek = Utills.getdayofweek();
							rcvdprgmname =Utills.getpname1(mInitialRequestResponseDto1, index, caltime, dayofweek);
					} else {
						// Without a time zone, the item's title is used when it is non-null.
						// Otherwise the previous program name is kept.
						if (mInitialRequestResponseDto1.getInitialResposeBean()
								.getRadiolist().get(index).getTitle() != null) {
							rcvdprgmname = mInitialRequestResponseDto1
									.getInitialResposeBean().getRadiolist()
									.get(index).getTitle();
						}
					}
				}

				else if (target == mPreviousButton) {
					intent.setAction("com.example.android.musicplayer.action.REWIND");
					mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
					startService(intent);
					int index = musicHolder.getIndex();
					InitialResposeBean ini = new InitialResposeBean();
					ini.setRadiolist(musicHolder.getItems());
					InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
					mInitialRequestResponseDto1.setInitialResposeBean(ini);
					// Wraps before the start. From index 0 the result -1 becomes size - 1, the
					// last item.
					index = index - 1;
					if (index == -1) {
						index = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist().size() - 1;
					}
					String time = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
					if (time != null) {
						String str[] = time.split(" ");
							// Get a Calendar in the item's time zone
							TimeZone tz = TimeZone.getTimeZone("GMT" + str[0] + str[1]);
							Calendar c = Calendar.getInstance(tz);
							String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
										+ c.get(Calendar.MINUTE);
							
							String dayofweek = Utills.getdayofweek();
							rcvdprgmname = Utills.getpname1(
									mInitialRequestResponseDto1, index,
									caltime, dayofweek);
					} else {
						if (mInitialRequestResponseDto1.getInitialResposeBean()
								.getRadiolist().get(index).getTitle() != null) {
							rcvdprgmname = mInitialRequestResponseDto1
									.getInitialResposeBean().getRadiolist()
									.get(index).getTitle();
						}
					}
				}
			}else {
				Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		    }
			// This check is separate from the item-count check. While Stopped, the toast appears
			// for every button, and twice when the holder is also empty.
			if (mState == MusicService.State.Stopped) {
				Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
						.show();
			}
			if(target==mHome){
            	// Home reloads the language list rather than finishing this activity.
            	LanguagesGetAsnchTask  task= new LanguagesGetAsnchTask(mContext, "http://radioapp.example/siri-admin/webservice/languages");
    		    task.execute();
            }
			if(target==mFm){
				// Passes the channels and languages endpoints together with the current language
				// id and program name.
				RadioAsynchTask task = new RadioAsynchTask(mContext,"http://radioapp.example/siri-admin/webservice/channels","http://radioapp.example/siri-admin/webservice/languages",mlangid,rcvdprgmname);
				task.execute();
			}
			if(target==mBack){
				// Back leaves through the normal back handling.
				this.onBackPressed();
			}
			if(target==mfb){
				Utills.share(mContext);
			}
		}
	
		

	}
