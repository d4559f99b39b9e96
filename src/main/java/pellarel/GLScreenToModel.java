/*
 * Projects world points into window pixels using the GL context's current viewport, modelview and
 * projection. It then tests whether a touch lies within a pixel radius of the projected point. The
 * projection code overwrites the matrix arrays the camera hands out and requires the context to
 * implement GL11. A separate flag records whether a touch is active.
 */
package pellarel;

import android.opengl.GLU;

import base.Vec3ExtFloat;
import base.Vec3f;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLScreenToModel {

	int[] view=new int[4];
	private float[] win=new float[3];
	private boolean TouchActive = false;

	private float SCREEN_WIDTH;
	private float SCREEN_HEIGHT;
	private float NEAR;
	private float FAR;

	float FOV;
    float ASPECT;
    float near_height;


	public GLScreenToModel(float witdh, float height, float near, float far) {
		SCREEN_WIDTH = witdh;
		SCREEN_HEIGHT = height;
		NEAR = near;
		FAR = far;

		// FOV takes the screen height and is read as degrees; half of it in radians gives
		// near_height. For example, 90 yields tan(pi/4) = 1, so near_height equals NEAR.
		FOV = SCREEN_HEIGHT;            // Vertical view angle or line of view.
	    ASPECT = SCREEN_WIDTH/SCREEN_HEIGHT;	// Aspect ratio of the view (Range)
	    near_height =(float) (NEAR * Math.tan(FOV * Math.PI / 360.0));

	}

	public void SetScreen(float witdh, float height, float near, float far) {
		SCREEN_WIDTH = witdh;
		SCREEN_HEIGHT = height;
		NEAR = near;
		FAR = far;

		FOV = SCREEN_HEIGHT;            // Vertical view angle or line of view.
		ASPECT = SCREEN_WIDTH/SCREEN_HEIGHT;	// Aspect ratio of the view (Range)
		near_height =(float) (NEAR * Math.tan(FOV * Math.PI / 360.0));

	}

	public float getSCREEN_WIDTH() {
		return SCREEN_WIDTH;
	}


	public float getSCREEN_HEIGHT() {
		return SCREEN_HEIGHT;
	}

	public boolean isTouchActive() {
		return TouchActive;
	}

	public void ClearTouch() {
		this.TouchActive = false; 
	}

	public void SetTouch(float screenX, float screenY) {
		this.TouchActive = true; 
	}

	public void ConvertToScreen(GL10 gl, float touchX, float touchY, Vec3f objPos, Vec3f screenCoord, GLCamera camera) {
		// view receives the viewport's x, y, width and height. The casts throw ClassCastException
		// on a context that does not implement GL11.
		gl.glGetIntegerv(GL11.GL_VIEWPORT, view, 0); // --> gl, (x,y,Tr_x,Tr_y)
		((GL11)gl).glGetFloatv( GL11.GL_MODELVIEW_MATRIX, camera.getModelViewMatrix(), 0);
		((GL11)gl).glGetFloatv( GL11.GL_PROJECTION_MATRIX, camera.getPerspectiveMatrix(), 0);

		// win receives window coordinates with the origin at the bottom left and depth in 0..1.
		GLU.gluProject(objPos.x(), objPos.y(), objPos.z(), camera.getModelViewMatrix(), 0, camera.getPerspectiveMatrix(), 0, view, 0, win, 0);

		// Translate y depending on the screen heigth
	    float yPos = view[3] - touchY;

		// Touch y counts from the top, so it is flipped against the viewport height: height 800
		// and touch y 100 give 700. The result is the projected point's offset from the touch in
		// pixels, with depth unchanged.
		win[0] -= touchX;      
		win[1] -= yPos;     

		screenCoord.set(win[0],win[1],win[2]);
	}


	/**
	 * Uses the same projection and y flip as ConvertToScreen, then a circle test on squared values
	 * that avoids a square root. Offsets (3,4) give 25, a hit for range 6 but not for range 5,
	 * since the test is strict.
	 */
	private boolean CheckTouchHit(GL10 gl, float touchX, float touchY, float objPosX, float objPosY, float objPosZ, float objHitRange, GLCamera camera) {
		gl.glGetIntegerv(GL11.GL_VIEWPORT, view, 0); // --> gl, (x,y,Tr_x,Tr_y)
		((GL11)gl).glGetFloatv( GL11.GL_MODELVIEW_MATRIX, camera.getModelViewMatrix(), 0);
		((GL11)gl).glGetFloatv( GL11.GL_PROJECTION_MATRIX, camera.getPerspectiveMatrix(), 0);
		
		GLU.gluProject(objPosX, objPosY, objPosZ, camera.getModelViewMatrix(), 0, camera.getPerspectiveMatrix(), 0, view, 0, win, 0);

	    float yPos = view[3] - touchY;

	    win[0] -= touchX;      
	    win[1] -= yPos;

		// return true if center of object is on screen and near to object (sure nur für eine wahrheitsgetreuheit) 
		//hier in 2D Projektion testen
		return ((win[0])*(win[0]) + (win[1]) * (win[1])) < objHitRange*objHitRange;
	}

	
	/**
	 * Both public overloads unpack x, y and z and share one test.
	 */
	public boolean CheckTouchHit(GL10 gl, float touchX, float touchY, Vec3f objPos, float objHitRange, GLCamera camera) {
		return CheckTouchHit(gl, touchX, touchY, objPos.x(), objPos.y(), objPos.z(), objHitRange, camera);
	}
	
	public boolean CheckTouchHit(GL10 gl, float touchX, float touchY, Vec3ExtFloat objPos, float objHitRange, GLCamera camera) {
		return CheckTouchHit(gl, touchX, touchY, objPos.x(), objPos.y(), objPos.z(), objHitRange, camera);
	}
	
}
