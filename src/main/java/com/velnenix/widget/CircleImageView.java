/*
 * Draws the view's image as a disc. Every image setter turns what it is given into a Bitmap held
 * in mBitmap, and setup() builds a BitmapShader whose matrix scales and centers that bitmap so it
 * covers a square centered in the padded content area. onDraw fills a circle with the shader paint
 * and, when the border width is positive, strokes a second circle on top. setup() runs after each
 * size change and each new image, because the shader, both rectangles and both radii depend on the
 * size and the bitmap. Until the view has a size and a bitmap, setup() only invalidates.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velnenix.R;

/**
 * 圆形头像：把图片按居中裁剪画进内切圆，可带一圈边框（border_width、border_color、border_overlay）。
 */
public class CircleImageView extends ImageView {

	/**
	 * Square that the image circle fills: equal to mBorderRect, or shrunk by the border width on
	 * every side when the border does not overlay the image.
	 */
	private final RectF mDrawableRect = new RectF();
	/**
	 * Largest square centered in the padded content area; the border circle is drawn inside it.
	 */
	private final RectF mBorderRect = new RectF();
	private final Matrix mShaderMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mBorderColor = Color.BLACK;
	/**
	 * Border stroke width in pixels; 0 means no border circle is drawn.
	 */
	private int mBorderWidth = 0;
	private boolean mBorderOverlay = false;

	private Bitmap mBitmap;
	private float mDrawableRadius;
	/**
	 * Radius to the middle of the border stroke, so the outer edge of the stroke meets the edge of
	 * mBorderRect.
	 */
	private float mBorderRadius;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the drawable is shown only through the shader.
		if (mBitmap == null)
			return;
		canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius,
				mBitmapPaint);
		if (mBorderWidth > 0)
			canvas.drawCircle(mBorderRect.centerX(), mBorderRect.centerY(), mBorderRadius,
					mBorderPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// getDrawable() is read after super has loaded the resource, so the bitmap matches what
		// ImageView now holds.
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		try {
			// A ColorDrawable has no intrinsic size, so a 2x2 bitmap is enough to carry its single
			// color through the clamped shader.
			int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
			int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
			// Other drawables with no intrinsic size are rendered at the view's size, at least
			// 1x1, so createBitmap gets positive sizes even before layout.
			if (w <= 0 || h <= 0) {
				w = Math.max(getWidth(), 1);
				h = Math.max(getHeight(), 1);
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			// When memory runs out the view shows no image instead of failing.
			return null;
		}
	}

	/**
	 * 按当前尺寸和图片重算圆、边框和着色器
	 */
	private void setup() {
		// ImageView 的构造里会先设图片，那时本类字段还没初始化
		if (mBitmapPaint == null)
			return;
		if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
			invalidate();
			return;
		}
		BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		mBitmapPaint.setShader(shader);

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);

		int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: with 200x120 content, side is 120, left is the left padding plus 40, and top is
		// the top padding plus 0.
		float side = Math.min(contentW, contentH);
		float left = getPaddingLeft() + (contentW - side) / 2f;
		float top = getPaddingTop() + (contentH - side) / 2f;
		mBorderRect.set(left, top, left + side, top + side);
		// The stroke is centered on the circle path, so half the width comes off the half-side: a
		// side of 120 with a width of 4 gives a radius of 58.
		mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2f,
				(mBorderRect.width() - mBorderWidth) / 2f);

		mDrawableRect.set(mBorderRect);
		// With overlay the image fills the whole square and the border paints over its rim.
		// Otherwise the image moves in by the full border width so it meets the inner edge of the
		// stroke.
		if (!mBorderOverlay && mBorderWidth > 0)
			mDrawableRect.inset(mBorderWidth, mBorderWidth);
		mDrawableRadius = Math.min(mDrawableRect.height() / 2f, mDrawableRect.width() / 2f);

		// 居中裁剪
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		float scale;
		float dx = 0, dy = 0;
		// Compares aspect ratios without dividing. A bitmap that is wider for its height is scaled
		// to the rect's height and shifted left by half the overflow. Example: a 400x200 bitmap in
		// a 100x100 rect gives scale 0.5, a drawn width of 200 and dx = -50.
		if (bw * mDrawableRect.height() > mDrawableRect.width() * bh) {
			scale = mDrawableRect.height() / (float) bh;
			dx = (mDrawableRect.width() - bw * scale) * 0.5f;
		} else {
			scale = mDrawableRect.width() / (float) bw;
			dy = (mDrawableRect.height() - bh * scale) * 0.5f;
		}
		mShaderMatrix.set(null);
		mShaderMatrix.setScale(scale, scale);
		// The offset gets half a pixel added and is cut to an int, then moved to the rect's
		// origin, because the shader works in view coordinates.
		mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left,
				(int) (dy + 0.5f) + mDrawableRect.top);
		shader.setLocalMatrix(mShaderMatrix);
		invalidate();
	}
}
