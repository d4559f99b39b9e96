/*
 * An abstract GUI layer that holds a front and a back item list. Subclasses fill the lists in
 * SetupItems, handle clicks in Interaction and add per-frame logic in CustomUpdate. Update runs
 * CustomUpdate and then updates the front items followed by the back items. The draw methods wrap
 * item drawing in an orthographic projection sized to the screen and then restore the earlier
 * projection.
 */
package ixmevik;

import base.GlobalObjects;

import enums.GuiInteractions;

import pellarel.GLTouchAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLGuiManager {
	List<GLGuiItem> ButtonListFront = new ArrayList<GLGuiItem>();
	List<GLGuiItem> ButtonListBack = new ArrayList<GLGuiItem>();
	public GlobalObjects GlobalObjects;
	
	public GLGuiManager(GlobalObjects globalObj)	{
		GlobalObjects = globalObj;
	}
	
	public void ClearGUI()	{
		ButtonListFront.clear();
		ButtonListBack.clear();
	}
	
	public abstract void SetupItems();
	
	public void DrawFront(GL10 gl) {
		switchToOrtho(gl, GlobalObjects.glScreenToModelView.getSCREEN_WIDTH(), GlobalObjects.glScreenToModelView.getSCREEN_HEIGHT());
	 	Iterator<GLGuiItem> itemIter = ButtonListFront.iterator();
		GLGuiItem tmpGLObj;
		while (itemIter.hasNext()) {
			tmpGLObj = itemIter.next();
			// Iterator.remove lets killed items leave the list during the loop without a
			// ConcurrentModificationException.
			if (tmpGLObj.KillMe()) itemIter.remove();
			tmpGLObj.Draw(gl);
		}
		
		// This call must follow switchToOrtho, because it pops the projection matrix pushed there.
		switchBackToFrustum(gl);
	}
	
	public void DrawBack(GL10 gl) {
		switchToOrtho(gl, GlobalObjects.glScreenToModelView.getSCREEN_WIDTH(), GlobalObjects.glScreenToModelView.getSCREEN_HEIGHT());
	 	Iterator<GLGuiItem> itemIter = ButtonListBack.iterator();
		GLGuiItem tmpGLObj;
		if (itemIter.hasNext()) {
			tmpGLObj = itemIter.next();
			tmpGLObj.Draw(gl);
		}
		
		switchBackToFrustum(gl);
	}
	
	public abstract void CustomUpdate(float deltaTime);
	
	public void Update(float deltaTime)	{
		// Custom logic runs before the items update in the same frame.
		CustomUpdate(deltaTime);
		
		Iterator<GLGuiItem> itemIter = ButtonListFront.iterator();
		GLGuiItem tmpGLObj;
		while (itemIter.hasNext()) {
			tmpGLObj = itemIter.next();
			tmpGLObj.Update(deltaTime);
		}
		
		itemIter = ButtonListBack.iterator();
		while (itemIter.hasNext()) {
			tmpGLObj = itemIter.next();
			tmpGLObj.Update(deltaTime);
		}
	}
	
	public abstract void Interaction(GuiInteractions interactionId, GLTouchAction e);
	
	public void switchToOrtho(GL10 gl, float width, float height) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// The earlier projection is pushed so that switchBackToFrustum can restore it. The
		// modelview matrix is only reset, not saved.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Maps x to 0..width and y to 0..height in screen units, with depth from -5 to 1.
		gl.glOrthof(0, width, 0, height, -5, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	/** Switch back to perspective view, */
	public void switchBackToFrustum(GL10 gl) {
		// Depth testing is turned on again whatever its state was before switchToOrtho.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
     
	public boolean ShowHelp = false;
	protected GLGuiButton mBackground;
	
	
	/** 
	 * Set Background Item Manually 
	 * @param mBackground Button Item For Background
	 */
	public void setBackground(GLGuiButton mBackground) {
		this.mBackground = mBackground;
	}
	
	/**
	 * Return The Background Item
	 * @return Background Item which was set by setBackground()
	 */
	public GLGuiButton getBackground() {
		return mBackground;
	}
	public abstract void Resume();
	public abstract void Pause();
	
}
