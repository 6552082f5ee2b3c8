/*
 * A support-library fragment that runs a take, review, then save-or-discard loop with the device
 * camera. onResume starts GPS updates, resets the display and opens a camera whose preview fills
 * the frame layout; onPause and onDestroy release both. The shutter picks a picture size from the
 * radio group and takes a picture, and the callback keeps the JPEG bytes in a field and shows the
 * save/discard bar. Save builds a Photo from the time and the static location fields and hands it,
 * a file path and the bytes to the host activity. The public drawDisplayWhenSavingPhotoDone, which
 * no code in this class calls, counts the photo and restarts preview, and Next reports that count
 * once it is above zero.
 */
package com.quadelix.apps.android.contractsmanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadelix.apps.android.contractsmanager.R;
import com.quadelix.apps.android.gcbase.base.BaseActivity;
import com.quadelix.apps.android.gcbase.camera.CameraPreview;
import com.quadelix.apps.android.gcbase.object.Photo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class QCCameraFragment extends Fragment {

	private static final String TAG = "QCCameraFragment";
	// ///////////////////////////////////////////////////////////////////////////
	// GPS
	private static Location _myLocation = null;
	private static Date _systemDateTime = null;
	private static Date _gpsDateTime = null;
	// ///////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////
	// Display
	private TextView tvTopText = null;
	private ProgressBar progressBar = null;
	/**
	 * Orders sizes by ascending pixel area, so 640x480 (307200) sorts before 1280x720 (921600) and
	 * index 0 is always the smallest size.
	 */
	private static Comparator<Size> COMPARATOR = new Comparator<Camera.Size>() {

		@Override
		public int compare(Size s1, Size s2) {
			return (s1.height * s1.width) - (s2.height * s2.width);
		}
	};
	private View LLCameraButtons;
	private View LLCameraPreviewSave;
	private View LLHeader;
	private Button btnSaveImage;
	private Button btnDiscardImage;
	/**
	 * Set in onPictureTaken, sent on save, and set to null on discard so the bytes can be
	 * collected.
	 */
	private byte[] _pictureData; // in order to avoid passing back and forth
									// data using intent or Parceable
	// which may cause
	// TransactionTooLargeExeption.
	// TODO: if memory will be low, need to save or compress
	// the jpg data...
	// ///////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////
	// Camera members
	private int _retries = 0;
	private Camera mCamera = null;
	private final int BEFORE_PHOTOS = 0;
	private Size mSize;
	private RadioGroup radioResGroup;
	/**
	 * Index into the sorted size list, recomputed on every shutter press.
	 */
	private int selectedRes = 0;
	private List<Camera.Size> supportedPictureSizes = null;
	/**
	 * Read from the "STATE" argument and passed unchanged to the save listener.
	 */
	private int _state = 0;
	private LocationManager lm = null;
	private LocationListener ll = null;
	private int photosCounter = 0;
	/**
	 * Gates the shutter: cleared just before takePicture and set again by initDisplay, initCamera
	 * or a failed shutter press, so the shutter stays inert while a picture is under review.
	 */
	private boolean is_camera_ready = true;
	private FrameLayout camera_preview = null;
	private int _numOfCameras = 0;
	/**
	 * Camera id passed to setCameraDisplayOrientation to read that camera's facing and mounting
	 * angle.
	 */
	private int _currentCamera = 0;
	private CameraPreview mPreview = null;
	private ImageButton btnClick = null;
	// ///////////////////////////////////////////////////////////////////////////
	private String visitID = "0";
	private boolean isFlashAvailable = false;
	// ///////////////////////////////////////////////////////////////////////////

	static public interface OnSaveImageToSDListener {
		public void OnSaveImageToSD(Photo photo, File path, byte[] jpgData,
				int state);
	}

	OnSaveImageToSDListener onSaveImageToSDCardListener = null;

	static public interface OnCameraContinueListener {
		public void OnCameraContinueSelected(int photos_counter);
	}

	OnCameraContinueListener onCameraContinueListener = null;

	/**
	 * The host activity has to implement both listener interfaces; if either cast fails, a
	 * ClassCastException naming the missing interface is thrown.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onSaveImageToSDCardListener = (OnSaveImageToSDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSaveImageToSDListener");
		}
		try {
			onCameraContinueListener = (OnCameraContinueListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCameraContinueListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Arguments must be set with "STATE" and "SITE_ID"; visitID goes into both the file name
		// and the Photo's call-out id.
		_state = getArguments().getInt("STATE");
		visitID = getArguments().getString("SITE_ID");
		_retries = 0;
	}

	// OnCreateView
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_capture_photos_with_preview, container, false);

		btnClick = (ImageButton) view.findViewById(R.id.btnClick);
		camera_preview = (FrameLayout) view
				.findViewById(R.id.camera_preview);
		tvTopText = (TextView) view.findViewById(R.id.tvTopText);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		radioResGroup = (RadioGroup) view.findViewById(R.id.radioResGroup);

		LLHeader = (View) view.findViewById(R.id.LLHeader);
		LLCameraButtons = (View) view.findViewById(R.id.LLCameraButtons);
		LLCameraPreviewSave = (View) view
				.findViewById(R.id.LLCameraPreviewSave);
		btnSaveImage = (Button) view.findViewById(R.id.btnSaveImage);
		btnDiscardImage = (Button) view.findViewById(R.id.btnDiscardImage);
		if (btnSaveImage != null) {
			btnSaveImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Log.d(TAG, "btnSaveImage - onClick");
					try {
						// Switching to the saving display comes first so the progress bar shows
						// while the file and Photo are built.
						drawDisplayWhileSavingPhoto();

						// 103 = source app
						File pictureFile = getOutputMediaFile(
								103, BaseActivity.MEDIA_TYPE_IMAGE,
								"_Visit", visitID);

						Photo photo = new Photo();
						photo.set_callOutID(visitID);
						// getOutputMediaFile returns null when the photo directory cannot be
						// created; the resulting NullPointerException lands in the catch below,
						// which restarts preview, restores the display and shows a toast.
						photo.set_fileName(pictureFile
								.getName());
						Log.d(TAG, "photo.set_fileName = " + photo.get_fileName());

						Calendar c = Calendar.getInstance();
						_systemDateTime = c.getTime();
						// With no GPS fix time, the photo gets the system time; _gpsDateTime is
						// set to epoch zero, which this check still treats as absent until a
						// location update arrives.
						if (_gpsDateTime == null || _gpsDateTime.getTime() == 0) {
							_gpsDateTime = new Date(0);
							photo.set_gpsTime(_systemDateTime);
						} else
							photo.set_gpsTime(_gpsDateTime);
						// Without a location the Photo's latitude and longitude are left unset.
						if (_myLocation != null) {
							photo.set_lat(_myLocation.getLatitude());
							photo.set_long(_myLocation.getLongitude());
						}
						photo.set_notes("");
						photo.set_sentToServer(false);
						Log.d(TAG, "btnSaveImage - Calling  "
								+ "onSaveImageToSDCardListener.OnSaveImageToSD "
								+ pictureFile.toString());
						// The display stays in its saving state after this call and returns to
						// normal only through drawDisplayWhenSavingPhotoDone.
						onSaveImageToSDCardListener.OnSaveImageToSD(photo,
								pictureFile, _pictureData, _state);
					} catch (Exception e) {
						if (mCamera != null) {
							try {
								mCamera.startPreview();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						initDisplay();
						Toast.makeText(getActivity(), "Photo could not be saved",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			});
		}
		if (btnDiscardImage != null) {
			btnDiscardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Preview was stopped when the picture arrived, so discarding drops the bytes
					// and restarts preview before showing the shutter bar again.
					_pictureData = null;
					System.gc();
					mPreview.refreshDrawableState();
					if (mCamera != null) {
						try {
							mCamera.stopPreview();
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, e.getMessage());
						}
						try {
							mCamera.startPreview();
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, e.getMessage());
						}
					}
					initDisplay();
				}
			});
		}
		View btnNext = view.findViewById(R.id.btnNext);

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Continuing needs both a saved photo and _retries of at least 3.
				// drawDisplayWhenSavingPhotoDone sets both, while three shutter presses without a
				// save still leave photosCounter at 0, so a toast is shown.
				if (photosCounter == 0 || _retries < 3)
					Toast.makeText(getActivity(),
							getString(R.string.no_photos_taken),
							Toast.LENGTH_SHORT).show();
				else {
					releaseCamera();
					System.gc();
					onCameraContinueListener
							.OnCameraContinueSelected(photosCounter);
				}
			}
		});

		btnClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "btnClick");
				if (is_camera_ready == true) {
					// Counts shutter presses.
					_retries++;
					try {
						Parameters params = mCamera.getParameters();
						List<Size> sizes = params
								.getSupportedPictureSizes();

						supportedPictureSizes = sortSupportedPictureSizes(sizes);

						int id = radioResGroup
								.getCheckedRadioButtonId();
						int index = 0;
						switch (id) {
						case R.id.res0:
							index = 0;
							break;
						case R.id.res1:
							index = 1;
							break;
						case R.id.res2:
							index = 2;
							break;
						case R.id.res3:
							index = 3;
							break;
						case R.id.res4:
							index = 4;
							break;
						default:
							index = 2;
							break;
						}
						Log.d(TAG, "index = " + index);
						// The sorted list is cut into four equal steps and the radio index picks a
						// step. With 9 sizes, floor(8/4)=2, so index 3 gives 6 and index 4 gives
						// 8, the largest. With 10 sizes, index 4 gives 8, not 9. With 3 sizes,
						// floor(2/4)=0, so every choice gives the smallest. With no radio checked,
						// the index defaults to 2.
						selectedRes = (int) (Math
								.floor((supportedPictureSizes.size() - 1) / 4d) * index);

						Log.d(TAG, "supportedPictureSizes.size() = "
								+ supportedPictureSizes.size());
						Log.d(TAG, "selectedRes = " + selectedRes);

						mSize = supportedPictureSizes.get(selectedRes);

						params.setPictureSize(mSize.width, mSize.height);

						try {
							// Parameters are applied twice, each failure only logged, so the
							// chosen size is already set even if the later call with flash and
							// focus modes is rejected.
							mCamera.setParameters(params);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (isFlashAvailable == true) {
							params.setFlashMode(
									Camera.Parameters.FLASH_MODE_AUTO);
							params.setFocusMode("auto");
						}

						try {
							mCamera.setParameters(params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						is_camera_ready = false;
						drawDisplayWhileProcessingPhoto();

						mCamera.takePicture(null, null, mPicture);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG,
								"btnClick Exception: " + e.getMessage());
						initCamera();
						is_camera_ready = true;
					}
				}
			}
		});
		return view;
	}

	// OnActivityCreated
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// OnStart
	@Override
	public void onStart() {
		super.onStart();
	}

	// OnResume
	@Override
	public void onResume() {
		super.onResume();
		// Location updates start first so a fix can arrive while the camera opens; the display is
		// reset before initCamera builds the preview.
		getCurrentLocation();
		initDisplay();

		initCamera();
	}

	/**
	 * Resting state: header and shutter bar shown, save bar and progress hidden, shutter re-armed.
	 */
	private void initDisplay() {
		Log.i(TAG, "initDisplay");
		if (progressBar != null)
			progressBar.setVisibility(View.INVISIBLE);
		if (LLHeader != null)
			LLHeader.setVisibility(View.VISIBLE);
		if (LLCameraPreviewSave != null)
			LLCameraPreviewSave.setVisibility(View.INVISIBLE);
		if (LLCameraButtons != null)
			LLCameraButtons.setVisibility(View.VISIBLE);
		tvTopText.setText(getString(R.string.please_take_photos));
		is_camera_ready = true;
	}

	/**
	 * Leaves the shutter bar as it is; only the progress bar, header and text change.
	 */
	private void drawDisplayWhileProcessingPhoto() {
		Log.i(TAG, "drawDisplayWhileProcessingPhoto");
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (LLHeader != null)
			LLHeader.setVisibility(View.VISIBLE);
		if (LLCameraPreviewSave != null)
			LLCameraPreviewSave.setVisibility(View.INVISIBLE);
		tvTopText.setText(getString(R.string.taking_photo));
	}

	private void drawDisplayWhenProcessingPhotoDone() {
		Log.i(TAG, "drawDisplayWhenProcessingPhotoDone");

		// Preview is stopped here; save-done and discard are the paths that start it again.
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}
		}

		if (progressBar != null)
			progressBar.setVisibility(View.INVISIBLE);
		if (LLHeader != null)
			LLHeader.setVisibility(View.INVISIBLE);
		if (LLCameraPreviewSave != null)
			LLCameraPreviewSave.setVisibility(View.VISIBLE);
		tvTopText.setText("");
	}

	private void drawDisplayWhileSavingPhoto() {
		Log.i(TAG, "drawDisplayWhileSavingPhoto");
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (LLHeader != null)
			LLHeader.setVisibility(View.VISIBLE);
		if (LLCameraPreviewSave != null)
			LLCameraPreviewSave.setVisibility(View.INVISIBLE);
		tvTopText.setText(getString(R.string.saving_please_wait));
	}

	/**
	 * Setting _retries to 3 and incrementing photosCounter are what let Next continue.
	 */
	public void drawDisplayWhenSavingPhotoDone() {
		Log.i(TAG, "drawDisplayWhenSavingPhotoDone");
		_retries = 3;
		photosCounter++;
		mPreview.refreshDrawableState();
		if (mCamera != null) {
			try {
				mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}
		}
		is_camera_ready = true;
		initDisplay();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera is released and the listener removed on every pause, matching the new
		// listener that getCurrentLocation registers on every resume.
		releaseCamera();
		if (lm != null) {
			lm.removeUpdates(ll);
		}
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Repeats the onPause cleanup; releaseCamera does nothing once mCamera is null.
		releaseCamera();
		if (lm != null) {
			lm.removeUpdates(ll);
		}
		System.gc();
	}

	private void releaseCamera() {

		// mCamera is nulled so later null checks in the handlers and a second call both see the
		// camera as gone.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private class mylocationlistener implements LocationListener {

		// Functions //
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// A copy of the location is kept, and its own fix time becomes the GPS time used
				// on save.
				_myLocation = new Location(location);
				_gpsDateTime = new Date(location.getTime());
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	}

	private void getCurrentLocation() {

		lm = (LocationManager) getActivity().getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		ll = new mylocationlistener();
		// Minimum time and distance of 0 ask for every GPS update.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, ll);
		// Seeds the location from the last known GPS fix, which may be null, without setting
		// _gpsDateTime, so saves use system time until onLocationChanged runs.
		_myLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

	}

	private void initCamera() {
		if (checkCameraHardware(getActivity().getApplicationContext()) == true) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				CameraInfo info = new CameraInfo();
				_numOfCameras = Camera.getNumberOfCameras();

				isFlashAvailable = checkCameraFlash(getActivity()
						.getApplicationContext());

				// The loop breaks on the first camera that is either back- or front-facing in
				// index order, so a front camera at a lower index is chosen over a back one. The
				// smallest picture size is set until the shutter picks another.
				for (int i = 0; i < _numOfCameras; i++) {
					Camera.getCameraInfo(i, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						try {
							mCamera = Camera.open(i);
							Parameters params = mCamera.getParameters();
							List<Size> sizes = params
									.getSupportedPictureSizes();

							supportedPictureSizes = sortSupportedPictureSizes(sizes);
							mSize = supportedPictureSizes.get(0);

							params.setPictureSize(mSize.width, mSize.height);
							if (isFlashAvailable == true) {
								params.setFlashMode(
										Camera.Parameters.FLASH_MODE_AUTO);
							}

							mCamera.setParameters(params);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, e.getMessage());
						}
						_currentCamera = i;
						break;
					} else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

						try {
							mCamera = Camera.open(i);
							Parameters params = mCamera.getParameters();
							List<Size> sizes = params
									.getSupportedPictureSizes();

							supportedPictureSizes = sortSupportedPictureSizes(sizes);
							mSize = supportedPictureSizes.get(0);

							params.setPictureSize(mSize.width, mSize.height);
							if (isFlashAvailable == true) {
								params.setFlashMode(
										Camera.Parameters.FLASH_MODE_AUTO);
							}

							mCamera.setParameters(params);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, e.getMessage());
						}
						_currentCamera = i;
						break;
					}
				}

				isFlashAvailable = checkCameraFlash(getActivity()
						.getApplicationContext());
			} // if Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			// Fallback when the loop opened nothing, for example before Gingerbread or when
			// Camera.open(i) threw. If this also fails, mCamera stays null and initCameraDisplay
			// adds no preview.
			if (mCamera == null) {
				try {
					mCamera = Camera.open();
					Log.d(TAG, "initCamera mCamera = Camera.open();");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage());
				}
			}
			initCameraDisplay();
			is_camera_ready = true;
		}
	}

	private void initCameraDisplay() {
		if (mCamera != null) {
			mPreview = new CameraPreview(getActivity(), mCamera);
			mPreview.refreshDrawableState();
			// Old preview views are removed before the new one is added, so each resume leaves a
			// single preview in the frame.
			camera_preview.removeAllViews();
			camera_preview.setScaleX((float) 1.0);
			camera_preview.setScaleY((float) 1.0);
			camera_preview.addView(mPreview);
			setCameraDisplayOrientation(getActivity(), _currentCamera, mCamera);
		}
	}

	private boolean checkCameraHardware(Context context) {
		// True if the device reports either a back or a front camera.
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)
				|| context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FRONT))
			return true;
		else
			return false;
	}

	private boolean checkCameraFlash(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * The display rotation is converted to degrees and combined with the camera's mounting angle.
	 * For a back camera mounted at 90 with the display at 90: (90-90+360)%360 = 0. For a front
	 * camera at 270 with the display at 0: 270, mirrored to (360-270)%360 = 90. Preview is stopped
	 * around setDisplayOrientation.
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId,
			android.hardware.Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		int degrees = 0;
		int result = 0;

		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		result = ((360 - degrees) + 90) % 360;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			android.hardware.Camera.getCameraInfo(cameraId, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360; // compensate the mirror
			} else { // back-facing
				result = (info.orientation - degrees + 360) % 360;
			}
			mCamera.stopPreview();
			mCamera.setDisplayOrientation(result);
			mCamera.startPreview();
		}
	}

	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			Log.d(TAG, "onPictureTaken");
			// The save/discard bar is shown before the bytes are stored.
			drawDisplayWhenProcessingPhotoDone();

			_pictureData = data;

			try {
				// Blocks the callback's thread for one second after the bytes are stored.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}

		}
	};

	/**
	 * Files go under the public Pictures directory in GC/photos, created if needed; null is
	 * returned if it cannot be made. For sourceApp 103 and an image, the name is identifier + id +
	 * "_IMG_" + a yyyyMMdd_HHmmssSSSS stamp + ".jpg". Any other source or media type returns null.
	 */
	private static File getOutputMediaFile(int sourceApp, int mediaType,
			String identifier, String id) {
		File mediaStorageDir = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"/GC/photos/");

		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSSS")
				.format(new Date());
		File mediaFile = null;
		// 103 = source app
		if (sourceApp == 103) {
			if (mediaType == BaseActivity.MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ identifier + id + "_IMG_" + timeStamp + ".jpg");
			} else if (mediaType == BaseActivity.MEDIA_TYPE_VIDEO) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ identifier + id + "_VID_" + timeStamp + ".mp4");
			}
		}

		return mediaFile;
	}

	private List<Camera.Size> sortSupportedPictureSizes(
			List<Camera.Size> sizes) {

		// Sorts the camera's own list in place and returns that same list, not a copy.
		Collections.sort(sizes, QCCameraFragment.COMPARATOR);

		return sizes;
	}

}
