/*
 * Drives the photo pick and crop flow. It builds intents for the camera, the gallery and the
 * system crop activity, then routes their results. The caller forwards onActivityResult into
 * handleResult with a CropHandler, which supplies the CropParams and activity and receives the
 * callbacks. A gallery or camera result is turned into a REQUEST_CROP launch, and the crop result
 * reports the params uri to the handler. The output location is built from the static directory
 * and file name below, which CropParams constructors overwrite, so all crops share one mutable
 * target.
 */
package com.velnenix.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.velnenix.inter.CropHandler;
import com.velnenix.util.BitmapFingerUtil;
import com.velnenix.util.FUtils;
import com.velnenix.util.FileUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SdPicTranUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 描述：裁剪工具
 */
public class CropHelper {
	public static final String TAG = "CropHelper";
	/**	Request code for cropping with data.*/
	public static final int REQUEST_CROP = 127;
	/**	Request code for capturing from camera.*/
	public static final int REQUEST_CAMERA = 128;
	/**	Request code for selecting from media gallery.*/
	public static final int REQUEST_GALLERY = 129;

	/**	裁剪保存文件夹	*/
	public static File CROP_FILE_DIR = PictureUtils.getSdCardFaceDir();
	/**	裁剪保存文件名称	*/
	public static String CROP_CACHE_FILE_NAME = Constant.ACCOUNT.getUid()+".face";

	// 拍照后旋转校正的临时副本，裁剪完成后删除
	private static Uri cache_file=null;

	/**
	 * Joins the current static directory and name, so the result follows any reassignment by
	 * CropParams; for example, directory /x and name 12.face give a uri ending /x/12.face.
	 */
	public static Uri buildUri() {
		return Uri.fromFile(CROP_FILE_DIR)
				.buildUpon()
				.appendPath(CROP_CACHE_FILE_NAME)
				.build();
	}

	/**
	 * Only RESULT_CANCELED and RESULT_OK are acted on, and a cancel is reported only for the crop
	 * step; other result codes do nothing.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null) return;

		// cancel
		if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == REQUEST_CROP) {	// 此处被裁减源文件已经不存在，因此不需要删除源文件（如果有的话）
				handler.onCropCancel();
			}
		}
		// succeed
		else if (resultCode == Activity.RESULT_OK) {
			CropParams cropParams = handler.getCropParams();
			if (cropParams == null) {
				handler.onCropFailed("CropHandler's params MUST NOT be null!");
				return;
			}
			Activity context = null;
			switch (requestCode) {
			case REQUEST_GALLERY:
				Intent intent = buildCropFromUriIntent(handler.getCropParams());
				// If the gallery returned no data, the crop intent keeps the params uri as its
				// input, as set by buildCropIntent.
				if (data != null && data.getData() != null) {
					Uri uri = null;
					// On API 19 and up, the picked content uri is resolved to a file path and
					// rewrapped as a file uri; below that, the returned uri is used directly.
					if (Build.VERSION.SDK_INT >= 19) {
						uri = Uri.fromFile(new File(PictureUtils.getImagePathFromUri(data.getData())));
					} else {
						uri = data.getData();
					}
					intent.setDataAndType(uri, handler.getCropParams().type);
				}
				context = handler.getContext();
				if (context != null) {
					context.startActivityForResult(intent, REQUEST_CROP);
				} else {
					handler.onCropFailed("CropHandler's context MUST NOT be null!");
				}
				break;
			case REQUEST_CAMERA:
				Intent intent1 =  buildCropFromUriIntent(handler.getCropParams());
				try {
					context = handler.getContext();
					Uri uri = handler.getCropParams().uri;
					// The camera wrote its image to the params uri, so that uri is read back as
					// the source to correct for rotation.
					File file = new File(PictureUtils.getImagePathFromUri(uri));

					Bitmap bitmap= BitmapFingerUtil.getBitmap(context.getContentResolver().openInputStream(uri));
					int degree = SdPicTranUtil.readPictureDegree(file.getAbsolutePath());

					// The copy sits beside the original with a C_ prefix; for example, /x/12.face
					// gives /x/C_12.face.
					String cache_file_path = file.getParent() + "/C_" + file.getName();
					File cache = new File(cache_file_path);
					// An EXIF degree of 0 or 360 needs no rotation, so the file is copied as is;
					// otherwise the bitmap is rotated and saved before it is copied.
					if (degree != 0 && degree !=360) {
						bitmap = SdPicTranUtil.resizeImage(bitmap, bitmap.getWidth(), bitmap.getHeight(),degree);
						FUtils.write(FileUtil.saveFile(bitmap, file.getName(),PictureUtils.getSdCardFaceDir()),cache_file_path);
					} else {
						FUtils.write(file, cache_file_path);
					}
					cache_file = Uri.fromFile(cache);

					intent1.setDataAndType(cache_file, handler.getCropParams().type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (context != null) {
					context.startActivityForResult(intent1, REQUEST_CROP);
				} else {
					handler.onCropFailed("CropHandler's context MUST NOT be null!");
				}
				break;
			case REQUEST_CROP:
				Log.d(TAG, "Photo cropped!");
				// Reports the params uri rather than the result intent, because the crop activity
				// wrote its output there through EXTRA_OUTPUT. It then deletes the rotated camera
				// copy.
				handler.onPhotoCropped(handler.getCropParams().uri);
				try {
					clearCachedCropFile(cache_file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true only when the file existed and was deleted; a null uri or a missing file gives
	 * false.
	 */
	public static boolean clearCachedCropFile(Uri uri) {
		boolean result = false;
		if (uri != null) {
			File file = new File(uri.getPath());
			if (file.exists()) {
				result = file.delete();
				if (result) {
					Log.i(TAG, "Cached crop file cleared.");
				} else {
					Log.e(TAG, "Failed to clear cached crop file.");
				}
			} else {
				Log.w(TAG, "Trying to clear cached crop file but it does not exist.");
			}
		}
		return result;
	}

