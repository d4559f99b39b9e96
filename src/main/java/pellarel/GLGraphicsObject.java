/*
 * Base node of a drawable scene tree. Each object can draw an indexed triangle mesh with its own
 * translation, scale and rotation, advance its motion and rotation each frame, lose life points
 * and own child objects. Draw and Update both recurse into mChildList, and Update drops children
 * that report themselves dead. Subclasses supply CustomDraw and CustomUpdate and must assign mPos
 * and mSpeed, which the constructor leaves null.
 */
package pellarel;

import base.FloatExt;
import base.Vec3ExtFloat;
import base.Vec3f;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLGraphicsObject extends GLSelectable {
// Drawing
public FloatBuffer mVertexBuffer;
public ByteBuffer mIndexBuffer;
public IntBuffer mColorBuffer;
public Vec3ExtFloat mPos; 				//Objekt-Position
public Vec3f mUp;
public FloatExt mAngle; 				//Rotationswinkel

public Boolean mUseDefaultDraw;

// Interaction
public float mHitSize;
public float mDistance;
public int mTeam;						//Team-Filter
public boolean mIsAlive;						
public float mLife;						//Lebenspunkte

//animation data     
public Vec3f mSpeed;    				//Bewegungsrichtung
public Vec3f mAcc;      				//Beschleunigung in 3D
public float mArmour;					//Zusatz-Rüstung

public float mRotationSpeed;			//Rotationsgeschwindigkeit
public float mScale;					//Skalierungsfaktor

public boolean mDrawBehindPyramid;  	//Gibt an, ob Objekt mit zeichen-einstellung hinter Bildschirmobjekte gezeichnet werden soll!

List<GLGraphicsObject> mChildList;

public GLGraphicsObject() {
	mChildList = new ArrayList<GLGraphicsObject>();
	mDrawBehindPyramid = false;
	mIsAlive = true;
	mTeam = 0;
	mUp = new Vec3f(0.0f, 0.0f, -1.0f);
	mAcc = new Vec3f(0.0f, 0.0f, 0.0f);
	mLife = 1.0f;
	mAngle = new FloatExt(0.0f);
	mRotationSpeed = 0.0f;
	mScale = 1.0f;
	mUseDefaultDraw = true;
	mHitSize = 1.0f;
	mArmour = 0.0f;
} 

public abstract void CustomDraw(GL10 gl);

public void Draw(GL10 gl)  {
	if (mUseDefaultDraw) {
		// Translate, scale, then rotate means vertices are rotated first, then scaled, then moved
		// to mPos. mAngle is in degrees about the axis mUp.
		gl.glPushMatrix();

		// world matrix transformation
		
		gl.glTranslatef(mPos.x(),mPos.y(),mPos.z());

		gl.glScalef(mScale, mScale, mScale);
		
		gl.glRotatef(mAngle.f, mUp.x(), mUp.y(), mUp.z());	// nicht vergessen erst rotieren dann den Vektor verschieben!
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY); 
		gl.glFrontFace(GL10.GL_CW); 
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
		
		// Colors are read as four GL_FIXED values (RGBA) per vertex from mColorBuffer.
		gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);
		
		// The index count is the byte buffer's capacity, and unsigned-byte indices can address at
		// most 256 vertices.
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, mIndexBuffer); 

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		
		// Children are drawn after the pop, so they are not placed relative to this object. They
		// are drawn only when default drawing is on, while CustomDraw runs either way.
		gl.glPopMatrix();
		
		if (Selectable)
			CheckSelector(gl);
		
		Iterator<GLGraphicsObject> childIter = mChildList.iterator();
	    while (childIter.hasNext())
		{
	    	GLGraphicsObject tmpGLObj = childIter.next();
	    	tmpGLObj.Draw(gl);
		}
		
	}

	CustomDraw(gl); //Für nicht-default Draw und Hier können die speziellen Objekte noch zeichnen !
}

public int compareTo(GLGraphicsObject compareObject) {
    return (this.mDistance > compareObject.mDistance)? 1 : 0;
}

public abstract void CustomUpdate(float deltaTime);
 
public Boolean Update(float deltaTime)  {
	CustomUpdate(deltaTime);
	
	
	// CustomUpdate runs before this step, so changes it makes to acceleration, speed or rotation
	// speed take effect in the same frame. The speed step runs before the position step.
	mSpeed.addScaled(mSpeed, deltaTime, mAcc);
	mPos.addScaled(mPos, deltaTime, mSpeed);
	// mAngle is in degrees, so mRotationSpeed is degrees per unit of deltaTime.
	mAngle.f += mRotationSpeed * deltaTime;
	Iterator<GLGraphicsObject> childIter = mChildList.iterator();
    while (childIter.hasNext())
	{
    	GLGraphicsObject tmpGLObj = childIter.next();
    	tmpGLObj.Update(deltaTime);
    	// Removing through the iterator avoids ConcurrentModificationException. Each child is
    	// updated before its alive check, so a child that was already dead still gets this last
    	// update.
    	if (tmpGLObj.IsAlive() == false)
    		childIter.remove();
	}
    return mIsAlive;
}

public void SetPosition(Vec3ExtFloat pos) {
	mPos.set(pos);
}

public void SetSpeed(Vec3f speed) {
	mSpeed.set(speed);
}

public void SetAcc(Vec3f acceleration) {
	mAcc.set(acceleration);
}

public void SetUp(Vec3f up) {
	mUp.set(up);
}

public void SetAngle(float angle) {
	mAngle.f = angle;
}

public void SetRotationSpeed(float rotationSpeed) {
	mRotationSpeed = rotationSpeed;
}

public void SetScale(float scale) {
	mScale = scale;
}

public void AddChildObject(GLGraphicsObject child) {
	mChildList.add(child);
}

//Fügt Schaden hinzu
public void ReduceLife(float life) {
	// Only a negative result kills: life 1 minus 1 leaves 0 and alive, while minus 1.5 leaves -0.5
	// and dead. mArmour is not taken into account here.
	mLife -= life;
	if(mLife < 0)
		mIsAlive = false;
}

public Boolean IsAlive()
{
	return mIsAlive;
}

public void Kill() {}

public void Reset() {}

}
