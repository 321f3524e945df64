/*
 * Robolectric tests of choosing specific contacts. The phone's contacts provider is filled with
 * three numbers, and the chosen-contacts screen is opened from MainActivity. Suggestions load on
 * another thread and are picked from the dropdown, and picked contacts are listed and removed by
 * tapping. ContactStore is also checked to keep rows across instances and to delete by phone.
 */
package com.jaldaBex.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaBex.Model.Contact;
import com.jaldaBex.R;
import com.jaldaBex.database.ContactStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import phonestores.ContactsStore;

@RunWith(RobolectricTestRunner.class)
public class SpecificContactsTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	
	@Before
	public void phoneContacts()
	{
		Robolectric.setupContentProvider(ContactsStore.class, "com.android.contacts");
		// The contacts are inserted as Cleo, Ann, Ben, yet the suggestions come back as Ann, Ben,
		// Cleo.
		String[][] contacts = { { "Cleo", "555-0103" }, { "Ann", "555-0101" }, { "Ben", "555-0102" } };
		for(String[] contact : contacts)
		{
			ContentValues values = new ContentValues();
			values.put(Phone.DISPLAY_NAME, contact[0]);
			values.put(Phone.NUMBER, contact[1]);
			context.getContentResolver().insert(Phone.CONTENT_URI, values);
		}
	}
	
	private SpecifiContactActivity openFromMainScreen()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_link_SpecifiContact).performClick();
		// Opening the screen uses the pull_in_right enter animation.
		assertEquals(R.anim.pull_in_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SpecifiContactActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(SpecifiContactActivity.class, opened).setup().get();
	}
	
	/** Handles the loading thread's message once it is posted. */
	private static void awaitSuggestions(SpecifiContactActivity activity) throws InterruptedException
	{
		// This polls up to 500 times, 10 ms apart, for about 5 seconds, idling the looper each
		// time so the posted result can set the adapter; it gives up silently, and the caller's
		// checks then fail.
		for(int i = 0; i < 500 && activity.suggestionsInput.getAdapter() == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	/** Opens the suggestions and taps one. */
	private static void pick(SpecifiContactActivity activity, int suggestion)
	{
		activity.suggestionsInput.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// The dropdown's ListPopupWindow is a private field of AutoCompleteTextView, read by
		// reflection so that an item can be clicked.
		ListPopupWindow popup = ReflectionHelpers.getField(activity.suggestionsInput, "mPopup");
		popup.performItemClick(suggestion);
	}
	
	private static String row(ListView list, int position, int field)
	{
		// The row view is built straight from the adapter, so its text can be read without a
		// layout pass.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView)row.findViewById(field)).getText().toString();
	}

	@Test
	public void pickedContactsAreListedAndRemoved() throws InterruptedException
	{
		SpecifiContactActivity activity = openFromMainScreen();
		View emptyText = activity.findViewById(R.id.no_specific_contact);
		// The empty-list text is visible while no contact is chosen.
		assertEquals(View.VISIBLE, emptyText.getVisibility());
		
		awaitSuggestions(activity);
		assertEquals(3, activity.suggestionAdapter.getCount());
		assertEquals("Ann", activity.suggestionAdapter.getItem(0).toString());
		
		// Index 1 of the sorted suggestions is Ben; picking him clears the input and adds him to
		// the list.
		pick(activity, 1);
		assertEquals("", activity.suggestionsInput.getText().toString());
		assertEquals(1, activity.contactList.getCount());
		assertEquals("Ben", row(activity.contactList, 0, R.id.contact_name));
		assertEquals("555-0102", row(activity.contactList, 0, R.id.contact_phone));
		assertEquals(View.GONE, emptyText.getVisibility());
		
		pick(activity, 2);
		assertEquals(2, activity.contactList.getCount());
		assertEquals("Cleo", row(activity.contactList, 1, R.id.contact_name));
		
		// Tapping a listed contact removes it: Ben goes, and Cleo moves to position 0.
		activity.contactList.performItemClick(null, 0, 0);
		assertEquals(1, activity.contactList.getCount());
		assertEquals("Cleo", row(activity.contactList, 0, R.id.contact_name));
		
		activity.contactList.performItemClick(null, 0, 0);
		// Removing the last contact brings back the empty-list text.
		assertEquals(View.VISIBLE, emptyText.getVisibility());
		
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Going back uses the push_out_left exit animation.
		assertEquals(R.anim.push_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void storedContactsSurviveAndAreDeletedByPhone()
	{
		ContactStore store = new ContactStore(context);
		store.openWritable();
		store.insertContact(new Contact("Ann", "555-0101"));
		store.insertContact(new Contact("Ben", "555-0102"));
		store.close();
		
		// A second helper on the same file sees the rows, which shows they were written to
		// contacts.db.
		ContactStore again = new ContactStore(context);
		// The dashed form matches the stored text exactly, so Ann's row is deleted.
		again.deleteByPhone("555-0101");
		List<Contact> left = again.getAllContacts().get(0);
		assertEquals(1, left.size());
		assertEquals("Ben", left.get(0).getName());
		assertEquals("555-0102", left.get(0).getPhone());
	}
}
