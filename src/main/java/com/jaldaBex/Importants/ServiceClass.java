/*
 * While created, keeps one SmsWatcher registered with the SMS store; the watcher fills the static
 * pendingSms and sendAllowed fields that MyDialog reads, and onBind returns a ServiceBinder that
 * wraps this instance.
 */
package com.jaldaBex.Importants;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaldaBex.Model.Sms;

/**
 * Runs while holding is on and keeps the SMS watcher registered.
 */
public class ServiceClass extends Service
{
	/** Whether MyDialog may send pendingSms. */
	public static boolean sendAllowed = false;
	
	/** The SMS held back for MyDialog. */
	public static Sms pendingSms;
	
	public static SmsWatcher smsWatcher;
	
	private final IBinder binder = new ServiceBinder(this);

	@Override
	public void onCreate()
	{
		super.onCreate();
		smsWatcher = new SmsWatcher();
		smsWatcher.start(this);
	}

	@Override
	public void onDestroy()
	{
		// smsWatcher is static, so this unregisters whichever watcher onCreate last stored there.
		smsWatcher.stop(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
}
