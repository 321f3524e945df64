/*
 * Replaces SmsManager's subscription lookup with a fixed id and leaves everything else to
 * ShadowSmsManager, whose recorded send parameters HoldSmsTest reads.
 */
package com.jaldaBex;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stands in for the phone's SMS service, which Robolectric lacks: SmsManager asks it for a
 * subscription before it splits a message. This answers one, so the real splitting runs and
 * Robolectric's ShadowSmsManager records what is sent.
 */
@Implements(SmsManager.class)
public class SmsServiceShadow extends ShadowSmsManager
{
	/**
	 * The id is a constant, so every test gets the same answer and no subscription list is
	 * consulted.
	 */
	@Implementation
	protected int getSubscriptionId()
	{
		return 1;
	}
}
