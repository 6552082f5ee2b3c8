/*
 * Extends BaseActivity with shared screen actions: action-bar setup, a network-settings dialog
 * that stores the chosen minimum bandwidth, a contact-support flow, a map launcher and an exit
 * confirmation. The support flow goes from contactSupport(true) to showContactSupportMessage,
 * whose confirm button calls copyDatabase(true), which copies the database to external storage and
 * then calls emailSupport to attach that copy. Dialog listeners and the timeout runnable show
 * messages by sending toastHandler a Bundle with the key TEXT. The fragment references and the
 * manager list are static, so every instance shares them, and the runnable reads _whileSavingPhoto
 * and _cameraFragment when it runs.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.contractsmanager.fragment.QCCameraFragment;
import com.quadelix.apps.android.contractsmanager.fragment.QCSiteQCFragment;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.SMVisit;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Suppresses the lint warning raised because toastHandler is an anonymous Handler subclass
 * declared inside the activity.
 */
@SuppressLint("HandlerLeak") 
public class LocalBaseActivity extends BaseActivity {

    /**
     * Photo size of 1024 by 768 pixels and a JPEG quality value of 100, exposed as public
     * constants.
     */
    public static final int IMAGE_QUALITY_WIDTH = 1024;
    public static final int IMAGE_QUALITY_HEIGHT = 768;
    public static final int JPEG_COMPRESSION_RATIO_1 = 100;

    /**
     * Static fragment references shared by all instances; the timeout runnable checks
     * _cameraFragment for null before using it.
     */
    protected static QCSiteQCFragment _siteQCFragment = null;
    protected static QCCameraFragment _cameraFragment = null;
	protected ActionBar actionBar;
    /**
     * Boxed flag read by the timeout runnable, which calls toString on it, so it must not be set
     * to null.
     */
    protected Boolean _whileSavingPhoto = false;

