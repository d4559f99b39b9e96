package pellarel;

import base.GlobalObjects;
import base.Vec3ExtFloat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of text in a screen box (top-left, width and height as fractions of the screen): one
 * quad per character, each an equal share of the box's width, showing the glyph of character code
 * c from cell (c % 16, c / 16) of a 16 x 16 grid in its texture.
 */
public class GLTextBillboard {
	/**
	 * Codes 0 to 255 fit the grid; 'A' (65) is cell (1, 4), whose corner lies at (0.0625, 0.25).
	 */
	private static final int GRID = 16;

	// Two triangles spanning -1..1, as in GLBillboard
	private float[] mVertices = { -1f, -1f, 0f,
			 1f, -1f, 0f,
			 1f, 1f, 0f,
			-1f, -1f, 0f,
			 1f, 1f, 0f,
			-1f, 1f, 0f};
	private float[] mTextures = new float[12];

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;

	private float mLeft;
	private float mTop;
	private float mWidth;
	private float mHeight;
	private float mScreenW;
	private float mScreenH;
	private int mTexture;
	private Vec3ExtFloat mColor;
	private float mAlpha;
	private String mText = "";

	public GLTextBillboard(float left, float top, float width, float height, float screenW, float screenH, int texture, Vec3ExtFloat color, float alpha, GlobalObjects globalObjects) {
		mLeft = left;
		mTop = top;
		mWidth = width;
		mHeight = height;
		mScreenW = screenW;
		mScreenH = screenH;
		mTexture = texture;
		mColor = color;
		mAlpha = alpha;

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(mVertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		// GL reads vertex arrays from a direct buffer in native order.
		vertexBuffer.put(mVertices);
		((Buffer) vertexBuffer).position(0);

		byteBuf = ByteBuffer.allocateDirect(mTextures.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
	}

	public void SetText(String text) {
		mText = text;
	}

	/**
	 * Points the texture coordinates at the glyph cell of c; the top of a quad shows the top of
	 * the cell.
	 */
	private void SetGlyph(char c) {
		float size = 1.0f / GRID;
		float startx = (c % GRID) * size;
		float starty = (c / GRID) * size;
		for (int v = 0; v < 6; v++) {
			// Vertex x -1 gives the cell's left edge startx, x 1 its right edge startx + size.
			mTextures[v * 2] = startx + (mVertices[v * 3] + 1) * 0.5f * size;
			// Flipped: vertex y 1 gives starty, the top of the cell, and y -1 gives starty + size.
			mTextures[v * 2 + 1] = starty + (1 - mVertices[v * 3 + 1]) * 0.5f * size;
		}
		// Always writes all 12 floats from position 0, because the position is reset right after.
		textureBuffer.put(mTextures);
		((Buffer) textureBuffer).position(0);
	}

	public void Draw(GL10 gl) {
		// Empty text makes this infinite, but then the loop below draws no quad.
		float charWidth = mWidth / mText.length();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture);
		gl.glColor4f(mColor.x(), mColor.y(), mColor.z(), mAlpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		for (int i = 0; i < mText.length(); i++) {
			// The coordinates are rewritten for each character, so one buffer serves every quad.
			SetGlyph(mText.charAt(i));
			// Quad i is centred at (left + (i + 0.5) * charWidth) * screen width; left 0.2 and
			// width 0.2 with two characters on 480 pixels put the first at 120.
			gl.glPushMatrix();
			// Screen y runs upwards, the box's top downwards
			gl.glTranslatef((mLeft + (i + 0.5f) * charWidth) * mScreenW, (1.0f - mTop - mHeight * 0.5f) * mScreenH, 0);
			// Half the size, because the quad spans -1..1.
			gl.glScalef(charWidth * 0.5f * mScreenW, mHeight * 0.5f * mScreenH, 1);
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, mVertices.length / 3);
			gl.glPopMatrix();
		}

		// Put back so later draws are not tinted or left blending.
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	public Boolean Update(float deltaTime) {
		return true;
	}

	public float getAplha() {
		return mAlpha;
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	/**
	 * Takes top first, then left.
	 */
	public void SetTopLeft(float top, float left) {
		mTop = top;
		mLeft = left;
	}
}
