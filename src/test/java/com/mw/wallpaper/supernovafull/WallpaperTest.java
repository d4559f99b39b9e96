package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import enums.GLTextures;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext.Draw;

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
		int starTexture = stars.get(0).texture;
		for (Draw star : stars)
			assertEquals(starTexture, star.texture);
		// the first star sits in the middle of the screen
		assertEquals(240, stars.get(0).translate[0], 2);
		assertEquals(400, stars.get(0).translate[1], 2);

		Draw background = background(frame);
		assertNotNull(background);
		// textures are named in GLTextures' order; blue night is the default background
		assertEquals(starTexture + GLTextures.BACKGROUND_BLUENIGHT.ordinal(), background.texture);
		assertEquals(10, background.translate[0], 0);
		assertEquals(10, background.translate[1], 0);

		// the background turns
		Thread.sleep(300);
		assertTrue(background(nextFrame()).angle > background.angle);
	}
}
