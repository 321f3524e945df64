/*
 * Lets the user pick phone-book contacts and keeps them in a ContactStore list. onCreate shows the
 * saved list, wires the pick and delete listeners, and starts LoadContactsTask on a new thread.
 * That task fills suggestionAdapter from loadContacts and posts to adapterHandler, which attaches
 * the adapter to the autocomplete field. Picking a suggestion saves that contact and rebuilds the
 * list; tapping a saved row deletes it.
 */
package com.jaldaBex.Classes;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldaBex.Model.Contact;
import com.jaldaBex.R;
import com.jaldaBex.database.ContactStore;
import com.jaldaBex.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class contains methods that is responsible for loading contact suggestions
 * and displaying all selected contacts
 */
public class SpecifiContactActivity extends Activity 
{
	ContactStore contactStore;
	
	private SimpleAdapter contactAdapter;
	private TextView emptyText;
	
	AutoCompleteTextView suggestionsInput;
	ListView contactList;
	
	ArrayAdapter<Contact> suggestionAdapter;
	
	private ContentResolver resolver;
	private ContentProviderClient providerClient;
	
	/**
	 * Created when the activity is constructed, so its messages are handled on the main thread and
	 * not on the loader thread.
	 */
	Handler adapterHandler = new ContactsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specific_contact_layout);

		suggestionsInput = (AutoCompleteTextView)findViewById(R.id.auto_contact_suggestions);
		contactList = (ListView)findViewById(R.id.lst_contact_suggestions);
		emptyText = (TextView)findViewById(R.id.no_specific_contact);

		emptyText.setTypeface(AppUtils.loadTypeface(getApplicationContext(),emptyText,"font.ttf"));

		// The empty view is shown while the list adapter has no rows.
		contactList.setEmptyView(emptyText);
		
		contactStore = new ContactStore(getApplicationContext());
		refreshContactList();

		suggestionsInput.setOnItemClickListener(new SuggestionClickListener(this));

		// Contacts load off the main thread, so suggestions appear only after the task posts back.
		new Thread(new LoadContactsTask(this)).start();
		
		contactList.setOnItemClickListener(new ContactListClickListener(this));
	}

	/**
	 * This function loads all the contacts in the suggestions list
	 * @return the loaded contacts, or null on error
	 */
	final ArrayList<Contact> loadContacts() 
	{
		resolver = getApplicationContext().getContentResolver();
		providerClient = resolver.acquireContentProviderClient(Phone.CONTENT_URI);
		ArrayList<Contact> contacts = new ArrayList<Contact>(1);

		try 
		{
			Cursor cursor = providerClient.query(
					Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.HAS_PHONE_NUMBER , Phone.NUMBER },
					null, null, Phone.DISPLAY_NAME + " ASC");
			
			// An empty result skips the loop and returns an empty list.
			if(cursor != null && cursor.getCount() > 0)
			{	
				cursor.moveToFirst();

				// The loop stops on the last row without reading it, so that row is read after the
				// loop.
				while(!cursor.isLast())
				{
					// Inside the loop, a row is kept only when HAS_PHONE_NUMBER reads 1.
					if(cursor.getFloat(cursor.getColumnIndexOrThrow(Phone.HAS_PHONE_NUMBER)) == 1)
					{
						Contact contact = new Contact
						(
								cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)),
								cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER))
						);

						contacts.add(contact);
					}

					cursor.moveToNext();
				}

				if(cursor.isLast())
				{
					Contact contact = new Contact
					(
							cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)),
							cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER))
					);

					contacts.add(contact);
				}	
			}

			cursor.close();
			providerClient.release();
		} 
		catch(RemoteException e) 
		{
			e.printStackTrace();
			// Any failure returns null in place of a partial list.
			contacts = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			contacts = null;
		}

		return contacts;
	}
	
	/**
	 * This function refresh the selected contact list
	 */
	final void refreshContactList()
	{
		// getAllContacts returns a list of lists, and only the first one is shown.
		List<Contact> allContacts = contactStore.getAllContacts().get(0);
		
		ArrayList<HashMap<String,String>> contactsList = new ArrayList<HashMap<String,String>>();
		
		for(Contact contact: allContacts)
		{ 
			// These keys must match the ones ContactListClickListener reads and the from array
			// below.
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("contact_name", contact.getName());
			map.put("contact_phone", contact.getPhone());
			
			contactsList.add(map);
		}
		
		// Each key is bound to the view id at the same index, so the name goes to contact_name and
		// the phone to contact_phone.
		contactAdapter = new SimpleAdapter(getApplicationContext(), contactsList, R.layout.list_contacts_specifics_item , new String[]{"contact_name" , "contact_phone"} , new int[]{R.id.contact_name , R.id.contact_phone});
		
		if(contactAdapter != null)
		{
			contactList.setAdapter(contactAdapter);
		}
	}
	
	/**
	 * This function saves the persons contacts
	 * @param person
	 */
	public void saveContact(Contact person)
	{	
		// The store is open for writing only around the insert and is closed before the list is
		// rebuilt.
		contactStore.openWritable();
		contactStore.insertContact(person);
		contactStore.close();
		refreshContactList();
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Applies the slide animation to the way back; it must come after super.onBackPressed.
		overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
	}	
}
