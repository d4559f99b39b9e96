package enums;

/**
 * Texture identifiers; MISC_STAR6 is for effects and font, the rest for backgrounds.
 */
public enum GLTextures {
	// General textures for effects and font
	MISC_STAR6,
	// Textures for background
	BACKGROUND_BLUENIGHT,
	BACKGROUND_EARTHMOON,		// Nice earth-rise photo
	BACKGROUND_GALAXY,		// Blue Galaxy
	BACKGROUND_HELIXNEBULA,		// Red Nebula thing
	BACKGROUND_PLANETEARTH,		// Earth planet center
	BACKGROUND_RAINBOWGALAXY,	// Rainbow Nebula
	BACKGROUND_RISEANDSHINE,	// Something riseing
	BACKGROUND_STARFLIGHT,
	BACKGROUND_SUNRISE,		// Nice sunrise picture
	BACKGROUND_SWIRL		// Soft Deep space photo
}
