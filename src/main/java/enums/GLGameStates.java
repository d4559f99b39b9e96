package enums;

/**
 * Top-level game phases, from startup through play.
 */
public enum GLGameStates {
	UNDEF,		// Undefined
	SPLASHSCREEN,	// Splashscreen
	MAIN_MENU,	// Main menu
	INGAME,         // Playing
	NEW_LIFE        // Starting new Life
}
