/*
 * An immutable pair of name and phone text, kept exactly as given; SmsWatcher compares the phone
 * with outgoing addresses, and ContactStore stores both fields.
 */
package com.jaldaBex.Model;

/**
 * A contact's name and phone number.
 */
public class Contact
{
	private final String name;
	private final String phone;
	
	public Contact(String name, String phone)
	{
		this.name = name;
		this.phone = phone;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getPhone()
	{
		return phone;
	}
	
	/**
	 * The suggestion list shows and filters on the name.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
