/*
 * Uploads one linearly filtered 2D texture per DRAWABLES entry when built, which needs a current
 * GL context, and GetTexture maps a GLTextures entry to its GL name by the entry's ordinal.
 * Because of that lookup, the order of DRAWABLES must follow the enum's order.
 */
package base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.mw.wallpaper.supernovafull.R;

import enums.GLTextures;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads one GL texture for every GLTextures entry from its drawable and hands out its name.
 */
public class GLTextureCollector {

	// The drawable of each GLTextures entry, in the enum's order.
	private static final int[] DRAWABLES = { R.drawable.star6, R.drawable.bluenight,
			R.drawable.earthmoon, R.drawable.galaxy, R.drawable.helixnebula, R.drawable.planetearth,
			R.drawable.rainbowgalaxy, R.drawable.riseandshine, R.drawable.starflight,
			R.drawable.sunrise, R.drawable.swirl };

	/**
	 * Texture names from glGenTextures; index i holds the texture of DRAWABLES[i].
	 */
	private int[] mTextures = new int[DRAWABLES.length];

	public GLTextureCollector(GL10 gl, Resources resources) {
		gl.glGenTextures(mTextures.length, mTextures, 0);
		for (int i = 0; i < mTextures.length; i++) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			Bitmap bitmap = BitmapFactory.decodeResource(resources, DRAWABLES[i]);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// texImage2D has copied the pixels into GL, so the bitmap's memory can be freed at
			// once.
			bitmap.recycle();
		}
	}

	/**
	 * An entry whose ordinal lies past the array throws ArrayIndexOutOfBoundsException.
	 */
	public int GetTexture(GLTextures texture) {
		return mTextures[texture.ordinal()];
	}
}
