/*
 * Base for actions that FloatExt.Update runs on itself with the elapsed time.
 */
package base;

public abstract class BindingActionFloat {

	public BindingActionFloat(){
		
	}
	
	public abstract void Update(FloatExt target, float deltaTime);
}
