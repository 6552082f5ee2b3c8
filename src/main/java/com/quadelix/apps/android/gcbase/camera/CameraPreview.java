package com.quadelix.apps.android.gcbase.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the live preview of an open camera. The preview starts when the surface is created and
 * restarts when the surface changes. The camera belongs to the caller, which also releases it;
 * errors from a camera that is already released are only logged.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public static final String TAG = "CameraPreview";

	private SurfaceHolder mHolder;
	private Camera mCamera;

	@SuppressWarnings("deprecation")
	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;

		// Be told when the surface is created, changed and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);
		// Needed before Android 3.0 for a camera preview, ignored after.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The surface exists now, so the camera can draw its preview on it.
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}

		// The preview must be stopped before the surface is changed under it. Stopping a
		// preview that is not running is harmless.
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			Log.d(TAG, "Preview was not running: " + e.getMessage());
		}

		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "Error restarting camera preview: " + e.getMessage());
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is stopped and released by its owner (the camera fragment's releaseCamera),
		// which may already have done so, so the camera is left alone here.
		Log.d(TAG, "surfaceDestroyed");
	}
}
