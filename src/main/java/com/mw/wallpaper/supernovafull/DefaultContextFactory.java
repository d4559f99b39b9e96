/*
 * Creates a context for the chosen config with no shared context and no attribute list, and
 * destroys it on the same display.
 */
package com.mw.wallpaper.supernovafull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * A context factory that delegates to EGL10.eglCreateContext() and eglDestroyContext().
 */
class DefaultContextFactory implements EGLContextFactory {
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
		return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, null);
	}

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}
}
