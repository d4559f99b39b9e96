/*
 * Wraps a GLIxmeVik quad as a GUI image that ignores clicks. Each setter for position, size,
 * texture, scale, angle, alpha, blend and color forwards to the quad. Position and size are also
 * kept in the inherited fields, which the hit test and IsVisible read. A GLGuiManager calls Update
 * and Draw each frame, and Draw renders the quad only while visible.
 */
package ixmevik;

import base.GlobalObjects;
import base.Vec3f;

import enums.BlendType;
import enums.GLTextures;

import pellarel.GLTouchAction;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLGuiBillboard extends GLGuiItem {
	protected GLIxmeVik ixmeVik;
	public int NormalTexture;
	public int ClickedTexture;
	protected GlobalObjects mGlobalObjects; 
	protected boolean mVisible=true;
	
	
	public GLGuiBillboard(float left, float top, float width, float height, int texture, GlobalObjects globalObjects)	{
		super(top, left);
		
		Top = top;
		Left = left;
		
		Width = width;
		Height = height;
		
		// Billboards start unselectable, so Draw skips the selector check and SelectHit returns
		// false until setSelectable(true) is called.
		setSelectable(false);
		
		NormalTexture = texture;
		mGlobalObjects = globalObjects;
		
		// The quad takes the screen size from glScreenToModelView, a white color (1,1,1) and an
		// alpha of 1.
		ixmeVik = new GLIxmeVik(left, top, width, height, globalObjects.glScreenToModelView.getSCREEN_WIDTH(), globalObjects.glScreenToModelView.getSCREEN_HEIGHT(), NormalTexture, new Vec3f(1,1,1), 1);
		
		setAngle(0);
	}
	
	
	public void updateColor(int pos, FloatBuffer vbuf)	{
		ixmeVik.UpdateColorArray(pos, vbuf, ixmeVik.getColor().x(), ixmeVik.getColor().y(), ixmeVik.getColor().z());
		// Clearing the flag that setColor raises means a changed color is written into the buffer
		// once.
		ixmeVik.mColorUpdated = false;
	}
	
	
	public int UpdateDrawArray(int pos, FloatBuffer vbuf, FloatBuffer tbuf, ByteBuffer ibuf)	{
		return ixmeVik.UpdateDrawArray(pos, vbuf, tbuf, ibuf);
	}
	
	public void SetMultiTexture(int x, int y, int sizex, int sizey)	{
		ixmeVik.SetMultiTexture(x, y, sizex, sizey);
	}
	
	public void setTopLeft(float top, float left)	{
		super.setTopLeft(top, left);
		ixmeVik.WidthHeight(Width, Height);
		ixmeVik.SetTopLeft(top, left);
	}
	
	public void setWidthHeight(float width, float height)	{
		Width = width;
		Height = height;
		ixmeVik.WidthHeight(Width, Height);
	}
	
	public void setScale(float scale) {
		ixmeVik.SetScale(scale);
	}
	
	public void setBlendType(BlendType blendtype)	{
		ixmeVik.setBlendType(blendtype);
	}
	
	@Override
	public void Draw(GL10 gl) {
		if (mVisible) ixmeVik.Draw(gl);
		if (Selectable) {
			CheckSelector(gl);
		}
	}

	public void SetTexture(int texture)	{
		NormalTexture = texture;
		ixmeVik.SetTexture(texture);
	}
	
	@Override
	public Boolean Update(float deltaTime) {
		
		ixmeVik.Update(deltaTime);
		
		return true;
	}

	@Override
	public boolean OnClick(GLTouchAction e) {
		return false;
	}

	@Override
	public boolean OnDrag(GLTouchAction e) {
		return false;
	}
	
	@Override
	protected boolean SelectHit(GL10 gl, GLTouchAction e)	{
		// Touch Top/Left are fractions of the screen (see GLTouchAction.Set), so the item bounds
		// are in the same 0..1 units, and touches on the edges count as hits.
		return Selectable && e.Top>=getTop() && e.Left>=getLeft() && e.Top <= getTop()+Height && e.Left <= getLeft()+Width;
	}
	
	public void SetVisible(boolean b) {
		mVisible = b;
		// Hiding also drops selection, and showing the item again does not restore it.
		if (mVisible == false) {
			Selectable = false;
		}
	}
	public void SetScale(float s) {
		ixmeVik.SetScale(s);
	}
	
	public float GetScale() {
		return ixmeVik.GetScale();	
	}
	
	
	public void SetAlpha(float f) {
		ixmeVik.setAplha(f);
	}

	private float Angle;
	
	public void setAngle(float angle)	{
		Angle = angle;
		ixmeVik.setAngle(Angle);
	}
	
	public float getAngle()	{
		return Angle;
	}
	
	public float getWidth() {
		return Width;
	}
	public float getHeight() {
		return Height;
	}
	
	
	@Override
	public void setLeft(float left) {
		super.setLeft(left);
		// The base call only updates the field, so the quad is moved here with both coordinates.
		ixmeVik.SetTopLeft(Top, Left);
	}
	
	@Override
	public void setTop(float top) {
		super.setTop(top);
		ixmeVik.SetTopLeft(Top, Left);
	}
	
	public float getAlpha() {
		return ixmeVik.getAlpha();
	}
	public boolean IsVisible() {
		// True only when the item overlaps the vertical range 0..1. For example, Top 0.9 with
		// Height 0.2 passes, while Top -0.3 with Height 0.2 ends at -0.1 and fails.
		return mVisible && Top < 1. && Top+Height > 0;
	}
	public void setColor(float r, float g, float b) {
		ixmeVik.getColor().set(r, g, b);
		ixmeVik.mColorUpdated = true;
	}
	
	public Vec3f getColor()	{
		return ixmeVik.getColor();
	}
	
	
	public void set(float left, float top, float width, float height, GLTextures texture) {
		// setTopLeft takes top first, so the left/top arguments are swapped here. The texture enum
		// is resolved to an id through glTextureCollector.
		setTopLeft(top, left);
		setWidthHeight(width, height);
		SetTexture(mGlobalObjects.glTextureCollector.GetTexture(texture));
	}
}
