/*
 * Shows a splash screen while a background config task asks the content server for this app's
 * configuration, then routes on the answer. onConfigResultReceived parses the reply, or a cached
 * copy on external storage when the buffer is null. It caches a successful reply, supplies default
 * or reset quick check items, and stores the configuration in the base-class field. checkAppConfig
 * then compares the installed version code with the configured release version and either opens
 * the store listing or starts LoginActivity; each path finishes this activity.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.base.BaseConstants;
import com.quadelix.apps.android.gcbase.object.ContractsManagerConfigResult;
import com.quadelix.apps.android.gcbase.object.GCAppID;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.StringPairSet;
import com.quadelix.apps.android.gcbase.parser.AppConfigurationContractsManagerParser;
import com.quadelix.apps.android.gcbase.task.ConfigTask;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends LocalBaseActivity {
    public static String TAG = "SplashActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics is set up before the layout and network work, so it is active for the rest
        // of startup.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);

        // declare the progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // run the config request; the result decides whether to update the app or start the login activity
        runConfig();

        int fadeDuration = 1500;
        // After 1500 ms this only sets a pending transition; navigation is driven by the config
        // callback, not by this timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
// This method will be executed once the timer is over
                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
            }
        }, fadeDuration);
    }

    private void runConfig() {
// this routine will query the Content Server for the current configuration information
// the parsed results will be sent to our base activity via a call back
// execute the asynchronous config task here
        StringPairSet[] stringPairSet = new StringPairSet[1];
        stringPairSet[0] = new StringPairSet();
        stringPairSet[0].setString1("App_id");
        stringPairSet[0].setString2(GCAppID.GC_Contracts_manager.toString());

        // The server reply arrives later in onConfigResultReceived, with the progress bar kept
        // visible until then.
        final ConfigTask task = new ConfigTask(this, BaseConstants.CONTENT_CONTRACT_MANAGER_SERVICE_BASE_URL, "config_request", stringPairSet);
        task.startTask();
    }


    @Override
    public void onConfigResultReceived(StringBuffer buff){
        progressBar.setVisibility(View.INVISIBLE);

        AppConfigurationContractsManagerParser parser;
        ContractsManagerConfigResult result = null;

        try {
            if (buff != null) {
                parser = new AppConfigurationContractsManagerParser();

// PreProcess all the incoming data by replacing the escaped entities with their characters
                String buffStr = buff.toString().replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&#xD;","\n").replaceAll("&amp;","&");
                Log.d(TAG, "onConfigResultReceived parse XML data: " + buffStr);

                result = parser.parseContent(buffStr, "config_result");

                // The cache file lives under GC/photos at the root of external storage, and the
                // fallback branch reads it from the same place.
                File root = new File(Environment.getExternalStorageDirectory(), "/GC/photos/");

                // Only a reply whose parsed result code is 200 is cached; any other code shows an
                // error toast but is still handled below.
                if (result.get_result() == 200) {
                    writeFile(root, "cm_config_result.xml", buffStr);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.config_error), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                parser = new AppConfigurationContractsManagerParser();
                // A null buffer means no server reply, so the last cached configuration is parsed
                // instead.
                String buffStr = readFile(new File(Environment.getExternalStorageDirectory(), "/GC/photos/"), "cm_config_result.xml");
                Log.d(TAG, "onConfigResultReceived parse data from file: " + buffStr);

                result = parser.parseContent(buffStr, "config_result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure above, including an exception, leaves result null or not 200, which shows an
        // error toast and goes straight to login.
        if ((result != null) && (result.get_result() == 200)) {
// use default quick check items if none came with the config, otherwise reset the scores of the received ones
            if (result.get_quickCheckItems() == null) {
                _quickCheckItemList = new ArrayList<>();
                QuickCheckItem quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemId(3001);
                quickCheckItem.set_quickCheckItemName("Grass");
                _quickCheckItemList.add(quickCheckItem);
                quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemId(3002);
                quickCheckItem.set_quickCheckItemName("Shrubs");
                _quickCheckItemList.add(quickCheckItem);
                quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemId(3003);
                quickCheckItem.set_quickCheckItemName("Hard\nStanding");
                _quickCheckItemList.add(quickCheckItem);
                quickCheckItem = new QuickCheckItem();
                quickCheckItem.set_quickCheckItemId(3004);
                quickCheckItem.set_quickCheckItemName("Trees");
                _quickCheckItemList.add(quickCheckItem);

                result.set_quickCheckItems(_quickCheckItemList);
            } else {

                _quickCheckItemList = new ArrayList<QuickCheckItem>();

                for (int i = 0; i < result.get_quickCheckItems().size(); i++) {
                    QuickCheckItem temp = new QuickCheckItem();

                    // The freshly created item is immediately replaced, so the scores of the
                    // result's own item objects are set to 0, and the list shares those objects.
                    temp = result.get_quickCheckItems().get(i);

                    temp.set_score(0);
                    _quickCheckItemList.add(temp);
                }
            }

            _contractsManagerAppConfiguration = result;

            // The storage path and a GPS search time of 20 are set here whatever the server sent.
            _contractsManagerAppConfiguration.set_sdCardStoragePath("/GC/photos/");
            _contractsManagerAppConfiguration.set_timeToFindGPS(20);

            checkAppConfig();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Error reading local configuration file.", Toast.LENGTH_SHORT);
            toast.show();

            startLoginActivity();
        }
    }

    private void checkAppConfig() {
// check the app configuration, and see if it is OK to play, or if we must upgrade
        int versionCode = 0;

        try {
            // If the package lookup fails, versionCode stays 0, so a forced update starts whenever
            // the configured release number is above 0.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            Log.d(TAG, "versionCode = " + Integer.toString(versionCode));
            Log.d(TAG, "_contractsManagerAppConfiguration.get_releaseVersionNumber() = " + Integer.toString(_contractsManagerAppConfiguration.get_releaseVersionNumber()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

// first, check to see if we need to launch an update here, and if so start it
        if ((_contractsManagerAppConfiguration.get_forceAppUpdate()) && (versionCode < _contractsManagerAppConfiguration.get_releaseVersionNumber())) {
            Log.d(TAG, "launchAppUpdate");

            launchAppUpdate();
        } else {
            Log.d(TAG, "startLoginActivity");
            startLoginActivity();
        }
    }

    public void launchAppUpdate() {
        final String appName = getApplicationContext().getPackageName();//Gets the current app package name
        // A market: URI opens the store listing for this package; with no app to handle it the
        // error is only logged, and the activity still finishes.
        Uri marketUri = Uri.parse("market://details?id=" + appName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            startActivity(marketIntent);//tries to launch Google Play
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity found to handle the market link", e);
        }
        finish();
    }

    private void startLoginActivity(){
        Intent intent = new Intent(this,  LoginActivity.class);
        startActivity(intent);
        finish();
        // The fade transition is applied right after starting LoginActivity and finishing the
        // splash.
        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
    }
}
