package com.mw.wallpaper.supernovafull;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first configuration with a depth buffer, which the renderer's depth test needs.
 */
class DepthConfigChooser implements EGLConfigChooser {
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// At least 16 depth bits; every other attribute is left at EGL's defaults.
		int[] attributes = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		// Only one config is asked for; when none matches, configs[0] stays null and null is
		// returned.
		egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
		return configs[0];
	}
}
