/*
 * Shows a detail screen with a heading, an HTML description and an image taken from the launching
 * intent, plus a mini player bar that mirrors and drives the shared music service. Player state is
 * read from the MusicHolder singleton by updateUI. That method runs on resume and again whenever
 * MusicService broadcasts while the screen is resumed, because onResume registers the receiver and
 * onPause removes it. Play, next and previous clicks send actions to MusicService through
 * startService; next and previous also predict the neighbouring list index to refresh the shown
 * program name. Home and FM start async tasks against a web service.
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
 * Every button shares the single onClick below, which tells them apart by comparing the clicked
 * view's identity with each field.
 */
public class ReadMoreActivity extends Activity implements View.OnClickListener {
	Intent intent;
	String desc;
	String image;
	TextView descrip;
	private TextView mTxthdng;
	static ProgressDialog mdialog;
	ImageLoader imageLoader;
	WebView mdesc;
	 String mRprgmname;
	 private String mRcvdTitle;
	Context mContext;
	 boolean mBroadcastIsRegistered;
	 Intent serIntent;
	 /**
	  * Static, so one value is shared by every instance of this screen; updateUi and onResume
	  * force the play icon only while it equals 1.
	  */
	 private static int songEnded = 0;
	String videopath;
	DisplayMetrics metrics;
		/**
		 * Keeps the latest intent in serIntent and dispatches on its action, compared
		 * case-insensitively; one instance serves all three filters registered in onResume.
		 */
		private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent serviceIntent) {
				serIntent=serviceIntent;
				if (serviceIntent.getAction().equalsIgnoreCase(
						"com.example.android.musicplayer.action.STATE_CHANGED")) {

					// A state change rebuilds the whole bar from MusicHolder, not from the
					// intent's extras.
					updateUI();
				}
				if (serviceIntent.getAction().equalsIgnoreCase(
						"com.example.android.musicplayer.action.BROADCAST_ACTION")) {
					// updateUi acts only when songEnded is 1.
					updateUi(serviceIntent);
				}
				if (serviceIntent.getAction().equalsIgnoreCase(
						"com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
					Toast.makeText(context, "Buffering", Toast.LENGTH_LONG)
							.show();

				}

			}
		};
    private RelativeLayout mRelativeLayout;
    private ImageButton mHome,mFm;
    ImageView songIcon;
    private TextView mPrgmTxtVw,mPrgmName;
    private String langid;
    private ImageButton mPlayButton, mNextButton, mPreviousButton;
    Typeface tf,tf2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = ReadMoreActivity.this;
        setContentView(R.layout.activity_watch);
        mfb = (ImageButton) findViewById(R.id.facebuk);
        songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack=(Button)findViewById(R.id.backs);
		mHome=(ImageButton)findViewById(R.id.home);
		mImage=(ImageView)findViewById(R.id.video);
		mdesc=( WebView ) findViewById(R.id.descw);
		mTxthdng=(TextView) findViewById(R.id.txtheading);
		mRelativeLayout = ((RelativeLayout) findViewById(R.id.commonlayout));
		mRelativeLayout.setBackgroundColor(Color.rgb(148,79,165));
		mFm=(ImageButton)findViewById(R.id.fmbtn);
		// initialise buttton ids
		mPlayButton = ((ImageButton) findViewById(R.id.btnPlay));
		mNextButton = ((ImageButton) findViewById(R.id.nextbtn));
		mPreviousButton = ((ImageButton) findViewById(R.id.prvsbtn));
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.interviews_back);
		 // This local shadows the metrics field, which stays null.
		 DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		   
		 // The four branches cover below 1, exactly 1, 2 or more, and strictly between 1 and 2. In
		 // the last, sizes are divided by the density: at 1.5 the heading gets 22/1.5 ≈ 14.67 sp,
		 // drawn as about 22 px, and the WebView font is (int)(18/1.5) = 12.
		 if(metrics.scaledDensity<1){
		 mTxthdng.setTextSize(14);
		 mdesc.getSettings().setDefaultFontSize(12);

		 }else if(metrics.scaledDensity==1){
		 mTxthdng.setTextSize(18);
		 mdesc.getSettings().setDefaultFontSize(14);


		 }
		 else if(metrics.scaledDensity>=2){
		 mTxthdng.setTextSize(16);
		 mdesc.getSettings().setDefaultFontSize(16);



		 }
		 else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
		 mTxthdng.setTextSize(22/metrics.scaledDensity);
		 mdesc.getSettings().setDefaultFontSize((int) (18/metrics.scaledDensity));
		 }


		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// A missing extra comes back as null; a null desc would be concatenated into the HTML as
		// the text "null".
		Intent intent = getIntent();
	    image = intent.getStringExtra("image");
	    desc= intent.getStringExtra("desc");
	    langid=intent.getStringExtra("languageid");
	    mRcvdTitle = intent.getStringExtra("readmrtitle");
        mTxthdng.setText(mRcvdTitle);
        mdesc.getSettings().setJavaScriptEnabled(true);

        // The @font-face rule loads the bundled Arial so the WebView matches the native views;
        // line height is fixed at 16px whatever the font size chosen above.
        String  head = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/arial.ttf');}body {font-family: 'arial';line-height:16px;}</style></head>";

        String htmlData = "<html>" + head + "<body style=\"font-family: arial\"><font color='#000'>"+desc+"</font></body></html>";

        mdesc.loadDataWithBaseURL("", htmlData,"text/html", "UTF-8", "");
        mdesc.invalidate();

          Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Oswald-Bold.ttf");
          mTxthdng.setTypeface(tf);
		  // options is a field initialised at declaration, so it is ready here; a stub, empty URI
		  // or failed load all show the loading drawable.
		  imageLoader.displayImage(image,mImage,options);

		  // This name is what updateUI shows as the program name until next or previous replaces
		  // it.
		  mRprgmname=getIntent().getStringExtra("name");
		  // Share and player buttons get a listener only if the network is up when the screen is
		  // created; otherwise they stay inert for this instance. Home, FM and back are always
		  // wired.
		  if (Utills.isNetworkAvailable(mContext)) {
		      mfb.setOnClickListener(this);
				mPlayButton.setOnClickListener(this);
				mNextButton.setOnClickListener(this);
				mPreviousButton.setOnClickListener(this);
		  }

          mHome.setOnClickListener(this);
          mFm.setOnClickListener(this);
          mBack.setOnClickListener(this);
	}
    /**
     * The intent parameter is not read.
     */
    private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}

	}

	/**
	 * Playing or Retrieving shows pause, Paused or Stopped shows play; any other state, such as
	 * Preparing, leaves the icon as it was.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();
		if (mState == MusicService.State.Playing
				|| mState == MusicService.State.Retrieving) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == MusicService.State.Paused
				|| mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		// Labels and icon are filled only when the holder has a current item.
		if (songItem != null) {

			if (AMP.isAlbumname()) {
				mPrgmTxtVw.setText("Song Name : ");
				
			} else {

				mPrgmTxtVw.setText("Program Name : ");
			}
			

			if (mRprgmname != null) {
				mPrgmName.setText(mRprgmname);
			} else {
				mPrgmName.setText(" ");
			}
			mPrgmTxtVw.setTextColor(Color.rgb(234,183,51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			
			// Same density ladder as onCreate; at 1.5 both labels get 18/1.5 = 12 sp.
			if(metrics.scaledDensity<1){
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			}else if(metrics.scaledDensity==1){
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
				
				
			}
			else if(metrics.scaledDensity>=2){
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
				
				
			}
			
			else if(metrics.scaledDensity>1 && metrics.scaledDensity<2){
				mPrgmName.setTextSize(18/metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18/metrics.scaledDensity);
			}
			

			// The tag is set before the thread starts so the check in the UI callback can detect a
			// newer URL assigned by a later call.
			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				songIcon.setTag(url);
				Thread iconThread;
				iconThread = new Thread(new Runnable() {
					public void run() {
						try {
							final Bitmap bitmap = Utills.getBitmapFromURL(url);
							// views may only be changed on the UI thread
							runOnUiThread(new Runnable() {
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bitmap);
								}
							});

						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				});
				iconThread.start();
				// Runs before the bitmap arrives; the visible change comes from setImageBitmap on
				// the UI thread.
				songIcon.invalidate();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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

		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBroadcastIsRegistered) {
			try {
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
    private ImageButton mfb;
    private Button mBack;
    private ImageView mImage;

    final DisplayImageOptions options =new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.loading)                
    .showImageForEmptyUri(R.drawable.loading)         
    .showImageOnFail(R.drawable.loading)              
    .cacheInMemory()                                   
    .cacheOnDisc()   .build();
    
	@Override
	public void onClick(View target) {
		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();
		if (musicHolder.getItems().size() != 0) {
			Intent intent = new Intent(this, MusicService.class);
			// Playing sends PAUSE; Paused or Stopped sends PLAY; Preparing and Retrieving send
			// nothing.
			if (target == mPlayButton) {
				if (mState == MusicService.State.Playing) {

					if (mState != MusicService.State.Preparing
							&& mState != MusicService.State.Retrieving) {
						intent.setAction("com.example.android.musicplayer.action.PAUSE");
						startService(intent);

					}

				} else {

					if (mState == MusicService.State.Paused
							|| mState == MusicService.State.Stopped) {
						intent.setAction("com.example.android.musicplayer.action.PLAY");
						startService(intent);

					}

				}

			} else if (target == mNextButton) {

				// startService only queues the command, which the service handles on the main
				// thread after this handler returns, so getIndex below still gives the index
				// before the skip.
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				// Start the service
				startService(intent);
				int index =  musicHolder.getIndex();


				// The holder's list is wrapped in these beans because Utills.getpname1 takes that
				// type.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				// Wraps past the end: with 5 items, index 4 becomes 5 and then 0.
				index = index + 1;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size()) {
					index = 0;
				}

				// The zone text is split on spaces and its first two pieces joined after "GMT", so
				// "+ 05:30" gives "GMT+05:30". The time is hour and minute without padding, so
				// 9:05 becomes "9.5".
				String time = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if(time!=null){
					String[] s = time.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT"+s[0]+s[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime= c.get(Calendar.HOUR_OF_DAY) +"."+c.get( Calendar.MINUTE);

					mRprgmname=Utills.getpname1(mInitialRequestResponseDto1, index,caltime,Utills.getdayofweek());

				}else if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null){
					mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
				}

			}

			else if (target == mPreviousButton) {

				// Mirrors the skip branch in reverse: with 5 items, index 0 becomes -1 and then 4.
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);

				int index =  musicHolder.getIndex();

				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				index = index - 1;
				if (index == -1) {
					index = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size() -1;
				}
				String time = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if(time!=null){
					String[] s = time.split(" ");
				TimeZone tz = TimeZone.getTimeZone("GMT"+s[0]+s[1]);
				Calendar c = Calendar.getInstance(tz);
				String caltime= c.get(Calendar.HOUR_OF_DAY) +"."+c.get( Calendar.MINUTE);

				mRprgmname=Utills.getpname1(mInitialRequestResponseDto1, index,caltime,Utills.getdayofweek());

			}else if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null){
				mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
			}}

		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		// Checked after the player branch and for any button, so a Stopped state shows the toast
		// even for home or back.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();

		}
		if(target == mHome)
		{
			 // The task fetches the language list from the web service.
			 LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
		              "http://stream-host.example/admin/webservice/languages");
			    task.execute();
			 
		}
		
		if(target == mFm)
		{
			// Passes the current language id and program name, so a name updated by next or
			// previous is the one sent.
			RadioAsynchTask task = new RadioAsynchTask(mContext, "http://stream-host.example/admin/webservice/channels","http://stream-host.example/admin/webservice/languages",langid,mRprgmname);
	             task.execute();
			 
		}
		if(target == mBack)
		{
			onBackPressed();
		}
		if (target == mfb) {
			Utills.share(mContext);
		}
		

	}
	
	
	@Override
    protected void onStart() {
        super.onStart();
        // Sends a fixed UI-Action event before activityStart; onStop makes the matching
        // activityStop call.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent("UI-Action",     // Event category (required)
                "Interviews",  // Event action (required)
                "Interviews page",   // Event label
                null)            // Event value
                .build());
    	EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(mContext).activityStop(this);
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only asks the VM to collect; it may ignore the request.
		System.gc();
	}
	
}
