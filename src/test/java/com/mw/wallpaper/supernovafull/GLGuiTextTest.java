/*
 * Checks that a text item draws one textured quad per character, at its glyph cell, an equal share
 * of the box wide. It also checks that new text replaces the old and that empty text draws
 * nothing.
 */
package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;

import base.GlobalObjects;
import base.Vec3ExtFloat;

import enums.GLSound;
import enums.GuiInteractions;

import ixmevik.GLGuiManagerGame;
import ixmevik.GLGuiText;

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
public class GLGuiTextTest {
	private EGL10 egl = (EGL10) EGLContext.getEGL();
	private GL10 gl = (GL10) egl.eglCreateContext(null, null, null, null).getGL();

	/**
	 * Draws the text, swaps, and returns the frame's draws, one per quad.
	 */
	private List<Draw> draw(GLGuiText text) {
		text.Draw(gl);
		egl.eglSwapBuffers(null, null);
		return EGLContext.lastFrame();
	}

	/** The quad shows the glyph cell of c in a 16 x 16 grid, as character index of n. */
	private static void assertGlyph(char c, int index, int n, Draw d) {
		assertEquals(7, d.texture);
		assertEquals(6, d.count);
		// Starting above any texture coordinate, the minimums reach the cell's top-left corner,
		// where a quad's left and top vertices point.
		float u = 1000, v = 1000;
		for (int i = 0; i < d.count; i++) {
			u = Math.min(u, d.texCoords[i * 2]);
			v = Math.min(v, d.texCoords[i * 2 + 1]);
		}
		assertEquals((c % 16) / 16.0f, u, 1e-5);
		assertEquals((c / 16) / 16.0f, v, 1e-5);
		// the box starts at 0.2 of the 480 pixel wide screen and is 0.2 wide
		float width = 0.2f / n;
		// For "Ab" each character is 0.1 wide: 'A' is centred at (0.2 + 0.05) * 480 = 120 pixels
		// with a half-width scale of 24.
		assertEquals((0.2f + width * (index + 0.5f)) * 480, d.translate[0], 0.01);
		assertEquals(width / 2 * 480, d.scale[0], 0.01);
	}

	@Test
	public void drawsOneQuadPerCharacterAtItsGlyph() {
		GlobalObjects scene = new GlobalObjects(RuntimeEnvironment.getApplication(), null);
		// The expected pixels assume this 480 by 800 scene.
		scene.CreateObjects(gl, 480, 800);
		GLGuiText text = new GLGuiText(0.2f, 0.1f, 0.2f, 0.05f, 7, new Vec3ExtFloat(1, 1, 1), 1,
				GuiInteractions.NO_INTERACTION, GLSound.NO_SOUND, new GLGuiManagerGame(scene), "Ab");
		List<Draw> frame = draw(text);
		assertEquals(2, frame.size());
		// 'A' is code 65, cell (1, 4), so u is 0.0625 and v is 0.25.
		assertGlyph('A', 0, 2, frame.get(0));
		assertGlyph('b', 1, 2, frame.get(1));
		// the box's middle lies 0.125 from the top of the 800 pixel high screen
		assertEquals(0.875f * 800, frame.get(0).translate[1], 0.01);

		text.SetText("xyz");
		// These are the top and left the text was built with, so the box must not move.
		text.setTopLeft(0.1f, 0.2f);
		frame = draw(text);
		assertEquals(3, frame.size());
		assertGlyph('z', 2, 3, frame.get(2));
		assertEquals(0.875f * 800, frame.get(2).translate[1], 0.01);

		// With no characters no quad is drawn.
		text.SetText("");
		assertEquals(0, draw(text).size());
	}
}
