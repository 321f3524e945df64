/*
 * Builds a plain-text ACTION_SEND intent carrying the app's share string and starts it inside a
 * chooser titled with the app name, through the MainActivity given to the constructor.
 */
package com.jaldaBex.Classes;

import android.content.Intent;
import android.view.View;

import com.jaldaBex.R;

/**
 * Opens Android's share chooser with a short text about the app.
 */
class ShareClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ShareClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_string));
		// Wrapping the intent in createChooser makes Android ask which app to use every time,
		// instead of going straight to a remembered default.
		activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.app_name)));
	}
}
