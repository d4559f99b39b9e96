/*
 * Renders a textured square as two triangles, either directly through its own vertex and UV
 * buffers or by writing its transformed corners into shared batch buffers. The constructor
 * allocates native-order direct buffers and then calls UpdateUpVector. That method derives the
 * four corners from mSize and an up vector, fills mVertices and vertexBuffer, and turns mUp into
 * the rotation axis. Draw applies position, scale and mAngle through the GL matrix stack, while
 * UpdateArray applies the same rotate, scale and translate order on the CPU using the cached
 * matrix R. SetMultiTexture points the UVs at one cell of a texture grid.
 */
package pellarel;

import base.FloatExt;
import base.Vec3ExtFloat;
import base.Vec3f;

import enums.BlendType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLBillboard extends GLGraphicsObject
{
	private Vec3f center = new Vec3f(0,0,0);
	private Vec3f SideVec = new Vec3f(1,0,0);
	private Vec3f V1 = new Vec3f(0,0,0);
	private Vec3f V2 = new Vec3f(0,0,0);
	private Vec3f V3 = new Vec3f(0,0,0);
	private Vec3f V4 = new Vec3f(0,0,0);
	private Vec3ExtFloat mColor;
	private FloatExt mScaleExt = null;
	
	/**
	 * One UV pair per vertex, in the same order as mVertices: bottom-left, bottom-right,
	 * top-right, then bottom-left, top-right, top-left.
	 */
	public float [] mTextures= { 0, 0,
            1, 0,
            1, 1,
            0, 0,
            1, 1,
            0, 1};
	
	/**
	 * Six vertices of three floats forming two triangles that share the diagonal from (-1,-1) to
	 * (1,1); UpdateUpVector overwrites them with the sized corners.
	 */
	public float [] mVertices = { -1f, -1f, 0f,
			 1f, -1f, 0f,
			 1f, 1f, 0f,
			-1f, -1f, 0f,
			 1f, 1f, 0f,
			-1f, 1f, 0f};
	/**
	 * Scratch copy for UpdateArray, so the transformed corners never overwrite the model-space
	 * mVertices.
	 */
	private float tmpVert [] = new float [18];
	/**
	 * Angle that R was last built for; UpdateRotateMatrix compares it with mAngle.f to skip
	 * recomputing.
	 */
	private float mOldAngle = 0;
	
	/**
	 * Row-major 3x3 rotation matrix about mUp, applied by Rotate.
	 */
	private float [] R = new float[9];
	
	public boolean mBlendingEnabled = true;
	public boolean mVisible = true;

	private float cosA;
	private float sinA;
	
	/**
	 * Half the size given, so each corner lies mSize from the center along the up and side
	 * directions.
	 */
	public float  mSize;
	protected float   mScaleX;
	protected float   mScaleY;
	protected float   mScaleZ;
	private BlendType mBlendType;
	protected int mTexture;
	public float mAlpha;
	
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer textureBuffer;
	protected ByteBuffer  indexBuffer;
	
	public GLBillboard(Vec3ExtFloat Position, float size, int texture_index, Vec3ExtFloat color, float alpha, BlendType blendtype, GLSelector selector)
	{
		mAcc = new Vec3f(0,0,0);
		mPos = Position;
		mSpeed = new Vec3f(0,0,0);
		// Size 4 gives mSize 2, so the corners sit at plus and minus 2.
		mSize = size/2.0f;
		mScaleX = mScale;
		mScaleY = mScale;
		mScaleZ = mScale;
		mBlendType = blendtype;
		mTexture = texture_index;
		mIsAlive = true;
		mAlpha = alpha;
		mLife = 10;
		Selector=selector;
		mUp = new Vec3f(0,0,-1);
		setColor(color);
		
		// Four bytes per float; glTexCoordPointer and glVertexPointer read these direct,
		// native-order buffers.
		ByteBuffer texBuf = ByteBuffer.allocateDirect(mTextures.length * 4);
		texBuf.order(ByteOrder.nativeOrder());
		textureBuffer = texBuf.asFloatBuffer();
		textureBuffer.put(mTextures);
		((Buffer) textureBuffer).position(0);
		
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(mVertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		
		// Must run after vertexBuffer exists, because it writes the corners into it; the small z
		// part of the up vector tilts the square slightly out of the xy plane.
		UpdateUpVector(0,1,0.1f);
	}
	
	/**
	 * Reinitialises the billboard in place but keeps the current mVertices, so a new size reaches
	 * the quad only after UpdateUpVector runs again.
	 */
	public void Set(float x, float y, float z, float size, int texture_index, float alpha,  BlendType blendtype, GLSelector selector)
	{
		mPos.set(x, y, z);
		mSize = size/2.0f;
		mScaleX = mScale;
		mScaleY = mScale;
		mScaleZ = mScale;
		mTexture = texture_index;
		mIsAlive = true;
		mAlpha = alpha;
		mBlendType = blendtype;
		mLife = 10;
		Selector=selector;
	}
	
	/**
	 * Builds V1..V4 as center minus or plus the up and side vectors, each normalised and scaled to
	 * mSize; with mSize 1 and up (0,1,0) they are (-1,-1,0), (1,-1,0), (1,1,0) and (-1,1,0).
	 */
	public void UpdateUpVector(float x, float y, float z)
	{
		mUp.set(x, y, z);
		SideVec.set(1,0,0);
		center.set(0,0,0);
		mUp.normalize();
		mUp.scale(mSize);
		SideVec.normalize();
		SideVec.scale(mSize);
		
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
		
		mVertices[ 0] = V1.x();
		mVertices[ 1] = V1.y();
		mVertices[ 2] = V1.z();
		mVertices[ 3] = V2.x();
		mVertices[ 4] = V2.y();
		mVertices[ 5] = V2.z();
		mVertices[ 6] = V3.x();
		mVertices[ 7] = V3.y();
		mVertices[ 8] = V3.z();
		mVertices[ 9] = V1.x();
		mVertices[10] = V1.y();
		mVertices[11] = V1.z();
		mVertices[12] = V3.x();
		mVertices[13] = V3.y();
		mVertices[14] = V3.z();
		mVertices[15] = V4.x();
		mVertices[16] = V4.y();
		mVertices[17] = V4.z();
		
		// mUp is replaced by its cross with SideVec and normalised below, so from here on it is
		// the axis that UpdateRotateMatrix and Draw rotate around, not the up direction.
		mUp.cross(mUp, SideVec);
		vertexBuffer.put(mVertices);
		((Buffer) vertexBuffer).position(0);
		mUp.normalize();
		// Forces mOldAngle to differ from mAngle.f, so the next UpdateRotateMatrix rebuilds R for
		// the new axis.
		mOldAngle = mAngle.f + 1.0f;
	}
	
	public void SetScale(float scaleX, float scaleY, float scaleZ)
	{
		mScaleX = scaleX;
		mScaleY = scaleY;
		mScaleZ = scaleZ;
	}
	
	public void SetScaleExt(FloatExt scale)
	{
		mScaleExt = scale;
	}

	@Override
	protected boolean SelectHit(GL10 gl, GLTouchAction e)
	{
		return false;
	}
	
	// Rebuilds the rotation matrix around mUp, only when the angle has changed
	private void UpdateRotateMatrix()
	{
		if (mOldAngle != mAngle.f)
		{
			// Converts degrees to radians and fills the axis-angle matrix, which assumes mUp has
			// unit length, as UpdateUpVector ensures; at 90 degrees cosA is 0 and sinA is 1,
			// leaving only the axis products and sine terms.
			float angle = (float)(2.0 * Math.PI * mAngle.f / 360.0f);
			cosA = (float) Math.cos(angle);
			sinA = (float) Math.sin(angle);
			
			R[0] = cosA + mUp.x() * mUp.x() * (1.0f-cosA);
			R[1] = mUp.x() * mUp.y() * (1.0f-cosA) - mUp.z() * sinA;
			R[2] = mUp.x() * mUp.z() * (1.0f-cosA) + mUp.y() * sinA;

			R[3] = mUp.y() * mUp.x() * (1.0f-cosA) + mUp.z() * sinA;
			R[4] = cosA + mUp.y() * mUp.y() * (1.0f-cosA);
			R[5] = mUp.y() * mUp.z() * (1.0f-cosA) - mUp.x() * sinA;
			
			R[6] = mUp.z() * mUp.x() * (1.0f-cosA) - mUp.y() * sinA;
			R[7] = mUp.z() * mUp.y() * (1.0f-cosA) + mUp.x() * sinA;
			R[8] = cosA + mUp.z() * mUp.z() * (1.0f-cosA);
			
			mOldAngle = mAngle.f;
		}
	}
	
	private void Rotate(float v[], int pos)
	{
		// Reads all three components first, because the results replace the inputs in place.
		float x = v[pos+0];
		float y = v[pos+1];
		float z = v[pos+2];
		v[pos+0] = R[0] * x + R[1] * y + R[2] * z;
		v[pos+1] = R[3] * x + R[4] * y + R[5] * z;
		v[pos+2] = R[6] * x + R[7] * y + R[8] * z;
	}
	
	private void Translate(float v[], int pos)
	{
		v[pos+0] = v[pos+0] + mPos.x();
		v[pos+1] = v[pos+1] + mPos.y();
		v[pos+2] = v[pos+2] + mPos.z();
	}
	
	private void Scale(float v[], int pos)
	{
		v[pos+0] = v[pos+0] * mScaleX;
		v[pos+1] = v[pos+1] * mScaleY;
		v[pos+2] = v[pos+2] * mScaleZ;
	}
	
	public int UpdateDrawArray(int pos, FloatBuffer vbuf, FloatBuffer tbuf, ByteBuffer ibuf)
	{
		return UpdateArray(pos, vbuf, tbuf, ibuf);
	}
	
	/**
	 * Writes this billboard as slot pos of a shared batch, with 18 vertex floats at pos*18 and 12
	 * UVs at pos*12, then returns pos+1 for the next billboard; the buffers need room for pos+1
	 * slots, and mScaleExt is not applied here.
	 */
	protected int UpdateArray(int pos, FloatBuffer vbuf, FloatBuffer tbuf, ByteBuffer ibuf)
	{
			UpdateRotateMatrix();
			for (int v=0; v<6; v++)
			{
				int i = v*3;
				tmpVert[i + 0] = mVertices[i + 0];
				tmpVert[i + 1] = mVertices[i + 1];
				tmpVert[i + 2] = mVertices[i + 2];
				// Rotate, then scale, then translate, the same order the translate, scale, rotate
				// matrix calls give in Draw, so both paths place the quad alike.
				Rotate(tmpVert, i);
				Scale(tmpVert, i);
				Translate(tmpVert, i);
			}
			((Buffer) vbuf).position(pos*18);
			vbuf.put(tmpVert, 0, 18);
			((Buffer) tbuf).position(pos*12);
			tbuf.put(mTextures,0,12);
			pos++;
		
		return pos;
	}
	
	/**
	 * Selects cell (x, y) of a grid of sizex by sizey equal cells, inset by boarderCutOff on each
	 * side so sampling stays inside the cell; for sizex 4 and x 1, u runs from 0.2505 to 0.4995.
	 */
	public void SetMultiTexture(int x, int y, int sizex, int sizey)
	{
		float boarderCutOff = 0.0005f;
		float tsizex = (1.0f / sizex)-(boarderCutOff*2);
		float tsizey = (1.0f / sizey)-(boarderCutOff*2);
		
		float startx = (x / (float)sizex)+boarderCutOff;
		float starty = (y / (float)sizey)+boarderCutOff;
		
		// The UVs follow the vertex order of the default mTextures.
		mTextures[ 0] = startx; mTextures[ 1] = starty;
		mTextures[ 2] = startx+tsizex; mTextures[ 3] = starty;
		mTextures[ 4] = startx+tsizex; mTextures[ 5] = starty+tsizey;
		mTextures[ 6] = startx; mTextures[ 7] = starty;
		mTextures[ 8] = startx+tsizex; mTextures[ 9] = starty+tsizey;
		mTextures[10] = startx; mTextures[11] = starty+tsizey;
		// Writes from index 0, because the buffer position is reset to 0 after every put.
		textureBuffer.put(mTextures);
		((Buffer) textureBuffer).position(0);
	}

	public void setBlendingEnabled(boolean mBlendingEnabled) 
	{
		this.mBlendingEnabled = mBlendingEnabled;
	}
	
	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}
	
	public boolean getVisible()
	{
		return mVisible;
	}

	@Override
	public void Draw(GL10 gl)
	{
		if (mVisible)
		{
			CustomDraw(gl);
			gl.glPushMatrix();
			// Depth testing is off while the quad draws and is turned back on at the end, so
			// geometry drawn earlier does not hide it.
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glTranslatef(mPos.x(), mPos.y(), mPos.z());
			float extScale = 1;
			if (mScaleExt != null)
			{
				extScale = mScaleExt.f;
			}
			gl.glScalef(mScaleX * extScale, mScaleY * extScale, mScaleZ * extScale);
			gl.glRotatef(mAngle.f, mUp.x(), mUp.y(), mUp.z());
			gl.glEnable( GL10.GL_TEXTURE_2D );
			// Tints by the stored colour with mAlpha; the colour is reset to opaque white after
			// drawing so later geometry is not tinted.
			gl.glColor4f(getColor().x(),getColor().y(),getColor().z(),mAlpha);
			gl.glDisable(GL10.GL_CULL_FACE);
							
			gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);

			gl.glFrontFace(GL10.GL_CW);
					
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
					
			if (mBlendingEnabled)
			{
				gl.glEnable(GL10.GL_BLEND);
				// ALPHA gives ordinary transparency, and COLOR multiplies the existing frame by
				// the texture colour; any other type keeps whichever blend function was last set.
				switch (mBlendType)
				{
					case ALPHA:
						gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
						break;
					case COLOR:
						gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
						break;
					default:
						break;
				}
			}
					
			gl.glBindTexture( GL10.GL_TEXTURE_2D, mTexture );
					
			// mVertices.length/3 is 6 vertices, the two triangles.
			gl.glDrawArrays(GL10.GL_TRIANGLES,0, mVertices.length/3);
			gl.glColor4f(1,1,1,1);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
					
			gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable( GL10.GL_TEXTURE_2D );
			gl.glDisable( GL10.GL_BLEND);
			gl.glPopMatrix();
			gl.glEnable(GL10.GL_DEPTH_TEST);
			// The selector is checked only after a visible draw of a selectable billboard.
			if (this.Selectable)
			{
				CheckSelector(gl);
			}
		}
	}

	public void CustomDrawLast(GL10 gl) {
	}

	@Override
	public void CustomDraw(GL10 gl)
	{
	}
	
	@Override
	public void CustomUpdate(float deltatime)
	{
	}
	
	/**
	 * Returns the live object held since construction, so changing it moves the billboard.
	 */
	public Vec3ExtFloat GetPosition()
	{
		return this.mPos;
	}
	
	@Override
	public void SetPosition(Vec3ExtFloat Position)
	{
		mPos.set(Position);
	}
	
	public Vec3f GetSpeed()
	{
		return this.mSpeed;
	}
	
	@Override
	public void SetSpeed(Vec3f Speed)
	{
		mSpeed.set(Speed);
	}
	
	public void SetTexture(int texture)
	{
		mTexture = texture;
	}

	/**
	 * Keeps the given object itself, so later changes to it change the drawn colour.
	 */
	public void setColor(Vec3ExtFloat mColor) {
		this.mColor = mColor;
	}

	public Vec3ExtFloat getColor() {
		return mColor;
	}

	@Override
	public boolean OnClick(GLTouchAction e) {
		return false;
	}

	@Override
	public boolean OnDrag(GLTouchAction e) {
		return false;
	}
}
