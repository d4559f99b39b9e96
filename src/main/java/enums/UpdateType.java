package enums;

/**
 * How an object's motion is updated each step.
 */
public enum UpdateType {
	ADD,		// Update by adding acceleration and speed
	MULT,		// Update by multiplying acceleration and speed
	FOLLOW,		// Update position to follow target
	NO_UPDATE	// No update required
}
