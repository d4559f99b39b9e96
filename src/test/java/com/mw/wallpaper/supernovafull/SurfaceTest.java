package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLContext.Draw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTest extends WallpaperHost {
	/** Half the background's width, before it is turned. */
	private static float halfSize(Draw background) {
		// This is vertex 0's x before any glScalef. The abs allows for the quad starting at a
		// negative corner.
		return Math.abs(background.vertices[0]);
	}

	@Test
	public void aLandscapeSurfaceGetsTheLandscapeScene() throws InterruptedException {
		show(480, 800);
		assertEquals(5, halfSize(background(nextFrame())), 0.01);
		// The same holder gets a new size of 800x480, so the scene must be rebuilt without a new
		// surface.
		engine.onSurfaceChanged(holder, 0, 800, 480);
		Draw background = background(nextFrame());
		assertEquals(8, halfSize(background), 0.01);
		// rebuilt for the new size, the middle star sits in the middle of the wider screen
		assertEquals(400, stars(nextFrame()).get(0).translate[0], 2);
	}

	@Test
	public void aHiddenWallpaperDrawsNoFramesUntilShownAgain() throws InterruptedException {
		show(480, 800);
		nextFrame();
		engine.onVisibilityChanged(false);
		// This lets a frame already under way finish before the count is read.
		Thread.sleep(100);
		int frames = EGLContext.frames();
		// A full second is about 60 display refreshes, and none of them may draw.
		Thread.sleep(1000);
		assertEquals(frames, EGLContext.frames());
		List<Draw> hidden = stars(EGLContext.lastFrame());
		engine.onVisibilityChanged(true);
		// shown again, the stars go on from where they were: the hidden time does not count
		List<Draw> shown = stars(nextFrame());
		assertEquals(5, shown.size());
		for (int i = 0; i < 5; i++)
			assertEquals(hidden.get(i).translate[1], shown.get(i).translate[1], 5);
	}

	@Test
	public void destroyingTheEngineEndsItsGLThread() throws InterruptedException {
		show(480, 800);
		nextFrame();
		assertTrue(glThreadRuns());
		engine.onDestroy();
		// Cleared so that the @After hook does not destroy the engine a second time.
		engine = null;
		assertFalse(glThreadRuns());
	}

	private static boolean glThreadRuns() {
		// Threads are matched by name only, so a live GLThread left by any other engine also
		// counts.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("GLThread") && thread.isAlive())
				return true;
		return false;
	}
}
