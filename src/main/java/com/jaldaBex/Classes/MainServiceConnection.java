/*
 * Keeps MainActivity.service in step with the binding: it is set to the binder's service on
 * connect and cleared to null on disconnect.
 */
package com.jaldaBex.Classes;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaldaBex.Importants.ServiceBinder;

class MainServiceConnection implements ServiceConnection
{
	final MainActivity activity;
	
	MainServiceConnection(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		activity.service = ((ServiceBinder)service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) 
	{
		activity.service = null;
	}

}
