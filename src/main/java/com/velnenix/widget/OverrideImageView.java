/*
 * An ImageView that scales its XML-given height, width and margins by Constant.scaling_x and
 * Constant.scaling_y; padding and image content are left alone. The pass runs once, on the first
 * onMeasure or onVisibilityChanged, calling setLayoutParams() and then setMarginLayoutParams().
 * The shared isOnMeasure flag then blocks repeats. When the isCircle attribute is set, both sides
 * use the smaller of the two factors, so a square stays square.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class OverrideImageView extends ImageView {
    // 只在第一次测量或可见性变化时按屏幕比例缩放一次
    private boolean isOnMeasure = true;
    private boolean onMeasure = true;
    /**
     * R.styleable.Override_isCircle, default false. Override_onMeasure is the scaling switch,
     * default true.
     */
    private boolean isCircle = false;

    /**
     * Built from code, this view keeps scaling on and isCircle off.
     */
    public OverrideImageView(Context context) {
        super(context);
    }

    public OverrideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Override);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);
        isCircle = mTypedArray.getBoolean(R.styleable.Override_isCircle,
                false);
        mTypedArray.recycle();
    }

    /**
     * This constructor reads the attributes with defStyle as the default style attribute. The
     * two-argument constructor passes none.
     */
    public OverrideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Override, defStyle, 0);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);
        isCircle = mTypedArray.getBoolean(R.styleable.Override_isCircle,
                false);
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOnMeasure) {
            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
            }

        }
        // The flag is cleared unconditionally, so later measures, including the one
        // setLayoutParams requests, never scale again.
        isOnMeasure = false;
    }

    /**
     * Only LinearLayout, RelativeLayout and FrameLayout parents are handled. Otherwise params
     * stays null and only the flag is cleared.
     */
    public OverrideImageView setLayoutParams() {
        Object v = this.getParent();

        ViewGroup.LayoutParams params = null;
        if (v instanceof LinearLayout) {
            params = (LinearLayout.LayoutParams) this.getLayoutParams();
        } else if (v instanceof RelativeLayout) {
            params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        } else if (v instanceof FrameLayout) {
            params = (FrameLayout.LayoutParams) this.getLayoutParams();
        }

        if (params != null) {
            int height = params.height;
            int width = params.width;

            if (isCircle) {
                // 圆形时宽高都按较小的缩放比例等比缩放
                float min = Math.min(Constant.scaling_x, Constant.scaling_y);
                if (height > 0 && width > 0) {
                    params.height = (int) (height * min);
                    params.width = (int) (width * min);
                }
            } else {
                if (height > 0) {
                    params.height = (int) (height * Constant.scaling_x);
                }

                if (width > 0) {
                    params.width = (int) (width * Constant.scaling_x);
                }
            }

            this.setLayoutParams(params);
        }

        isOnMeasure = false;
        return this;
    }

    /**
     * This runs after setLayoutParams(), so it re-reads the params that call just updated and sets
     * them again with scaled margins.
     */
    public OverrideImageView setMarginLayoutParams() {
        Object v = this.getParent();

        ViewGroup.MarginLayoutParams params = null;
        if (v instanceof LinearLayout) {
            params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        } else if (v instanceof RelativeLayout) {
            params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        } else if (v instanceof FrameLayout) {
            params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        }
        if (params != null) {

            int leftMargin = params.leftMargin;
            int topMargin = params.topMargin;
            int rightMargin = params.rightMargin;
            int bottomMargin = params.bottomMargin;

            // Only positive margins change. For example, top 12 with scaling_y 1.25 becomes 15.
            if (leftMargin > 0) {
                leftMargin = (int) (leftMargin * Constant.scaling_x);
            }
            if (topMargin > 0) {
                topMargin = (int) (topMargin * Constant.scaling_y);
            }

            if (rightMargin > 0) {
                rightMargin = (int) (rightMargin * Constant.scaling_x);
            }
            if (bottomMargin > 0) {
                bottomMargin = (int) (bottomMargin * Constant.scaling_y);
            }

            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            this.setLayoutParams(params);
        }
        isOnMeasure = false;
        return this;
    }

    /**
     * Whichever of this method and onMeasure fires first does the one scaling pass.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isOnMeasure) {
            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
            }

        }
        isOnMeasure = false;
    }

}
