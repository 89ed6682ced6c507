package com.brarelor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Shows an interview's image and text as ReadMoreActivity does; a tap on the image opens its
 * video, the YouTube id of the "videopath" extra, in the apps of the device.
 */
public class WatchActivity extends ReadMoreActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String videoId = getIntent().getStringExtra("videopath");
		findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
			}
		});
	}
}