    /**
     * Static list created only once, so activities created later keep its existing contents
     * instead of starting empty.
     */
    public static ArrayList<String> _siteContractsManagers;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sets up the action bar with a back arrow and a transparent icon before the base class
        // onCreate runs.
        actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.icon_transparent);

		super.onCreate(savedInstanceState);

        if(_siteContractsManagers == null) {
            _siteContractsManagers = new ArrayList<String>();
        }
	}

    /**
     * Every save request goes to savePhotoToDB, whatever the action value is.
     */
    @Override public void OnSavePhotoToDatabase(Photo photo, int action){
        savePhotoToDB(photo);
    }

    /**
     * True asks the user for confirmation first and then copies and emails; false copies the
     * database without sending email.
     */
    protected void contactSupport(Boolean isDialog){
        if(isDialog) {
            showContactSupportMessage();
        }else{
            copyDatabase(false);
        }
    }

	protected void showSettingsDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_network_settings);

		dialog.setTitle("Settings");
		final TextView tvCurrentSpeed = (TextView) dialog.findViewById(R.id.tvCurrentSpeed);
        // Shows the last measured speed through the shared formatter, in KB per second.
        tvCurrentSpeed.setText("Last measured download speed\n" + formatter.format(_bandwidthSpeed) + " KB/Sec");

		final RadioGroup radioGroupNetwork = (RadioGroup) dialog.findViewById(R.id.radioGroupNetwork);
		// Maps the stored minimum to a radio button by exact equality with each option, and keeps
		// radioNetwork0 when nothing matches; for example, a value equal to option 3 checks
		// radioNetwork99.
		int id = R.id.radioNetwork0;
		if(BaseConstants.BANDWIDTH_MINIMUM_SETTINGS == BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[0]){
			id = R.id.radioNetwork0;
		}else if(BaseConstants.BANDWIDTH_MINIMUM_SETTINGS == BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[1]){
			id = R.id.radioNetwork1;
		}else if(BaseConstants.BANDWIDTH_MINIMUM_SETTINGS == BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[2]){
			id = R.id.radioNetwork2;
		}else if(BaseConstants.BANDWIDTH_MINIMUM_SETTINGS == BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[3]){
			id = R.id.radioNetwork99;
		}
		radioGroupNetwork.check(id);

		Button dialogButton = (Button) dialog.findViewById(R.id.btnFormSave);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turns the checked button into its position in the group, so the radio order in
				// the layout must match the order of BANDWIDTH_SETTINGS_OPTIONS.
				int id = radioGroupNetwork.getCheckedRadioButtonId();
				View radioButton = dialog.findViewById(id);
				int index = radioGroupNetwork.indexOfChild(radioButton);

				// Updates the in-memory setting and also persists it, so the choice survives a
				// restart.
				BaseConstants.BANDWIDTH_MINIMUM_SETTINGS = BaseConstants.BANDWIDTH_SETTINGS_OPTIONS[index];
                SaveFloatPreferences("BANDWIDTH_MINIMUM_SETTINGS", BaseConstants.BANDWIDTH_MINIMUM_SETTINGS);

				Bundle bundle = new Bundle();
				// Index 3 is the radioNetwork99 option, which is reported as disabling the
				// network.
				if(index == 3){
					bundle.putString("TEXT", "Network disabled");
				}else{
					bundle.putString("TEXT", "Minimum network settings set: " + formatter.format(BaseConstants.BANDWIDTH_MINIMUM_SETTINGS) + " KB/Sec");
				}
				// Sends the toast text through toastHandler under the key it reads.
				Message msg2 = new Message();
				msg2.setData(bundle);
				toastHandler.sendMessage(msg2);
				dialog.dismiss();
			}
		});

		Button btnFormContactSupport = (Button) dialog.findViewById(R.id.btnFormContactSupport);
		btnFormContactSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalBaseActivity.this.contactSupport(true);
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Not cancelable, so only the buttons close it; the cancel button has no listener and just
	 * dismisses.
	 */
	private void showContactSupportMessage(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Contact support");

        String str = "Do you wish to report a problem?";

		builder.setMessage(str);
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.CONFIRM_BUTTON), getContactSupportPositiveButtonListener());
		builder.setNegativeButton(getString(R.string.CANCEL_BUTTON),	null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	private DialogInterface.OnClickListener getContactSupportPositiveButtonListener() {
		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int i) {
				copyDatabase(true);
			}
		};
	}

	/**
	 * The toast and the email run only after copyFile returns without throwing; both catch blocks
	 * report the same failure.
	 */
	private void copyDatabase(Boolean isEmailSupport){
		try {
			File sourceDirectory = getDatabaseFolder();
			// Same fixed path that emailSupport later checks for an attachment.
			File destinationDirectory = new File(Environment.getExternalStorageDirectory() + "/GC/" + "database_file.db");
			copyFile(sourceDirectory, destinationDirectory);
			Toast.makeText(getApplicationContext(), "Database file copied to SD card.", Toast.LENGTH_SHORT).show();
			if(isEmailSupport) {
				emailSupport();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Failed to copy Database file.", Toast.LENGTH_SHORT).show();
		}catch (Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Failed to copy Database file.", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void emailSupport(){

		String deviceName = android.os.Build.MODEL;
		String deviceMan = android.os.Build.MANUFACTURER;
		Integer androidVersion = android.os.Build.VERSION.SDK_INT;

		// Stays 0 when the package lookup fails, so the email then reports app version 0.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Empty when no username has been stored.
		String userName = sharedPreferences.getString("USERNAME", "");


		Calendar calendar = Calendar.getInstance();
		// Gives the full weekday and month name, the day, the year, then the time on a 12-hour
		// clock with AM or PM.
		SimpleDateFormat format1 = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");

		String emailSubject = "Support request";
		String emailBody =
				"\n" + "Manufacturer: " + deviceMan +
						"\n" + "Model: " + deviceName +
						"\n" + "Android version: " + Integer.toString(androidVersion) +
						"\n" + "Package: " + getApplicationContext().getPackageName() +
						"\n" + "App version: " + Integer.toString(versionCode) +
						"\n" + "Team Id: " + userName +
						"\n" + "Date/Time: " + format1.format(calendar.getTime()) +
                        "\n" + "Bandwidth speed = " + formatter.format(_bandwidthSpeed) + " (KB/Sec)" +
						"\n\n";

		// The multiple-send action is needed because EXTRA_STREAM is passed as a list of URIs; the
		// rfc822 type limits choices to mail apps.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{getString(R.string.support_cc_email)});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

		// Attach the copied database file if it is available
		ArrayList<Uri> uris = new ArrayList<Uri>();
		File file = new File(Environment.getExternalStorageDirectory() + "/GC/" + "database_file.db");

		// The copy is attached only if it exists and is readable; otherwise the list is sent empty
		// and the mail goes out with no attachment.
		if (file.exists() && file.canRead()) {
			Uri uri = Uri.parse("file://" + file.getAbsolutePath());
			uris.add(uri);
		}

		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

		// The chooser lets the user pick which mail app sends it.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Visit location and names are added only for a non-null visit; the token is always passed.
	 */
	protected void startMapActivity(SMVisit _selectedVisit){
		Intent intent = new Intent(this, MapActivity.class);

		if(_selectedVisit != null) {
			intent.putExtra("LAT", _selectedVisit.get_siteLat());
			intent.putExtra("LONG", _selectedVisit.get_siteLong());
			intent.putExtra("CLIENT", _selectedVisit.get_clientName());
			intent.putExtra("SITE", _selectedVisit.get_siteName());
		}
		intent.putExtra("TOKEN", token);
		startActivity(intent);
	}

	/**
	 * Not cancelable; confirming finishes this activity through getButtonListener.
	 */
	protected void showExitWarning(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.logoff_title));
		builder.setMessage(getString(R.string.logoff_text));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.CONFIRM_BUTTON), getButtonListener() );
		builder.setNegativeButton(getString(R.string.CANCEL_BUTTON),	null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	private DialogInterface.OnClickListener getButtonListener() {
		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int i) {
				LocalBaseActivity.this.finish();
			}
		};
	}

	/**
	 * A Handler created without a looper binds to the thread that builds the activity, so the
	 * toasts are shown on that thread even when messages come from listeners.
	 */
	protected final Handler toastHandler = new Handler() {
		public void handleMessage(Message msg) {
			String text = msg.getData().getString("TEXT");
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
	};

	public Handler handlerImageSaveTimeout = new Handler();
	/**
	 * Acts only if the save is still in progress and a camera fragment exists: it restores the
	 * camera display, shows a timeout toast and clears the flag, so a later run does nothing.
	 */
	public Runnable runnable = new Runnable() {

		public void run() {
			Log.i(TAG, "runnable _whileSavingPhoto = " +_whileSavingPhoto.toString());
			if(_whileSavingPhoto && _cameraFragment != null) {
				_cameraFragment.drawDisplayWhenSavingPhotoDone();
				Bundle bundle = new Bundle();
				bundle.putString("TEXT", "Failed to save photo to SD card, timeout error.");
				Message msg2 = new Message();
				msg2.setData(bundle);
				toastHandler.sendMessage(msg2);
				_whileSavingPhoto = false;
			}
		}
	};
}
