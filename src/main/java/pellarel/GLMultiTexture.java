/*
 * Names each texture the game can select: front, back and dead images per animal and setting, frog
 * variants per setting, and single miscellaneous images.
 */
package pellarel;

public enum GLMultiTexture {
    ORCA_FRONT,
    ORCA_BACK,
    ORCA_DEAD,
    TIGER_FRONT,
    TIGER_BACK,
    TIGER_DEAD,
    TIGER_HELL_FRONT,
    TIGER_HELL_BACK,
    TIGER_HELL_DEAD,
	TIGER_NIGHT_FRONT,
	TIGER_NIGHT_BACK,
	TIGER_NIGHT_DEAD, 
	TIGER_CITY_FRONT, 
	TIGER_CITY_BACK,
	TIGER_CITY_DEAD,
    PIG_FRONT,
    PIG_BACK,
    PIG_DEAD,
    
    /**
     * Frogs have one constant per setting instead of front, back and dead states.
     */
    FROG_GRASS,
    FROG_ICE,
    FROG_HELL,
    FROG_CITY,
    FROG_NIGHT,
    
    PIG_DEVIL_FRONT,
    PIG_DEVIL_BACK,
    PIG_DEVIL_DEAD,
    PIG_SNOW_FRONT,
    PIG_SNOW_BACK,
    PIG_SNOW_DEAD,
    MISC_PUMPKIN,
    MISC_NOPARKING,
    MISC_CLOCK,
    MISC_BLACKHOLE,
    MISC_WINGS,
    MISC_ROCK,
    MISC_ROCK_HELL,
    MISC_ROCK_ICE,
    MISC_SPLAT,
    MISC_SHADOW,
    MISC_FLASH,
    MISC_POISON,
    MISC_ROTATE_CONTROL
}
