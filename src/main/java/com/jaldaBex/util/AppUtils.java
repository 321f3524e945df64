/*
 * Holds the preference keys and the delay bounds used by the main screen, plus two lookups: a
 * typeface loaded from assets and the contact name for a phone number.
 */
package com.jaldaBex.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.widget.TextView;

/**
 * Settings keys, delay limits and small helpers shared by the screens.
 */
public class AppUtils
{
	/** The seekbar's maximum, in seconds. */
	public static final int maxDelaySeconds = 30;
	
	/** The smallest delay, in seconds. */
	public static final int minDelaySeconds = 1;
	
	/** The default delay, in milliseconds. */
	public static final int defaultDelayMs = 5000;
	
	/**
	 * Stored as a boolean that is true while holding is on; a first run stores false.
	 */
	public static final String toggleStateKey = "toggleState";
	/**
	 * The delay is stored as a string of milliseconds, for example 12000 when 12 seconds are
	 * typed.
	 */
	public static final String delayTimeKey = "delayTime";
	
	/**
	 * Function that gives the typeface of a font shipped in the app's assets
	 */
	public static Typeface loadTypeface(Context context, TextView view, String fontAsset)
	{
		// Each call builds a new Typeface from the asset file; nothing is cached.
		return Typeface.createFromAsset(context.getAssets(), fontAsset);
	}
	
	/**
	 * Function that gives the name the phone's contacts hold for a number, or the number itself
	 */
	public static String lookupContactName(Context context, String number)
	{
		// Uri.encode keeps characters such as + or # from breaking the path segment that
		// PhoneLookup matches against.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		// The number itself is returned when the query gives null or no contact matches, for
		// example "Sending SMS to 5550123" in HoldSmsTest.
		String name = number;
		
		if(cursor != null)
		{
			if(cursor.moveToFirst())
			{
				// When several contacts share the number, only the first row's name is used.
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}
}
