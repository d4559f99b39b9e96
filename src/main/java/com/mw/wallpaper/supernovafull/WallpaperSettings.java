package com.mw.wallpaper.supernovafull;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; its choices go to the preferences that MyEngine listens to.
 */
public class WallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the preferences bind to this file; it is
		// the name the engine and the tests read.
		getPreferenceManager().setSharedPreferencesName("supernova_wallpaper_settings");
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
