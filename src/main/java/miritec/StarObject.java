/*
 * Moves one star drawn as a billboard, keeping its motion in meters and converting back to screen
 * pixels each frame. Callers start a frame with ClearAcc, which restores the constant
 * acceleration, add forces or accelerations, then call Update to integrate speed and position by
 * the frame time. It also holds a supernova countdown, a size, and active and collapse flags.
 */
package miritec;

import base.GlobalObjects;
import base.Vec3f;

import enums.GLTextures;

import ixmevik.GLGuiBillboard;

import javax.microedition.khronos.opengles.GL10;

public class StarObject extends GLGuiBillboard {
	protected Vec3f mRelativeSpeed = null;
	protected float mMass;
	protected float mBounceFactor = 0.0f;
	protected Vec3f mSpeed;
	private Vec3f mAcc;
	private Vec3f mConstantAcc;
	private Vec3f mPos;
	protected boolean mIsActive;

	protected float mMaxSpeedX = 5.0f;
	protected float mMaxSpeedY = 5.0f;
	
	private float mOffsetX = 0f;
	private float mOffsetY = 0f;
	
	private float mSupernova;
	private float mSupernovaSize = 80f;
	private boolean mWillCollapse=false;
	
	/**
	 * Pixels become meters by multiplying with ScreenXToMeters and ScreenYToMeters; Update divides
	 * to go back, so 200 pixels at 0.01 gives 2.0.
	 */
	public StarObject(float x, float y, float width, float height, int resource, float mass,GlobalObjects globalObjects) {
		super(x,y,width,height,resource,globalObjects);
		mPos = new Vec3f(mGlobalObjects.ScreenXToMeters*x,mGlobalObjects.ScreenYToMeters*y,0.0f);
		mSpeed = new Vec3f(0.0f,0.0f,0.0f);
		mAcc = new Vec3f(0.0f,0.0f,0.0f);
		mConstantAcc = new Vec3f(0.0f,0.0f,0.0f);
		mIsActive = true;
		mVisible = true;
		
		mSupernova=0;
		
		setMass(mass);
	}
	
	public Vec3f getRelativeSpeed() {
		return mRelativeSpeed;
	}

	public void setRelativeSpeed(Vec3f speed) {
		this.mRelativeSpeed = speed;
	}

	/**
	 * Stored negated and added to the pixel position in Update, so setOffset(30, 0) draws the star
	 * 30 pixels left.
	 */
	public void setOffset(float x, float y){
		mOffsetX = -x;
		mOffsetY = -y;
	}
	
	public void set(float x, float y, float width, float height, GLTextures resource, float mass)
	{
		super.set(x, y, width, height, resource);
		mPos.set(mGlobalObjects.ScreenXToMeters*x,mGlobalObjects.ScreenYToMeters*y,0.0f);
		mSpeed.set(0.0f,0.0f,0.0f);
		mAcc.set(0.0f,0.0f,0.0f);
		mConstantAcc.set(0.0f,0.0f,0.0f);
		mIsActive = true;
		mVisible = true;
		
		mSupernova=0;
		setMass(mass);
	}

	@Override
	public Boolean Update(float timeDeltaS) {
		
		// The supernova value falls by the frame time on each Update, so it goes negative unless
		// reset.
		mSupernova-=timeDeltaS;
		
		mSpeed.addScaled(mSpeed, timeDeltaS, mAcc);

		// Only x and y are clamped, to within 5 either way; e.g. speed 4.5 plus acceleration 10
		// over 0.1 seconds gives 5.5, clamped to 5.
		mSpeed.limit(-mMaxSpeedX, mMaxSpeedX, (-mMaxSpeedY), mMaxSpeedY, -10000000000.f, 10000000000.f);

		mPos.addScaled(mPos, timeDeltaS, mSpeed);
		
		if (mRelativeSpeed != null) {
			mPos.addScaled(mPos, timeDeltaS, mRelativeSpeed);
		}
		
		setLeft(mOffsetX+mPos.x()/mGlobalObjects.ScreenXToMeters);
		setTop(mOffsetY+mPos.y()/mGlobalObjects.ScreenYToMeters);
		
		// True while active and the right edge, left plus width, is at or right of zero; a star
		// fully past the left edge reports false.
		if (mIsActive && getLeft()+getWidth() >=0) {
			return true;
		}
		return false;
	}

	@Override
	public void Draw(GL10 gl) {
		super.Draw(gl);
	}

	public void ClearConstantAcc() {
		mConstantAcc.set(0, 0, 0);
	}

	public void AddConstantAcc(Vec3f acc) {
		mConstantAcc.add(acc);
	}

	public void ClearAcc() {
		mAcc.set(mConstantAcc);
	}

	public void AddAcc(Vec3f acc) {
		mAcc.add(acc);
	}

	public boolean KillMe() {
		if (!mIsActive) {
			return true;
		} else {
			return false;
		}
	}

	public void AddForce(Vec3f forceVec) {
		// Adds force divided by mass, so force 2 on mass 4 adds 0.5.
		mAcc.addScaled(mAcc, 1.0f/mMass, forceVec);
	}

	public Vec3f getSpeed() {
		return mSpeed;
	}

	public void setSpeed(Vec3f mSpeed) {
		this.mSpeed.set(mSpeed);
	}

	public Vec3f getAcc() {
		return mAcc;
	}

	public void setAcc(Vec3f mAcc) {
		this.mAcc.set(mAcc);
	}

	public Vec3f getPos() {
		return mPos;
	}

	public void setPos(Vec3f mPos) {
		this.mPos.set(mPos);
	}
	
	public void setBounceFactor(float mBounceFactor) {
		this.mBounceFactor = mBounceFactor;
	}

	public float getBounceFactor() {
		return mBounceFactor;
	}

	public void setMass(float mass) {
		this.mMass = mass;
	}

	public float getMass() {
		return mMass;
	}
	
	public void setActive(boolean mIsActive) {
		this.mIsActive = mIsActive;
	}

	public boolean IsActive() {
		return mIsActive;
	}

	public float getSuperNova() {
		return mSupernova;
	}

	public void SetSupernova(float supernova) {
		this.mSupernova = supernova;
	}

	public float getSupernovaSize() {
		return mSupernovaSize;
	}

	public void setSupernovaSize(float supernovaSize) {
		this.mSupernovaSize = supernovaSize;
	}
	public void SetWillCollapse(boolean WillCollapse) {
		this.mWillCollapse = WillCollapse;
	}
	public boolean WillCollapse(){
		return mWillCollapse;
	}
}
