package com.jaldaBex.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldaBex.Importants.ServiceClass;
import com.jaldaBex.R;
import com.jaldaBex.util.AppUtils;
import com.jaldaBex.util.PrefsUtils;

/**
 * This class contains methods that facilitates the users
 * customization of the application.
 */
public class MainActivity extends Activity implements TextWatcher, View.OnClickListener ,SeekBar.OnSeekBarChangeListener
{
	/**
	 * The Save and toggle buttons are told apart in onClick by comparing the clicked view with
	 * these fields.
	 */
	private Button saveButton;
	private com.google.android.gms.a.c adController;

	private RelativeLayout rootLayout;

	private EditText secondsInput;
	private SeekBar delaySeekBar;
	private TextView minLabel, maxLabel , specificContactLink;
	private Button toggleButton;
	private ImageView shareImage;

	ServiceClass service;
	boolean	active = false;
	
	/**
	 * Kept as the inverse of the saved toggle state by updateToggleState, so it can be read
	 * without going to preferences.
	 */
	public static boolean blockingOff = false;
	
	/**
	 * Holds MainActivity.service while a binding is live; this class does not bind with it itself.
	 */
	private ServiceConnection serviceConnection = new MainServiceConnection(this);

	/**
	 * Function to start the blocking service
	 */
	private void startBlockService()
	{
		try
		{
			Log.e("Starting SMS Block Service", "Starting SMS Block Service");
			// Starting a service that is already running makes no second instance; it only
			// delivers another start request.
			startService(new Intent(MainActivity.this , ServiceClass.class));
		}
		catch(Exception e)
		{
			//Error occured
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Function to stop the blocking service
	 */
	private void stopBlockService()
	{
		try
		{
			Log.e("Stopping SMS Block Service", "Stopping SMS Block Service");
			// Stopping a service that is not running has no effect, so this is also called on
			// first run.
			stopService(new Intent(MainActivity.this , ServiceClass.class));
		}
		catch(Exception e)
		{
			//Error occured
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Function to initialize view when App loads
	 */
	private void initViews()
	{
		try
		{
			//Attept to initialize view.
			saveButton = (Button)findViewById(R.id.btn_Save);
			toggleButton = (Button)findViewById(R.id.btn_Toggle);
			
			saveButton.setOnClickListener(this);
			toggleButton.setOnClickListener(this);

			saveButton.setTypeface(AppUtils.loadTypeface(getApplicationContext(),saveButton,"font.ttf"));
			
			minLabel = (TextView)findViewById(R.id.tv_sb_min);
			maxLabel = (TextView)findViewById(R.id.tv_sb_max);
			
			secondsInput = (EditText)findViewById(R.id.edt_Seconds);
			secondsInput.addTextChangedListener(this);
			
			delaySeekBar = (SeekBar)findViewById(R.id.sb_Delay);
			delaySeekBar.setOnSeekBarChangeListener(this);
			// The seekbar works in whole seconds, from 0 to AppUtils.maxDelaySeconds, while the
			// stored preference is in milliseconds.
			delaySeekBar.setMax(AppUtils.maxDelaySeconds);
			
			rootLayout = (RelativeLayout)findViewById(R.id.rel_All);
			// Focus moves to the root layout so neither input is focused at start. Both listeners
			// ignore changes while their view is unfocused, so the values set in loadDelaySetting
			// are not echoed back.
			rootLayout.requestFocus();
			secondsInput.clearFocus();
			
			maxLabel.setText(String.valueOf(AppUtils.maxDelaySeconds));
			minLabel.setText(String.valueOf(AppUtils.minDelaySeconds));

			specificContactLink = (TextView)findViewById(R.id.tv_link_SpecifiContact);
			specificContactLink.setOnClickListener(new OpenContactsListener(this));
		}
		catch(Exception e)
		{
			//Error occured
			e.printStackTrace();
		}
	}

	/**
	 * Function to update the toggle service/button based on the current user selection
	 */
	private void updateToggleState()
	{
		// The saved preference decides the state, and the service and button follow it. A missing
		// key reads as false, so blocking stays off until turned on.
		if(PrefsUtils.getBoolPref(getApplicationContext(), AppUtils.toggleStateKey, false))
		{
			startBlockService();
			
			blockingOff = false;
			
			toggleButton.setBackgroundResource(R.drawable.switch_btn_off_active);
		}
		else
		{
			stopBlockService();
			
			blockingOff = true;
			
			try
			{
				// Failures here are printed and ignored, so the button background is still
				// updated.
				ServiceClass.smsWatcher.stop(getApplicationContext());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			toggleButton.setBackgroundResource(R.drawable.switch_btn_on_active);
		}
	}

	/**
	 * Function to load the delay interval on which SMS blocking service has been set
	 */
	private void loadDelaySetting()
	{
		// The stored delay is in milliseconds, the field shows seconds
		secondsInput.setText(String.valueOf(Integer.parseInt(PrefsUtils.getStringPref(getApplicationContext(),AppUtils.delayTimeKey,String.valueOf(AppUtils.defaultDelayMs))) / 1000));
		
		//Fetching service delay time.
		int delayTime = Integer.parseInt
				(PrefsUtils.getStringPref(getApplicationContext(),AppUtils.delayTimeKey,String.valueOf(AppUtils.defaultDelayMs)));
		
		// The stored milliseconds become seconds, rounded down: 5000 gives 5 and 2500 gives 2. A
		// stored value that is not an integer throws NumberFormatException from onResume.
		delaySeekBar.setProgress(delayTime / 1000);
	}
	
	/**
	 * Function to hide keyboard
	 */
	void hideKeyboard(EditText input)
    {	
    	try
    	{
    		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    		// Flag 0 hides the keyboard whether it was opened explicitly or implicitly. Any
    		// failure is swallowed.
    		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    	}
    	catch(Exception e)
    	{}
    }
 
	/**
	 * Override method that is called when we make a change to the edittext field
	 */
	public void afterTextChanged(Editable s) 
	{
		Log.e("afterTextChanged" , "afterTextChanged");
		
		int length = s.toString().length();
		
		// Only the user's typing is mirrored into the seekbar. This also stops the two listeners
		// from feeding each other in a loop.
		if(secondsInput.isFocused())
		{
			if(length != 0)	//edittext is not empty
			{
				if(length == 1)	//single character only
				{
					if(s.toString().equals("0"))
					{
						// A lone 0 is replaced by minDelaySeconds. setText runs this method again
						// with the new text while the field still has focus.
						secondsInput.setText(String.valueOf(AppUtils.minDelaySeconds));
						delaySeekBar.setProgress(AppUtils.minDelaySeconds);
					}
					else
					{
						delaySeekBar.setProgress(Integer.parseInt(s.toString()));	
					}
				}
				else	//more than one character entered
				{
					// Numbers above maxDelaySeconds are rewritten to maxDelaySeconds, and the
					// rewrite runs this method again with an in-range value.
					if(Integer.parseInt(s.toString()) > AppUtils.maxDelaySeconds)	//number provided is greater than the maximum
					{
						secondsInput.setText(String.valueOf(AppUtils.maxDelaySeconds));
						delaySeekBar.setProgress(AppUtils.maxDelaySeconds);
					}
					else
					{
						delaySeekBar.setProgress(Integer.parseInt(s.toString()));
					}
				}
			}
			else	//edittext is empty
			{
				// An empty field leaves the text empty but moves the seekbar to minDelaySeconds, so
				// Save would store minDelaySeconds * 1000.
				delaySeekBar.setProgress(AppUtils.minDelaySeconds);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,int after) 
	{
		Log.e("beforeTextChanged" , "beforeTextChanged");	
	}
	
	/**
	 * Override function that is called when we click on the button/view
	 */
	public void onClick(View v) 
	{
		if(v == saveButton)	//Save button clicked
		{
			try
			{
				secondsInput.clearFocus();
				hideKeyboard(secondsInput);
			}
			catch(Exception e)
			{}
			try
			{
				// The seekbar value is stored, not the text, converted to milliseconds: progress
				// 12 is stored as "12000".
				PrefsUtils.putStringPref(getApplicationContext(), AppUtils.delayTimeKey, String.valueOf(delaySeekBar.getProgress() * 1000));
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.settingsaved_string), Toast.LENGTH_SHORT).show();
			}
			catch(Exception e)
			{}
		}
		else if(v == toggleButton)	//Toggle button clicked
		{
			// Flips the saved state, then updateToggleState reads it back. Its repeated start or
			// stop has no further effect on a service that is already running or stopped.
			if(PrefsUtils.getBoolPref(getApplicationContext(), AppUtils.toggleStateKey, false))
			{
				stopBlockService();
				PrefsUtils.putBoolPref(getApplicationContext(), AppUtils.toggleStateKey, false);
				updateToggleState();
			}
			else
			{
				startBlockService();
				PrefsUtils.putBoolPref(getApplicationContext(), AppUtils.toggleStateKey, true);
				updateToggleState();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		
		TextView headerName = (TextView)findViewById(R.id.tv_HeaderName);
		headerName.setTypeface(AppUtils.loadTypeface(getApplicationContext(),headerName,"font.ttf"));
		shareImage = (ImageView)findViewById(R.id.iv_Share);
		TextView delayLabel = (TextView)findViewById(R.id.textView1);
		delayLabel.setTypeface(AppUtils.loadTypeface(getApplicationContext(),delayLabel,"font.ttf"));
		try
		{
			// A missing key reads as "" and marks the first run. If the key already holds a
			// boolean, getString throws ClassCastException, which the empty catch absorbs.
			String state = getSharedPreferences("appData" , Context.MODE_PRIVATE).getString(AppUtils.toggleStateKey, "");
			
			if(state.equals(""))
			{
				stopBlockService();
				PrefsUtils.putBoolPref(getApplicationContext(), AppUtils.toggleStateKey, false);
			}
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			String delayTime = getSharedPreferences("appData" , Context.MODE_PRIVATE).getString(AppUtils.delayTimeKey, "");
			
			if(delayTime.equals(""))
			{
				// Seeds the default delay so later Integer.parseInt calls find a number.
				PrefsUtils.putStringPref(getApplicationContext(), AppUtils.delayTimeKey, String.valueOf(AppUtils.defaultDelayMs));
			}
		}
		catch(Exception e)
		{
			
		}
		
		shareImage.setOnClickListener(new ShareClickListener(this));
		// Must run before onResume, which uses toggleButton, secondsInput and delaySeekBar.
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	protected void onDestroy() 
	{
		// Release the ad controller.
		if(adController != null)
		{
			adController.a();
		}
		
		super.onDestroy();
	}

	public void onPause() 
	{
		// Pause the ad controller.
		if(adController != null) 
		{
			adController.b();
		}
		super.onPause();
	}

	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
	{
		Log.e("onProgressChanged" , "onProgressChanged");
		
		// Only drags write to the text field, because onStartTrackingTouch gives the seekbar
		// focus. Progress below minDelaySeconds is moved up to minDelaySeconds, so Save never
		// stores 0.
		if(delaySeekBar.isFocused())
		{
			if(seekBar.getProgress() < AppUtils.minDelaySeconds)
			{
				seekBar.setProgress(AppUtils.minDelaySeconds);
				secondsInput.setText(String.valueOf(AppUtils.minDelaySeconds));
			}
			else
			{
				secondsInput.setText(String.valueOf(seekBar.getProgress()));
			}
		}
	}

	protected void onResume() 
	{
		super.onResume();
		// Toggle state and delay are reloaded on every resume, so changes made on other screens
		// show up on return.
		updateToggleState();
		loadDelaySetting();
		
		// Resume the ad controller.
		if(adController != null) 
		{
			adController.c();
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		Log.e("onStartTrackingTouch" , "onStartTrackingTouch");
		
		// Moving focus from the field to the seekbar lets onProgressChanged write the field while
		// afterTextChanged ignores those writes.
		secondsInput.clearFocus();
		delaySeekBar.requestFocus();
		
		hideKeyboard(secondsInput);
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		Log.e("onStopTrackingTouch" , "onStopTrackingTouch");
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		Log.e("onTextChanged" , "onTextChanged");
	}

}
