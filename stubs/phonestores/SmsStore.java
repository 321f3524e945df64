package phonestores;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's SMS store (authority sms), over its own in-memory table. It inserts,
 * queries and deletes on content://sms, content://sms/outbox (type 4), content://sms/sent
 * (type 2) and content://sms/<id>, and notifies observers of each change as the phone's store does.
 */
public class SmsStore extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, type INTEGER)");
		return true;
	}
	
	/**
	 * The column and value that the uri's last segment narrows the table to, or null for all
	 */
	private static String[] narrowing(Uri uri)
	{
		String segment = uri.getLastPathSegment();
		
		if(segment == null)
		{
			return null;
		}
		if(segment.equals("outbox") || segment.equals("sent"))
		{
			return new String[] { "type", segment.equals("outbox") ? "4" : "2" };
		}
		return new String[] { "_id", segment };
	}
	
	private static String where(Uri uri, String selection)
	{
		String[] narrowing = narrowing(uri);
		return narrowing == null ? selection : DatabaseUtils.concatenateWhere(selection, narrowing[0] + " = ?");
	}
	
	private static String[] whereArgs(Uri uri, String[] selectionArgs)
	{
		String[] narrowing = narrowing(uri);
		return narrowing == null ? selectionArgs : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { narrowing[1] });
	}

	/**
	 * Stores only the given columns and the box's type, whereas the phone's SMS store also fills
	 * in fields such as the date and thread id.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		String[] narrowing = narrowing(uri);
		ContentValues row = new ContentValues(values);
		
		if(narrowing != null && narrowing[0].equals("type"))
		{
			row.put("type", Integer.parseInt(narrowing[1]));
		}
		Uri inserted = ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
		getContext().getContentResolver().notifyChange(inserted, null);
		return inserted;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return db.query("sms", projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int deleted = db.delete("sms", where(uri, selection), whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return deleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int updated = db.update("sms", values, where(uri, selection), whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return updated;
	}

	/**
	 * Returns null for every uri, unlike the phone's SMS store, which gives MIME types for its
	 * uris.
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
