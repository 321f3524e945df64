/*
 * An immutable holder that SmsWatcher fills from the outbox row's address and body just after
 * deleting that row.
 */
package com.jaldaBex.Model;

/**
 * An outgoing SMS held back until the countdown popup sends or cancels it.
 */
public class Sms
{
	public final String phoneNumber;
	public final String body;
	
	public Sms(String phoneNumber, String body)
	{
		this.phoneNumber = phoneNumber;
		this.body = body;
	}
}
