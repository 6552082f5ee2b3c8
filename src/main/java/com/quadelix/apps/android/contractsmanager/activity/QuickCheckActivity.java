/*
 * Runs the quick check for one site. It takes a token and site ID from the launching intent, or
 * from shared preferences when they are missing, and loads the site. It then places the check
 * fragment, and on two-pane layouts also the camera fragment, into whichever containers the
 * inflated layout provides. On single-pane layouts the camera action swaps the camera fragment in,
 * and its continue callback swaps a fresh check fragment back. The check fragment reports edits
 * through listener callbacks that store the report in _siteQCReport and persist it, and sending
 * can email the report with photo attachments. Back, home and some continue paths open a
 * save-or-discard dialog that ends the activity.
 */
package com.quadelix.apps.android.contractsmanager.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.contractsmanager.fragment.QCCameraFragment;
import com.quadelix.apps.android.contractsmanager.fragment.QCSiteQCFragment;
import com.quadelix.apps.android.gcbase.object.Photo;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.gcbase.task.ImageSaveToSDCardTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the callback interfaces of both fragments, so the fragments reach the activity
 * through these methods rather than through each other.
 */
public class QuickCheckActivity extends LocalBaseActivity implements QCSiteQCFragment.QCBtnSendReportListener, QCSiteQCFragment.QCUpdateReportListener, QCCameraFragment.OnSaveImageToSDListener, QCCameraFragment.OnCameraContinueListener {
    private static final String TAG = "QuickCheckActivity";
    /**
     * fm and ft are reused for every fragment swap, and ft is reassigned with a new transaction
     * before each commit.
     */
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Stays null when the site ID matches no local site; onCreate then adds no fragment, and
     * several handlers check it before use.
     */
    private Site _selectedSite = null;
    /**
     * Null until the check fragment delivers a report through OnQCBtnSendReportSelected or
     * OnQCUpdateReportSelected; updateQCReportListener and the Save button do nothing to it while
     * it is null.
     */
    private SiteQCReport _siteQCReport = null;
    /**
     * _isTablet is true when the layout lacks the single-pane container; _isTabletMain and
     * _isTabletSecondary each record whether one of the two tablet containers exists.
     */
    private boolean _isTablet = false;
    private boolean _isTabletMain = false;
    private boolean _isTabletSecondary = false;
    String siteID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        actionBar.setTitle("Quick Check");

        // get any token / site ID info passed in - we may need this for communication with the server
        Bundle extras = getIntent().getExtras();

        // grab any token info passed into us
        token = (extras != null) ? extras.getString("TOKEN") : null;
        // A missing or empty extra falls back to the stored preference, whose default is "", so
        // token ends up empty rather than null.
        if (token == null || token.equals("")) {
            token = sharedPreferences.getString("TOKEN", "");
        }

        // grab any site ID info passed into us
        siteID = (extras != null) ? extras.getString("SITE_ID") : null;

        // Same fallback as the token; an empty result leads getSiteFromDB to look up "".
        if (siteID == null || siteID.equals("")) {
            siteID = sharedPreferences.getString("SITE_ID", "");
        }

        // find the local site based on the site ID to extract name info for display purposes
        _selectedSite = getSiteFromDB(siteID);