	public static Intent buildCropFromUriIntent(CropParams params) {
		return buildCropIntent("com.android.camera.action.CROP", params);
	}

	/**
	 * Same extras as the crop intent, but sent with GET_CONTENT, so one picker call both chooses
	 * and crops.
	 */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		return buildCropIntent("android.intent.action.GET_CONTENT", params);
	}

	/**
	 * Requests any image from the external media store images collection.
	 */
	public static Intent buildGalleryIntent(Uri output) {
		return new Intent("android.intent.action.GET_CONTENT")
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	}

	/**
	 * The camera writes the full image to output instead of returning a thumbnail.
	 */
	public static Intent buildCaptureIntent(Uri output) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, output);
	}

	/**
	 * Uses params.uri as both input data and EXTRA_OUTPUT, so cropping from the default uri
	 * overwrites its own source. The crop extra is the string true, while the other flags are
	 * booleans.
	 */
	public static Intent buildCropIntent(String action, CropParams params) {
		return new Intent(action, null)
				.setDataAndType(params.uri, params.type)
				.putExtra("crop", params.crop)
				.putExtra("scale", params.scale)
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("return-data", params.returnData)
				.putExtra("outputFormat", params.outputFormat)
				.putExtra("noFaceDetection", params.noFaceDetection)
				.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}


	/**
	 * Decodes through getFaceBitmap with a 640 by 640 bound, the same as
	 * CropParams.DEFAULT_OUTPUT. Returns null when context or uri is null or the stream cannot be
	 * opened.
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		Bitmap bitmap = null;
		if (context != null && uri != null) {
			try {
				bitmap=BitmapFingerUtil.getFaceBitmap(context.getContentResolver().openInputStream(uri),640,640);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Same guards as above, but with no size bound passed to the decoder.
	 */
	public static Bitmap decodeUriAsBitmap1(Context context, Uri uri) {
		Bitmap bitmap = null;
		if (context != null && uri != null) {
			try {
				bitmap=BitmapFingerUtil.getBitmap(context.getContentResolver().openInputStream(uri));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
