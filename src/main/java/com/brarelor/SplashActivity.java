package com.brarelor;

import android.app.Activity;
import android.os.Bundle;

import com.zensarel.asynchtask.LanguagesGetAsnchTask;

/**
 * The launcher: shows the splash and fetches the languages, which open the language picker.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new LanguagesGetAsnchTask(this, "http://stream.example/admin/webservice/languages").execute();
	}
}
