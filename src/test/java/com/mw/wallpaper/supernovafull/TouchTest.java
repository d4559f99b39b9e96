/*
 * Tests how touches reach the wallpaper through WallpaperHost's engine: a tap on a shown wallpaper
 * adds a star under the finger, touches off the screen or before the first frame add none, and a
 * GUI button handles only the touches inside its own rectangle. Stars are read back from the
 * frames that the stub GL driver records.
 */
package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import base.GlobalObjects;
import base.Vec3f;

import enums.GLSound;
import enums.GuiInteractions;

import ixmevik.GLGuiButton;
import ixmevik.GLGuiManagerGame;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLContext.Draw;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchTest extends WallpaperHost {
	private static MotionEvent down(float x, float y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	/** As the host does: the event is recycled once handed on, and the next one may reuse it. */
	private void touch(float x, float y) {
		MotionEvent event = down(x, y);
		engine.onTouchEvent(event);
		event.recycle();
		// Obtaining another event right after recycling may hand back the same pooled object, so
		// the test expects the engine to keep what it needs from the down event rather than the
		// event itself.
		MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
	}

	@Test
	public void aTapPutsAStarWhereTheFingerIs() throws InterruptedException {
		show(480, 800);
		nextFrame();
		touch(120, 200);
		List<Draw> stars = stars(nextFrame());
		// The shown wallpaper starts with five stars, so the tap's star is the sixth, at index 5.
		assertEquals(6, stars.size());
		// GL's y runs upwards from the bottom of the 800 pixel high screen
		Draw star = stars.get(5);
		assertEquals(120, star.translate[0], 3);
		// Worked: y 200 from the top of an 800 high screen is 800 − 200 = 600 in GL.
		assertEquals(600, star.translate[1], 3);
	}

	@Test
	public void aTouchOutsideTheScreenOrBeforeTheFirstFrameAddsNoStar() throws InterruptedException {
		create(480, 800);
		touch(100, 100);
		engine.onVisibilityChanged(true);
		nextFrame();
		// x −50 lies left of the screen and, next, y 900 lies below its 800 pixel height.
		touch(-50, 200);
		touch(100, 900);
		assertEquals(5, stars(nextFrame()).size());
	}

	@Test
	public void aButtonTakesOnlyTouchesOnItsOwnPlace() {
		// The stub driver ignores the null arguments and hands back its recording GL.
		GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglCreateContext(null, null, null, null).getGL();
		GlobalObjects scene = new GlobalObjects(RuntimeEnvironment.getApplication(), null);
		scene.CreateObjects(gl, 480, 800);
		GLGuiButton button = new GLGuiButton(0.6f, 0.6f, 0.3f, 0.3f, 0, 0, new Vec3f(1, 1, 1), 1,
				GuiInteractions.BTN_INT_PLAY, GLSound.NO_SOUND, new GLGuiManagerGame(scene));
		// The first touch is at 0.7 of the width and height, (336, 560); the second at 0.1, (48,
		// 80); only the first is expected to land on the button.
		scene.glSelector.UpdateTouchEventBuffer(down(0.7f * 480, 0.7f * 800));
		scene.glSelector.UpdateTouchEventBuffer(down(0.1f * 480, 0.1f * 800));
		// The button is expected to read the synced list while it draws, so syncing must come
		// before Draw.
		scene.glSelector.SyncTouchEventBuffer();
		button.Draw(gl);
		assertTrue(scene.glSelector.mSyncrTouchEventList.get(0).isHandeled());
		assertFalse(scene.glSelector.mSyncrTouchEventList.get(1).isHandeled());
	}
}
