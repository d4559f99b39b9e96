package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext.Draw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest extends WallpaperHost {
	private void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void aTapPutsAStarWhereTheFingerIs() throws InterruptedException {
		show(480, 800);
		nextFrame();
		touch(120, 200);
		List<Draw> stars = stars(nextFrame());
		assertEquals(6, stars.size());
		// GL's y runs upwards from the bottom of the 800 pixel high screen
		Draw star = stars.get(5);
		assertEquals(120, star.translate[0], 3);
		assertEquals(600, star.translate[1], 3);
	}

	@Test
	public void aTouchOutsideTheScreenOrBeforeTheFirstFrameAddsNoStar() throws InterruptedException {
		create(480, 800);
		touch(100, 100);
		engine.onVisibilityChanged(true);
		nextFrame();
		touch(-50, 200);
		touch(100, 900);
		assertEquals(5, stars(nextFrame()).size());
	}
}
