/*
 * Shows a line of text as a GUI item by handing drawing, updating, text, alpha and position to one
 * GLTextBillboard built in the constructor. The item never takes touch input: click, drag and hit
 * selection all return false. Visibility only gates drawing, so Update still advances the
 * billboard while the item is hidden.
 */
package ixmevik;

import base.Vec3ExtFloat;

import enums.GLSound;
import enums.GuiInteractions;

import pellarel.GLTextBillboard;
import pellarel.GLTouchAction;

import javax.microedition.khronos.opengles.GL10;

public class GLGuiText extends GLGuiItem {
	public float Left, Top;
	public float Width, Height;

	protected GLGuiManager mGuiManager;
	protected GLSound Sound;
	protected GuiInteractions InteractionId;
	private boolean mVisible = true;

	public int Texture;
	protected GLTextBillboard textBillboard;

	public GLGuiText(float left, float top, float width, float height, int texture, Vec3ExtFloat color, float alpha, GuiInteractions interactionId, GLSound sound, GLGuiManager guiManager, String s) {
		// The base class takes top before left, the same order setTopLeft uses; the public Left
		// and Top fields are written only by setTopLeft.
		super(top, left);
		this.Width = width;
		this.Height = height;
		this.mGuiManager = guiManager;
		this.Sound = sound;
		this.InteractionId = interactionId;
		this.Texture = texture;
		// The billboard is sized against the current screen size from the manager's
		// screen-to-model-view helper, so guiManager and its GlobalObjects must be ready before
		// construction.
		textBillboard = new GLTextBillboard(left, top, width, height, guiManager.GlobalObjects.glScreenToModelView.getSCREEN_WIDTH(), guiManager.GlobalObjects.glScreenToModelView.getSCREEN_HEIGHT(), texture, color, alpha, guiManager.GlobalObjects);
		textBillboard.SetText(s);
	}

	public void SetText(String s) {
		textBillboard.SetText(s);
	}

	@Override
	public void Draw(GL10 gl) {
		if (mVisible) {
			textBillboard.Draw(gl);
		}
	}

	@Override
	public Boolean Update(float deltaTime) {
		return textBillboard.Update(deltaTime);
	}

	/**
	 * Always false, so this item never consumes a touch.
	 */
	@Override
	public boolean OnClick(GLTouchAction e) {
		return false;
	}

	@Override
	public boolean OnDrag(GLTouchAction e) {
		return false;
	}

	@Override
	protected boolean SelectHit(GL10 gl, GLTouchAction e) {
		return false;
	}

	public void SetVisible(boolean v) {
		mVisible = v;

	}

	public float getAlpha() {
		return textBillboard.getAplha();
	}

	public void SetAlpha(float a) {
		textBillboard.setAlpha(a);
	}

	@Override
	public void setTopLeft(float top, float left) {
		Left = left;
		Top = top;
		// Forwarded in the same top-then-left order, so the billboard moves with the item.
		textBillboard.SetTopLeft(top, left);
	}

}
