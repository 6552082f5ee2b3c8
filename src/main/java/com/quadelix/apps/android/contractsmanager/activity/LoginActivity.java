/*
 * Runs the login screen of the contracts app. onResume loads saved credentials into
 * _loginCredentials and the fields. The login button reads the trimmed entries into txtUsername
 * and txtPassword. When offline, those entries are compared with the saved credentials. When
 * online, a weekly vehicle-check confirmation may come first, then runLogin sends a LoginTask
 * whose reply arrives in onLoginResultReceived, which either saves the credentials and opens the
 * main menu or falls back to the saved-credential check. Separately, tapping the terms area
 * downloads a file that onFileDownloaded opens as a PDF, and tapping the logo fifteen times copies
 * the database to external storage.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.LoginCredentials;
import com.quadelix.apps.android.gcbase.object.LoginResult;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.LoginParser;
import com.quadelix.apps.android.gcbase.task.DownloadFileTask;
import com.quadelix.apps.android.gcbase.task.LoginTask;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class LoginActivity extends LocalBaseActivity {

	/**
	 * Tag used for every log call in this activity.
	 */
	public static String TAG = "LoginActivity";
	public static Boolean login_flag = false;
		
	// Login details as entered by the user
	private String txtUsername = "", txtPassword = "";

	// UI fields (controls)
	private CheckBox cbShowPwd;
	private ImageView imageLogo;
	private TextView tvUsername, tvPassword,
		tvReleaseVersion;
	/**
	 * Counts taps on the logo. From the 11th tap a countdown toast appears (the 11th shows "4 to
	 * go"), and the 15th tap shows "0 to go", copies the database and resets the count to zero.
	 */
	private int clicks = 0;
	private final int MIN_CLICKS_FOR_TOAST = 10;
	private final int MAX_CLICKS = 15;
	
	public final int RESPONSE_RESULT_OK = 200;

	/* Called when the activity is first created. */
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_sm);
		
		// Only the three codes listed below produce the Play Services error dialog (request code
		// 1); any other result, success or otherwise, falls through and the screen is built
		// normally.
		int result = GooglePlayServicesUtil.
				isGooglePlayServicesAvailable(this);
		switch(result) {
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			case ConnectionResult.SERVICE_DISABLED:
				Dialog dialog =
					GooglePlayServicesUtil.getErrorDialog(result, this, 1);
				dialog.show();
		}

		// Find the progress bar component defined in the layout.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(android.widget.ProgressBar.INVISIBLE);
		
		
		tvUsername = (TextView) findViewById(R.id.editTextLoginUsername);
		tvPassword = (TextView) findViewById(R.id.editTextLoginPassword);
		// The username field starts with no soft-keyboard input type; its touch listener below
		// switches it to plain text input.
		tvUsername.setInputType(InputType.TYPE_NULL);
		tvPassword.setInputType(InputType.TYPE_CLASS_TEXT 
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cbShowPwd	= (CheckBox) findViewById(R.id.cbShowPwd);
		// Stays empty if the package lookup fails, so the release label then shows only the prefix
		// string.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			Log.d(TAG, "versionName = " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version code is only logged here; runLogin reads it again to send it to the server.
		try {
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			String strVC = Integer.toString(versionCode);
			Log.d(TAG, "versionCode = " + strVC);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecked masks the password; checked swaps in a transformation that leaves the
				// characters visible.
				if(!isChecked) {
					tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		tvReleaseVersion = (TextView) findViewById(R.id.tvReleaseVersion);
		tvReleaseVersion.setText(getString(R.string.quick_check_app) + versionName);
		
		Button buttonLogin = (Button) findViewById(R.id.btnLogin);

		buttonLogin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The trimmed entries are kept in fields because checkLoginDetails, runLogin and
				// checkForPreviousLogin all read them rather than the views.
				txtUsername = tvUsername.getText().toString().trim();
				txtPassword = tvPassword.getText().toString().trim();
				// Offline with an empty field, nothing happens and no toast is shown; only the
				// online branch reports missing details.
				if (!isOnline()) {
					// if there is no internet connection:
					if(checkLoginDetails()) {
						checkForPreviousLogin(txtUsername, txtPassword);
					}
				} else {
					// if there is internet connection:
					if(!checkLoginDetails()) {
						Toast.makeText(getApplicationContext(), getString(R.string.check_login_details), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Login details are entered:
						if(checkLoginDetails()) {
							// Do weekly vehicle check, and then run login task
							if(isWeeklyVehicleCheckRequired()) {
								// Login continues from the dialog's buttons, so runLogin is not
								// called here.
								showWeeklyVehicleCheckMessage();
							} else {
								// skip vehicle check as already weekly check done
								runLogin(99);
							}
						}
					}
				}
			}
		});
		
		View linearLayout = findViewById(R.id.LLTermsConditions);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isOnline()) {
					// if there is no internet connection:
					
				} else {
					// Get the terms and conditions document from server
					progressBar.setVisibility(android.widget.ProgressBar.VISIBLE);
					// The file goes to the /GC/ folder under TEAM_CONTRACT_FILE, the same path
					// onFileDownloaded opens; that method also hides the progress bar again.
					DownloadFileTask downloadFileTask = new DownloadFileTask(LoginActivity.this, BaseConstants.get_DOWNLOAD_FILE_URL(null),
							BaseConstants.TEAM_CONTRACT_FILE);
					downloadFileTask.startTask();
				}
			}
		});
		
		
		
		View etLoginUsername = findViewById(R.id.editTextLoginUsername);
		etLoginUsername.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				tvUsername.setInputType(InputType.TYPE_CLASS_TEXT);
				// Returning false lets the text field still handle the touch itself, for focus and
				// cursor placement.
				return false; // the listener has not consumed the event
			}
		});
		
		View etLoginPassword = findViewById(R.id.editTextLoginPassword);
		etLoginPassword.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Setting a password input type puts the masking transformation back, so the
				// show-password choice has to be reapplied afterwards.
				tvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				if (cbShowPwd.isChecked()) {
					tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				return false; // the listener has not consumed the event
			}
		});
		
		imageLogo = (ImageView) findViewById(R.id.imageLogo);
		imageLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clicks++;
				if (clicks > MIN_CLICKS_FOR_TOAST) {
					Toast.makeText(getApplicationContext(), 
							Integer.toString(MAX_CLICKS - clicks) + " to go.", 
									Toast.LENGTH_SHORT).show();
					if (clicks == MAX_CLICKS) {
						try {
							// Save database copy to SD card:
							Date dateToday = new Date();
							// The destination name is built from the current GMT time string, with
							// spaces and colons replaced by underscores so it is usable as a file
							// name.
							File source = getDatabaseFolder();
							File destination = new File(Environment.getExternalStorageDirectory() 
									+ "/GC/database_" + dateToday.toGMTString().replace(" ", "_").replace(":", "_") + ".db");
							copyFile(source, destination);
							Toast.makeText(getApplicationContext(), 
									"Database file copied to SD card.", 
											Toast.LENGTH_SHORT).show();
						} catch (IOException ioEx) {
							ioEx.printStackTrace();
							Toast.makeText(getApplicationContext(), 
									"Failed to copy Database file.", 
											Toast.LENGTH_SHORT).show();
						} catch (Exception ex) {
							ex.printStackTrace();
							Toast.makeText(getApplicationContext(), 
									"Failed to copy Database file.", 
											Toast.LENGTH_SHORT).show();
						}
						// The counter resets after the 15th tap whether the copy succeeded or
						// failed.
						clicks = 0;
					}
				}
			}
		});
	}

	@Override
	public void onFileDownloaded() {
		progressBar.setVisibility(android.widget.ProgressBar.INVISIBLE);
		
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/GC/" + BaseConstants.TEAM_CONTRACT_FILE);
		// The NO_HISTORY flag keeps the viewer out of the back stack. If no app can open a PDF,
		// the exception is caught and nothing is shown.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		Intent intended = Intent.createChooser(intent, "Open File");
		try 
		{
		    startActivity(intended);
		} 
		catch (ActivityNotFoundException e) 
		{

		}
	}
	
	public void onResume() {
		super.onResume();
		// Credentials are reloaded on every resume and default to empty strings.
		// checkForPreviousLogin compares against them, so offline login only succeeds after a
		// successful online login has stored values.
		sharedPreferences = getSharedPreferences("MY_SHARED_PREF", 0);
		_loginCredentials = new LoginCredentials();
		_loginCredentials.set_username(sharedPreferences.getString("USERNAME", ""));
		_loginCredentials.set_password(sharedPreferences.getString("PASSWORD", ""));
		_loginCredentials.set_token(sharedPreferences.getString("TOKEN", ""));
		tvUsername.setText(_loginCredentials.get_username());
		tvPassword.setText(_loginCredentials.get_password());
		if (!isOnline()) {
			// if there is no internet connection:
			Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Both values are compared after trimming. Empty saved values never match, because
	 * checkLoginDetails rejects empty entries before this is reached.
	 */
	private void checkForPreviousLogin(String username, String password) {
		// To check if the user has previously logged in (with a correct login credential):
		if (username.trim().equals(_loginCredentials.get_username().trim()) &&
				password.trim().equals(_loginCredentials.get_password().trim())) {
			this.startMainActivity();
		} else {
			// incorrect login credentials:
			Toast.makeText(getApplicationContext(), getString(R.string.login_error), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Returns true when more than seven whole days have passed since the stored check day. For
	 * example, with a last check on day 100, day 107 gives a delta of 7 and no check, while day
	 * 108 requires one. With nothing stored the default is 0, so a check is always required.
	 */
	private Boolean isWeeklyVehicleCheckRequired() 
	{
		sharedPreferences = getSharedPreferences("MY_SHARED_PREF", 0);
		
		// Dates are compared as whole days since the epoch
	    Long today = new Date().getTime() / 1000 / 60 / 60 / 24;
		Long LastCheckDate = sharedPreferences.getLong("LAST_VEHICLE_CHECK", 0); 
		Log.d(TAG, "today = " + Long.toString(today));
		Log.d(TAG, "LastCheckDate = " + Long.toString(LastCheckDate));
		
		Long delta = today - LastCheckDate;
		Log.d(TAG, "delta = " + Long.toString(delta));
		Boolean result = false;
		
		if(delta > 7)
			result = true;
		
		return result;
	}
	
	private void showWeeklyVehicleCheckMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Weekly Vehicle check");
		builder.setMessage("Please confirm you had your Weekly Vehicle check.");
		
		// The dialog cannot be dismissed without a choice, and both buttons lead on to runLogin.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.CONFIRM_BUTTON), 
				getWeeklyVehicleCheckPositiveButtonListener());
		builder.setNegativeButton(getString(R.string.CANCEL_BUTTON), 
				getWeeklyVehicleCheckNegativeButtonListener());
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private DialogInterface.OnClickListener getWeeklyVehicleCheckPositiveButtonListener() {
		return new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Records today's day number, so isWeeklyVehicleCheckRequired returns false for
				// the next seven days, then sends 1 as the check flag.
				Long today = new Date().getTime() / 1000 / 60 / 60 / 24;
				SaveLongPreferences("LAST_VEHICLE_CHECK", today);
				runLogin(1);
			}
		};
	}
	
	private DialogInterface.OnClickListener getWeeklyVehicleCheckNegativeButtonListener() {
		return new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// Cancelling still logs in, sending 0, but leaves the stored date unchanged, so
				// the dialog appears again at the next online login.
				runLogin(0);
			}
		};
	}
	
	/**
	 * Returns true only when both trimmed entries have at least one character.
	 */
	private boolean checkLoginDetails() {
		Boolean return_flag	= false;
		if((txtUsername != "") && 
				(txtUsername.length() != 0)) {
			if((txtPassword != "") && 
					(txtPassword.length() != 0)) {
				return_flag = true;
			}
		}
		return return_flag;
	}
	
	/**
	 * Sends four name/value pairs in order: Username, Password, AppRelease and
	 * WeeklyVehicleCheckDone. The flag is 1 when confirmed, 0 when cancelled and 99 when no check
	 * was due. The progress bar stays visible until onLoginResultReceived hides it.
	 */
	private void runLogin(int isVehicleChecked) {
		progressBar.setVisibility(android.widget.ProgressBar.VISIBLE);
		
		StringPairSet[] arrStringPairSet = new StringPairSet[4];
		for(int i = 0 ; i < arrStringPairSet.length ; i++)
		{
			arrStringPairSet[i] = new StringPairSet();
		}
		arrStringPairSet[0].setString1("Username");
		arrStringPairSet[0].setString2(txtUsername);
		arrStringPairSet[1].setString1("Password");
		arrStringPairSet[1].setString2(txtPassword);
		
		int versionCode = 0;
		try {
			// A failed lookup leaves AppRelease as "0".
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		arrStringPairSet[2].setString1("AppRelease");
		arrStringPairSet[2].setString2(Integer.toString(versionCode));
		
		arrStringPairSet[3].setString1("WeeklyVehicleCheckDone");
		arrStringPairSet[3].setString2(Integer.toString(isVehicleChecked));
		LoginTask login = new LoginTask(this, BaseConstants.CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL,
				"login_request", arrStringPairSet);
		login.startTask();
	}

	@Override
	public void onLoginResultReceived(StringBuffer buff) {
		progressBar.setVisibility(android.widget.ProgressBar.INVISIBLE);
		
		try {
			if(buff != null) {
				LoginParser loginParser = new LoginParser();
  
				// Unescapes XML entities before parsing. Replacing &amp; last keeps "&amp;lt;" as
				// the literal text "&lt;" instead of turning it into "<".
				String buffStr = buff.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
				Log.d(TAG, "LoginActivity: onLoginResultReceived parse XML data");
				// A null result means the reply could not be read as a login result. The error
				// toast is then followed by the offline check, which can still open the main menu
				// with saved credentials.
				LoginResult result = loginParser.parseContent(buffStr, "login_result");
				if(result == null) {
					Toast.makeText(getApplicationContext(), getString(R.string.login_error),
							Toast.LENGTH_SHORT).show();

					// The login request failed, so check for a previous login here:
					checkForPreviousLogin(txtUsername, txtPassword);
				} else {
					// Only code 500 is treated as a failure; any other code counts as success.
					if(result.get_result() == 500) {
						String strError = getString(R.string.login_error);
						
						if ((result.get_errorCodes() != null) && (result.get_errorCodes().size() > 0)) {
							strError += "\nAPI Error code(s): ";
							// Joins the error codes with commas and no trailing comma. For codes
							// 3, 7 and 9, the loop adds "3," and "7,", then the last line adds
							// "9".
							for (int i = 0; i < (result.get_errorCodes().size() - 1); i++) {
								strError += result.get_errorCodes().get(i).toString() + ",";
							}
							strError += result.get_errorCodes().get(result.get_errorCodes().size() - 1).toString();
						}
						
						Toast.makeText(getApplicationContext(), strError,
								Toast.LENGTH_SHORT).show();
					} else {
						//Save username and password:
						_loginCredentials = new LoginCredentials();
						_loginCredentials.set_username(txtUsername.trim());
						_loginCredentials.set_password(txtPassword.trim());
						_loginCredentials.set_token(result.getToken());
						// Saved under the same key names that onResume reads back, so the next
						// start prefills these values and offline login can match them.
						SaveStringPreferences("USERNAME", txtUsername);
						SaveStringPreferences("PASSWORD", txtPassword);
						SaveStringPreferences("TOKEN", result.getToken());

						this.startMainActivity();
					}
				}
			} else {
				// The login request failed, so check for a previous login here:		
				checkForPreviousLogin(txtUsername, txtPassword);
			}

		} catch(Exception ex) {
			// Any exception during parsing or handling gives only a toast, with no fallback to
			// saved credentials.
			ex.printStackTrace();
			Toast.makeText(getApplicationContext(), getString(R.string.login_error),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private void startMainActivity() {
		progressBar.setVisibility(android.widget.ProgressBar.INVISIBLE);
		//Move to main menu
		Intent intent = new Intent(LoginActivity.this, MainMenuActivity.class);
		startActivity(intent);
		// Finishing removes the login screen, so Back from the main menu does not return here.
		finish();
	}
	
}
