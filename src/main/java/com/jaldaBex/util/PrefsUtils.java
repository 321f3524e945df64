/*
 * Wraps the private "appData" SharedPreferences file behind boolean and string getters and setters
 * that take the caller's context and a key such as those in AppUtils.
 */
package com.jaldaBex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the private preferences file "appData".
 */
public class PrefsUtils
{
	private static SharedPreferences prefs(Context context)
	{
		// Each call fetches the file by name again; Android keeps one SharedPreferences instance
		// per name in a process.
		return context.getSharedPreferences("appData", Context.MODE_PRIVATE);
	}
	
	public static boolean getBoolPref(Context context, String key, boolean defaultValue)
	{
		return prefs(context).getBoolean(key, defaultValue);
	}
	
	public static void putBoolPref(Context context, String key, boolean value)
	{
		// commit writes synchronously before returning, so a value read right afterwards, even by
		// a new activity, is already there.
		prefs(context).edit().putBoolean(key, value).commit();
	}
	
	public static String getStringPref(Context context, String key, String defaultValue)
	{
		return prefs(context).getString(key, defaultValue);
	}
	
	public static void putStringPref(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).commit();
	}
}
