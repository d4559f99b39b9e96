package com.mw.wallpaper.supernovafull;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see the README): does the host's part, creating the wallpaper service and its engine,
 * giving it a 480x800 surface and showing it, then prints what the frames drew for a few seconds.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {
	@Test
	public void start() throws InterruptedException {
		// setupService runs the service through its create step first, so onCreateEngine works on
		// a created service.
		MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceCreated(holder);
		// Size is set before the engine is shown, as a host does; nothing is drawn until
		// onVisibilityChanged(true).
		engine.onSurfaceChanged(holder, 0, 480, 800);
		engine.onVisibilityChanged(true);
		for (int second = 1; second <= 5; second++) {
			Thread.sleep(1000);
			List<EGLContext.Draw> frame = EGLContext.lastFrame();
			System.out.printf("after %d s, %d frames; the last drew %d quads:%n", second, EGLContext.frames(), frame.size());
			for (EGLContext.Draw d : frame) {
				// A count of 6 marks the background and any other count a star. The half width is
				// vertex 0's x times the x scale, so an x of -1 scaled by 5 prints 5.00.
				System.out.printf("  %s: texture %d, %d vertices, at (%.1f, %.1f, %.1f) turned %.2f degrees, half width %.2f%n",
						d.count == 6 ? "background" : "star", d.texture, d.count, d.translate[0], d.translate[1],
						d.translate[2], d.angle, Math.abs(d.vertices[0] * d.scale[0]));
			}
		}
		// This stops the engine's GL thread, which would otherwise go on drawing after the method
		// returns.
		engine.onDestroy();
	}
}
