/*
 * Chooses the blend function a billboard sets when it draws with blending enabled.
 */
package enums;

public enum BlendType {
	ALPHA,
	COLOR,
	ALPHA_ONE
}
