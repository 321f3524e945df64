/*
 * Deletes a tapped saved contact: the row's phone number is read from the list map and removed
 * from the store, then the visible list is rebuilt.
 */
package com.jaldaBex.Classes;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactListClickListener implements AdapterView.OnItemClickListener
{
	final SpecifiContactActivity activity;
	
	ContactListClickListener(SpecifiContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{	
		// Rows are the maps built by refreshContactList, where the number sits under
		// "contact_phone".
		HashMap<String,String> selectedItem = (HashMap<String,String>)activity.contactList.getItemAtPosition(position);
		activity.contactStore.deleteByPhone(selectedItem.get("contact_phone"));
		activity.refreshContactList();
		activity.contactStore.close();
	}
}
