package com.brarelor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the screens' tests: the app against the web service stand-in, on a device in GMT+05:30, with the
 * player forgotten after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void startStandIn() throws Exception {
		AppDriver.startStandIn();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
	}

	@After
	public void resetPlayer() {
		AppDriver.reset();
	}

	static void tap(Activity screen, int listId, int position) {
		AdapterView<?> list = screen.findViewById(listId);
		list.performItemClick(null, position, position);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The song at position of the songs screen plays, and the menu shows its name. */
	static void playSong(SongsActivity songs, int position, String title) {
		tap(songs, R.id.listsongs, position);
		MainHomePage menu = AppDriver.next(songs, MainHomePage.class);
		AppDriver.idleUntil(() -> {
			AppDriver.deliverServices(menu);
			return MusicHolder.getInstance().getState() == MusicService.State.Playing;
		});
		assertEquals(title, MusicHolder.getInstance().getCurrentItem().getTitle());
		assertEquals("Song Name : ", text(menu, R.id.prmnametxt));
		assertEquals(title, text(menu, R.id.prmname));
	}
}
