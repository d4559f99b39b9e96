package com.mw.wallpaper.supernovafull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A window surface factory that delegates to
 * EGL10.eglCreateWindowSurface().
 * 
 */
class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
	/**
	 * Loops until a non-null surface is returned, sleeping 10 ms between tries; exceptions and
	 * interrupts are swallowed, so this can block the calling thread indefinitely.
	 */
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
			EGLConfig config, Object nativeWindow) {
		// surface creation may fail or throw; keep retrying until it succeeds
		EGLSurface result = null;
		while (result == null) {
			try {
				result = egl.eglCreateWindowSurface(display, config,
						nativeWindow, null);
			} catch (Throwable t) {
			} finally {
				if (result == null) {
					// try again in just a moment
					try {
						Thread.sleep(10);
					} catch (InterruptedException t2) {
					}
				}
			}

		}
		return result;
	}

	public void destroySurface(EGL10 egl, EGLDisplay display,
			EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
