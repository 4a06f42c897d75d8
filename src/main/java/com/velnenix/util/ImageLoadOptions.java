/*
 * Builds Universal Image Loader display options from a loose varargs list. If the first element is
 * an Integer, it is a drawable resource shown while loading, for an empty URI and on failure. The
 * second element is handed to the downloader as extra data. Both builders turn on memory and disk
 * caching, exact stretched scaling, ARGB_8888 bitmaps and EXIF orientation, and the round variant
 * adds a rounded-corner displayer.
 */
package com.velnenix.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

public class ImageLoadOptions {
	
	public static DisplayImageOptions getOptions(Object... obj){
		// Stays 0, meaning no placeholder, when the list is empty or its first element is not an
		// Integer.
		Integer res=0;
		if(obj!=null&&obj.length>0){
			if(obj[0] instanceof Integer){
				res=(Integer)obj[0];
			}
		}
		Object o=null;
		if(obj!=null&&obj.length>1){
			o=obj[1];
		}else{
			// With fewer than two elements, the downloader receives an empty map rather than null.
			o=new HashMap<String,Object>();
		}
		DisplayImageOptions options=null;
		// Placeholder calls are only made for a nonzero id, since resource id 0 is not valid on
		// Android.
		if(res!=0){
			 options = new DisplayImageOptions.Builder()
				.showImageOnLoading(res)
				.showImageForEmptyUri(res)
				.showImageOnFail(res)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.extraForDownloader(o)
				.build();
		}else{
			 // resetViewBeforeLoading clears the target first, so without a placeholder the view
			 // stays empty until the image arrives.
			 options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.extraForDownloader(o)
				.build();
		}
		return options;
	}
	
	/**
	 * Takes the same arguments as getOptions.
	 */
	public static DisplayImageOptions getRoundOptions(Object... obj){
		Integer res=0;
		if(obj!=null&&obj.length>0){
			if(obj[0] instanceof Integer){
				res=(Integer)obj[0];
			}
		}
		Object o=null;
		if(obj!=null&&obj.length>1){
			o=obj[1];
		}else{
			o=new HashMap<String,Object>();
		}
		DisplayImageOptions options=null;
		if(res!=0){
			 // RoundedBitmapDisplayer(10) rounds the corners with a radius of 10 pixels.
			 options = new DisplayImageOptions.Builder()
				.showImageOnLoading(res)
				.showImageForEmptyUri(res)
				.showImageOnFail(res)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.extraForDownloader(o)
				.build();
		}else{
			 options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.extraForDownloader(o)
				.build();
		}
		return options;
	}
}
