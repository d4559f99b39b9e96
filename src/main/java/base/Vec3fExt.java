/*
 * Extends Vec3f with an update step driven by deltaTime. The constructor registers the vector
 * through AddToUpdate, and CloseConnection removes it again. Set picks how Update changes the
 * vector from an input vector, and SetLimits picks whether the result is then wrapped or clamped.
 */
package base;

import enums.LimitType;
import enums.UpdateType;

public class Vec3fExt extends Vec3f {

	private UpdateType mUpdateType=UpdateType.NO_UPDATE;
	private Vec3f mInput=null;
	private LimitType mLimitType=LimitType.NO_LIMIT;
	private Vec3f mMinLimit=null;
	private Vec3f mMaxLimit=null;
	private GlobalObjects mGlobalObject; 

	public Vec3fExt(GlobalObjects globalObj) {
		mGlobalObject=globalObj;
		mGlobalObject.AddToUpdate(this);
	}

	public void CloseConnection()
	{
		mGlobalObject.RemoveFromUpdate(this);
	}
	/**
	 * Stores the reference itself, so later changes to v take effect on each Update.
	 */
	public void Set(Vec3f v, UpdateType updateType) {
		mUpdateType=updateType;
		mInput=v;
	}

	public void SetLimits(LimitType limitType, Vec3f minv, Vec3f maxv) {
		mLimitType=limitType;
		mMinLimit=minv;
		mMaxLimit=maxv;

	}

	public void Update(float deltaTime)
	{
		// do previously set update
		switch (mUpdateType) {
		case ADD:
			addScaled(this, deltaTime, mInput);
			break;
		case MULT:
			multScaled(this, deltaTime, mInput);
			break;
		case FOLLOW:
			set(mInput);		
			break;
		case NO_UPDATE : break;
		}

		// do limiting if requested
		switch (mLimitType) {
		// Shifts by the box width until the value fits, so min 0 and max 10 turn 23 into 3 and −4
		// into 6; WRAP and LIMIT need SetLimits to have supplied both vectors.
		case WRAP :  while (x>mMaxLimit.x())
		x-=mMaxLimit.x()-mMinLimit.x();
		while (x<mMinLimit.x())
			x+=mMaxLimit.x()-mMinLimit.x();
		while (y>mMaxLimit.y())
			y-=mMaxLimit.y()-mMinLimit.y();
		while (y<mMinLimit.y())
			y+=mMaxLimit.y()-mMinLimit.y();
		while (z>mMaxLimit.z())
			z-=mMaxLimit.z()-mMinLimit.z();
		while (z<mMinLimit.z())
			z+=mMaxLimit.z()-mMinLimit.z();
		break;

		case LIMIT : 
			x=Math.max(Math.min(x, mMaxLimit.x()), mMinLimit.x());
			y=Math.max(Math.min(y, mMaxLimit.y()), mMinLimit.y());
			z=Math.max(Math.min(z, mMaxLimit.z()), mMinLimit.z());
			break;
		case NO_LIMIT:
			break;
		}
	}

}
