/*
 * A float value whose Update runs its binding actions in insertion order, each changing f, and
 * then wraps or clamps f to the set limits. Constructors taking GlobalObjects register the
 * instance with AddToUpdate, and CloseConnection unregisters it.
 */
package base;

import enums.LimitType;

import java.util.LinkedList;
import java.util.List;

public class FloatExt {

	private List<BindingActionFloat> mBindingActions = new LinkedList<BindingActionFloat>();
	public float f = 0;
	private LimitType mLimitType = LimitType.NO_LIMIT;
	private float mMinLimit = Float.MIN_VALUE;
	private float mMaxLimit = Float.MAX_VALUE;
	
	private GlobalObjects mGlobalObject;
	
	public FloatExt(float value){
		f = value;
	}
	
	
	public FloatExt(GlobalObjects globalObj){
		mGlobalObject = globalObj;
		mGlobalObject.AddToUpdate(this);
	}

	public FloatExt(GlobalObjects globalObj, float value){
		mGlobalObject = globalObj;
		mGlobalObject.AddToUpdate(this);
		f = value;
	}

	public FloatExt(GlobalObjects globalObj, float value, BindingActionFloat action){
		mGlobalObject = globalObj;
		mGlobalObject.AddToUpdate(this);
		f = value;
		mBindingActions.add(action);
	}
	
	public void CloseConnection() {
		mGlobalObject.RemoveFromUpdate(this);
	}

	public void AddBinding(BindingActionFloat action){
		mBindingActions.add(action);
	}
	
	public void RemoveBinding(BindingActionFloat action){
		mBindingActions.remove(action);
	}
	
	public void ClearBindings(){
		mBindingActions.clear();
	}
	
	public void SetLimits(LimitType limitType, float minv, float maxv){
		mLimitType = limitType;
		mMinLimit = minv;
		mMaxLimit = maxv;
	}
	
	public void Update(float deltaTime){
		// Actions run before limiting, so later ones see earlier ones' unlimited changes.
		for(BindingActionFloat action : mBindingActions){
			action.Update(this, deltaTime);
		}
		
		switch(mLimitType){
		// Shifts by whole spans until f is in range, e.g. limits 0 and 360 take 370 to 10 and -30
		// to 330.
		case WRAP:
			while(f > mMaxLimit) f -= (mMaxLimit - mMinLimit);
			while(f < mMinLimit) f += (mMaxLimit - mMinLimit);
			break;
		case LIMIT:
			// Clamps instead, e.g. 370 with limits 0 and 360 becomes 360.
			f = Math.max(Math.min(f, mMaxLimit), mMinLimit);
			break;
		default:
			break;
		}
	}
	
}