        // The layout variant is detected by which container views exist, not by screen size, so a
        // layout with none of the three IDs counts as a tablet with neither pane filled.
        if (_selectedSite != null) {
            // are we on a tablet or not ?  - this complicates the fragment code greatly !

            if (findViewById(R.id.fragment_container_single_pane) != null) {
                _isTablet = false;
            } else {
                _isTablet = true;

                if (findViewById(R.id.fragment_container_main) != null) {
                    _isTabletMain = true;
                }

                if (findViewById(R.id.fragment_container_secondary) != null) {
                    _isTabletSecondary = true;
                }
            }

            // create the Quick Check fragment
            _siteQCFragment = new QCSiteQCFragment();
            Bundle bdl = new Bundle();
            bdl.putString("SITE_ID", _selectedSite.get_siteID());
            // The display name puts the client and site on two lines, for example "Client\nSite";
            // get_client() must be non-null here.
            String name = _selectedSite.get_client().get_clientName() + "\n" + _selectedSite.get_siteName();
            bdl.putString("SITE_NAME", name);
            _siteQCFragment.setArguments(bdl);

            // add the Quick Check Fragment

            // get the fragment manager
            fm = getSupportFragmentManager();

            // set up to do a transaction to add the new fragment
            if (!_isTablet) {
                // single pane

                ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
                ft.replace(R.id.fragment_container_single_pane, _siteQCFragment);
                // commitAllowingStateLoss commits even after the activity state is saved, at the
                // cost that the change can be lost if the state is later restored.
                ft.commitAllowingStateLoss();
            } else {
                if (_isTabletMain) {
                    ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);

                    ft.replace(R.id.fragment_container_main, _siteQCFragment);
                    ft.commitAllowingStateLoss();
                }

                // On two-pane layouts the camera is always shown beside the check, which is why
                // the camera menu action and startCameraFragment do nothing on tablets.
                if (_isTabletSecondary) {
                    _cameraFragment = new QCCameraFragment();
                    Bundle bdl2  = new Bundle();
                    bdl2.putString("SITE_ID", _selectedSite.get_siteID());
                    _cameraFragment.setArguments(bdl2);

                    fm = getSupportFragmentManager();
                    ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);

                    ft.replace(R.id.fragment_container_secondary, _cameraFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the activity menu from XML
        getMenuInflater().inflate(R.menu.quick_check_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle presses on the action bar items
        switch (item.getItemId()) {
            // Home and back both go through the save-or-discard dialog instead of finishing
            // directly.
            case android.R.id.home:
                showSaveChangesWarning();
                return true;
            case R.id.action_camera:
                if ((!_isTablet) && (_selectedSite != null) && (_selectedSite.get_siteID() != null)) {
                    startCameraFragment(_selectedSite.get_siteID());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // System.gc() is only a request; the runtime may ignore it.
        System.gc(); // ask Dalvik to do the Garbage Collection.
    }


    @Override
    public void onBackPressed() {
        showSaveChangesWarning();
    }

    /* *************************************************************************************************************************
    * Handle screen rotation changes
    * **************************************************************************************************************************
    */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientation branches are empty, so only the superclass reacts to the change.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
// nothing to do here
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
// nothing to do here
        }
    }

    @Override
    public void OnQCBtnSendReportSelected(SiteQCReport siteQCReport) {
        // The report is kept and saved before any photo check, so it is stored even when nothing
        // is emailed.
        _siteQCReport = siteQCReport;

        // save the latest version of the site quick check report to the database
        updateSiteQCReportinDB(siteQCReport);

        // Check if there are any pictures here and then offer to send the quick check report via email
        if((getPhotosListFromDB(siteQCReport.get_siteID()) == null) || (getPhotosListFromDB(siteQCReport.get_siteID()).size() == 0)){
            // With no photos the activity stays open after a toast; with photos and no earlier
            // send the email prompt appears; if the report was already sent the activity simply
            // finishes.
            Toast.makeText(getApplicationContext(), getString(R.string.no_photos_taken), Toast.LENGTH_SHORT).show();
        }
        else if(!_siteQCReport.isReportSentByEmail()){
            showEmailRequest(siteQCReport);
        } else {
            finish();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must either email (confirm)
     * or finish (cancel).
     */
    private void showEmailRequest(SiteQCReport siteQCReport){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.email_notofication_title));
        builder.setMessage(getString(R.string.email_notofication_text));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.CONFIRM_BUTTON), getEmailOKButtonListener(siteQCReport));
        builder.setNegativeButton(getString(R.string.CANCEL_BUTTON), getEmailCancelButtonListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private DialogInterface.OnClickListener getEmailOKButtonListener(final SiteQCReport siteQCReport) {

        // Each part of the message is built in its own try block, so an exception in one, such as
        // a null client, leaves that part empty or partial and the email is still offered.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String emailBody = "";

                String emailSubject = "";

                try {
                    // Example subject: "[Client] - [Site] , [Site ID: 42] " followed by the
                    // localized subject text.
                    emailSubject = "[" + _selectedSite.get_client().get_clientName() + "] - [" + _selectedSite.get_siteName() + "] , [Site ID: " + siteQCReport.get_siteID() + "] " + getString(R.string.qc_email_report_subject);
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }

                try {
                    emailBody = getString(R.string.qc_email_report_body) + "\nSite ID: " + siteQCReport.get_siteID() + "\n" + _siteQCReport.get_notes() + "\n\n";
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    // Adds one line per check item, for example "Grass: 3".
                    for (int i = 0; i < _siteQCReport.get_quickCheckItemList().size(); i++) {
                        emailBody += _siteQCReport.get_quickCheckItemList().get(i).get_quickCheckItemName() + ": " + Integer.toString(_siteQCReport.get_quickCheckItemList().get(i).get_score()) + "\n";
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                emailBody += "\n\n" + getString(R.string.qc_email_report_footer);

// launch any email clients installed, or errors if none are installed
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {_selectedSite.get_siteSnowClearanceTeamEmail()});
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, emailBody);

// now set up the attachments
                ArrayList<Photo> _photosList = getPhotosListFromDB(_selectedSite.get_siteID());

                if((_photosList != null) && (_photosList.size() > 0)) {
                    // Attachments are looked up in the public Pictures directory under GC/photos;
                    // entries whose files are missing or unreadable are skipped without notice.
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/GC/photos/");

                    // we have a list of photo objects here, so we need to extract the file name member and build a URI list
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    for(int i=0;i < _photosList.size(); i++){
                        File file = new File(root, _photosList.get(i).get_fileName());

                        if (file.exists() && file.canRead()) {
                            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                            uris.add(uri);
                        }
                    }

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }

                // The sent flag is written to the database before the chooser starts, so the
                // stored report stays marked as sent on both exits of this block.
                try {
                    // set a flag to record the fact that we have sent the report in the database
                    _siteQCReport.setReportSentByEmail(true);
                    updateSiteQCReportinDB(_siteQCReport);

                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    finish();
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(QuickCheckActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
    }

    /**
     * Cancel only finishes; the report was already saved in OnQCBtnSendReportSelected.
     */
    private DialogInterface.OnClickListener getEmailCancelButtonListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
    }

    /**
     * Single-pane only; it also locks the screen to portrait, and nothing in this class releases
     * that lock.
     */
    public void startCameraFragment(String siteID) {
        if (!_isTablet) {
            Log.d("QuickCheckActivity", "startCameraFragment");

            _cameraFragment = new QCCameraFragment();
            Bundle bdl  = new Bundle();
            bdl.putString("SITE_ID", siteID);
            _cameraFragment.setArguments(bdl);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
// single pane
            ft.replace(R.id.fragment_container_single_pane, _cameraFragment, "CameraFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The text is sent to toastHandler in a Message under the "TEXT" key instead of being shown
     * here with a direct Toast call.
     */
    public void OnSavePhotoFailure() {
        Log.e("QuickCheckActivity", "OnSavePhotoFailure");

// notify the user of this problem with a toast
        Bundle data = new Bundle();
        data.putString("TEXT", "Failed to save photo to SD card, please check your SD card.");

        Message msg = new Message();
        msg.setData(data);
        toastHandler.sendMessage(msg);
    }

    @Override
    public void OnCameraContinueSelected(int numberOfPhotosTaken) {
        Log.d("QuickCheckActivity", "OnCameraContinueSelected");

        // The swap back to the check view happens only on single-pane layouts while the camera is
        // visible; otherwise continue leads to the save-or-discard dialog, which ends the
        // activity.
        if ((!_isTablet) && (_cameraFragment != null) && (_cameraFragment.isVisible())) {
// close the camera and go back to the quick check view
            _siteQCFragment = new QCSiteQCFragment();
            Bundle bdl = new Bundle();
            bdl.putString("SITE_ID", _selectedSite.get_siteID());
            String name = _selectedSite.get_client().get_clientName() + "\n" + _selectedSite.get_siteName();
            bdl.putString("SITE_NAME", name);
            _siteQCFragment.setArguments(bdl);

            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.animation_enter, R.anim.animation_fade_out);
            ft.replace(R.id.fragment_container_single_pane, _siteQCFragment, "SMVisitAdditionalVisitDataFragment");
            ft.commitAllowingStateLoss();
        } else {
            showSaveChangesWarning();
        }
    }

    @Override
    public void OnSaveImageToSD(Photo photo, File pictureFile, byte[] data, int state) {
        // The flag is raised before the task starts so that onImageSavedCompleted knows to restore
        // the camera display, and it is cleared there.
        _whileSavingPhoto = true;
        Log.i("QuickCheckActivity", "OnSaveImageToSD");

// save the image to the SD card in an async task, with a timeout
        ImageSaveToSDCardTask saveImageTask = new ImageSaveToSDCardTask(this, pictureFile, JPEG_COMPRESSION_RATIO_1, data, photo, state);
        saveImageTask.startTask();
        // Schedules the timeout runnable for 5000 ms (5 s) after the save task starts.
        handlerImageSaveTimeout.postDelayed(runnable, 5000);
    }

    @Override
    public void onImageSavedCompleted(Boolean result, Photo photo, int state, String errorMessage) {
        Log.i("QuickCheckActivity", "onImageSavedCompleted _whileSavingPhoto = " + _whileSavingPhoto.toString());

// put back the camera internal state here
        if (_whileSavingPhoto) {
            // Assumes _cameraFragment is set whenever a save was started, since the save request
            // comes from that fragment.
            _cameraFragment.drawDisplayWhenSavingPhotoDone();
        }

// the timeout handling ends here ...
        _whileSavingPhoto = false;

        if (result) {
// call the base method to save the photo to the database
            super.OnSavePhotoToDatabase(photo, state);
        } else {
            OnSavePhotoFailure();
        }
    }

    /* *****************************************************************************************************************
    * Asks the user whether to save or discard the quick check report, then finishes the activity
    * ******************************************************************************************************************
    */
    protected void showSaveChangesWarning(){
        // The dialog cannot be dismissed by tapping outside, and both of its buttons end the
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.save_changes_title));
        builder.setMessage(getString(R.string.save_changes_text));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.SAVE_BUTTON), getSaveChangesButtonListener(true));
        builder.setNegativeButton(getString(R.string.DISCARD_BUTTON), getSaveChangesButtonListener(false));

        AlertDialog alert = builder.create();
        alert.show();
    }

    private DialogInterface.OnClickListener getSaveChangesButtonListener(final boolean isSave) {

        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Discard deletes the site's stored report, including any version saved earlier by
                // send or update; Save writes the in-memory report only if a callback has supplied
                // one.
                if(!isSave){
                    if (_selectedSite != null) {
                        removeSiteQCReportFromDatabase(_selectedSite.get_siteID());
                    }
                    Toast.makeText(QuickCheckActivity.this, "Report deleted", Toast.LENGTH_SHORT).show();
                } else if(_siteQCReport != null){
                    updateSiteQCReportinDB(_siteQCReport);
                }
                finish();
            }
        };
    }

    @Override
    public void updateQCReportListener(ArrayList<QuickCheckItem> qcs) {
        // Item changes that arrive before any report has been delivered are dropped.
        if (_siteQCReport != null) {
            _siteQCReport.set_quickCheckItemList(qcs);
        }
    }

    @Override
    public void OnQCUpdateReportSelected(SiteQCReport siteQCReport) {
        Log.d("QuickCheckActivity", "OnQCUpdateReportSelected");

        // A null report is ignored, leaving the previous one in place.
        if (siteQCReport != null) {
            _siteQCReport = siteQCReport;

            // save the latest version of the site quick check report to the database
            updateSiteQCReportinDB(_siteQCReport);
        }
    }
}
