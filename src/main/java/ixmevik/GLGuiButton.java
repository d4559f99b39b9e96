/*
 * A clickable GUI button backed by a GLIxmeVik quad. A touch inside its bounds, found by
 * SelectHit, leads to OnClick, which shows the clicked texture and reports the button's
 * interaction id to its GLGuiManager. The button declares its own Left, Top, Width and Height
 * fields, which hide those of GLGuiItem, so its accessors and hit test read these copies.
 */
package ixmevik;

import base.Vec3f;

import enums.BlendType;
import enums.GLSound;
import enums.GuiInteractions;

import pellarel.GLTouchAction;

import javax.microedition.khronos.opengles.GL10;

public class GLGuiButton extends GLGuiItem {
	protected GLIxmeVik ixmeVik;
	protected GLGuiManager mGuiManager;
	public int NormalTexture;
	public int ClickedTexture;
	
	protected GLSound Sound;
	protected GuiInteractions InteractionId;
	private boolean mVisible=true;
	public float Width, Height;
	
	public GLGuiButton(float left, float top, float width, float height, int texture, int clickedTexture, Vec3f color, float alpha, GuiInteractions interactionId, GLSound sound, GLGuiManager guiManager)	{
		super(top, left);
		Top = top;
		Left = left;
		Width = width;
		Height = height;
		mGuiManager = guiManager;
		Sound = sound;
		InteractionId = interactionId;
		// A button built with NO_INTERACTION is never selectable and so ignores touches.
		setSelectable(interactionId != GuiInteractions.NO_INTERACTION);
		
		NormalTexture = texture;
		ClickedTexture = clickedTexture;
		
		// The button registers only when a selector exists. Without one it is still drawn, but it
		// is not registered.
		if (guiManager.GlobalObjects.glSelector!=null) RegisterSelector(guiManager.GlobalObjects.glSelector);
		ixmeVik = new GLIxmeVik(left, top, width, height, guiManager.GlobalObjects.glScreenToModelView.getSCREEN_WIDTH(), guiManager.GlobalObjects.glScreenToModelView.getSCREEN_HEIGHT(), texture, color, alpha);
		
		setAngle(0);
	}
	
	
	public void setTopLeft(float top, float left)	{
		Left = left;
		Top = top;
		ixmeVik.SetTopLeft(top, left);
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

	/**
	 * This is the duration handed to SetClickedTexture on each click.
	 */
	private float clickedDuration = 1;
	
	@Override
	public boolean OnClick(GLTouchAction e) {
		if (Selectable) {
			// A ClickedTexture of 0 means the texture does not change on a press. The method
			// returns true only when the click was forwarded to the manager.
			if (ClickedTexture!=0) ixmeVik.SetClickedTexture(ClickedTexture, clickedDuration);
			mGuiManager.Interaction(InteractionId, e);
			return true;
		}
		return false;
	}

	@Override
	public boolean OnDrag(GLTouchAction e) {
		return false;
	}
	
	@Override
	protected boolean SelectHit(GL10 gl, GLTouchAction e)	{
		// Compares the normalized touch position from GLTouchAction with this button's own bounds,
		// with the edges included.
		return Selectable && e.Top>=getTop() && e.Left>=getLeft() && e.Top <= getTop()+Height && e.Left <= getLeft()+Width;
	}
	
	public void SetVisible(boolean b) {
		mVisible = b;
		if (mVisible == false) {
			Selectable = false;
		}
	}
	public void SetScale(float s) {
		ixmeVik.SetScale(s);
	}
	
	public void SetBlendType(BlendType blendType)	{
		ixmeVik.setBlendType(blendType);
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
	
	private float Left;
	
	public void setLeft(float left) {
		Left = left;
		ixmeVik.SetTopLeft(Top, Left);
	}
	public float getLeft() {
		return Left;
	}
	
	
	private float Top;
	
	public void setTop(float top) {
		Top = top;
		ixmeVik.SetTopLeft(Top, Left);
	}
	
	public float getTop() {
		return Top;
	}	
	
	public float getAlpha() {
		return ixmeVik.getAlpha();
	}
	
	public boolean IsVisible() {
		// Uses the same vertical 0..1 overlap test as GLGuiBillboard.IsVisible.
		return mVisible && Top < 1. && Top+Height > 0;
	}
	
	
}
