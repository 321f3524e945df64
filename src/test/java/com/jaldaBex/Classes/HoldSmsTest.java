/*
 * Robolectric tests for holding an outgoing SMS. Before each test, the fake contacts and SMS
 * providers are registered, Ann is added to the phone's contacts, MainActivity's toggle turns
 * holding on, and the started ServiceClass is created so that its SmsWatcher is registered. Each
 * test then writes to the outbox, idles the main looper so the observer fires, and checks the
 * started MyDialog, the outbox, ServiceClass.pendingSms and what ShadowSmsManager records as sent.
 */
package com.jaldaBex.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.jaldaBex.Importants.ServiceClass;
import com.jaldaBex.Model.Contact;
import com.jaldaBex.R;
import com.jaldaBex.database.ContactStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import phonestores.ContactsStore;
import phonestores.SmsStore;

@RunWith(RobolectricTestRunner.class)
public class HoldSmsTest
{
	private static final Uri OUTBOX = Uri.parse("content://sms/outbox");
	
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private ServiceClass service;
	
	/** The phone's stores, and holding switched on from the main screen. */
	@Before
	public void holdingOn()
	{
		// Both providers are registered before the activity starts, so the observer and the name
		// lookups reach these fake stores.
		Robolectric.setupContentProvider(ContactsStore.class, "com.android.contacts");
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		ContentValues ann = new ContentValues();
		ann.put(Phone.DISPLAY_NAME, "Ann");
		// Ann is stored with a dash, while the tests write 5550101 and rely on number comparison
		// to link the two.
		ann.put(Phone.NUMBER, "555-0101");
		app.getContentResolver().insert(Phone.CONTENT_URI, ann);
		
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One click from the default off state turns holding on and starts ServiceClass, as
		// MainActivityTest checks.
		main.findViewById(R.id.btn_Toggle).performClick();
		// The service is built from the intent MainActivity started; create runs onCreate, which
		// registers the SmsWatcher.
		service = Robolectric.buildService(ServiceClass.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// SmsManager.getDefault() is one object for all tests: forget what an earlier test sent
		smsService().clearLastSentTextMessageParams();
	}
	
	/** Writes a message to the outbox as the phone's SMS app does; returns what that started. */
	private Intent write(String address, String body)
	{
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		app.getContentResolver().insert(OUTBOX, values);
		// The observer posts to the main looper, so nothing happens until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// This gives null when the watcher let the message through, because nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}
	
	private int count(Uri box)
	{
		// A null projection returns every column; only the row count is used.
		Cursor cursor = app.getContentResolver().query(box, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	private MyDialog popup(Intent started)
	{
		return Robolectric.buildActivity(MyDialog.class, started).setup().get();
	}
	
	private static ShadowSmsManager smsService()
	{
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void outgoingSmsIsHeldAndSentWhenTheTimerEnds()
	{
		// Holding is on and no contact is chosen, so any number is held: the row leaves the outbox
		// and becomes pendingSms.
		Intent started = write("5550101", "See you at 8");
		assertEquals(MyDialog.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(0, count(OUTBOX));
		assertEquals("5550101", ServiceClass.pendingSms.phoneNumber);
		assertEquals("See you at 8", ServiceClass.pendingSms.body);
		
		MyDialog dialog = popup(started);
		// The name comes from the phone's contacts, where 5550101 matches Ann's 555-0101.
		assertEquals("Sending SMS to Ann", dialog.personNameText.getText().toString());
		// For the default 5000 ms delay the first count shown is 4, and nothing has been sent yet.
		assertEquals("Seconds remaining: 4", dialog.countdownText.getText().toString());
		assertNull(smsService().getLastSentTextMessageParams());
		
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("5550101", smsService().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("See you at 8", smsService().getLastSentTextMessageParams().getText());
		assertEquals(1, count(Uri.parse("content://sms/sent")));
		assertEquals(dialog.getString(R.string.smssent_string), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void onlySmsToChosenContactsAreHeld()
	{
		// Storing Ann makes her the only chosen contact, so only numbers that match 555-0101 are
		// held.
		ContactStore store = new ContactStore(app);
		store.openWritable();
		store.insertContact(new Contact("Ann", "555-0101"));
		store.close();
		
		// 5550199 matches no chosen contact, so nothing starts and its row stays in the outbox.
		assertNull(write("5550199", "Not held"));
		assertEquals(1, count(OUTBOX));
		assertEquals(MyDialog.class.getName(), write("5550101", "Held").getComponent().getClassName());
		assertEquals("Held", ServiceClass.pendingSms.body);
		// Still one row: the held message was removed and the unheld 5550199 stays.
		assertEquals(1, count(OUTBOX));
	}

	@Test
	public void nothingIsHeldWhileHoldingIsOff()
	{
		// The second click turns holding off and sets MainActivity.blockingOff, so onChange
		// returns at once.
		main.findViewById(R.id.btn_Toggle).performClick();
		assertNull(write("5550101", "Goes out"));
		assertEquals(1, count(OUTBOX));
	}

	@Test
	public void bindingHandsBackTheRunningService()
	{
		// onBind returns the ServiceBinder, which the connection unwraps; the component name is
		// passed as null.
		new MainServiceConnection(main).onServiceConnected(null, service.onBind(new Intent()));
		assertSame(service, main.service);
	}

	@Test
	public void okSendsAtOnceAndCancelSendsNothing()
	{
		MyDialog dialog = popup(write("5550123", "First"));
		// 5550123 matches no phone contact, so the popup shows the number itself.
		assertEquals("Sending SMS to 5550123", dialog.personNameText.getText().toString());
		
		// Cancel shows the not-sent toast; ten more seconds then pass with nothing sent and no row
		// in sent.
		dialog.cancelButton.performClick();
		assertEquals(dialog.getString(R.string.smsnotsent_string), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(smsService().getLastSentTextMessageParams());
		assertEquals(0, count(Uri.parse("content://sms/sent")));
		
		// Four copies of the 60-character sentence make 240 characters, more than one
		// 160-character SMS, so the message goes out in parts.
		String longBody = "Second message, long enough to need more than one SMS part: ".repeat(4);
		dialog = popup(write("5550123", longBody));
		dialog.okButton.performClick();
		// Only the last recorded part is available; it must be shorter than the body and end it,
		// which shows the body was split.
		String lastPart = smsService().getLastSentTextMessageParams().getText();
		assertTrue(lastPart.length() < longBody.length() && longBody.endsWith(lastPart));
		
		// Clearing first means the check below proves that OK stopped the countdown, instead of
		// the timer sending the message a second time.
		smsService().clearLastSentTextMessageParams();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(smsService().getLastSentTextMessageParams());
		// One row in sent: OK's send alone, since the cancelled first message added none.
		assertEquals(1, count(Uri.parse("content://sms/sent")));
	}
}
