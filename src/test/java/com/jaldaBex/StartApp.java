/*
 * A Robolectric run that finds the launcher activity through the package manager's launch intent
 * and builds it with the fake contacts and SMS providers registered. It then prints every
 * TextView's class and text in view-tree order and draws the decor view into a PNG. Nothing is
 * asserted; the run exists for looking at the screen.
 */
package com.jaldaBex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import phonestores.ContactsStore;
import phonestores.SmsStore;

/**
 * Starts the app as Android does at launch: the phone's contacts and SMS stores are there, and the
 * activity the manifest marks as launcher opens. Prints the screen's texts and writes
 * target/main-screen.png. Run alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Robolectric.setupContentProvider(ContactsStore.class, "com.android.contacts");
		// Both providers are registered before launch, so anything the activity reads from
		// contacts or SMS gets an answer.
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		
		Context context = RuntimeEnvironment.getApplication();
		// This is null if the manifest marks no launcher activity, and then getComponent on the
		// next line throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the decor view has been laid out and
		// has a size for the bitmap.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		
		// With GraphicsMode NATIVE, drawing on the Canvas produces real pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// This fails if the target directory does not exist, for example when the test is run from
		// another working directory.
		try(FileOutputStream out = new FileOutputStream("target/main-screen.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/main-screen.png");
	}
	
	/**
	 * Depth-first: a TextView's text is printed before any children, and groups are walked in
	 * child order.
	 */
	private static void printTexts(View view)
	{
		if(view instanceof TextView)
		{
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView)view).getText());
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				printTexts(((ViewGroup)view).getChildAt(i));
			}
		}
	}
}
