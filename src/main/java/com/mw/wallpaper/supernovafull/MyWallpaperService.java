/*
 * Provides the live wallpaper engine: each engine reads a private settings store, builds a
 * GLObjectRenderer from it and asks for continuous drawing. Offset, touch and settings callbacks
 * don't call the renderer directly; each wraps the call in a Runnable passed to queueEvent.
 */
package com.mw.wallpaper.supernovafull;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

public class MyWallpaperService extends GLWallpaperService {

	public MyWallpaperService() {
		super();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyEngine();
	}

	public class MyEngine extends GLEngine {
		GLObjectRenderer renderer;

		public MyEngine() {
			super();
			SharedPreferences prefs = MyWallpaperService.this.getSharedPreferences("supernova_wallpaper_settings", Context.MODE_PRIVATE);
			
			// handle prefs, other initialization
			renderer = new GLObjectRenderer(MyWallpaperService.this
					.getBaseContext(), prefs);
			setRenderer(renderer);
			// The engine is the listener, so later edits reach onSharedPreferenceChanged; values
			// already stored were applied when the renderer was built.
			prefs.registerOnSharedPreferenceChangeListener(this);
			setRenderMode(RENDERMODE_CONTINUOUSLY);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset,
				final float xOffsetStep, final float yOffsetStep,
				final int xPixelOffset, final int yPixelOffset) {
			queueEvent(new Runnable() {
				public void run() {
					renderer.OffsetChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				}
			});
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			// The host recycles the event once this returns, so the GL thread gets a copy.
			final MotionEvent e = MotionEvent.obtain(event);
			queueEvent(new Runnable() {
				public void run() {
					renderer.RegisterMotionEvent(e);
				}
			});
		}
		@Override
		public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
			// Runs later through queueEvent, like the other callbacks, so the renderer reads the
			// stored value at that time, not at the moment of the change.
			queueEvent(new Runnable() {
				public void run() {
					renderer.PreferenceChanges(sharedPreferences, key);
				}
			});
		}
	}
}
