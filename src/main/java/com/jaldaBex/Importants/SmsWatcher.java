package com.jaldaBex.Importants;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;

import com.jaldaBex.Classes.MainActivity;
import com.jaldaBex.Classes.MyDialog;
import com.jaldaBex.Model.Contact;
import com.jaldaBex.Model.Sms;
import com.jaldaBex.database.ContactStore;

import java.util.List;

/**
 * Watches the phone's SMS store and takes each new outgoing SMS out of the outbox, to be held in
 * MyDialog's countdown.
 */
public class SmsWatcher extends ContentObserver
{
	private static final Uri SMS = Uri.parse("content://sms");
	
	private Context context;
	
	SmsWatcher()
	{
		// The handler is on the main looper, so onChange, the query and the activity start all run
		// on the UI thread.
		super(new Handler(Looper.getMainLooper()));
	}
	
	void start(Context context)
	{
		// Only the application context is kept, so the observer does not hold on to the service
		// that started it.
		this.context = context.getApplicationContext();
		this.context.getContentResolver().registerContentObserver(SMS, true, this);
	}
	
	public void stop(Context context)
	{
		context.getApplicationContext().getContentResolver().unregisterContentObserver(this);
	}

	@Override
	public void onChange(boolean selfChange)
	{
		if(MainActivity.blockingOff)
		{
			return;
		}
		
		// With _id descending, the first row is the newest outbox message; older outbox rows are
		// never looked at.
		Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(SMS, "outbox"), new String[] { "_id", "address", "body" }, null, null, "_id DESC");
		
		// query gives null when the provider cannot be reached; nothing is held then.
		if(cursor == null)
		{
			return;
		}
		
		// The delete below triggers onChange again; by then the row is gone, so the next newest
		// outbox row, if any, is checked in its place.
		if(cursor.moveToFirst() && isHeldFor(cursor.getString(1)))
		{
			context.getContentResolver().delete(ContentUris.withAppendedId(SMS, cursor.getLong(0)), null, null);
			
			// Column 1 is address and column 2 is body, following the order of the projection.
			ServiceClass.pendingSms = new Sms(cursor.getString(1), cursor.getString(2));
			ServiceClass.sendAllowed = true;
			
			Intent dialogIntent = new Intent(context, MyDialog.class);
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(dialogIntent);
		}
		cursor.close();
	}
	
	/**
	 * Every SMS is held when no specific contact is chosen, else only those to a chosen contact
	 */
	private boolean isHeldFor(String address)
	{
		ContactStore contactStore = new ContactStore(context);
		// Element 0 is the full list of stored contacts; a ContactStore is opened and closed again
		// on every check.
		List<Contact> chosen = contactStore.getAllContacts().get(0);
		contactStore.close();
		
		for(Contact contact : chosen)
		{
			// compare matches numbers despite formatting, so a stored 555-0101 matches an outgoing
			// 5550101, as the tests rely on.
			if(PhoneNumberUtils.compare(contact.getPhone(), address))
			{
				return true;
			}
		}
		// No chosen contact matched, so the message is held only when the stored list is empty.
		return chosen.isEmpty();
	}
}
