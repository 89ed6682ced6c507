/*
 * Builds a language picker from a LanguageResponseDtoMain passed in the "InitialResposeBean"
 * extra. onCreate makes one styled button per language. It then adds to the lllanguages row first
 * the button labelled Telugu and then the one labelled Hindi; other buttons are built but never
 * added. A click stores that language's trimmed id in Utills.languageid and starts
 * InitialRadioAsynch against the channels service. onStart and onStop report the page to
 * analytics.
 */
package com.brarelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.Utills;
import com.zensarel.asynchtask.InitialRadioAsynch;
import com.zensarel.dto.LanguageResponseDtoMain;

public class HomePage extends Activity{

	Context mContext;
	private TextView mBanner;
	LinearLayout lllanguages;
	private ListView mListview;
	private LanguageResponseDtoMain mInitialRequestResponseDto;
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_homepage);
		
		mBanner=(TextView) findViewById(R.id.banner);
		DisplayMetrics metrics=mContext.getResources().getDisplayMetrics();
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mBanner.setTypeface(tf);
		Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
		
		// The extra must be present; if it is missing, creating the button array below throws
		// NullPointerException.
		mInitialRequestResponseDto = (LanguageResponseDtoMain) getIntent().getSerializableExtra("InitialResposeBean");
		
		
		
		lllanguages=(LinearLayout)findViewById(R.id.lllanguages);
		// One button per language
		final Button btn[]=new Button[mInitialRequestResponseDto.getLangResponse().getLanguagesDtoList().size()];
		for(int i = 0 ; i<btn.length ; i++ )
		{
		     
		     btn[i] = new Button(mContext); // Setting id dynamically
			// Ids are the array positions 0 to n-1, matching positions in the language list.
			btn[i].setId(i);
		
		     btn[i].setText("");
		     // An effectively final copy of the index, so each click listener reads its own
		     // language.
		     final int j=i;
		     LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
				    ViewGroup.LayoutParams.WRAP_CONTENT);
		     
		    lp.setMargins(0, 0, 10, 0);
			btn[i].setPadding(2,2,2,2);
			btn[i].setGravity(Gravity.CENTER_HORIZONTAL);
			btn[i].setLayoutParams(lp);
			String langname=mInitialRequestResponseDto.getLangResponse().getLanguagesDtoList().get(j).getLanguage_name();
		     btn[j].setText(langname.toUpperCase());
		     btn[j].setTextColor(Color.WHITE);
		     // Text size by scaledDensity: 1 or below gives 18, 2 or more gives 20, and between
		     // them it is 26 divided by the density, e.g. 1.5 gives about 17.3.
		     if(metrics.scaledDensity<=1)
				{
		    	 btn[j].setTextSize(18);
				}
				else if(metrics.scaledDensity>=2)
				{
					btn[j].setTextSize(20);
				} 
				else if(metrics.scaledDensity>1 && metrics.scaledDensity<2)
				{
					btn[j].setTextSize(26/metrics.scaledDensity);
				}
			    btn[j].setTypeface(tf);
			    btn[j].setLayoutParams(lp);
			    // Names are matched without regard to case; languages other than these two keep
			    // the default button background.
			    if(langname.equalsIgnoreCase("telugu"))
			    {
			    	btn[j].setBackgroundColor(Color.rgb(82, 180, 247));
			    }
			    if(langname.equalsIgnoreCase("hindi"))
			    {
			    	btn[j].setBackgroundColor(Color.rgb(145, 179, 0));
			    }
			    
		    
		    btn[i].setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		         // The id is trimmed and stored in the shared static field before the task starts.
		         String langid=mInitialRequestResponseDto.getLangResponse().getLanguagesDtoList().get(j).getLanguage_id().trim();
		         Utills.languageid = langid;
		     	InitialRadioAsynch ira = new InitialRadioAsynch(HomePage.this, "http://radio.example/admin/webservice/channels",langid);
					ira.execute();
		    
		     }
		    });
		     }
		// Labels are uppercased at this point, so the case-insensitive match still finds them;
		// matching buttons are padded with five spaces on each side and get a 20-unit right
		// margin.
		for(int i = 0 ; i<btn.length ; i++ )
		{
		if(btn[i].getText().toString().equalsIgnoreCase("telugu"))
		{
		lllanguages.addView(btn[i]);
		btn[i].setText("     "+btn[i].getText().toString()+"     ");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT);
	    lp.setMargins(0, 0, 20, 0);
		btn[i].setLayoutParams(lp);
		}
		}
		// Added after Telugu, so Hindi comes second; its 20-unit left margin plus Telugu's right
		// margin leaves a 40-unit gap between them.
		for(int i = 0 ; i<btn.length ; i++ )
		{
		if(btn[i].getText().toString().equalsIgnoreCase("hindi"))
		{
		lllanguages.addView(btn[i]);
		btn[i].setText("     "+btn[i].getText().toString()+"     ");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT);
	    lp.setMargins(20, 0, 0, 0);
		btn[i].setLayoutParams(lp);}
		}
	}

	/**
	 * Sends one "Language page" event per start, then opens the analytics session that onStop
	 * closes.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		   
		   	// MapBuilder.createEvent().build() returns a Map of event fields and values
		   	// that are set and sent with the hit.
		   easyTracker.send(MapBuilder
		       .createEvent("App launched",     // Event category (required)
		                    "Language page",  // Event action (required)
		                   "App launched",   // Event label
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
	
}
