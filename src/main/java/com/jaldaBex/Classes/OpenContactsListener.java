/*
 * Opens the screen for choosing specific contacts, with the same slide animation pair that
 * SpecifiContactActivity uses when going back.
 */
package com.jaldaBex.Classes;

import android.content.Intent;
import android.view.View;

import com.jaldaBex.R;

class OpenContactsListener implements View.OnClickListener 
{
	final MainActivity activity;
	
	OpenContactsListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent specContactIntent = new Intent(activity.getApplicationContext(), SpecifiContactActivity.class);	
		activity.startActivity(specContactIntent);
		// Must come after startActivity so that it applies to this transition.
		activity.overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
	}
}
