/*
 * OK button handler for the send-confirmation popup: it closes the popup, stops the countdown
 * early and hands over to sendPendingSms.
 */
package com.jaldaBex.Classes;

import android.app.Dialog;
import android.view.View;

class OkClickListener implements View.OnClickListener
{
	final MyDialog dialog;
	private final Dialog confirmDialog;
	
	OkClickListener(MyDialog dialog, Dialog confirmDialog)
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
			// sendAllowed is not changed here, so the message goes out only if that flag is
			// already true.
			dialog.sendPendingSms();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
