/*
 * Attaches the suggestion adapter to the autocomplete field when message 0 arrives from
 * LoadContactsTask, so the widget is changed on the handler's thread rather than the loader
 * thread.
 */
package com.jaldaBex.Classes;

import android.os.Handler;
import android.os.Message;

class ContactsHandler extends Handler
{
	final SpecifiContactActivity activity;
	
	ContactsHandler(SpecifiContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if(msg.what == 0) 
		{
			activity.suggestionAdapter.setDropDownViewResource(android.R.layout.simple_expandable_list_item_2);
			activity.suggestionsInput.setAdapter(activity.suggestionAdapter);
		}
	}
}
