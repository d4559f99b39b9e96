package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.fail;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLContext.Draw;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * Test helper: plays the host's part for the wallpaper and reads back what its frames drew. The
 * background is the quad of 6 vertices, each star (and GUI item) a quad of 12.
 */
public abstract class WallpaperHost {
	protected MyWallpaperService.MyEngine engine;
	protected SurfaceHolder holder;

	/** The engine with a surface of that size, not shown yet. */
	protected void create(int width, int height) {
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		// The cast lets tests reach MyEngine's members, since onCreateEngine returns a plain
		// Engine.
		engine = (MyWallpaperService.MyEngine) service.onCreateEngine();
		holder = engine.getSurfaceHolder();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, 0, width, height);
	}

	protected void show(int width, int height) {
		create(width, height);
		engine.onVisibilityChanged(true);
	}

	@After
	public void destroyEngine() {
		// The engine is null when it was never created or when the test has already destroyed it.
		if (engine != null)
			engine.onDestroy();
	}

	/** A frame drawn wholly after this call. */
	protected static List<Draw> nextFrame() throws InterruptedException {
		int frames = EGLContext.frames();
		// Waiting for two swaps is needed because the first may have begun before this call; the
		// second is wholly after it. The wait is at most 500 x 10 ms = 5 s.
		for (int i = 0; i < 500 && EGLContext.frames() < frames + 2; i++)
			Thread.sleep(10);
		if (EGLContext.frames() < frames + 2)
			fail("no frame was drawn");
		return EGLContext.lastFrame();
	}

	protected static List<Draw> stars(List<Draw> frame) {
		List<Draw> stars = new ArrayList<Draw>();
		for (Draw d : frame)
			if (d.count == 12)
				stars.add(d);
		return stars;
	}

	protected static Draw background(List<Draw> frame) {
		for (Draw d : frame)
			if (d.count == 6)
				return d;
		// null when the frame held no 6-vertex quad.
		return null;
	}
}
