/*
 * Draws the wallpaper scene with OpenGL ES by forwarding lifecycle, input and settings calls to
 * one GlobalObjects instance that owns the scene. onSurfaceChanged sets the viewport and a
 * 45-degree perspective and, on a new size, marks the scene not created, so the next onDrawFrame
 * rebuilds it at that size. Frames of a created scene sync buffered touches, update state, draw,
 * then clear the synced touches.
 */
package com.mw.wallpaper.supernovafull;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLU;
import android.util.Log;
import android.view.MotionEvent;

import base.GlobalObjects;
import base.Vec3f;

import pellarel.GLCamera;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLObjectRenderer implements GLWallpaperService.Renderer {

	/**
	 * Static, so getContext returns the context of the most recently constructed renderer.
	 */
	private static Context mContext = null;
	public boolean move_ongoing;
	public Vec3f posV = new Vec3f();

	public List<Vec3f> mTouchPosition = new ArrayList<Vec3f>();
	
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    
	// rotation values
	public float mAngleX = 0;
	public float mAngleY = 0;
	public float mAngleZ = 0;

	private GlobalObjects glGlobalObject;

	/**
	 * GlobalObjects must exist before the stored keys are replayed, since each PreferenceChanges
	 * branch writes into it.
	 */
	public GLObjectRenderer(Context context, SharedPreferences prefs) {
		mContext = context;
		glGlobalObject = new GlobalObjects(context, prefs);
		// stored settings apply from the start
		for (String key : prefs.getAll().keySet())
			PreferenceChanges(prefs, key);
	}

	public boolean HandleBackBtn() {
		return glGlobalObject.HandleBackBtn();
	}
	/**
	 * Destroy, Pause and Resume are forwarded only while the scene is created, so calls before the
	 * first CreateObjects do nothing.
	 */
	public void onDestroy(){
		if (glGlobalObject.isCreated()) {
			glGlobalObject.Destroy();
		}		
	}
	public void onPause(){
		if (glGlobalObject.isCreated()) {
			glGlobalObject.Pause();
		}		
	}
	public void onResume(){
		if (glGlobalObject.isCreated()) {
			glGlobalObject.Resume();
		}		
	}
	public boolean RegisterMotionEvent(MotionEvent e) {
		return glGlobalObject.glSelector.UpdateTouchEventBuffer(e);
	}

	public void RegisterOrientationSensorEvent(float accelx, float accely, float accelz) {
		glGlobalObject.SetOrientationSensorValues(accelx, accely, accelz);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i("SupernovaWP","SurfaceChanged w: " + width +" h: " + height);
		gl.glViewport(0, 0, width, height);
		
		// make adjustments for screen ratio
		gl.glMatrixMode(GL10.GL_PROJECTION); // set projection matrix
		gl.glLoadIdentity(); // reset projection matrix
		// Aspect is width over height, so 480x800 gives 0.6; the clip planes sit at 0.1 and 2000.
		GLU.gluPerspective(gl, 45.0f, ((float) width) / height, 0.1f, 2000.0f); // set
																				// perspective
																				// projection
        if (mScreenWidth != width || mScreenHeight != height) {
            // A repeat call with the same size keeps the scene; only a new size clears the created
            // flag for the next onDrawFrame.
            mScreenWidth = width;
            mScreenHeight = height;
            glGlobalObject.setCreated(false);
        }
		gl.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glShadeModel(GL10.GL_SMOOTH); // Enable Smooth Shading
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f); // Black Background
		gl.glEnable(GL10.GL_DEPTH_TEST); // Enables Depth Testing
		// Fastest perspective correction
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
	}

	/**
	 * can be used to access the camera object elsewhere
	 * 
	 * @return camera object
	 */
	public GLCamera GetCamera() {
		return glGlobalObject.glCamera;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		
		// Both sizes start at 0 and are set only in onSurfaceChanged, so nothing is created or
		// drawn before a size is known.
		if (mScreenWidth == 0 || mScreenHeight == 0)  {
			return;
		}
		
		if (glGlobalObject.isCreated()) {
			//sync input handler with touch event buffer
			glGlobalObject.glSelector.SyncTouchEventBuffer();
			
			//update all input components
			glGlobalObject.UpdateGameState();
		} else {
			glGlobalObject.CreateObjects(gl,mScreenWidth,mScreenHeight);
		}
		
		//draw
		glGlobalObject.DrawGame(gl);
		
		// Checked again after drawing, so a frame that just ran CreateObjects clears the synced
		// touches only if creation set the flag.
		if (glGlobalObject.isCreated()) {
			glGlobalObject.glSelector.ClearSyncTouchEventBuffer();
		}
	}

	public static Context getContext() {
		return mContext;
	}
	public void PreferenceChanges(SharedPreferences sharedPreferences, String key) {
		// Key names match case-insensitively; keys with no branch are ignored.
		if (sharedPreferences.contains(key)) {
			if (key.equalsIgnoreCase("wallpaper_background")) {
				String v = sharedPreferences.getString(key, "");
				glGlobalObject.SetWallpaperBackground(v);
			}
			if (key.equalsIgnoreCase("wallpaper_gravity")) {
				String v = sharedPreferences.getString(key, "3");
				glGlobalObject.SetWallpaperGravity(Float.valueOf(v));
			}
			if (key.equalsIgnoreCase("wallpaper_supernova_size")) {
				String v = sharedPreferences.getString(key, "80");
				glGlobalObject.SetWallpaperSupernovaSize(Integer.valueOf(v));
			}
			if (key.equalsIgnoreCase("wallpaper_color_strength")) {
				String v = sharedPreferences.getString(key, "100");
				// Percent string: 100 becomes 1.0 and 50 becomes 0.5; a non-numeric value makes
				// Integer.valueOf throw NumberFormatException.
				glGlobalObject.SetStarColorStrength(Integer.valueOf(v).intValue()/100.0f);
			}	
			if (key.equalsIgnoreCase("wallpaper_background_speed")) {
				String v = sharedPreferences.getString(key, "10");
				// Tenths: the default 10 becomes 1.0, and 25 becomes 2.5.
				glGlobalObject.SetBackgroundSpeed(Integer.valueOf(v).intValue()/10.0f);
			}
		}
	}
	
	public void OffsetChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		glGlobalObject.OffsetChanged(xOffset,yOffset,xOffsetStep,yOffsetStep,xPixelOffset,yPixelOffset);
	
	}
}
