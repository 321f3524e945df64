/*
 * Shows a countdown popup before a pending SMS is sent. onCreate builds a popup that cannot be
 * dismissed, names the recipient and starts a DialogCountDownTimer for the stored delay. The timer
 * finishing, OK and Cancel each end in sendPendingSms, which sends or drops the message depending
 * on ServiceClass.sendAllowed and then closes the screen. The message comes from
 * ServiceClass.pendingSms, which must be set before this screen starts.
 */
package com.jaldaBex.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldaBex.Importants.ServiceClass;
import com.jaldaBex.R;
import com.jaldaBex.util.AppUtils;
import com.jaldaBex.util.PrefsUtils;

import java.util.ArrayList;

/**
 * This class contains methods that load the popup that facilitates the user to cancel or send the SMS.
 */
public class MyDialog extends Activity
{
	/**
	 * Rewritten by the timer on each tick.
	 */
	TextView countdownText;
	TextView personNameText;
	
	Button cancelButton;
	Button okButton;
	
	/**
	 * The OK and Cancel handlers cancel it so that the finish callback does not also send.
	 */
	CountDownTimer countDownTimer;
	
	String personName;

	/**
	 * Static, so every instance shares it; reset to false on each onCreate and set to true when
	 * the timer finishes.
	 */
	public static boolean countdownFinished = false;
	
	/**
	 * Function that sends the SMS and stores it in the sent folder
	 * @param contactNo
	 * @param smsBody
	 */
	private void sendSms(String contactNo,String smsBody)
	{
		System.out.println("vALEUR COntacts" + contactNo);
		 
		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits a body longer than one SMS into parts, and each part is sent on its
		// own.
		ArrayList<String> parts = sms.divideMessage(smsBody);
		
		for(String part : parts)
		{
			sms.sendTextMessage(contactNo, null, part, null, null);	
		}
		
		// The whole body is stored as a single row in the sent folder, even when it went out in
		// several parts.
		ContentValues values = new ContentValues();
		
		values.put("address", contactNo);
		values.put("body", smsBody);
		
		this.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	}
	
	/**
	 * Method to send the pending SMS if allowed, then close the screen
	 */
	void sendPendingSms()
	{
		// Set to true when the timer finishes and to false by Cancel.
		if(ServiceClass.sendAllowed)
		{
			//Send the SMS
			Log.e("SENDING " , "SENDING ");
			sendSms(ServiceClass.pendingSms.phoneNumber,ServiceClass.pendingSms.body);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.smssent_string), Toast.LENGTH_LONG).show();
		}
		else
		{
			//Cancel the SMS
			Log.e("NOT SENDING " , "NOT SENDING ");
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.smsnotsent_string), Toast.LENGTH_LONG).show();
		}
		
		// Closes this screen in both branches.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		
		Dialog dialog = new Dialog(MyDialog.this);//creating a new Dialog Object
		// With both turned off, the popup closes only through its buttons or the timer.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//removing the title bar
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	
		dialog.setContentView(R.layout.dialog_layout);
	
		countdownFinished = false;
		
		TextView timerTitle = (TextView)dialog.findViewById(R.id.tv_Timer);

		cancelButton = (Button)dialog.findViewById(R.id.btn_Cancel);
		okButton = (Button)dialog.findViewById(R.id.btn_Ok);
		countdownText = (TextView)dialog.findViewById(R.id.tv_countDownTime);
		personNameText = (TextView)dialog.findViewById(R.id.tv_PersonName);
		
		try
		{
			timerTitle.setTypeface(AppUtils.loadTypeface(getApplicationContext(),timerTitle,"font.ttf"));
			countdownText.setTypeface(AppUtils.loadTypeface(getApplicationContext(),countdownText,"font.ttf"));
			personNameText.setTypeface(AppUtils.loadTypeface(getApplicationContext(),personNameText,"font.ttf"));
			cancelButton.setTypeface(AppUtils.loadTypeface(getApplicationContext(),cancelButton,"font.ttf"));
			okButton.setTypeface(AppUtils.loadTypeface(getApplicationContext(),okButton,"font.ttf"));
		}
		catch(Exception e)
		{
			
		}

		// The recipient's name is looked up from the pending message's phone number.
		personName = AppUtils.lookupContactName(getApplicationContext(), ServiceClass.pendingSms.phoneNumber); 
		personNameText.setText(getResources().getString(R.string.sendingsmsto_string) + " " + personName);
		
		//Fetching service delay time.
		int delayTime = Integer.parseInt(PrefsUtils.getStringPref(getApplicationContext(),AppUtils.delayTimeKey,String.valueOf(AppUtils.defaultDelayMs)));
		
		try
		{
			// The stored delay is in milliseconds and ticks come every 1000 ms, so a stored "5000"
			// counts down over five seconds with about one tick per second.
			countDownTimer = new DialogCountDownTimer(this, delayTime, 1000 ,dialog);
			countDownTimer.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The listeners are set after the timer exists, because both of them cancel it.
		cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
		okButton.setOnClickListener(new OkClickListener(this, dialog));
		dialog.show();
	}
}
