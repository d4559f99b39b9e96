// Stand-in (stubs/, test classpath only): the EGL and GL driver that Robolectric lacks.
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Test-classpath stand-in for the device's EGL and GL driver, which Robolectric lacks. getEGL()
 * hands out an EGL10 whose contexts give a GL10/GL11 that shows nothing: it hands out texture names
 * and records each glDrawArrays with the state it was drawn in; glGetError reports a colour array
 * of other than four components. Swapping buffers waits for the next display refresh (60 a second)
 * and ends the frame; lastFrame() reads back the last finished one.
 * Being a javax class, it is loaded once, outside Robolectric's sandbox, so tests see its state.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) proxy(new Class<?>[] { EGL10.class }, new Driver());
	private static final long REFRESH_NANOS = 1000000000L / 60;

	private static List<Draw> sLastFrame = Collections.emptyList();
	private static int sFrames;
	private static int sTextureNames;

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	/** One glDrawArrays call and the state it drew with. */
	public static final class Draw {
		public int texture;
		public float[] translate = new float[3];
		public float angle;
		public float[] scale = { 1, 1, 1 };
		public float[] color = { 1, 1, 1, 1 };
		public int[] blend = { GL10.GL_ONE, GL10.GL_ZERO };
		public int count;
		public float[] vertices;
		public float[] texCoords;

		Draw copy() {
			Draw d = new Draw();
			d.texture = texture;
			d.translate = translate.clone();
			d.angle = angle;
			d.scale = scale.clone();
			d.color = color.clone();
			d.blend = blend.clone();
			return d;
		}
	}

	public static synchronized List<Draw> lastFrame() {
		return sLastFrame;
	}

	public static synchronized int frames() {
		return sFrames;
	}

	private static synchronized void endFrame(List<Draw> frame) {
		sLastFrame = Collections.unmodifiableList(new ArrayList<Draw>(frame));
		sFrames++;
	}

	private static synchronized int newTextureName() {
		return ++sTextureNames;
	}

	private static Object proxy(Class<?>[] interfaces, InvocationHandler handler) {
		return Proxy.newProxyInstance(EGLContext.class.getClassLoader(), interfaces, handler);
	}

	/** The EGL and the GL of its contexts: the state that the next draw records. */
	private static final class Driver implements InvocationHandler {
		private Draw mState = new Draw();
		private FloatBuffer mVertexPointer;
		private int mVertexPosition;
		private int mVertexSize;
		private FloatBuffer mTexCoordPointer;
		private int mTexCoordPosition;
		private List<Draw> mFrame = new ArrayList<Draw>();
		private int mError;

		public Object invoke(Object proxy, Method method, Object[] a) throws InterruptedException {
			String name = method.getName();
			if (name.equals("eglChooseConfig")) {
				((EGLConfig[]) a[2])[0] = new EGLConfig() {
				};
				((int[]) a[4])[0] = 1;
			} else if (name.equals("eglGetDisplay")) {
				return new EGLDisplay() {
				};
			} else if (name.equals("eglCreateWindowSurface")) {
				return new EGLSurface() {
				};
			} else if (name.equals("eglCreateContext")) {
				final GL gl = (GL) proxy(new Class<?>[] { GL10.class, GL11.class }, this);
				return new EGLContext() {
					public GL getGL() {
						return gl;
					}
				};
			} else if (name.equals("eglSwapBuffers")) {
				long now = System.nanoTime();
				long wait = REFRESH_NANOS - Math.floorMod(now, REFRESH_NANOS);
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				endFrame(mFrame);
				mFrame.clear();
			} else if (name.equals("glGenTextures")) {
				for (int i = 0; i < (Integer) a[0]; i++)
					((int[]) a[1])[(Integer) a[2] + i] = newTextureName();
			} else if (name.equals("glBindTexture")) {
				mState.texture = (Integer) a[1];
			} else if (name.equals("glTranslatef")) {
				// Translate, rotate and scale each overwrite their last value, and rotate keeps
				// only the angle. Real GL multiplies each one into the current matrix.
				mState.translate = floats(a, 3);
			} else if (name.equals("glRotatef")) {
				mState.angle = (Float) a[0];
			} else if (name.equals("glScalef")) {
				mState.scale = floats(a, 3);
			} else if (name.equals("glColor4f")) {
				mState.color = floats(a, 4);
			} else if (name.equals("glBlendFunc")) {
				mState.blend = new int[] { (Integer) a[0], (Integer) a[1] };
			} else if (name.equals("glColorPointer") && (Integer) a[0] != 4) {
				mError = GL10.GL_INVALID_VALUE; // GL ES 1.x takes four components only
			} else if (name.equals("glGetError")) {
				int error = mError;
				mError = GL10.GL_NO_ERROR;
				return error;
			} else if (name.equals("glVertexPointer") && a[3] instanceof FloatBuffer) {
				mVertexPointer = (FloatBuffer) a[3];
				mVertexPosition = mVertexPointer.position();
				mVertexSize = (Integer) a[0];
			} else if (name.equals("glTexCoordPointer") && a[3] instanceof FloatBuffer) {
				mTexCoordPointer = (FloatBuffer) a[3];
				mTexCoordPosition = mTexCoordPointer.position();
			} else if (name.equals("glDrawArrays")) {
				Draw draw = mState.copy();
				draw.count = (Integer) a[2];
				draw.vertices = read(mVertexPointer, mVertexPosition, mVertexSize, (Integer) a[1], draw.count);
				draw.texCoords = read(mTexCoordPointer, mTexCoordPosition, 2, (Integer) a[1], draw.count);
				mFrame.add(draw);
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
				return true;
			// Every other int call gives 0, so eglGetError returns 0 here, not the EGL_SUCCESS
			// that a real driver returns.
			if (type == int.class)
				return 0;
			return null;
		}

		private static float[] floats(Object[] a, int n) {
			float[] f = new float[n];
			for (int i = 0; i < n; i++)
				f[i] = (Float) a[i];
			return f;
		}

		private static float[] read(FloatBuffer buffer, int position, int size, int first, int count) {
			float[] f = new float[size * count];
			// The data is read as tightly packed, because this stub ignores the stride given to
			// the pointer call, which real GL honours.
			for (int i = 0; i < f.length; i++)
				f[i] = buffer.get(position + first * size + i);
			return f;
		}
	}
}
