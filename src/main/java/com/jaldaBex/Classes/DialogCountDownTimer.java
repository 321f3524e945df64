/*
 * Runs MyDialog's send countdown: each tick shows the whole seconds left, and on finish the popup
 * closes, sending is allowed and the pending SMS goes out.
 */
package com.jaldaBex.Classes;

import android.app.Dialog;
import android.os.CountDownTimer;

import com.jaldaBex.Importants.ServiceClass;
import com.jaldaBex.R;

class DialogCountDownTimer extends CountDownTimer
{
	final MyDialog owner;
	private final Dialog dialog;
	
	DialogCountDownTimer(MyDialog owner, long millisInFuture, long countDownInterval,Dialog dialog)
	{
		super(millisInFuture, countDownInterval);
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onFinish()
	{
		
		try
		{
			dialog.dismiss();
		}
		catch(Exception e)
		{}
		
		try
		{
			MyDialog.countdownFinished = true;
			ServiceClass.sendAllowed = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		owner.sendPendingSms();
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// Integer division drops the fraction, so 4500 ms left shows as 4.
		owner.countdownText.setText(owner.getResources().getString(R.string.secondsremaining_string) + " " + millisUntilFinished / 1000);
	}
}
