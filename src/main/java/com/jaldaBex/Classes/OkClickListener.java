package com.jaldaBex.Classes;

import android.view.View;

class OkClickListener implements View.OnClickListener
{
	final MyDialog dialog;
	
	OkClickListener(MyDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) 
	{
		try
		{
			// Stops the timer so onFinish cannot call sendPendingSms a second time.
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
