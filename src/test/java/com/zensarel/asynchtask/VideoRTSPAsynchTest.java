/*
 * Checks extractYoutubeId on watch and embed addresses, which yield the id, and on a non-YouTube
 * address and a non-address, which yield null.
 */
package com.zensarel.asynchtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The YouTube id that Watch hands on. */
@RunWith(RobolectricTestRunner.class)
public class VideoRTSPAsynchTest {
	@Test
	public void idComesFromAWatchOrEmbedAddressOnly() throws Exception {
		// The t parameter after the ampersand is dropped from the id.
		assertEquals("abc123", VideoRTSPAsynch.extractYoutubeId("https://www.youtube.com/watch?v=abc123&t=10"));
		assertEquals("abc123", VideoRTSPAsynch.extractYoutubeId("https://www.youtube.com/embed/abc123"));
		assertNull(VideoRTSPAsynch.extractYoutubeId("https://vimeo.com/abc123"));
		assertNull(VideoRTSPAsynch.extractYoutubeId("not an address"));
	}
}
