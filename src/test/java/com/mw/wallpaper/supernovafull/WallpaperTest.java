package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import enums.GLTextures;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext.Draw;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends WallpaperHost {
	@Test
	public void shownWallpaperDrawsTheBackgroundAndFiveStars() throws InterruptedException {
		show(480, 800);
		List<Draw> frame = nextFrame();

		List<Draw> stars = stars(frame);
		assertEquals(5, stars.size());
		// All stars share one texture name, and the background's name is checked relative to it.
		int starTexture = stars.get(0).texture;
		for (Draw star : stars)
			assertEquals(starTexture, star.texture);
		// the first star sits in the middle of the screen
		assertEquals(240, stars.get(0).translate[0], 2);
		// The middle of 480x800 is (240, 400), allowing 2 pixels either way.
		assertEquals(400, stars.get(0).translate[1], 2);

		Draw background = background(frame);
		assertNotNull(background);
		// textures are named in GLTextures' order; blue night is the default background
		assertEquals(starTexture + GLTextures.BACKGROUND_BLUENIGHT.ordinal(), background.texture);
		// A tolerance of 0 means the background must stand exactly at (10, 10).
		assertEquals(10, background.translate[0], 0);
		assertEquals(10, background.translate[1], 0);
		// it blends by its own alpha, whatever the screen held before
		assertArrayEquals(new int[] { GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA }, background.blend);

		// the background turns
		Thread.sleep(300);
		// The 300 ms gap makes the turn visible. Comparing raw angles assumes the angle does not
		// wrap in that time.
		assertTrue(background(nextFrame()).angle > background.angle);
	}
}
