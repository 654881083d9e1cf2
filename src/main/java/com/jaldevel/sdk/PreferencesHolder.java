/*
 * Holds the preferences that AdvertisingIdTask writes the advertising ID into.
 */
package com.jaldevel.sdk;

import android.content.SharedPreferences;

public final class PreferencesHolder {
	SharedPreferences preferences;
}
