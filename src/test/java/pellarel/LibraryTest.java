/*
 * Unit tests for library helpers, run against the stub EGL driver so that drawing can be read
 * back: vector operations that return new results, a line meeting a sphere, billboards picking a
 * cell of a texture atlas both drawn alone and batched, the default draw passing a GL-valid colour
 * array, and camera turns.
 */
package pellarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;

import base.GlobalObjects;
import base.Vec3ExtFloat;
import base.Vec3f;

import enums.BlendType;

import ixmevik.GLGuiBillboard;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLContext.Draw;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's helpers: vectors, atlas cells, the default draw and the camera. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private EGL10 egl = (EGL10) EGLContext.getEGL();
	/**
	 * Each test instance gets a recording GL from the stub driver; nothing is shown.
	 */
	private GL10 gl = (GL10) egl.eglCreateContext(null, null, null, null).getGL();

	/** The first quad drawn since the last call. */
	private Draw drawn() {
		// The swap ends the frame, so lastFrame holds only the draws made since the previous swap;
		// it also sleeps until the next 1/60 s refresh.
		egl.eglSwapBuffers(null, null);
		return EGLContext.lastFrame().get(0);
	}

	@Test
	public void vectorResultsLeaveTheirOperandsAlone() {
		Vec3ExtFloat a = new Vec3ExtFloat(1, 2, 3);
		assertEquals("(2.0, 4.0, 6.0)", a.times(2).toString());
		assertEquals("(1.0, 2.0, 3.0)", a.toString());

		Vec3ExtFloat b = new Vec3ExtFloat(4, 5, 6);
		a.exchange(b);
		assertEquals("(4.0, 5.0, 6.0)", a.toString());
		assertEquals("(1.0, 2.0, 3.0)", b.toString());
	}

	@Test
	public void aLineFromAnyStartMeetsTheSphereOnItsFarSideOrMissesIt() {
		Vec3ExtFloat start = new Vec3ExtFloat(10, 5, 0);
		Vec3ExtFloat dest = new Vec3ExtFloat(20, 5, 0);
		// Worked: the line along y = 5 from x 10 to 20 passes through the centre (15, 5, 0); with
		// radius 3 it enters at x 12 and leaves at 18, and the far point 18 is returned while dest
		// stays put.
		Vec3ExtFloat hit = start.SphereIntersection(new Vec3ExtFloat(15, 5, 0), 3, dest);
		assertEquals("(18.0, 5.0, 0.0)", hit.toString());
		assertEquals("(20.0, 5.0, 0.0)", dest.toString());
		// the line y = 5 passes a sphere of radius 3 around the origin
		assertNull(start.SphereIntersection(new Vec3ExtFloat(0, 0, 0), 3, dest));
	}

	/** Each vertex shows the same point of cell (1, 0) of a 2 x 2 atlas, inset by 0.0005. */
	private static void assertCell(Draw d) {
		for (int i = 0; i < d.count; i++) {
			// Worked: a 2 x 2 atlas has cells 0.5 wide, so cell (1, 0) is centred at u 0.75, v
			// 0.25, and its half width 0.25 less the 0.0005 inset is 0.2495; the vertex's sign
			// picks the edge.
			assertEquals(0.75f + Math.signum(d.vertices[i * 3]) * 0.2495f, d.texCoords[i * 2], 1e-5);
			assertEquals(0.25f + Math.signum(d.vertices[i * 3 + 1]) * 0.2495f, d.texCoords[i * 2 + 1], 1e-5);
		}
	}

	@Test
	public void billboardsShowTheAtlasCellTheyAreGiven() {
		GLBillboard billboard = new GLBillboard(new Vec3ExtFloat(0, 0, 0), 2, 1, new Vec3ExtFloat(1, 1, 1), 1,
				BlendType.ALPHA, null);
		billboard.SetMultiTexture(1, 0, 2, 2);
		billboard.Draw(gl);
		assertCell(drawn());

		GlobalObjects scene = new GlobalObjects(RuntimeEnvironment.getApplication(), null);
		scene.CreateObjects(gl, 480, 800);
		GLGuiBillboard star = new GLGuiBillboard(0.2f, 0.2f, 0.1f, 0.1f, 1, scene);
		star.SetMultiTexture(1, 0, 2, 2);
		star.Draw(gl);
		Draw d = drawn();
		assertCell(d);
		// batched, it shows the same
		FloatBuffer texCoords = FloatBuffer.allocate(24);
		// The buffers are sized for one 12 vertex quad: 12 × 3 coordinates and 12 × 2 texture
		// coordinates, written from offset 0.
		star.UpdateDrawArray(0, FloatBuffer.allocate(36), texCoords, null);
		assertArrayEquals(d.texCoords, texCoords.array(), 0);
	}

	@Test
	public void theDefaultDrawGivesGLAColourForEachVertex() {
		// The hooks do nothing, so only the base class's Draw touches GL.
		GLGraphicsObject triangle = new GLGraphicsObject() {
			public void CustomDraw(GL10 gl) {
			}

			public void CustomUpdate(float deltaTime) {
			}

			public boolean OnClick(GLTouchAction a) {
				return false;
			}

			public boolean OnDrag(GLTouchAction a) {
				return false;
			}

			protected boolean SelectHit(GL10 gl, GLTouchAction a) {
				return false;
			}
		};
		triangle.mPos = new Vec3ExtFloat(0, 0, 0);
		triangle.mVertexBuffer = FloatBuffer.wrap(new float[] { 0, 0, 0, 1, 0, 0, 0, 1, 0 });
		triangle.mIndexBuffer = ByteBuffer.wrap(new byte[] { 0, 1, 2 });
		// 12 ints are four colour components for each of the three vertices.
		triangle.mColorBuffer = IntBuffer.allocate(12);
		triangle.Draw(gl);
		// The stub driver flags GL_INVALID_VALUE when a colour pointer is set with other than four
		// components, so no error means four were passed.
		assertEquals(GL10.GL_NO_ERROR, gl.glGetError());
	}

	@Test
	public void theCameraTurnsByTheAnglesItIsGiven() {
		Vec3f position = new Vec3f(0, 0, 0);
		Vec3f focus = new Vec3f(0, 0, -10);
		// The focus starts 10 units from the position along −z.
		GLCamera camera = new GLCamera(new Vec3f(0, 1, 0), focus, position, 10);
		// dragging down by 90 degrees, then up by 45, turns the view from -z towards x
		camera.UpdateMouse(new PointF(0, 90));
		assertEquals(10, focus.x(), 1e-4);
		assertEquals(0, focus.z(), 1e-4);
		camera.UpdateMouse(new PointF(0, -45));
		// Worked: the net turn is 90 − 45 = 45 degrees, and 10 × cos 45° ≈ 7.0711.
		assertEquals(7.0711f, focus.x(), 1e-3);
		assertEquals(-7.0711f, focus.z(), 1e-3);

		// four quarter turns lead back to the start
		for (int i = 0; i < 4; i++)
			camera.ChangeAngle((float) Math.PI / 2);
		// Four quarter turns add up to 2π, a full circle.
		assertEquals(0, position.x(), 1e-3);
		assertEquals(0, position.z(), 1e-3);
	}
}
