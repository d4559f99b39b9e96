/*
 * Keeps a camera as three vectors (position, focus, up) plus a distance, and turns mouse deltas
 * into spherical angles that move either the focus around the position (first person) or the
 * position around the focus. Setters and rotation calls change these vectors in place and raise
 * mUpdateLookAt. Update then loads the identity matrix and applies gluLookAt from the current
 * vectors. The class also owns two float arrays that setFrustum fills and that other code reads
 * back as projection and modelview matrices.
 */
package pellarel;

import android.graphics.PointF;
import android.opengl.GLU;
import android.opengl.Matrix;
import android.util.FloatMath;

import base.Vec3f;

import javax.microedition.khronos.opengles.GL10;

public class GLCamera {
private Vec3f mUp; 
private Vec3f mFocus;
private Vec3f mCameraPosition;
private float mDistance;
private Vec3f mSpeed;

float mSpeedMagn;
private Boolean mFirstPerson;

private boolean mUpdateLookAt = true;

private float mCameraAlpha;
private float mCameraTheta;
private float mChangedAngle;

/**
 * Single-precision approximation of pi. It is used both for the degree-to-radian conversion in
 * UpdateMouse and for the mirrored polar angle in RotateFocusAroundCamera.
 */
private float fPI = 3.1415925f; 

PointF mLastMousePosition;

/**
 * The three vectors are stored by reference, not copied, so later setters and rotations also
 * change the caller's objects. The zero-delta UpdateMouse call moves nothing and only raises
 * mUpdateLookAt.
 */
public GLCamera(Vec3f vUp, Vec3f vFocus, Vec3f vCameraPosition, float fDistance) //Focus-Position und Up müssen unabhängig sein!
{
	mUp = vUp;
	mFocus = vFocus;
	mCameraPosition = vCameraPosition;
	mDistance = fDistance;
	mSpeed = new Vec3f(0, 0, 0);
	mFirstPerson = true;
	mLastMousePosition = new PointF(0, 0);
	UpdateMouse(mLastMousePosition);
}

/**
 * Spherical coordinates around the focus: theta is measured from the z axis, alpha around it in
 * the x-y plane, and the radius is mDistance. Example: theta = pi/2 and alpha = 0 put the camera
 * at focus + (mDistance, 0, 0).
 */
void RotateCameraAroundFocus(float theta, float alpha) {
	mCameraPosition.setX(mFocus.x() + mDistance * FloatMath.sin(theta) * FloatMath.cos(alpha));
	mCameraPosition.setY(mFocus.y() + mDistance * FloatMath.sin(theta) *  FloatMath.sin(alpha));  
	mCameraPosition.setZ(mFocus.z() + mDistance * FloatMath.cos(theta));
}

/**
 * Same as RotateCameraAroundFocus with the roles swapped. Using pi - theta keeps the x and y
 * offsets, because the sine is unchanged, but negates the z offset.
 */
void RotateFocusAroundCamera(float theta, float alpha) {
	mFocus.setX(mCameraPosition.x() + mDistance * FloatMath.sin(fPI - theta) * FloatMath.cos(alpha));
	mFocus.setY(mCameraPosition.y() + mDistance * FloatMath.sin(fPI - theta) *  FloatMath.sin(alpha));  
	mFocus.setZ(mCameraPosition.z() + mDistance * FloatMath.cos(fPI - theta));
}

/**
 * Deltas are accumulated as degrees into theta and alpha, wrapped, then converted to radians by
 * multiplying by pi/180, so theta 90 becomes pi/2. Returns true only for a nonzero delta, yet
 * always marks the view for update.
 */
Boolean UpdateMouse(PointF newMousePositionDiff)
{
	Boolean bCameraUpdated = false;
	
	if(!(newMousePositionDiff.x == 0.0f && newMousePositionDiff.y == 0.0f)) {
		bCameraUpdated = true;
		float fCameraMaxAngle = 180.0f;

		mCameraTheta += newMousePositionDiff.y;
		mCameraAlpha += newMousePositionDiff.x;
		
		// Winkel in den gültigen Bereich zurückführen
        if (mCameraTheta <= -fCameraMaxAngle) 
			mCameraTheta = 179.999f; 
		else if (mCameraTheta >= fCameraMaxAngle) 
			mCameraTheta = -179.999f;
		
        // Alpha jumps to the opposite bound instead of carrying the remainder: 365 becomes 0, and
        // -5 becomes 360.
        if (mCameraAlpha < 0.0f)  
			mCameraAlpha = 360.0f;  
		else if (mCameraAlpha > 360.0f) 
			mCameraAlpha = 0.0f; 	
		
		//Umrechnung Grad zu Bogenmaß
		if(mFirstPerson)
			RotateFocusAroundCamera(mCameraTheta * fPI/fCameraMaxAngle, mCameraAlpha * fPI/fCameraMaxAngle);
		else 
			RotateCameraAroundFocus(mCameraTheta * fPI/fCameraMaxAngle, mCameraAlpha * fPI/fCameraMaxAngle);
		
		// Copies the delta's coordinates, not an absolute mouse position.
		mLastMousePosition.set(newMousePositionDiff);
	}
	
	mUpdateLookAt = true;
	
	return bCameraUpdated;
}

// Matrix-Zeug für kameragen3d
private float[] perspectiveMatrix = new float[40];
/**
 * frustumM and glGetFloatv write 16 floats at offset 0, filling only the start of these 40-float
 * arrays.
 */
private float[] modelViewMatrix = new float[40];

public float[] getPerspectiveMatrix() {
	return perspectiveMatrix;
}

public void setPerspectiveMatrix(float[] perspectiveMatrix) {
	this.perspectiveMatrix = perspectiveMatrix;
}

public float[] getModelViewMatrix() {
	return modelViewMatrix;
}

public void setModelViewMatrix(float[] modelViewMatrix) {
	this.modelViewMatrix = modelViewMatrix;
}


public void Update(GL10 gl, float delta_time) {
	if (mUpdateLookAt || mSpeed.lengthSquared()>0) {
		
	}
	
	// This replaces whatever matrix mode is current, so the modelview matrix must be selected.
	// gluLookAt then multiplies in the view built from position, focus and up.
	gl.glLoadIdentity();             // Reset The Modelview Matrix
	
	GLU.gluLookAt(gl,mCameraPosition.x(),mCameraPosition.y(),mCameraPosition.z(),
					mFocus.x(),mFocus.y(),mFocus.z(),
					mUp.x(),mUp.y(),mUp.z());
	
	mUpdateLookAt = false;
	}

void SetDistance(float fDistance)
{
	mDistance = fDistance;
	mUpdateLookAt = true;
}

void SetStatus(Vec3f vCameraPosition, Vec3f vFocus, Vec3f vUp, float fDistance)
{
	mCameraPosition.set(vCameraPosition);
	mFocus.set(vFocus);
	mUp.set(vUp);
	mDistance = fDistance;
	mUpdateLookAt = true;
}

void SetUp(Vec3f vUp)
{
	mUp.set(vUp);
	mUpdateLookAt = true;
}

/**
 * Normalizes the direction and scales it to mDistance, which places the focus at that distance
 * from the origin, not from the camera. Example: (0,3,4) with distance 10 gives (0,6,8).
 */
void SetFocus(Vec3f vFocus)
{
	mFocus.set(vFocus);
	mFocus.normalize();
	mFocus.scale(mDistance); //setzt den Fokus auf die richtige Distanz
	mUpdateLookAt = true;
}

public void SetFocus(float fX, float fY, float fZ) {
	mFocus.setX(fX);
	mFocus.setY(fY);
	mFocus.setZ(fZ);
	mUpdateLookAt = true;
}

public void SetCameraPosition(Vec3f vCameraPosition) {
	mCameraPosition.set(vCameraPosition);
	mUpdateLookAt = true;
}

/**
 * Keeps the given object by reference and does not raise mUpdateLookAt.
 */
void SetSpeed(Vec3f Speed)
{
	mSpeed = Speed;
}

void SetCameraPosition(float fX, float fY, float fZ) {
	mCameraPosition.setX(fX);
	mCameraPosition.setY(fY);
	mCameraPosition.setZ(fZ);
	mUpdateLookAt = true;
}

public Vec3f GetPosition()
{
	// Returns the live vector; changing it moves the camera without raising mUpdateLookAt.
	return mCameraPosition;
}

Vec3f GetUp()
{
	return mUp;
}

Vec3f GetFocus()
{
	return mFocus;
}

float GetDistance()
{
	return mDistance;
}

public void setFrustum(float left, float right, float bottom, float top, float near, float far) 
{
	int offset = 0;

    Matrix.frustumM(perspectiveMatrix, offset, left, right, bottom, top, near, far);	
    
    mUpdateLookAt = true;
}

//Berechnet Distanz (für Temporär)
public float CalcDistance(float x1, float y1, float x2, float y2) {
    // Euclidean distance in 2D; for example, (0,0) and (3,4) give 5.
    return (float) (Math.sqrt(Math.pow(Math.abs(x1-x2), 2) + Math.pow(Math.abs(y1-y2), 2)));
}

//Berechnet Angle (für Temporär)
public float CalcAngle(float x1, float y1, float x2, float y2) {
	// Returns the arctangent of the slope, in -pi/2..pi/2, so two opposite directions give the
	// same value. When the x values are equal, 0.5 is used as the divisor instead, so dy = 1 gives
	// atan(2).
	if(x1 - x2 != 0) {
		return (float) Math.atan((y1 - y2) / (x1-x2));
	}
	else 
		return (float) Math.atan((y1 - y2) / 0.5f);
}


public void ChangePosition(Vec3f deltaPosition) {
	mCameraPosition.add(deltaPosition);
	mUpdateLookAt = true;
}

/**
 * Treats the position as lying on a circle of radius 50 in the x-z plane and adds the chord from
 * the old angle to the new one, in radians. Example: turning from 0 by pi/2 adds (-50, 0, 50).
 */
public void ChangeAngle(float deltaAngle) {
	Vec3f currentPos = GetPosition();
	float currentAngle = mChangedAngle;
	mChangedAngle += deltaAngle;

	//TODO: Im Moment nur drehen um Y-Achse (einfaches Beispiel)
	SetCameraPosition(currentPos.plus(new Vec3f(50.0f*(float)(Math.cos(currentAngle+deltaAngle)-Math.cos(currentAngle)),0,50.0f*(float)(Math.sin(currentAngle+deltaAngle)-Math.sin(currentAngle)))));
		
	mUpdateLookAt = true;
}

}
