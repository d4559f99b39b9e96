package com.mw.wallpaper.supernovafull;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES: each GLEngine runs a GL thread that sets
 * up EGL for the engine's surface and calls its Renderer there.
 */
public abstract class GLWallpaperService extends WallpaperService {

	/**
	 * The only mode named here; any other value draws only after a change.
	 */
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	/**
	 * Called on the GL thread: onSurfaceCreated once the first surface is current, onSurfaceChanged
	 * for every new surface or size, onDrawFrame for each frame, onPause and onResume when the
	 * wallpaper is hidden and shown, onDestroy when the thread ends.
	 */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);

		void onPause();

		void onResume();

		void onDestroy();
	}

	public abstract class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private GLThread mGLThread;

		public void setRenderer(Renderer renderer) {
			// The other engine methods use mGLThread, so setRenderer must be called before them.
			mGLThread = new GLThread(renderer);
			mGLThread.start();
		}

		/**
		 * 1 draws frame after frame; any other mode draws only after a change or a queued event.
		 */
		public void setRenderMode(int renderMode) {
			mGLThread.setRenderMode(renderMode);
		}

		/**
		 * Runs the task on the GL thread before its next frame.
		 */
		public void queueEvent(Runnable r) {
			mGLThread.queueEvent(r);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mGLThread.setVisible(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			mGLThread.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			mGLThread.surfaceChanged(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			mGLThread.surfaceDestroyed();
		}

		@Override
		public void onDestroy() {
			// finish waits for the thread, so this returns only after the renderer's onDestroy and
			// the EGL teardown.
			mGLThread.finish();
		}
	}

	private static class GLThread extends Thread {
		private final Renderer mRenderer;
		private final EGLConfigChooser mConfigChooser = new DepthConfigChooser();
		private final EGLContextFactory mContextFactory = new DefaultContextFactory();
		private final EGLWindowSurfaceFactory mSurfaceFactory = new DefaultWindowSurfaceFactory();

		// Set by the engine, read by the GL thread, all under this thread's lock
		private final List<Runnable> mEvents = new ArrayList<Runnable>();
		private SurfaceHolder mHolder;
		private boolean mNewSurface;
		private boolean mSizeChanged;
		private int mWidth;
		private int mHeight;
		private boolean mVisible;
		private int mRenderMode = RENDERMODE_CONTINUOUSLY;
		private boolean mDone;
		private boolean mChanged;

		GLThread(Renderer renderer) {
			super("GLThread");
			mRenderer = renderer;
		}

		synchronized void surfaceCreated(SurfaceHolder holder) {
			mHolder = holder;
			// Makes the GL thread drop its old EGL surface and create one for this holder.
			mNewSurface = true;
			changed();
		}

		synchronized void surfaceChanged(int width, int height) {
			mWidth = width;
			mHeight = height;
			mSizeChanged = true;
			changed();
		}

		synchronized void surfaceDestroyed() {
			// A null holder makes the GL thread destroy its surface on the next pass.
			mHolder = null;
			changed();
		}

		synchronized void setVisible(boolean visible) {
			mVisible = visible;
			changed();
		}

		synchronized void setRenderMode(int renderMode) {
			mRenderMode = renderMode;
			changed();
		}

		synchronized void queueEvent(Runnable r) {
			mEvents.add(r);
			changed();
		}

		/**
		 * Ends the thread once the events queued so far have run, and waits for it.
		 */
		void finish() {
			synchronized (this) {
				mDone = true;
				changed();
			}
			try {
				join();
			} catch (InterruptedException e) {
				// Keeps the interrupt visible to the caller.
				Thread.currentThread().interrupt();
			}
		}

		private void changed() {
			// Wakes the wait loop even when not rendering continuously; every caller holds the
			// lock, as notifyAll requires.
			mChanged = true;
			notifyAll();
		}

		@Override
		public void run() {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl.eglInitialize(display, new int[2]);
			EGLConfig config = mConfigChooser.chooseConfig(egl, display);
			EGLContext context = mContextFactory.createContext(egl, display, config);
			GL10 gl = (GL10) context.getGL();
			EGLSurface surface = null;
			boolean surfaceCreated = false;
			boolean visible = false;

			while (true) {
				List<Runnable> events;
				SurfaceHolder holder;
				boolean newSurface;
				boolean sizeChanged;
				boolean visibilityChanged;
				boolean done;
				int width;
				int height;
				// Everything the engine set is copied under the lock; the GL work below runs
				// without it.
				synchronized (this) {
					// Continuous rendering goes on without waiting while a surface is shown
					while (!mChanged && !(mRenderMode == RENDERMODE_CONTINUOUSLY && surface != null && mVisible)) {
						try {
							wait();
						} catch (InterruptedException e) {
							// An interrupt ends the thread just as finish does.
							mDone = true;
							break;
						}
					}
					mChanged = false;
					// Run outside the lock so the engine's calls don't wait on them; events queued
					// meanwhile run on the next pass.
					events = new ArrayList<Runnable>(mEvents);
					mEvents.clear();
					holder = mHolder;
					newSurface = mNewSurface;
					mNewSurface = false;
					sizeChanged = mSizeChanged;
					mSizeChanged = false;
					// Compared with the thread's own copy, so onPause and onResume come once per
					// change; a hide and show between two passes goes unseen.
					visibilityChanged = visible != mVisible;
					visible = mVisible;
					width = mWidth;
					height = mHeight;
					done = mDone;
				}

				// Events run before done is checked, so those queued before finish still run.
				for (Runnable event : events)
					event.run();
				if (done)
					break;
				if (visibilityChanged) {
					if (visible)
						mRenderer.onResume();
					else
						mRenderer.onPause();
				}

				// The surface must be unbound from the context before it is destroyed.
				if (surface != null && (holder == null || newSurface)) {
					egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
					mSurfaceFactory.destroySurface(egl, display, surface);
					surface = null;
				}
				if (surface == null && holder != null) {
					surface = mSurfaceFactory.createWindowSurface(egl, display, config, holder);
					egl.eglMakeCurrent(display, surface, surface, context);
					// The context outlives its surfaces, so onSurfaceCreated comes only once;
					// later surfaces get only onSurfaceChanged.
					if (!surfaceCreated) {
						mRenderer.onSurfaceCreated(gl, config);
						surfaceCreated = true;
					}
					// A new surface always gets onSurfaceChanged, even at the same size.
					sizeChanged = true;
				}
				// Without a surface the loop waits again, since continuous drawing needs one.
				if (surface == null)
					continue;
				if (sizeChanged)
					mRenderer.onSurfaceChanged(gl, width, height);
				// While hidden nothing is drawn, and continuous mode waits instead of looping.
				if (visible) {
					mRenderer.onDrawFrame(gl);
					egl.eglSwapBuffers(display, surface);
				}
			}

			// The renderer ends while the context is still current, before it is unbound and
			// destroyed.
			mRenderer.onDestroy();
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			if (surface != null)
				mSurfaceFactory.destroySurface(egl, display, surface);
			mContextFactory.destroyContext(egl, display, context);
			egl.eglTerminate(display);
		}
	}
}
