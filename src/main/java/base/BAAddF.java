/*
 * Integrates a rate into the target: each update adds rate times deltaTime.
 */
package base;

public class BAAddF extends BindingActionFloat {

	private FloatExt mAddInput = null;
	private float mAddInputFloat = 0;
	
	BAAddF(float addInput){
		mAddInputFloat = addInput;
	}
	
	BAAddF(FloatExt addInput){
		mAddInput = addInput;
	}
	
	@Override
	public void Update(FloatExt target, float deltaTime) {
		// A FloatExt rate is read on every call, so changes to it apply at once.
		if(mAddInput != null)
			target.f += mAddInput.f * deltaTime;
		else
			target.f += mAddInputFloat * deltaTime;
	}
}
