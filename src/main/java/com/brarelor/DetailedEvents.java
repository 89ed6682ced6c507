/*
 * Shows one event's title, image and HTML description, all taken from the launching Intent, beside
 * a small player bar that mirrors and drives the shared MusicService. onCreate binds the views,
 * reads the extras, sizes text by screen density, loads the image through ImageLoader and the
 * description into a WebView, and wires the playback buttons only when the network is up. Player
 * updates arrive as broadcasts while the activity sits between onResume and onPause, and each one
 * leads to updateUI reading MusicHolder's singleton state and current item. onClick sends PLAY,
 * PAUSE, SKIP or REWIND intents to MusicService, works out the next station's program name into
 * rprgmname, and handles navigation and sharing. onStart and onStop report the screen to
 * analytics.
 */
package com.brarelor;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This activity is used to show the events description.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailedEvents extends Activity implements View.OnClickListener {
	/**
	 * Language id from the "languageid" extra, handed to RadioAsynchTask when the fm button is
	 * tapped.
	 */
	private String langid;
	private String meventtitle;
	Intent intent;
	Context mContext;
	private TextView mHeading;
	TextView descrip;
	private ImageView mImage;
	private Button mBack;
	private ImageButton fb;
	RelativeLayout layout;
	private ImageButton home, fm;
	private TextView mPrgmTxtVw, mPrgmName;
	/**
	 * rprgmname starts as the "name" extra, is replaced in onClick after a skip or rewind, is
	 * shown by updateUI and is passed to RadioAsynchTask.
	 */
	String imagepath,desc,rprgmname;
	Typeface tf, tf2;
	/**
	 * Static, so one value is shared by every instance; updateUi and onResume compare it with 1 to
	 * show the play icon.
	 */
	private static int songEnded = 0;
	Intent serIntent;
	/**
	 * Current station icon, filled in the background by updateUI; its tag holds the URL most
	 * recently requested.
	 */
	ImageView songIcon_normal;
	static ProgressDialog mdialog;
	/**
	 * Set in onResume so that onPause unregisters the receiver only when it is actually
	 * registered.
	 */
	boolean mBroadcastIsRegistered;
	private ImageButton player;
	private ImageButton next_btn;
	private ImageButton prev_btn;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.detailed_events);
		fb = (ImageButton) findViewById(R.id.facebuk);
		songIcon_normal = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		mImage = (ImageView) findViewById(R.id.eventimage1);
		WebView mDescription = (WebView) findViewById(R.id.eventnames);
		mHeading = (TextView) findViewById(R.id.txtheading);
		home = (ImageButton) findViewById(R.id.home);
		layout = (RelativeLayout) findViewById(R.id.commonlayout);
		// The same amber is reused for the program label colour in updateUI.
		layout.setBackgroundColor(Color.rgb(234, 183, 51));
		fm = (ImageButton) findViewById(R.id.fmbtn);
		player = (ImageButton) findViewById(R.id.btnPlay);
		next_btn = (ImageButton) findViewById(R.id.nextbtn);
		prev_btn = (ImageButton) findViewById(R.id.prvsbtn);
		
		Intent intent = getIntent();
		langid = intent.getStringExtra("languageid");
		meventtitle = intent.getStringExtra("eventtitle");
		mHeading.setText(meventtitle);
		// Oswald is used for the heading; tf2 (arial) is used for the back button and the player
		// labels.
		tf = Typeface.createFromAsset(
				mContext.getAssets(), "fonts/Oswald-Bold.ttf");
		mHeading.setTypeface(tf);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.events_back);
		rprgmname=getIntent().getStringExtra("name");
		imagepath = intent.getStringExtra("image_path");
		desc = intent.getStringExtra("description");

		
		  // Four density bands. Because the >=2 test comes before the last branch, that branch
		  // only catches values strictly between 1 and 2, where sizes are divided by the density:
		  // at 1.5 the heading is 22/1.5 ≈ 14.7sp and the WebView font is (int)(18/1.5) = 12.
		  DisplayMetrics metrics =mContext.getResources().getDisplayMetrics();
		  if(metrics.scaledDensity<1.0f){
		        	 mHeading.setTextSize(14); 
		        	 mDescription.getSettings().setDefaultFontSize(14);
		         }else if(metrics.scaledDensity==1.0f){
		        	 mHeading.setTextSize(18); 
		        	 mDescription.getSettings().setDefaultFontSize(14);
		         }else if(metrics.scaledDensity>=2.0f){
		        	 mHeading.setTextSize(16); 
		        	 mDescription.getSettings().setDefaultFontSize(18);
		         }else if(metrics.scaledDensity>1.0f && metrics.scaledDensity<2.0f){
		        	 mHeading.setTextSize(22/metrics.scaledDensity); 
		        	 mDescription.getSettings().setDefaultFontSize((int)(18/metrics.scaledDensity));
		         }
		
		home.setOnClickListener(this);
		fm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// The tag records which URI this view was asked to show.
		mImage.setTag(imagepath);
		// The loading drawable acts as placeholder, empty-URI image and failure image; results are
		// cached both in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory()
				.cacheOnDisc().build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The shared loader has to be initialised before displayImage is called.
		imageLoader
				.init(ImageLoaderConfiguration.createDefault(mContext));
		imageLoader.displayImage(imagepath, mImage, options);
		mImage.invalidate();
		
		// The head declares an @font-face for the bundled arial asset with 16px line height. desc
		// is inserted as raw HTML, so its tags render, and a missing extra becomes the text "null"
		// through string concatenation.
		String head = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/arial.ttf');}body {font-family: 'arial';line-height:16px;}</style></head>";
		String htmlData = "<html>"+head+"<body style=\"font-family: arial\"><font color='#000'>" + desc + "</font></body></html>";
		mDescription.getSettings().setDefaultTextEncodingName("utf-8");
		// Loaded with a base URL, the markup is taken as it is, so its '#' colours do not cut the
		// page off, and the UTF-8 encoding lets non-ASCII text render correctly.
		mDescription.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");
		mDescription.invalidate();
		// Share and playback buttons get listeners only when online, so offline taps on them do
		// nothing; home, fm and back are wired in every case.
		if (Utills.isNetworkAvailable(mContext)==true) 
	     {
		fb.setOnClickListener(this);
		player.setOnClickListener(this);
			next_btn.setOnClickListener(this);
			prev_btn.setOnClickListener(this);
	     }
	}
	 /**
	  * Runs for BROADCAST_ACTION. It ignores the intent it is given and acts only when songEnded
	  * is 1, setting the play icon before a full refresh.
	  */
	 private void updateUi(Intent serviceIntent) {
			if (songEnded == 1) {
				player.setImageResource(R.drawable.play);
				updateUI();
			}
		}
	 /**
	  * Registered once per action in onResume and dispatched by action name, compared without
	  * regard to case: STATE_CHANGED refreshes the bar, BROADCAST_ACTION goes through updateUi,
	  * and BROADCAST_BUFFER shows a long "Buffering" toast.
	  */
	 private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent serviceIntent) {
				// Keeps the latest broadcast intent in serIntent.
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
					Toast.makeText(context, "Buffering", Toast.LENGTH_LONG)
							.show();
				}
			}
		};
		/**
		 * Reads state and current item from the MusicHolder singleton. Playing or Retrieving shows
		 * pause, and Paused or Stopped shows play; any other state, such as Preparing, leaves the
		 * icon as it was. Labels and icon change only when there is a current item.
		 */
		private void updateUI() {
			RadioDto currentitem = MusicHolder.getInstance().getCurrentItem();
			MusicService.State mState = MusicHolder.getInstance().getState();
			if (mState == MusicService.State.Playing || mState == MusicService.State.Retrieving) {

				player.setImageResource(R.drawable.pause);

			} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
				player.setImageResource(R.drawable.play);
			}
			if (currentitem != null) {
				// The AMP flag chooses between the song and program label.
				if (AMP.isAlbumname()) {
					mPrgmTxtVw.setText("Song Name : ");
				} else {
					mPrgmTxtVw.setText("Program Name : ");
				}
				// A null name is shown as a single space.
				if(rprgmname!=null){
					mPrgmName.setText(rprgmname);
				}else{
					mPrgmName.setText(" ");
				}
				
				mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
				mPrgmName.setTextColor(Color.WHITE);
				mPrgmName.setTypeface(tf2);
				mPrgmTxtVw.setTypeface(tf2);
				
				// Same bands as in onCreate: at density 1.5 both labels get 18/1.5 = 12sp.
				DisplayMetrics metrics =mContext.getResources().getDisplayMetrics();
				if(metrics.scaledDensity<1.0f){
					mPrgmTxtVw.setTextSize(12);
					mPrgmName.setTextSize(12);
				}else if(metrics.scaledDensity==1.0f){
					mPrgmTxtVw.setTextSize(14);
					mPrgmName.setTextSize(14);
				}else if(metrics.scaledDensity>=2.0f){
					mPrgmTxtVw.setTextSize(16);
					mPrgmName.setTextSize(16);
				}else if(metrics.scaledDensity>1.0f && metrics.scaledDensity<2.0f){
					mPrgmName
					.setTextSize(18/metrics.scaledDensity);
					mPrgmTxtVw
					.setTextSize(18/metrics.scaledDensity);
				}

				// Each call with an image starts a new thread for the download. The tag is set
				// before the thread starts so that the UI-thread check can drop a result that a
				// newer request has superseded.
				if (currentitem.getImage() != null) {
					final String url = currentitem.getImage();

					songIcon_normal.setTag(url);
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
										if (url.equals(songIcon_normal.getTag()))
											songIcon_normal.setImageBitmap(bitmap);
									}
								});
							} catch (Exception e) {

								// A failed load is only printed, and the icon keeps its previous
								// picture.
								e.printStackTrace();

							}
						}
					});
					iconThread.start();

					// This runs before the bitmap arrives; the picture itself is set later through
					// runOnUiThread.
					songIcon_normal.invalidate();

				}

			}
		}
		/**
		 * Registers for all three actions, then refreshes at once so the bar reflects changes that
		 * happened while the activity was paused.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			this.registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.STATE_CHANGED"));
			this.registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.BROADCAST_ACTION"));
			this.registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
			// Flag that broadcast receiver is registered.
			mBroadcastIsRegistered = true;
			if (songEnded == 1) {
				player.setImageResource(R.drawable.play);
			}
			updateUI();
		}
		@Override
		protected void onPause() {
			super.onPause();
			// A single unregisterReceiver call removes the receiver from all three filters. The
			// flag is cleared only on success; on failure the exception class and message are
			// shown in a toast.
			if (mBroadcastIsRegistered) {
				try {
					this.unregisterReceiver(broadcastReceiver);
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
	/**
	 * Playback handling runs only when the holder has items, and a "No Song In Holder" toast is
	 * shown otherwise. The Stopped check and the navigation checks below run for every click, so
	 * an empty holder in the Stopped state shows that toast twice.
	 */
	@Override
	public void onClick(View v) {

		MusicHolder holder = MusicHolder.getInstance();
		MusicService.State state = holder.getState();
		if (holder.getItems().size() != 0) {
			Intent action = new Intent(this, MusicService.class);
			if (v == player) {
				
				// Pause is sent only from Playing; while Preparing or Retrieving a tap sends
				// nothing, and Paused or Stopped sends PLAY.
				if (state == MusicService.State.Playing && state != MusicService.State.Preparing
						&& state != MusicService.State.Retrieving) {
					action.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(action);
				} else if (state == MusicService.State.Paused || state == MusicService.State.Stopped) {
					action.setAction("com.example.android.musicplayer.action.PLAY");
					startService(action);
				}
			} else if (v == next_btn) {

				action.setAction("com.example.android.musicplayer.action.SKIP");

				// The pressed drawable is set here and is not reset anywhere in this class.
				next_btn.setBackgroundResource(R.drawable.next_pressed);
				startService(action);
				// The new station's index is computed here from the holder's index and is not read
				// back from the service.
				int index = holder.getIndex();
				// The holder's list is wrapped in the DTO types because Utills.getpname1 takes an
				// InitialRequestResponseDto.
				InitialResposeBean responseData = new InitialResposeBean();
				responseData.setRadiolist(holder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(responseData);
		

				// Wraps around: with 5 items, index 4 becomes 5 and then 0.
				index = index + 1;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size()) {
					index = 0;
				}
				
				// The first two space-separated parts are appended to "GMT" to build a zone id,
				// and an id TimeZone does not recognise resolves to GMT. Hour and minute are
				// joined without padding, so 9:05 becomes "9.5".
				String timezone = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if (timezone != null) {
					String[] spliteedtime = timezone.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT"
							+ spliteedtime[0] + spliteedtime[1]);
					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
					rprgmname = Utills.getpname1(mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				} else {
					// Without a time zone the station title is used; if that is null too,
					// rprgmname keeps its previous value.
					if (mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle() != null) {

						rprgmname = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist()
								.get(index).getTitle();

					}

				}
				
			} else if (v == prev_btn) {

				action.setAction("com.example.android.musicplayer.action.REWIND");

				prev_btn.setBackgroundResource(R.drawable.prev_pressed);
				startService(action);
				int index = holder.getIndex();
				InitialResposeBean responseData = new InitialResposeBean();
				responseData.setRadiolist(holder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(responseData);
				

				// Wraps backwards: with 5 items, index 0 becomes -1 and then 4.
				index = --index;
				if (index == -1) {
					index = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size() - 1;
				}

				String timezone = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if (timezone != null) {
					String[] spliteedtime = timezone.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT"
							+ spliteedtime[0] + spliteedtime[1]);
					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
					rprgmname = Utills.getpname1(mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				} else {

					if (mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle() != null) {

						rprgmname = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist()
								.get(index).getTitle();

					}

				}
				
			}
		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		
		// Checked against the state read before any intent was sent in this click.
		if(state==MusicService.State.Stopped){
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
			.show();
		}
		
		
		// Home starts the language list download.
		if (v == home) {
			LanguagesGetAsnchTask languagesGetAsnchTask = new LanguagesGetAsnchTask(mContext,
					"http://radio-app.example/siri-admin/webservice/languages");
			languagesGetAsnchTask.execute(new Void[0]);
			

		}
		
		// fm starts the radio task with the channels and languages endpoints, the language id and
		// the current program name.
		if (v == fm) {
			
			RadioAsynchTask mAsyncTask =new RadioAsynchTask(DetailedEvents.this,"http://radio-app.example/siri-admin/webservice/channels", "http://radio-app.example/siri-admin/webservice/languages",langid, rprgmname);
			mAsyncTask.execute(new String[0]);
			
		}
		
				
		if (v == mBack) {
			onBackPressed();

		}
		if (v == fb) {
			Utills.share(mContext);
		}
		
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// Sends a "UI-Action"/"Events" event on every start and pairs activityStart here with
		// activityStop in onStop.
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder
		    .createEvent("UI-Action",     // Event category (required)
		                 "Events",  // Event action (required)
		                 "Events page",   // Event label
		                 null)            // Event value
		    .build()
		);

		// MapBuilder.createEvent().build() returns a Map of event fields and values
		// that are set and sent with the hit.
		EasyTracker.getInstance(this).activityStart(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(mContext).activityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc only suggests a collection to the VM.
		System.gc();
		
	}

}
