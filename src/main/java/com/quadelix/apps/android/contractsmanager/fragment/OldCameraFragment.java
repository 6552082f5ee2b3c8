/*
 * Runs a camera screen that shows a live preview, takes photos at a size chosen by radio buttons,
 * and hands each photo to the host activity. The shutter button asks the open camera for a
 * picture, and the JPEG callback starts a background task that shrinks, rotates and re-encodes the
 * image. The task then writes it to a file under the public Pictures folder, builds a Photo record
 * with the last known location and time, and passes it to the database callback. Back on the main
 * thread the task restarts the preview, counts successful photos and re-enables the shutter. The
 * camera is opened in onResume and released in onPause; the location listener is registered and
 * removed in the same pair.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.camera.CameraPreview;
import com.quadelix.apps.android.gcbase.object.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class OldCameraFragment extends Fragment
{
	final static public int IMAGE_QUALITY_WIDTH = 800;
	final static public int IMAGE_QUALITY_HEIGHT = 600;
	final static public int JPEG_COMPRESSION_RATIO = 100; // 0 - 100

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	private static final String TAG = "CameraFragment";

	/**
	 * Set in onCreate; the back button and the save task read it, the save task to check for the
	 * two-pane container.
	 */
	private Activity activity = null;

    public Camera mCamera = null;

    //Photo types

	final int BEFORE_PHOTOS = 0;
	final int AFTER_PHOTOS = 1;
	final int REED_BED_PHOTOS = 2;
	final int SITE_PHOTOS = 3;
	final int OPERATIVE_PHOTOS = 9;

	/**
	 * selectedRes and mSize hold the size picked by the last shutter press, or the smallest size
	 * picked by initCamera; supportedPictureSizes is the list they index, sorted by area.
	 */
	private int selectedRes = 0;
	private CameraSizeComparator mComparator = new CameraSizeComparator();
	private Camera.Size mSize;
	private List<Camera.Size> supportedPictureSizes = null;
	private RadioGroup radioResGroup;
	/**
	 * These views are static so that the static setProgressBar can reach them; the last view
	 * created by any instance is the one they point to.
	 */
	private static TextView tvTopText = null;
	public static ProgressBar progressBarSavingPicture = null;
	public static ProgressBar progressBar = null;
	private LocationManager lm = null;
	private LocationListener ll = null;
	/**
	 * Shared by the location listener and the save task: the listener writes the latest fix and
	 * its time, and the task reads them when it fills in a Photo.
	 */
	private static Location _myLocation = null;
	private static Date _systemDateTime = null;
	private static Date _gpsDateTime = null;
	/**
	 * Counts photos whose file was written and checked; the next button refuses to continue while
	 * it is zero.
	 */
	int photosCounter = 0;
	/**
	 * Cleared when a picture is requested and set again once the save task finishes, so presses in
	 * between are ignored.
	 */
	private boolean is_camera_ready = true;
	private FrameLayout preview = null;
	private int _numOfCameras = 0;
	private int _currentCamera = 0;
	private CameraPreview mPreview = null;
	private ImageButton btnClick = null;
	private ImageButton btnSwitchCameras = null;
	private ImageButton btnNext = null;
	private String siteID = "0";
	private Boolean _nextButtonOff = false;
	private boolean isFlashAvailable = false;
	
	//Call back interfaces
	OnSavePhotoFailureListener 		onSavePhotoFailureListener = null;
	OnBtnBackListener 				onBtnBackListener = null;
	OnSaveImageToSDListener 		onSaveImageToSDListener = null;
	OnSavePhotoToDatabaseListener 	onSavePhotoToDatabaseListener = null;
	OnCameraContinueListener 		onCameraContinueListener = null;
	
	/**
	 * Every one of the five callback interfaces must be implemented by the host activity; the
	 * first missing one ends attachment with a ClassCastException naming it.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try {
			onSavePhotoFailureListener = (OnSavePhotoFailureListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSavePhotoFailureListener");
		}
		
		try {
			onSaveImageToSDListener = (OnSaveImageToSDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSaveImageToSDListener");
		}
		
		try {
			onSavePhotoToDatabaseListener = (OnSavePhotoToDatabaseListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnSavePhotoToDatabaseListener");
		}

		try {
			onCameraContinueListener = (OnCameraContinueListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnCameraContinueListener");
		}

		try {
			onBtnBackListener = (OnBtnBackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement onBtnBackListener");
		}
	}
	
	/**
	 * The fragment must be created with an arguments bundle. SITE_ID goes into the file name and
	 * the Photo record, and a missing NEXT_BUTTON_OFF reads as false.
	 */
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		this.activity = getActivity();
		siteID = getArguments().getString("SITE_ID");
		_nextButtonOff = getArguments().getBoolean("NEXT_BUTTON_OFF");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.activity_capture_photos_cm, container, false);
		
		btnClick = ((ImageButton) contentView.findViewById(R.id.btnClick));
		btnSwitchCameras = ((ImageButton) contentView.findViewById(R.id.btnSwitchCameras));
		btnSwitchCameras.setVisibility(View.INVISIBLE);

		preview = (FrameLayout) contentView.findViewById(R.id.camera_preview);
		
		tvTopText = (TextView) contentView.findViewById(R.id.tvTopText);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		progressBarSavingPicture = (ProgressBar) contentView.findViewById(R.id.progressBarSavingPicture);
		radioResGroup = (RadioGroup) contentView.findViewById(R.id.radioResGroup);

		btnNext = (ImageButton) contentView.findViewById(R.id.btnNext);
		// With the flag set, the next button is hidden and never gets a click listener.
		if(_nextButtonOff){
			setNextButtonOff();
		}else{
			btnNext.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v1) 
				{
					if(photosCounter == 0)
					{
						Toast.makeText(getActivity(), getString(R.string.no_photos_taken), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The camera is released before control passes to the activity so that
						// another screen can open it.
						releaseCamera();

						System.gc();

						onCameraContinueListener.OnCameraContinueSelected();
					}				
				}
			});
		}
	
		//Back button click event
		contentView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(activity != null)
				{
					onBtnBackListener.OnBtnBackSelected();
				}
			}
		});

		//Click button click event
		contentView.findViewById(R.id.btnClick).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v1)
			{
				Log.d(TAG, "btnClick");

				if(is_camera_ready)
				{
					try {

						// The size is set again on each press because the radio choice may have
						// changed since the last picture.
						Camera.Parameters params = mCamera.getParameters();

						List<Camera.Size> sizes = params.getSupportedPictureSizes();

						supportedPictureSizes = sortSupportedPictureSizes(sizes);

						// Stays at 2 when no radio button is checked, so the middle step is used.
						int index = 2;

						int id = radioResGroup.getCheckedRadioButtonId();

						switch (id) 
						{
						case R.id.res0: //low quality
							index = 0;
							break;
						case R.id.res1: //mid quality
							index = 1;
							break;
						case R.id.res2: //mid quality
							index = 2;
							break;
						case R.id.res3: //mid quality
							index = 3;
							break;
						case R.id.res4: //high quality
							index = 4;
							break;
						}

						Log.d(TAG, "index = " + index);
						// Splits the ascending size list into four equal steps. With 10 sizes,
						// floor(9 / 4.0) = 2, so index 0, 2 and 4 select entries 0, 4 and 8; with
						// fewer than 5 sizes the step is 0 and every choice gives the smallest
						// size.
						selectedRes = (int) Math.floor((supportedPictureSizes.size() - 1) / 4.0) * index;

						Log.d(TAG, "supportedPictureSizes.size() = " + supportedPictureSizes.size());

						Log.d(TAG, "selectedRes = " + selectedRes);

						mSize = supportedPictureSizes.get(selectedRes);

						params.setPictureSize(mSize.width, mSize.height);

						Log.d(TAG, "mSize.width = " + mSize.width);
						Log.d(TAG, "mSize.height = " + mSize.height);

						mCamera.setParameters(params);

					} catch (Exception e1) {
						Log.e(TAG, "Exception: " + e1.toString());
					}

					// The button is hidden and locked before takePicture, because the picture
					// callback and the save task arrive later, asynchronously.
					is_camera_ready = false;
					btnClick.setEnabled(false);
					btnClick.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);

					try {
						// Only the JPEG callback is given, so the save work starts when compressed
						// data arrives.
						mCamera.takePicture(
								null, 
								null, 
								mPicture);
					} catch (Exception e) {
						// If takePicture throws, no callback will come, so the UI is put back at
						// once.
						Log.e(TAG, "btnClick Exception " + e.toString());
						e.printStackTrace();
						progressBar.setVisibility(View.GONE);
						tvTopText.setText(R.string.camera_ready);
						btnClick.setVisibility(View.VISIBLE);
						btnClick.setEnabled(true);
						is_camera_ready = true;
					}
				}
			}
		});

		return contentView;
	}

	/**
	 * Sorts in place and returns the same list, smallest area first.
	 */
	private List<Camera.Size> sortSupportedPictureSizes(List<Camera.Size> sizes) 
	{
		Collections.sort(sizes, mComparator);
		return sizes;
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		if (activity != null) 
		{
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

    /**
     * Runs on every return to the screen: location updates start first, then the camera is opened
     * and the preview attached.
     */
    @Override
	public void onResume()
	{
		super.onResume();

		getCurrentLocation();

		progressBar.setVisibility(View.INVISIBLE);
		progressBarSavingPicture.setVisibility(View.GONE);
		tvTopText.setText(R.string.please_take_photo_after);

		Log.d(TAG, "calling initCamera()");
		initCamera();
		Log.d(TAG, "initCamera() - done");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Releasing here lets other apps use the camera while this screen is in the background;
		// onDestroy repeats it, and the null check in releaseCamera makes the second call do
		// nothing.
		releaseCamera();
		if(lm != null) 
		{
			lm.removeUpdates(ll);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		releaseCamera();
		if(lm != null) 
		{
			lm.removeUpdates(ll);
		}
		System.gc();
	}

	/**
	 * Clears the preview callback and stops the preview before release, then nulls the field so
	 * later calls and null checks see no camera.
	 */
	public void releaseCamera() 
	{
		if (mCamera != null)
		{
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release(); // Important, to release the camera for other applications
			mCamera = null;
		}
	}

	/**
	 * Updates are requested with zero minimum time and distance, so every GPS fix reaches the
	 * listener. The last known fix fills in a location until the first update arrives, but the GPS
	 * time is only set by the listener.
	 */
	private void getCurrentLocation()
	{
		// Acquire a reference to the system Location Manager
		lm = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		// Define a listener that responds to location updates
		ll = new mylocationlistener();

		// Register the listener with the Location Manager to receive location updates
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);

		_myLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Opens a camera only when the device reports a back or front camera feature. On Gingerbread
	 * and later it scans camera indexes and opens the first one facing front or back, sets the
	 * smallest picture size and, where a flash exists, auto flash. It then records that index for
	 * the orientation step. Otherwise, or if that open failed, it tries the default camera.
	 */
	private void initCamera()
	{
		Log.d(TAG, "initCamera");
		
		if(checkCameraHardware(getActivity().getApplicationContext()))
		{
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		    {
		      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	
		      _numOfCameras = Camera.getNumberOfCameras();
	
		      // Check for the existence of a flash unit
		      isFlashAvailable = checkCameraFlash(getActivity().getApplicationContext());
		      Log.d(TAG, "initCamera Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD");
		      
		      // The switch button is only shown when exactly two cameras exist.
		      if(_numOfCameras == 2) //both selfie and main cameras are available
		      {
			       btnSwitchCameras.setVisibility(View.VISIBLE);
		      }

		      // Open the first front or back facing camera found
		      for(int i = 0; i < _numOfCameras; i++)
		      {
					Camera.getCameraInfo(i, cameraInfo);
			
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					{		
					  	 Log.d(TAG, "initCamera Camera.CameraInfo.CAMERA_FACING_FRONT");				  
					  	 Log.d(TAG, "initCamera Camera.open(" + Integer.toString(i) + ")");
	
						try {
		  					mCamera = Camera.open(i);
			                Camera.Parameters params = mCamera.getParameters();
	
			                List<Camera.Size> sizes = params.getSupportedPictureSizes();
	
			                supportedPictureSizes = sortSupportedPictureSizes(sizes);
	
			                // The list is sorted ascending, so entry 0 is the smallest picture
			                // size.
			                mSize = supportedPictureSizes.get(0);
	
			                params.setPictureSize(mSize.width, mSize.height);
	
			                if(isFlashAvailable)
			                {
			                	params.setFlashMode("auto");
			                }
	
			                mCamera.setParameters(params);
						}
		                catch (Exception e1) 
		                {
		                	e1.printStackTrace();
		                }

			        // Set even when opening threw, so the orientation step uses this index.
			        _currentCamera = i;
	
					break;
					} 
					else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					{
					  Log.d(TAG, "initCamera Camera.CameraInfo.CAMERA_FACING_BACK");
					  Log.d(TAG, "initCamera Camera.open(" + Integer.toString(i) + ")");
	
							try {
			  					mCamera = Camera.open(i);
			                                                Camera.Parameters params = mCamera.getParameters();
	
			                                                List<Camera.Size> sizes = params.getSupportedPictureSizes();
	
			                                                supportedPictureSizes = sortSupportedPictureSizes(sizes);
	
			                                                mSize = supportedPictureSizes.get(0);
	
			                                                params.setPictureSize(mSize.width, mSize.height);
	
					                                                if(isFlashAvailable)
					                                                {
					                                                	params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					                                                }
	
			                                                mCamera.setParameters(params);
							}
			                                                catch (Exception e1) 
			                                                {
			                                                	e1.printStackTrace();
			                                                }
	
					  _currentCamera = i;
	
					  break;
					} 
		      }
		    Log.d(TAG, "initCamera isFlashAvailable = " + isFlashAvailable);
		    }

		    if(mCamera == null)
		    {
		    	try{
		    		//No camera opened yet, fall back to the default camera
		    		mCamera = Camera.open();
		    		Log.d(TAG, "initCamera mCamera = Camera.open();");
		    	}catch(Exception e1)
		    	{
		    		e1.printStackTrace();
		    	}
		    }
	
			// Attaches the preview when a camera is open; is_camera_ready is reset so the shutter
			// works after a resume.
			initCameraDisplay();
	              
			is_camera_ready = true;
		}
	}

	/**
	 * Builds a new preview view for the current camera and replaces whatever the frame held, then
	 * sets the orientation. It has no effect when no camera is open.
	 */
	private void initCameraDisplay()
	{
		Log.d(TAG, "initCameraDisplay");

		if(mCamera != null)
		{
			// Create our Preview view and set it as a content of our activity.
			mPreview = new CameraPreview(getActivity(), mCamera);
	
			mPreview.refreshDrawableState();
	
			// Set the Preview view as the content of our activity.
			preview.removeAllViews();
			preview.addView(mPreview);
	
			setCameraDisplayOrientation(getActivity(), _currentCamera, mCamera);
		}
	}

	private boolean checkCameraHardware(Context context)
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	private boolean checkCameraFlash(Context context)
	{
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Works out the preview rotation from the screen rotation and the camera's mounting angle,
	 * then stops the preview, applies the rotation and starts it again.
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera)
	{
		Log.d(TAG, "setCameraDisplayOrientation");

		Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();

		int rotation, degrees = 0, result;

		//disable for 2-pane mode
		rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

		// When the two-pane container is present the screen is treated as unrotated.
		if (activity.findViewById(R.id.fragment_container_secondary) != null) 
		{
			rotation = 0;
		}

		Log.d(TAG, "rotation = " + rotation);

		switch (rotation) 
		{
		case Surface.ROTATION_0: degrees = 0; break;
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}

		Log.d(TAG, "degrees = " + degrees);

		//Default orientation offset
		int correctOrientation = 90;

		result = (correctOrientation - degrees + 360) % 360;

		Log.d(TAG, "result = " + result);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			android.hardware.Camera.getCameraInfo(cameraId, info);

			// The front camera is mirrored, so its angle is added and then inverted. For example,
			// mounting 270 at rotation 0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360;
			}
			else
			{
				// Back camera example: mounting 90 with the screen at ROTATION_90 gives (90 - 90 +
				// 360) % 360 = 0.
				result = (info.orientation - degrees + 360) % 360;
			}

			mCamera.stopPreview();
			mCamera.setDisplayOrientation(result);
			mCamera.startPreview();
		}
	}

	/** Create a File for saving an image or video */
	public static File getOutputMediaFile(int sourceApp, int mediaType, String identifier, String id)
	{
		File mediaFile = null;

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/GC/photos/");

		//Create the storage directory if it does not exist
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
		{
		    Log.e(TAG, "failed to create directory in " + mediaStorageDir.toString());
		}
		else
		{
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSSS").format(new Date());

			if(sourceApp == 103)
			{
	            if (mediaType == MEDIA_TYPE_IMAGE)
				{
	                // For identifier "_Site" and id "42" the name starts "_Site42_IMG_", followed
	                // by the timestamp and ".jpg".
	                mediaFile = new File(mediaStorageDir.getPath() + File.separator + identifier + id + "_IMG_" + timeStamp + ".jpg");
				}
				else if(mediaType == MEDIA_TYPE_VIDEO) 
				{
					mediaFile = new File(mediaStorageDir.getPath() + File.separator + identifier + id + "_VID_" + timeStamp + ".mp4");
				}
			}
		}

		return mediaFile;
	}
	
	public interface OnSaveImageToSDListener
	{
		public void OnSaveImageToSD(File filePath, byte[] data);
	}

	public interface OnSavePhotoToDatabaseListener
	{
		public void OnSavePhotoToDatabase(Photo photo);
	}

	public interface OnSavePhotoFailureListener
	{
		public void OnSavePhotoFailure();
	}

	public interface OnCameraContinueListener
	{
		public void OnCameraContinueSelected();
	}

	public interface OnBtnBackListener
	{
		public void OnBtnBackSelected();
	}


	// Orders picture sizes by area, smallest first
	class CameraSizeComparator implements Comparator<Camera.Size>
	{
		public int compare(Camera.Size lhs, Camera.Size rhs) 
		{
			if(lhs.height * lhs.width == rhs.height * rhs.width) 
			{
				return 0;
			} 
			else if(lhs.height * lhs.width < rhs.height * rhs.width)
			{
				return -1;
			} 
			else
			{
				return 1;
			}
		}
	}

	/**
	 * Static, so it can be called without a fragment instance; the views must already be created
	 * or this throws.
	 */
	public static void setProgressBar(int v, String text)
	{
		tvTopText.setText(text);
		progressBarSavingPicture.setVisibility(v);
	}

	/**
	 * Decodes, rotates, re-encodes and saves one picture off the main thread, then reports to the
	 * host and resets the shutter on the main thread. doInBackground returns the written file, or
	 * null on any failure, and onPostExecute uses that to choose between failure and success.
	 */
	class SaveImageToSDTask extends AsyncTask<byte[], File, File>
	{
		private byte[] data;
		int compressionRatio;
		String _filename;

		public SaveImageToSDTask(byte[] data, int compressionRatio) 
		{
			Log.d(TAG, "SaveImageToSDTask constructor");

			this.data = data;
			this.compressionRatio = compressionRatio;
		}

		@Override
		protected File doInBackground(byte[]... params) 
		{	
			Log.d(TAG, "SaveImageToSDTask doInBackground");

			File pictureFile = null;

			try 
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, so a 3264x2448 shot becomes
				// 816x612 and uses a sixteenth of the memory.
				options.inSampleSize = 4;

				Bitmap originalbitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

				Matrix matrix = new Matrix();

				// The image is turned 90 degrees except in two-pane mode, matching the rotation
				// forced to 0 in setCameraDisplayOrientation.
				if (activity.findViewById(R.id.fragment_container_secondary) == null)
				{
					matrix.setRotate(90);
				}

				Bitmap bitmap = Bitmap.createBitmap(originalbitmap, 0, 0, originalbitmap.getWidth(), originalbitmap.getHeight(), matrix, false);
				// Drops the task's reference to the full-size JPEG before the re-encode allocates
				// more memory.
				data  = null;
				System.gc();
				
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				
				bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRatio, outputStream);
				
				outputStream.flush();
				outputStream.close();

				byte[] byteArray = outputStream.toByteArray();

				// Image is always saved as a site photo
				pictureFile = getOutputMediaFile(103, MEDIA_TYPE_IMAGE, "_Site", siteID);
	
				// A null file is not returned here. The length check below then throws, the
				// catch leaves pictureFile null, and onPostExecute reports failure.
				if (pictureFile == null)
				{
					Log.d(TAG, "Error creating media file, check storage permissions.");
				}               
	             
				saveImageToSD(pictureFile, byteArray);

				// A file shorter or longer than the encoded bytes counts as unsaved: the file is
				// nulled and the throw skips the database step.
				if (pictureFile.length() != byteArray.length)
				{
					pictureFile = null;
					throw new IOException("Image file was not written");
				}
		        
				Photo photo = new Photo();

				photo.set_callOutID(siteID);
				photo.set_reedBedNumber(0);
				Log.d(TAG, "photo.set_callOutID = " + photo.get_callOutID());
				photo.set_fileName(pictureFile.getName());
				Log.d(TAG, "photo.set_fileName = " + photo.get_fileName());

				Calendar c = Calendar.getInstance();
				_systemDateTime = c.getTime();

				// Without a fix delivered by the listener, the photo is stamped with the device
				// time.
				if(_gpsDateTime == null) 
				{
					photo.set_gpsTime(_systemDateTime);
				} 
				else 
				{
					photo.set_gpsTime(_gpsDateTime);
				}

				if(_myLocation != null) 
				{
					photo.set_lat(_myLocation.getLatitude());
					photo.set_long(_myLocation.getLongitude());
				}


				photo.set_notes("");
				photo.set_sentToServer(false);
				
				String line = "QuickCheck_photos:_" + "siteID" + "_=_" + siteID;
				photo.set_notes(line);

				//Save photo in the database - call back!!!
				onSavePhotoToDatabaseListener.OnSavePhotoToDatabase(photo);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} catch (OutOfMemoryError E) 
			{
				E.printStackTrace();
			}

			return pictureFile;
		}

		@Override
		protected void onPostExecute(File pictureFile) {
			Log.d(TAG, "SaveImageToSDTask onPostExecute");

			if (pictureFile == null)
			{
				//callback
				onSavePhotoFailureListener.OnSavePhotoFailure();
			}
			else
			{
				Log.d(TAG, "pictureFile = " + pictureFile.toString());
			}

			data = null;
			System.gc();
			mPreview.refreshDrawableState();

	        //restart the preview
			if(mCamera != null)
			{

		        try
		        {
		            mCamera.stopPreview();
		        }
		        catch (Exception e)
		        {
		            e.printStackTrace();
		        }

	            try
		        {
		            mCamera.startPreview();
		        }
		        catch (Exception e)
		        {
		            e.printStackTrace();
		        }
			}
			
			if(pictureFile != null)
			{
				// Only successful saves count, which is what unlocks the next button.
				photosCounter++;
			}
			
			tvTopText.setText(R.string.camera_ready);
			progressBar.setVisibility(View.GONE);
			btnClick.setVisibility(View.VISIBLE);
			btnClick.setEnabled(true);

			is_camera_ready = true;
		}
	}

	/**
	 * Writes the bytes on the calling thread, here the task's worker. A single-thread timer fires
	 * onImageSavedToSD(false) if five seconds pass first, and shutdownNow cancels it when the
	 * write finishes earlier. The outcome is then passed to onImageSavedToSD.
	 */
	public void saveImageToSD(File pictureFile, byte[] data)
	{
		Boolean result = false;

		Log.d(TAG, "saveImageToSD");

		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

		//save timeout 5 sec
		timer.schedule(new Callable<Void>() 
		{
			public Void call() 
			{
				Log.d(TAG, "Timer expired");

				//callback
				onImageSavedToSD(false);
				
				return null;
			}
		}, 5, TimeUnit.SECONDS);

		FileOutputStream fos = null;

		try 
		{

			fos = new FileOutputStream(pictureFile);
			Log.d(TAG, " pictureFile: " + pictureFile.getName());

			fos.write(data);
			fos.close();

			result = true;

			Log.d(TAG, "saveImageToSD - Done");
		} 
		catch (Exception e)
		{
			Log.e(TAG, "saveImageToSD: " + e.getMessage());
		} 
		finally
		{
			// Closing again in finally also covers a write that threw before the first close; a
			// second close on a closed stream is harmless.
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (Exception e)
				{
					Log.e(TAG, "saveImageToSD close: " + e.getMessage());
				}
			}
		}

		if(timer != null)
		{
			timer.shutdownNow();
		}

		System.gc();

		onImageSavedToSD(result);
	}

	public void onImageSavedToSD(Boolean success)
	{
		if(success)
		{
		}
	}

	/**
	 * Runs when the camera delivers the JPEG bytes. It changes the message and starts the save
	 * task; if starting the task throws, the UI is reset as if saving had finished.
	 */
	private Camera.PictureCallback mPicture = new Camera.PictureCallback()
	{

		@Override
		public void onPictureTaken(byte[] data, Camera camera) 
		{
			Log.d(TAG, "onPictureTaken");

			tvTopText.setText(R.string.saving_please_wait);

			try
			{
				SaveImageToSDTask saveImageToSDTask = new SaveImageToSDTask(data, JPEG_COMPRESSION_RATIO);
				saveImageToSDTask.execute();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				tvTopText.setText(R.string.camera_ready);
				progressBar.setVisibility(View.GONE);
				btnClick.setVisibility(View.VISIBLE);
				btnClick.setEnabled(true);

				is_camera_ready = true;
			}

			System.gc();

			try {
				// Blocks the thread that runs this callback for one second after the task is
				// started.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Keeps a copy of each new fix and its fix time for the save task; null updates are ignored
	 * and provider changes do nothing.
	 */
	private class mylocationlistener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location)
		{
			if (location != null)
			{
				_myLocation = new Location(location);

				_gpsDateTime = new Date(location.getTime());
			}
		}

		@Override
		public void onProviderDisabled(String provider) 
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}
	}
	
	/**
	 * INVISIBLE keeps the button's space in the layout.
	 */
	private void setNextButtonOff()
	{
		if(btnNext != null)
		{
			btnNext.setVisibility(View.INVISIBLE);
		}
	}
}
