package enums;

/**
 * Font identifiers; currently a single entry.
 */
public enum GLFonts {
	BP_DIET            // BP Diet
}
