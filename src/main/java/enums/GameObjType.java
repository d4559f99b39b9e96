package enums;

/**
 * Category of a game object, used to tell players, opponents and power-ups apart.
 */
public enum GameObjType {
	Player,  // Object is a Player
	Opponent, // Object is an Opponent
	Modifier // Object is a Power Up
}
