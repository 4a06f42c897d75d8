/*
 * Span that draws its characters as the drawable with the given resource id. The drawable is
 * loaded on the first getDrawable call, cached, and given square bounds of size pixels. If loading
 * throws, a transparent square of the same size is used instead.
 */
package com.velnenix.emojion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 把一个表情字符画成 size x size 的表情图片。
 */
public class EmojiconSpan extends DynamicDrawableSpan {
	private final Context mContext;
	private final int mResourceId;
	private final int mSize;
	private Drawable mDrawable;

	public EmojiconSpan(Context context, int resourceId, int size) {
		super();
		mContext = context;
		mResourceId = resourceId;
		mSize = size;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable() {
		if (mDrawable == null) {
			try {
				mDrawable = mContext.getResources().getDrawable(mResourceId);
			} catch (Exception e) {
				// 图片缺失时画透明的一格
				mDrawable = new ColorDrawable(Color.TRANSPARENT);
			}
			// Set once for either result, so the space reserved is size by size.
			mDrawable.setBounds(0, 0, mSize, mSize);
		}
		return mDrawable;
	}
}
