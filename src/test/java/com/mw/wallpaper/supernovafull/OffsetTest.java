/*
 * Checks, through the wallpaper host, that a home-screen offset speeds the background's turn and
 * moves the stars left, both when it arrives after the first frame and when it arrives before the
 * scene is built.
 */
package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext.Draw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffsetTest extends WallpaperHost {
	private static float meanX(List<Draw> stars) {
		float x = 0;
		for (Draw star : stars)
			x += star.translate[0] / stars.size();
		return x;
	}

	@Test
	public void scrollingTurnsTheBackgroundAndShiftsTheStarsLeft() throws InterruptedException {
		show(480, 800);
		List<Draw> before = nextFrame();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		Thread.sleep(1000);
		List<Draw> after = nextFrame();
		// without the offset the background turns about a degree a second; it runs towards 50
		assertTrue(background(after).angle - background(before).angle > 15);
		// The stars' mean x must fall by more than 50 pixels.
		assertTrue(meanX(stars(after)) < meanX(stars(before)) - 50);
	}

	@Test
	public void anOffsetBeforeTheSceneIsBuiltStillApplies() throws InterruptedException {
		create(480, 800);
		// The offset is only stored while no scene exists; CreateObjects applies the stored
		// settings once it builds the scene.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -240, 0);
		engine.onVisibilityChanged(true);
		float angle = background(nextFrame()).angle;
		Thread.sleep(1000);
		assertTrue(background(nextFrame()).angle - angle > 15);
	}
}
