package com.jaldaBex.Classes;

import android.view.View;
import android.widget.AdapterView;

import com.jaldaBex.Model.Contact;

class SuggestionClickListener implements AdapterView.OnItemClickListener
{
	final SpecifiContactActivity activity;
	
	SuggestionClickListener(SpecifiContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		activity.suggestionsInput.setText("");

		// The item is a Contact because the suggestion adapter holds Contact objects.
		Contact person = (Contact)parent.getItemAtPosition(position);
		activity.saveContact(person);	
	}
}
