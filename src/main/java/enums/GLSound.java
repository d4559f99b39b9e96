package enums;

/**
 * Sound effects and music tracks; NO_SOUND marks that no effect is active.
 */
public enum GLSound {
	NO_SOUND,	// No Sound to play, this state indicates that no sound effect is active
	HIT_BY_ROCK,	// Player was hit by an rock
	HUNTER_BOUNCE,	// Player has hit another player and bounced off
	BOUNCE1,	// Player has bounced off the side
	BOUNCE2,	// Variation
	BOUNCE3,	// Variation
	MAIN_MENY,	// Main menu music
	LEVEL_CITY,	// In-game music for the city level
	LEVEL_JUNGLE,	// In-game music for the jungle level
	EXPLOSION,	// Explosion
	BOUNCE4		// Variation
}
