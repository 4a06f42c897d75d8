/*
 * Carries the settings that CropHelper.buildCropIntent copies into crop intent extras: uri, mime
 * type, aspect ratio, output size and flags. Constructors that take a file name or directory first
 * write it into CropHelper's static fields, then build the uri, so creating params changes the
 * target of every later buildUri call. Aspect and output values below 1 fall back to 1 and 640.
 */
package com.velnenix.constant;

import android.graphics.Bitmap;
import android.net.Uri;

import com.velnenix.util.SUtils;

import java.io.File;

public class CropParams {
    public static final String CROP_TYPE = "image/*";
    public static final int DEFAULT_OUTPUT = 640;
    public static final int DEFAULT_ASPECT = 1;
    /**
     * Enum toString gives the constant name, here JPEG.
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public Uri uri;//裁剪后图片的Uri路径
    public int aspectX; //X方向的比例
    public int aspectY; //Y方向的比例
    public String type = CROP_TYPE;
    public int outputX;//输出框的宽度
    public int outputY;//输出框的高度
    public boolean scale;//去黑边
    public boolean scaleUpIfNeeded;//去黑边
    public String crop = "true";
    public boolean returnData;
    public boolean noFaceDetection;
    public String outputFormat = OUTPUT_FORMAT;


    /**
     * Uses whatever directory and name CropHelper currently holds; returnData keeps its false
     * default.
     */
    public CropParams() {
        uri = CropHelper.buildUri();
        scale = true;
        noFaceDetection = true;
        scaleUpIfNeeded = true;
        aspectX = DEFAULT_ASPECT;
        aspectY = DEFAULT_ASPECT;
        outputX = DEFAULT_OUTPUT;
        outputY = DEFAULT_OUTPUT;
    }

    /**
     *
     * @param fileName  图片缓存名称
     * @param aspect   X，Y 等比例
     * @param output 图片大小：640*640
     * @param fileDir  文件目录
     */
    public CropParams(int aspect, int output, String fileName, File fileDir) {
        // Names that SUtils.isEmpty treats as empty leave the previous static name in place.
        if (!SUtils.isEmpty(fileName)) CropHelper.CROP_CACHE_FILE_NAME = fileName;
        if (fileDir != null) CropHelper.CROP_FILE_DIR = fileDir;
        uri = CropHelper.buildUri();
        type = CROP_TYPE;
        outputFormat = OUTPUT_FORMAT;
        crop = "true";
        scale = true;
        returnData = false;
        noFaceDetection = true;
        scaleUpIfNeeded = true;
        // One value sets both axes, so the crop is always square: aspect 0 gives 1:1 and aspect 3
        // gives 3:3; output 0 gives 640 by 640, and output 300 gives 300 by 300.
        if (aspect < 1) {
            aspectX = DEFAULT_ASPECT;
            aspectY = DEFAULT_ASPECT;
        } else {
            aspectX = aspect;
            aspectY = aspect;
        }
        if (output < 1) {
            outputX = DEFAULT_OUTPUT;
            outputY = DEFAULT_OUTPUT;
        } else {
            outputX = output;
            outputY = output;
        }
    }

    public CropParams(int aspect, int output, String fileName, File fileDir, boolean scale) {
        this(aspect, output, fileName, fileDir);
        this.scale = scale;
    }

    /**
     * Passing an empty name keeps the current static file name.
     */
    public CropParams(int aspect, int output, File fileDir) {
        this(aspect, output, "", fileDir);
    }

    /**
     * Zeros select the 1:1 and 640 defaults, and a null directory keeps the current one.
     */
    public CropParams(String fileName) {
        this(0, 0, fileName, null);
    }

    /**
     * Changes the static name shared by all params, but rebuilds only this instance's uri.
     */
    public void setUri(String fileName){
        if (!SUtils.isEmpty(fileName)) CropHelper.CROP_CACHE_FILE_NAME = fileName;
        uri = CropHelper.buildUri();
    }
}
