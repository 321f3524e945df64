/*
 * Keeps contacts.db with one table of name and phone text columns. The chosen-contacts screen
 * inserts and deletes by phone, and SmsWatcher reads the whole list through getAllContacts to
 * decide which numbers are held. The helper opens the database lazily, and callers close it when
 * they are done.
 */
package com.jaldaBex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldaBex.Model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The specific contacts the user chose, kept in SQLite.
 */
public class ContactStore extends SQLiteOpenHelper
{
	public ContactStore(Context context)
	{
		// Version 1; onCreate runs only when the file is first opened and does not exist yet.
		super(context, "contacts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// There is no key or unique constraint, so inserting the same contact twice stores two
		// rows.
		db.execSQL("CREATE TABLE contacts (name TEXT, phone TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	public SQLiteDatabase openWritable()
	{
		// This only opens the database, creating the table on first use; insertContact opens it
		// again on its own.
		return getWritableDatabase();
	}
	
	public void insertContact(Contact contact)
	{
		ContentValues values = new ContentValues();
		values.put("name", contact.getName());
		values.put("phone", contact.getPhone());
		getWritableDatabase().insert("contacts", null, values);
	}
	
	/**
	 * @return a list whose first element is the list of stored contacts
	 */
	public List<List<Contact>> getAllContacts()
	{
		List<Contact> contacts = new ArrayList<Contact>();
		// No ORDER BY is given, so rows come back in whatever order SQLite returns them.
		Cursor cursor = getReadableDatabase().query("contacts", new String[] { "name", "phone" }, null, null, null, null, null);
		
		while(cursor.moveToNext())
		{
			contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		
		// The outer list always holds exactly one element, the full contact list, so callers take
		// get(0).
		List<List<Contact>> result = new ArrayList<List<Contact>>();
		result.add(contacts);
		return result;
	}
	
	public void deleteByPhone(String phone)
	{
		// The phone is matched as exact text: 555-0101 deletes every row stored as 555-0101 but
		// none stored as 5550101.
		getWritableDatabase().delete("contacts", "phone = ?", new String[] { phone });
	}
}
