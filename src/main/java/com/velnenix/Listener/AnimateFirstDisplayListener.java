/*
 * Fades an image in over 500 ms only the first time its URI finishes loading into an ImageView.
 * Shown URIs are remembered in a list until clear() empties it.
 */
package com.velnenix.Listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片首次显示时淡入（500ms），之后同一URI再显示不再动画；clear() 后重新计算"首次"
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * URIs already faded in. Each add, contains and clear is synchronized on its own, but the
	 * check and the add in onLoadingComplete are two separate calls.
	 */
	private final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			// The lookup scans the whole list, so its cost grows with the number of distinct URIs
			// shown.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(view, 500);
				displayedImages.add(imageUri);
			}
		}
	}

	/**
	 * Forgets every URI, so the next load of each one fades in again.
	 */
	public void clear() {
		displayedImages.clear();
	}
}
