/*
 * Draws a textured, tinted rectangle as four triangles that meet at its centre, either directly
 * through GL10 or by writing scaled and translated geometry into shared batch buffers. The shape
 * lives in mVertices and mTextures as a quad centred on the origin, and is mirrored into direct
 * buffers for Draw. Position is held in normalised screen units with y flipped and is multiplied
 * by the window size when drawn or batched. A second texture can replace the main one while a
 * countdown, run down by Update, stays above zero.
 */
package ixmevik;

import base.Vec3f;

import enums.BlendType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLIxmeVik {

	/**
	 * Triangles per quad; the batch offsets in UpdateArray and UpdateColorArray step by this many
	 * triangles per slot.
	 */
	private static final int TRIANGLES = 4;
	private Vec3f mColor;
	private int mClickedTexture;
	private float mClickRemaining = 0.0f;
	/**
	 * 24 floats: 4 triangles × 3 vertices × (u, v), rewritten by UpdateVetrices and
	 * SetMultiTexture.
	 */
	public float[] mTextures = { 0.0f, 0.0f, 1.0f, 0.0f, 0.5f, 0.5f, 1.0f,
			0.0f, 1.0f, 1.0f, 0.5f, 0.5f, 1.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f,
			0.0f, 0.0f, 0.5f, 0.5f, 0.0f, 1.0f };

	/**
	 * 36 floats: 4 triangles × 3 vertices × (x, y, z); every third vertex is the shared centre.
	 */
	public float[] mVertices = { -1f, -1f, 0f, 1f, -1f, 0f, 0f, 0f, 0f, 1f,
			-1f, 0f, 1f, 1f, 0f, 0f, 0f, 0f, 1f, 1f, 0f, -1f, 1f, 0f, 0f, 0f,
			0f, -1f, -1f, 0f, 0f, 0f, 0f, -1f, 1f, 0f };
	/**
	 * Scratch arrays for the batch writers: 12 vertices of 3 position or 4 colour components.
	 */
	private float[] tmpVert = new float[36];
    private float[] tmpCol = new float[48];
	private BlendType mBlendType = BlendType.ALPHA;
	private float mAngle = 0;
	private float mGuiScale = 1.0f;
	public boolean mBindTexture = true;
	private boolean mBlendingEnabled = true;

	public boolean mColorUpdated = true;

	private int mTexture;
	private float mAlpha;
	private Vec3f mPos;

	private Vec3f SideVec, center;

	private float mHeight;
	private float mWidth;

	private Vec3f mUp;
	private Vec3f V0, V1, V2, V3, V4;
	private float mScaleX;
	private float mScaleY;
	/**
	 * Stays 0 until SetWindowSize sets it to 1, so until then z components are multiplied by 0.
	 */
	private float mScaleZ;

	private FloatBuffer vertexBuffer, textureBuffer;

	public GLIxmeVik(float left, float top, float width, float height,
			float screenW, float screenH, int texture_index, Vec3f color,
			float alpha) {

		mTexture = texture_index;
		mAlpha = alpha;
		// Flips y so a top measured downward becomes a bottom edge measured upward: top 0.2 and
		// height 0.1 give y = 0.7.
		mPos = new Vec3f(left, 1f - (top + height), 0.f);
		mScaleX = screenW;
		mScaleY = screenH;
		mHeight = height;
		mWidth = width;
		setColor(color);

		mUp = new Vec3f();
		SideVec = new Vec3f();
		center = new Vec3f();
		V0 = new Vec3f();
		V1 = new Vec3f();
		V2 = new Vec3f();
		V3 = new Vec3f();
		V4 = new Vec3f();

		// Four bytes per float, in direct native-order storage so GL can read the buffers.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(mVertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();

		byteBuf = ByteBuffer.allocateDirect(mTextures.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
		textureBuffer.put(mTextures);
		textureBuffer.position(0);

		// UpdateVetrices first maps the whole texture, then SetMultiTexture replaces that with the
		// inset coordinates of the single cell of a 1×1 atlas.
		UpdateVetrices();
		SetMultiTexture(0, 0, 1, 1);
	}
	private void SetVertices(float[] vertices, int pos, Vec3f v1, Vec3f v2, Vec3f v3) {
		vertices[pos + 0] = v1.x();
		vertices[pos + 1] = v1.y();
		vertices[pos + 2] = v1.z();

		vertices[pos + 3] = v2.x();
		vertices[pos + 4] = v2.y();
		vertices[pos + 5] = v2.z();

		vertices[pos + 6] = v3.x();
		vertices[pos + 7] = v3.y();
		vertices[pos + 8] = v3.z();
	}

	private void SetTextures(float[] textures, int pos, Vec3f v1, Vec3f v2, Vec3f v3) {
		textures[pos + 0] = v1.x();
		textures[pos + 1] = v1.y();

		textures[pos + 2] = v2.x();
		textures[pos + 3] = v2.y();

		textures[pos + 4] = v3.x();
		textures[pos + 5] = v3.y();
	}

	/**
	 * The first pass builds texture coordinates around (0.5, 0.5) with half-extents 0.5, giving
	 * corners (0,0), (1,0), (1,1), (0,1); the second builds positions around the origin with
	 * half-extents mWidth and mHeight, so the quad spans 2·width by 2·height.
	 */
	private void UpdateVetrices() {
		// Texture code
		SideVec.set(.5f, 0, 0);
		center.set(.5f, .5f, 0);
		mUp.set(0, .5f, 0);

		V1.set(center);
		V1.sub(mUp);
		V1.sub(SideVec);

		V2.set(center);
		V2.sub(mUp);
		V2.add(SideVec);

		V3.set(center);
		V3.add(mUp);
		V3.add(SideVec);

		V4.set(center);
		V4.add(mUp);
		V4.sub(SideVec);

		V0.set(center);

		// four triangles sharing the center point
		SetTextures(mTextures, 0, V1, V2, V0);
		SetTextures(mTextures, 6, V2, V3, V0);
		SetTextures(mTextures, 12, V3, V4, V0);
		SetTextures(mTextures, 18, V4, V1, V0);

		textureBuffer.put(mTextures);
		textureBuffer.position(0);

		mUp.set(0, mHeight, 0);
		SideVec.set(mWidth, 0, 0);

		center.set(0, 0, 0);

		V1.set(center);
		V1.sub(mUp);
		V1.sub(SideVec);

		V2.set(center);
		V2.sub(mUp);
		V2.add(SideVec);

		V3.set(center);
		V3.add(mUp);
		V3.add(SideVec);

		V4.set(center);
		V4.add(mUp);
		V4.sub(SideVec);

		V0.set(center);
		// four triangles sharing the center point
		SetVertices(mVertices, 0, V1, V2, V0);
		SetVertices(mVertices, 9, V2, V3, V0);
		SetVertices(mVertices, 18, V3, V4, V0);
		SetVertices(mVertices, 27, V4, V1, V0);

		// Crossing the height and width vectors leaves mUp along z, at right angles to the quad;
		// Draw rotates about it by mAngle.
		center.set(mUp);
		mUp.cross(center, SideVec);

		vertexBuffer.put(mVertices);
		vertexBuffer.position(0);
	}

	public void SetWindowSize(float width, float height) {
		mScaleX = width;
		mScaleY = height;
		mScaleZ = 1.0f;
	}

	/**
	 * Draw binds this texture while duration remains; Update counts it down by deltaTime.
	 */
	public void SetClickedTexture(int texture, float duration) {
		mClickedTexture = texture;
		mClickRemaining = duration;
	}
	
	 /**
	  * Adds mPos in window units; mGuiScale is not applied, so GUI scaling grows the quad about
	  * its position instead of moving it.
	  */
	 private void Translate(float[] v, int pos)
	  {
		v[pos + 0] += mPos.x() * mScaleX;
		v[pos + 1] += mPos.y() * mScaleY;
		v[pos + 2] += mPos.z() * mScaleZ;
	  }

	  private void Scale(float[] v, int pos)
	  {
		v[pos + 0] *= mScaleX * mGuiScale;
		v[pos + 1] *= mScaleY * mGuiScale;
		v[pos + 2] *= mScaleZ * mGuiScale;
	  }

	public int UpdateDrawArray(int pos, FloatBuffer vbuf, FloatBuffer tbuf, ByteBuffer ibuf) {
		return UpdateArray(pos, vbuf, tbuf, ibuf);
	}
	
	/**
	 * Writes this quad's 12 vertices into slot pos of shared batch buffers and returns the next
	 * slot, e.g. pos 2 starts at float 72 in vbuf and 24 in tbuf; Scale runs before Translate,
	 * matching Draw's matrix order.
	 */
	public int UpdateArray(int pos, FloatBuffer vbuf, FloatBuffer tbuf, ByteBuffer ibuf) {
			
		for (int v = 0; v < mVertices.length / 3; v++) {
			// copy vertice
			int i = v * 3;

			tmpVert[i + 0] = mVertices[i + 0];
			tmpVert[i + 1] = mVertices[i + 1];
			tmpVert[i + 2] = mVertices[i + 2];

			// scale
			Scale(tmpVert, i);

			// translate
			Translate(tmpVert, i);
		}
		
		vbuf.position(pos * TRIANGLES * 3 * 3);
		vbuf.put(tmpVert, 0, mVertices.length);
		
		
		tbuf.position(pos * TRIANGLES * 2 * 3);
		tbuf.put(mTextures, 0, mTextures.length);
		
		
		return pos + 1;
	}
	
	 /**
	  * Writes 48 floats (12 vertices × RGBA) at pos·48; vertices 3, 6, 9 and 12, the centres, get
	  * white, and alpha is 1 throughout.
	  */
	 public void UpdateColorArray(int pos, FloatBuffer colbuf, float colorX, float colorY, float colorZ) {
		 
		 for (int v = 0; v < mVertices.length / 3; v++) {
			 int i = v * 4;

			 // copy color; every third vertex (the center) is white
			if ((v + 1) % 3 == 0) {
				tmpCol[i + 0] = 1f;
				tmpCol[i + 1] = 1f;
				tmpCol[i + 2] = 1f;
				tmpCol[i + 3] = 1f;
			} else {
				tmpCol[i + 0] = colorX;
				tmpCol[i + 1] = colorY;
				tmpCol[i + 2] = colorZ;
				tmpCol[i + 3] = 1f;
			 }
		 }
		
		colbuf.position(pos * 4 * 3 * TRIANGLES);
		colbuf.put(tmpCol, 0, tmpCol.length);
	}





	/**
	 * Selects cell (x, y) in a sizex by sizey texture atlas, inset by 0.0005 to avoid bleeding
	 * from neighbouring cells. It rewrites mTextures and textureBuffer.
	 */
	public void SetMultiTexture(int x, int y, int sizex, int sizey) {
		float boarderCutOff = 0.0005f;

		// Example: x = 1 in a 4-wide atlas gives tsizex = 0.25 − 0.001 = 0.249 and startx =
		// 0.2505, so u runs 0.2505 to 0.4995.
		float tsizex = 1.0f / sizex - boarderCutOff * 2.0f;
		float tsizey = 1.0f / sizey - boarderCutOff * 2.0f;

		float startx = (float) x / sizex + boarderCutOff;
		float starty = (float) y / sizey + boarderCutOff;

		// the cell's corners and centre, in the order of the four triangles of UpdateVetrices
		V1.set(startx, starty, 0);
		V2.set(startx + tsizex, starty, 0);
		V3.set(startx + tsizex, starty + tsizey, 0);
		V4.set(startx, starty + tsizey, 0);
		V0.set(startx + tsizex / 2, starty + tsizey / 2, 0);

		SetTextures(mTextures, 0, V1, V2, V0);
		SetTextures(mTextures, 6, V2, V3, V0);
		SetTextures(mTextures, 12, V3, V4, V0);
		SetTextures(mTextures, 18, V4, V1, V0);

		textureBuffer.put(mTextures);
		textureBuffer.position(0);
	}

	public void setBlendingEnabled(boolean enable) {
		mBlendingEnabled = enable;
	}

	public void SetScale(float s) {
		mGuiScale = s;
	}

	/**
	 * Draws from the quad's own buffers rather than batch buffers; it leaves blending and
	 * texturing off and turns the depth test back on whatever its state was before the call.
	 */
	public void Draw(GL10 gl) {
		gl.glPushMatrix();
		
		gl.glDisable(GL10.GL_DEPTH_TEST);

		// The quad is centered on the origin, so one scaled by mGuiScale stays centered on mPos.
		gl.glTranslatef(mPos.x() * mScaleX, mPos.y() * mScaleY, mPos.z() * mScaleZ);
		gl.glScalef(mScaleX * mGuiScale, mScaleY * mGuiScale, mScaleZ * mGuiScale);
		gl.glRotatef(mAngle, mUp.x(), mUp.y(), mUp.z());

		if (mBlendingEnabled) {
			gl.glEnable(GL10.GL_BLEND);

			switch (mBlendType) {
			case ALPHA:
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;

			case COLOR:
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				break;

			case ALPHA_ONE:
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				break;
			}
		}

		if (mBindTexture)
			gl.glEnable(GL10.GL_TEXTURE_2D);

		// The colour is kept by reference from setColor, so later changes to that vector change
		// the tint; a null colour fails here.
		gl.glColor4f(getColor().x(), getColor().y(), getColor().z(), mAlpha);
		
		
		if (mBindTexture) {
			// A duration of 0 or less shows mTexture.
			if (mClickRemaining > 0.0f)
				gl.glBindTexture(GL10.GL_TEXTURE_2D, mClickedTexture);
			else
				gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture);
		}

		// With culling off, the front-face setting below hides no triangle.
		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CW);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, mVertices.length / 3);

		// Resets the current colour so later drawing is not tinted by this quad.
		gl.glColor4f(1.f, 1.f, 1.f, 1.f);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		if (mBindTexture)
			gl.glDisable(GL10.GL_TEXTURE_2D);

		gl.glDisable(GL10.GL_BLEND);

        gl.glPopMatrix();
        
        gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Returns the live vector, so changing it moves the quad.
	 */
	public Vec3f GetPosition() {
		return mPos;
	}

	public void SetPosition(Vec3f Position) {
		// Copies into the existing mPos rather than keeping the argument.
		mPos.set(Position);
	}

	public void Update(float deltaTime) {	
		
		if (mClickRemaining > 0)
			mClickRemaining -= deltaTime;
	}

	public void SetTexture(int texture) {
		mTexture = texture;
	}

	public void setColor(Vec3f mColor) {
		this.mColor = mColor;
	}

	public Vec3f getColor() {
		return mColor;
	}

	public void setAngle(float angle) {
		mAngle = angle;
	}

	public void SetTopLeft(float top, float left) {
		// Same y flip as the constructor, using the current mHeight.
		mPos.set(left, 1.0f - (mHeight + top), 0.f);
	}

	public void setAplha(float alpha) {
		mAlpha = alpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setBlendType(BlendType blendtype) {
		mBlendType = blendtype;
	}

	public void WidthHeight(float width, float height) {
		mWidth = width;
		mHeight = height;
		// UpdateVetrices also resets texture coordinates to the whole texture, dropping any
		// earlier SetMultiTexture cell, so reapply it afterwards if one was set.
		UpdateVetrices();
	}

	public float GetScale() {
		return mGuiScale;
	}
}
