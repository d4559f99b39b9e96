/*
 * Checks that the background preference reaches the drawn wallpaper, whether it is chosen on the
 * settings screen while running or stored before start, by comparing the background quad's texture
 * name with the name expected for a GLTextures entry.
 */
package com.mw.wallpaper.supernovafull;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.ListPreference;

import enums.GLTextures;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext.Draw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WallpaperHost {
	private static SharedPreferences settings() {
		// The file the settings screen's preference manager is pointed at; mode 0 is private.
		return RuntimeEnvironment.getApplication().getSharedPreferences("supernova_wallpaper_settings", 0);
	}

	private static int backgroundTexture(List<Draw> frame, GLTextures expected) {
		// textures are named in GLTextures' order, the star's first
		return stars(frame).get(0).texture + expected.ordinal();
	}

	@Test
	public void aBackgroundChosenOnTheSettingsScreenShowsOnTheRunningWallpaper() throws InterruptedException {
		show(480, 800);
		nextFrame();
		WallpaperSettings activity = Robolectric.setupActivity(WallpaperSettings.class);
		ListPreference background = (ListPreference) activity.findPreference("wallpaper_background");
		background.setValue("BACKGROUND_SWIRL");
		List<Draw> frame = nextFrame();
		assertEquals(backgroundTexture(frame, GLTextures.BACKGROUND_SWIRL), background(frame).texture);

		// Removing the key must leave the swirl showing rather than switch the background back.
		settings().edit().remove("wallpaper_background").commit();
		frame = nextFrame();
		assertEquals(backgroundTexture(frame, GLTextures.BACKGROUND_SWIRL), background(frame).texture);
	}

	@Test
	public void storedSettingsApplyAtStart() throws InterruptedException {
		// Committed before the wallpaper starts, so only the start-up reading of the settings can
		// pick it up.
		settings().edit().putString("wallpaper_background", "BACKGROUND_SUNRISE").commit();
		show(480, 800);
		List<Draw> frame = nextFrame();
		assertEquals(backgroundTexture(frame, GLTextures.BACKGROUND_SUNRISE), background(frame).texture);
	}
}
