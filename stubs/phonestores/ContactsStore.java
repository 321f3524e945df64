package phonestores;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.Arrays;

/**
 * Stand-in for the phone's contacts store (authority com.android.contacts), over its own in-memory
 * table filled through insert. It answers Phone.CONTENT_URI with the columns asked, in the order
 * asked, and PhoneLookup.CONTENT_FILTER_URI with the contacts whose number matches.
 */
public class ContactsStore extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones (display_name TEXT, has_phone_number INTEGER DEFAULT 1, data1 TEXT)");
		return true;
	}

	/**
	 * Rows go straight into one table whatever the uri, unlike the phone's contacts provider,
	 * which ties each phone row to a raw contact.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		db.insert("phones", null, values);
		return uri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		if(!uri.getPathSegments().get(0).equals("phone_lookup"))
		{
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		}
		// The number is asked for after the projection's columns, so each row is compared on it
		String[] columns = Arrays.copyOf(projection, projection.length + 1);
		columns[projection.length] = "data1";
		Cursor all = db.query("phones", columns, null, null, null, null, null);
		MatrixCursor matches = new MatrixCursor(projection);
		
		while(all.moveToNext())
		{
			if(PhoneNumberUtils.compare(all.getString(projection.length), uri.getLastPathSegment()))
			{
				Object[] row = new Object[projection.length];
				for(int i = 0; i < row.length; i++)
				{
					row[i] = all.getString(i);
				}
				matches.addRow(row);
			}
		}
		all.close();
		return matches;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return db.delete("phones", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update("phones", values, selection, selectionArgs);
	}

	/**
	 * Returns null for every uri, unlike the phone's contacts provider, which gives MIME types for
	 * the uris it knows.
	 */
	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public void shutdown()
	{
		db.close();
	}
}
