package enums;

/**
 * Every touch or button result the GUI can report; NO_INTERACTION is the reset value.
 */
public enum GuiInteractions {
	HIGHSCORE,
	SETTINGS,
	BTN_ARM_REPELL,
	BTN_FIRE_ATTRACT,
	BTN_FIRE_REPELL,
	BTN_ZOOM_IN,
	BTN_ZOOM_OUT,
	BTN_ARM_ATTRACT,
	BTN_INT_PLAY,		// Play button is pressed
	BTN_INT_HIGHSCORE,	// Highscore button is pressed
	CLOSE_ABOUT,		// Click on about-menu to close it
	CLOSE_HELP,		// Click on help-menu to close it
	OPEN_HELP,		// Open help-menu
	BTN_INT_QUIT,		// Clicked quit button in main menu
	NO_INTERACTION,		// Reset interaction, no interaction has been made
	SOUND_ON_OFF,		// Toggle sound between on/off
	MAIN_MENU,		// Go to main menu
	BTN_INT_HELP,		// Help button is pressed
	OPEN_HELP2,		// Open help text 2
	CLICKED_UP_LEFT,	// Top left section is clicked
	CLICKED_UP_RIGHT,	// Top right section is clicked
	CLICKED_DOWN_LEFT,	// Bottom left section is clicked
	CLICKED_DOWN_RIGHT,	// Bottom right section is clicked
	REPLAY_LEVEL,		// Replay same level
	NEXT_LEVEL,		// Play next level from Menu section (not replay)
	OPEN_LEVELSELECTOR,	// Enable level selector
	/**
	 * Level buttons are listed in this interleaved order of 1, 5, 9, 13, 17, then 2, 6, and so on,
	 * so an ordinal does not equal the level number.
	 */
	OPEN_LEVEL1,
	OPEN_LEVEL5,
	OPEN_LEVEL9,
	OPEN_LEVEL13,
	OPEN_LEVEL17,
	OPEN_LEVEL2,
	OPEN_LEVEL6,
	OPEN_LEVEL10,
	OPEN_LEVEL14,
	OPEN_LEVEL18,
	OPEN_LEVEL3,
	OPEN_LEVEL7,
	OPEN_LEVEL11,
	OPEN_LEVEL15,
	OPEN_LEVEL19,
	OPEN_LEVEL4,
	OPEN_LEVEL8,
	OPEN_LEVEL12,
	OPEN_LEVEL16,
	OPEN_LEVEL20,
	OPEN_LEVEL21,
	OPEN_LEVEL22,
	OPEN_LEVEL23,
	OPEN_LEVEL24,
	OPEN_LEVEL25,
	CLOSE_LEVEL_SELECTOR,	// Close level selector
	NEXT_LEVEL_SELECTOR,	// Switch to next page in level selector
	PREV_LEVEL_SELECTOR,	// Switch to previous page in level selector
	GOTO_MAIN,		// Go directly to main menu
	RESUME,			// Resume the game
	NEXT_HELP,		// Continue to next help section (from text1 to text2)
	BTN_INT_ABOUT,		// About button is pressed
	CLOSE_TIP,		// Click on tip menu to close it
	TUTORIAL_CLICKED,	// Ladybird have been touch so tutorial is closed
	/**
	 * END_OF_ENUM is not last: the tutorial values below follow it, so any loop bounded by it
	 * skips them.
	 */
	END_OF_ENUM,
	// Tutorial graphics interactions
	CLICKED_PLAYER_UP,
	CLICKED_PLAYER_DOWN
}
