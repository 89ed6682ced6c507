package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper playing the host's part: starts the web service stand-in (stubs/server.py) on port
 * 80, lets AsyncTasks finish, opens the activity a screen started, and hands started-service
 * intents to one MusicService.
 */
public final class AppDriver {
	static final File STORE = new File("target/requests.jsonl");
	private static Process server;
	private static ServiceController<MusicService> service;

	private AppDriver() {
	}

	static synchronized void startStandIn() throws Exception {
		if (server != null && server.isAlive()) {
			return;
		}
		if (listening()) {
			fail("port 80 is taken by another program; the tests start the stand-in themselves");
		}
		server = new ProcessBuilder("python3", "stubs/server.py", "--store", STORE.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 10000;
		while (!listening()) {
			if (System.currentTimeMillis() > end) {
				fail("the stand-in did not start");
			}
			Thread.sleep(50);
		}
	}

	static synchronized void stopStandIn() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, while AsyncTasks work on their threads. */
	static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting on the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the activity that the screen starts, checks its class, and creates it. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	/**
	 * From the launcher to the menu of the language at the given place of the picker, with the
	 * zone's channel handed to the player and playing.
	 */
	static MainHomePage openMenu(int language) {
		mediaOfLength(600000);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		HomePage home = next(splash, HomePage.class);
		((LinearLayout) home.findViewById(R.id.lllanguages)).getChildAt(language).performClick();
		MainHomePage menu = next(home, MainHomePage.class);
		idleUntil(() -> {
			deliverServices(menu);
			return MusicHolder.getInstance().getState() == MusicService.State.Playing;
		});
		return menu;
	}

	/** Media of every address: the given length in ms, ready at once. */
	static void mediaOfLength(int millis) {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(millis, 0));
	}

	/** Hands every service intent the app started so far to the one MusicService. */
	static void deliverServices(Activity from) {
		Intent intent;
		while ((intent = shadowOf(from.getApplication()).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(MusicService.class).create();
			}
			service.withIntent(intent).startCommand(0, 1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the player's clock run on by the given time. */
	static void play(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Forgets the player and the holder between tests. */
	static void reset() {
		if (service != null) {
			service.destroy();
			service = null;
		}
		MusicHolder.getInstance().setItems(null);
		MusicHolder.getInstance().setIndex(0);
		MusicHolder.getInstance().setState(MusicService.State.Stopped);
	}
}
