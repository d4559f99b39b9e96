/*
 * Base for actions that change a Vec3f target given the elapsed time.
 */
package base;

public abstract class BindingActionVec3f {
	
	public BindingActionVec3f() {
		
	}

	public abstract void Update(Vec3f target, float deltaTime);
}
