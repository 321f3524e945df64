/*
 * Cancel button handler for the send-confirmation popup: it closes the popup, blocks sending,
 * stops the countdown and lets MyDialog report the message as unsent and finish.
 */
package com.jaldaBex.Classes;

import android.app.Dialog;
import android.view.View;

import com.jaldaBex.Importants.ServiceClass;

class CancelClickListener implements View.OnClickListener
{
	final MyDialog dialog;
	private final Dialog confirmDialog;
	
	CancelClickListener(MyDialog dialog, Dialog confirmDialog)
	{
		this.dialog = dialog;
		this.confirmDialog = confirmDialog;
	}

	@Override
	public void onClick(View v) 
	{
		try
		{
			confirmDialog.dismiss();
		}
		catch(Exception e)
		{}
		
		// Cleared before sendPendingSms so that call takes its not-sent branch.
		ServiceClass.sendAllowed = false;
		
		try
		{
			dialog.countDownTimer.cancel();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			dialog.sendPendingSms();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
