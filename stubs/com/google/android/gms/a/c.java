package com.google.android.gms.a;

/**
 * Stand-in for the ad library's ad controller, which is not rebuilt here: MainActivity releases
 * (a), pauses (b) and resumes (c) it. It shows no ads and does nothing.
 */
public class c
{
	public void a()
	{
	}

	public void b()
	{
	}

	public void c()
	{
	}
}
