/*
 * Holds one touch pointer's position, both in pixels and as fractions of the screen, along with
 * its masked action and a handled flag.
 */
package pellarel;

import android.view.MotionEvent;

public class GLTouchAction {
	
	
	public GLTouchAction(float screenWIDTH, float screenHEIGHT)	{
		screenW = screenWIDTH;
		screenH = screenHEIGHT;
	}
	
	
	public float X = 0;
	public float Y = 0;
	public float Top = 0;
	public float Left = 0;
	public int Action = -1;
	public int PointerId	= -1;
	
	
	/**
	 * Starts as true, so an action never filled by Set counts as handled.
	 */
	private boolean Handeled = true;
	private float screenW,screenH;

	public boolean isHandeled() {
		return Handeled;
	}
	
	public void setHandeled(boolean handeled) {
		Handeled = handeled;
	}
	
	public void Set(int index, MotionEvent e)	{
		X = e.getX(index);
		Y = e.getY(index);
		
		Top		= Y / screenH;
		// Divides by the screen size. For example, X 540 on a 1080-wide screen gives Left 0.5.
		Left	= X / screenW;
		
		PointerId	= e.getPointerId(index);
		// Masking removes the pointer-index bits, so Action holds only the action code.
		Action 		= e.getAction() & MotionEvent.ACTION_MASK;
		Handeled	= false;
	}
	
	public void CopyTo(GLTouchAction dest)	{
		dest.X 			= X;
		dest.Y			= Y;
		dest.Top		= Top;
		dest.Left		= Left;
		dest.Action		= Action;
		dest.PointerId	= PointerId;
		dest.Handeled	= Handeled;
	}
}
