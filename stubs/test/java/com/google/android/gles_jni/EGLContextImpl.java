// Stand-in (stubs/, test classpath only): keeps EGL10 from loading the JNI driver.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-classpath stand-in for the driver's context class, whose real GL needs JNI: EGL10 builds
 * EGL_NO_CONTEXT from it, and no context has no GL.
 */
public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		// This stub always gives null, while the real class returns its GL implementation.
		return null;
	}
}
