/*
 * Crop callback: supplies the CropParams and the Activity, and receives the cropped Uri, a
 * cancellation or a failure message.
 */
package com.velnenix.inter;

import android.app.Activity;
import android.net.Uri;

import com.velnenix.constant.CropParams;

/**
 * 剪切回调
 */
public interface CropHandler {

	    public CropParams getCropParams();

	    public void onPhotoCropped(Uri uri);

	    public void onCropCancel();

	    public void onCropFailed(String message);

	    public Activity getContext();
}
