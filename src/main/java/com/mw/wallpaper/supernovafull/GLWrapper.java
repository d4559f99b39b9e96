/*
 * Declares one hook that takes a GL object and returns a GL.
 */
package com.mw.wallpaper.supernovafull;

import javax.microedition.khronos.opengles.GL;

interface GLWrapper {
	GL wrap(GL gl);
}
