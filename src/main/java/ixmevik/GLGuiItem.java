/*
 * An abstract base for GUI items run by GLGuiManager. It holds position and size and leaves the
 * per-frame Update and Draw to subclasses.
 */
package ixmevik;

import pellarel.GLSelectable;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLGuiItem extends GLSelectable {
	protected float Left;
	protected float Top;
	protected float Height;
	protected float Width;
	protected GLGuiItem(float top, float left)	{
		Left = left;
		Top = top;
	}
	
	public void setTopLeft(float top, float left)	{
		Left = left;
		Top = top;
	}
	public float getLeft() {
		return Left;
	}
	public float getTop() {
		return Top;
	}	
	
	public void setLeft(float left) {
		Left = left;
	}
	
	public void setTop(float top) {
		Top = top;
	}
	
	/**
	 * Returning true makes GLGuiManager.DrawFront remove the item from its list, and this base
	 * version always returns false.
	 */
	public boolean KillMe()	{
		return false;
	}
	
	public abstract Boolean Update(float deltaTime); 
	public abstract void Draw(GL10 gl);
}
