/*
 * Returns the very ServiceClass it was built with, so a client bound in the same process calls the
 * service object directly.
 */
package com.jaldaBex.Importants;

import android.os.Binder;

/**
 * Hands the running ServiceClass to whoever binds to it.
 */
public class ServiceBinder extends Binder
{
	private final ServiceClass service;
	
	ServiceBinder(ServiceClass service)
	{
		this.service = service;
	}
	
	public ServiceClass getService()
	{
		return service;
	}
}
