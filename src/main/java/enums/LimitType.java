package enums;

/**
 * How a position is constrained at a border.
 */
public enum LimitType {
	NO_LIMIT,	// Position is not limited
	WRAP,		// Position is limited to a given boarder, wrapping the object on the opposite side and keep moving (Pac-Man)
	LIMIT		// Position is limited to a given boarder
}
