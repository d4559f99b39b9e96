package base;

public class BASinF extends BindingActionFloat {

	private float mLastSinValue = 0;
	private float mAccumulatedTime = 0;
	private FloatExt mAmpl;
	private FloatExt mFreq;
	
	public BASinF(FloatExt amplitude, FloatExt freq){
		mAmpl = amplitude;
		mFreq = freq;
	}
	
	public BASinF(float amplitude, float freq){
		mAmpl = new FloatExt(amplitude);
		mFreq = new FloatExt(freq);
	}
	
	/**
	 * Only the time is reset; mLastSinValue keeps its last value, so the next update applies the
	 * difference from it.
	 */
	public void Reset(){
		mAccumulatedTime = 0;
	}
	
	@Override
	public void Update(FloatExt target, float deltaTime) {
		mAccumulatedTime += deltaTime;
		
		// apply only the change since the last update so other bindings on the target still add up
		float newSinValue = mAmpl.f * (float)Math.sin(mFreq.f * mAccumulatedTime);
		// Adding only the delta leaves the target's base value and other bindings intact.
		target.f += newSinValue - mLastSinValue;
		mLastSinValue = newSinValue;
	}

}
