/*
 * Background job that reads the phone contacts into a new suggestion adapter, then sends message 0
 * so the handler attaches that adapter on its own thread.
 */
package com.jaldaBex.Classes;

import android.widget.ArrayAdapter;

import com.jaldaBex.Model.Contact;
import com.jaldaBex.R;

class LoadContactsTask implements Runnable
{
	final SpecifiContactActivity activity;
	
	LoadContactsTask(SpecifiContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.suggestionAdapter = new ArrayAdapter<Contact>(activity, R.layout.list_autocomplete_item,R.id.contact_name, activity.loadContacts());
		activity.adapterHandler.sendEmptyMessage(0);
	}
}
