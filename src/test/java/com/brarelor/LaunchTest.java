package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.startStandIn();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
	}

	@After
	public void tearDown() {
		AppDriver.reset();
	}

	@Test
	public void launcherOpensTheLanguagePicker() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		HomePage home = AppDriver.next(splash, HomePage.class);
		LinearLayout languages = home.findViewById(R.id.lllanguages);
		assertEquals(2, languages.getChildCount());
		assertTrue(((Button) languages.getChildAt(0)).getText().toString().contains("TELUGU"));
		assertTrue(((Button) languages.getChildAt(1)).getText().toString().contains("HINDI"));
	}
}
