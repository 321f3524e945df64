/*
 * Robolectric tests of the main screen. They cover what it writes to the appData preferences on a
 * first run and on Save, how the seconds field and the seekbar keep each other within 1 to 30, and
 * the toggle with its service start and stop and its button image. The last test covers the share
 * image. prefs reads the same file that PrefsUtils writes, so the tests check the stored values
 * directly.
 */
package com.jaldaBex.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldaBex.Importants.ServiceClass;
import com.jaldaBex.R;
import com.jaldaBex.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appData", Context.MODE_PRIVATE);
	
	private MainActivity start()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private static String text(MainActivity activity, int id)
	{
		return ((TextView)activity.findViewById(id)).getText().toString();
	}
	
	private static int progress(MainActivity activity)
	{
		return ((SeekBar)activity.findViewById(R.id.sb_Delay)).getProgress();
	}
	
	private static void type(MainActivity activity, String seconds)
	{
		EditText input = (EditText)activity.findViewById(R.id.edt_Seconds);
		// The text is set while the field has focus, as when a user types.
		input.requestFocus();
		input.setText(seconds);
	}

	@Test
	public void firstRunStoresHoldingOffAndTheDefaultDelay()
	{
		MainActivity activity = start();
		
		// The default true makes the check fail if the key were missing, so a first run must
		// actually store false.
		assertFalse(prefs.getBoolean(AppUtils.toggleStateKey, true));
		// The delay is stored as milliseconds in text: 5000 shows as 5 in both the field and the
		// seekbar.
		assertEquals("5000", prefs.getString(AppUtils.delayTimeKey, null));
		assertEquals("1", text(activity, R.id.tv_sb_min));
		assertEquals("30", text(activity, R.id.tv_sb_max));
		assertEquals("5", text(activity, R.id.edt_Seconds));
		assertEquals(5, progress(activity));
	}

	@Test
	public void typedSecondsAreSavedAndShownAgain()
	{
		MainActivity activity = start();
		type(activity, "12");
		// Typing moves the seekbar at once, before Save is pressed.
		assertEquals(12, progress(activity));
		
		activity.findViewById(R.id.btn_Save).performClick();
		// 12 seconds are saved as "12000", and a new activity reads them back as 12.
		assertEquals("12000", prefs.getString(AppUtils.delayTimeKey, null));
		assertEquals(activity.getString(R.string.settingsaved_string), ShadowToast.getTextOfLatestToast());
		assertEquals("12", text(start(), R.id.edt_Seconds));
	}

	@Test
	public void typedSecondsStayWithinTheSeekbarAndDragsWriteTheField()
	{
		MainActivity activity = start();
		// 0 is below minDelaySeconds, so the field is rewritten to 1 and the seekbar follows.
		type(activity, "0");
		assertEquals("1", text(activity, R.id.edt_Seconds));
		assertEquals(1, progress(activity));
		
		// 99 is above maxDelaySeconds, so it is clamped to 30 in the same way.
		type(activity, "99");
		assertEquals("30", text(activity, R.id.edt_Seconds));
		assertEquals(30, progress(activity));
		
		// An empty field moves the seekbar to the lowest allowed value, 1.
		type(activity, "");
		assertEquals(1, progress(activity));
		
		SeekBar seekBar = (SeekBar)activity.findViewById(R.id.sb_Delay);
		// The drag is begun before setProgress, as it would be for a user's drag.
		activity.onStartTrackingTouch(seekBar);
		seekBar.setProgress(7);
		assertEquals("7", text(activity, R.id.edt_Seconds));
		
		// Progress 0 shows as 1 and saves as 1000 ms, so the minimum applies to drags too.
		seekBar.setProgress(0);
		assertEquals("1", text(activity, R.id.edt_Seconds));
		activity.findViewById(R.id.btn_Save).performClick();
		assertEquals("1000", prefs.getString(AppUtils.delayTimeKey, null));
	}

	@Test
	public void toggleTurnsHoldingOnAndOff()
	{
		MainActivity activity = start();
		// The first click, from the stored off state, turns holding on.
		activity.findViewById(R.id.btn_Toggle).performClick();
		
		assertTrue(prefs.getBoolean(AppUtils.toggleStateKey, false));
		assertFalse(MainActivity.blockingOff);
		assertEquals(ServiceClass.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// While holding is on, the button shows switch_btn_off_active; once it is off, it shows
		// switch_btn_on_active.
		assertEquals(R.drawable.switch_btn_off_active, shadowOf(activity.findViewById(R.id.btn_Toggle).getBackground()).getCreatedFromResId());
		
		// A new activity restores the button image from the stored toggle state.
		activity = start();
		assertEquals(R.drawable.switch_btn_off_active, shadowOf(activity.findViewById(R.id.btn_Toggle).getBackground()).getCreatedFromResId());
		
		activity.findViewById(R.id.btn_Toggle).performClick();
		assertFalse(prefs.getBoolean(AppUtils.toggleStateKey, true));
		assertTrue(MainActivity.blockingOff);
		// Turning holding off asks for ServiceClass to be stopped.
		assertEquals(ServiceClass.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals(R.drawable.switch_btn_on_active, shadowOf(activity.findViewById(R.id.btn_Toggle).getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareImageOpensTheShareChooser()
	{
		MainActivity activity = start();
		activity.findViewById(R.id.iv_Share).performClick();
		
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
	}
}
