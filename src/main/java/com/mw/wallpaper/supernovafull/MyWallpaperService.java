package com.mw.wallpaper.supernovafull;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

public class MyWallpaperService extends GLWallpaperService {

	public MyWallpaperService() {
		super();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		MyEngine engine = new MyEngine();
		return engine;
	}

	public class MyEngine extends GLEngine {
		GLObjectRenderer renderer;

		public MyEngine() {
			super();
			SharedPreferences mPrefs = MyWallpaperService.this.getSharedPreferences("supernova_wallpaper_settings",0);
			
			// handle prefs, other initialization
			renderer = new GLObjectRenderer(MyWallpaperService.this
					.getBaseContext(), mPrefs);
			setRenderer(renderer);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Render mode 1 is passed as a raw integer rather than a named constant.
			setRenderMode(1);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset,
				final float xOffsetStep, final float yOffsetStep,
				final int xPixelOffset, final int yPixelOffset) {
			// Offset, touch and preference events are queued onto the GL thread, so the renderer's
			// state is only touched there.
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
			queueEvent(new Runnable() {
				public void run() {
					renderer.PreferenceChanges(sharedPreferences, key);
				}
			});
		}
	}
}
