/*
 * A plain View with no content of its own, whose XML-given height, width and margins are scaled by
 * Constant.scaling_x and Constant.scaling_y; padding is not touched. The pass runs once, on the
 * first onMeasure or onVisibilityChanged, calling setLayoutParams() and then
 * setMarginLayoutParams(). The shared isOnMeasure flag stops the pass from running again when
 * those calls trigger a new layout.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class OverrideLineView extends View {

    // 只在第一次测量或可见性变化时按屏幕比例缩放一次
    private boolean isOnMeasure = true;
    /**
     * R.styleable.Override_onMeasure, default true. A view built from code also keeps
     * true.
     */
    private boolean onMeasure = true;

    public OverrideLineView(Context context) {
        super(context);

    }

    public OverrideLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Override,
                defStyle, 0);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);

        mTypedArray.recycle();
    }

    public OverrideLineView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyle applies no default style attribute, so only the attributes set in
        // the layout are read.
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Sizes are measured first with the unscaled params, and the new ones apply on the next
        // layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOnMeasure) {

            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
            }
        }
        // The flag is cleared even when scaling is disabled, so at most one pass runs per
        // instance.
        isOnMeasure = false;
    }

    /**
     * In this no-arg overload, the inner this.setLayoutParams(params) is the framework method that
     * stores the params and requests a layout. Other parent types leave params null, so nothing
     * scales.
     */
    public OverrideLineView setLayoutParams() {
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

            // A thin line keeps its truncated size: height 2 with scaling_y 1.4 stays 2, because
            // the int cast drops the 0.8. MATCH_PARENT, WRAP_CONTENT and 0 are left as they are.
            if (height > 0) {
                params.height = (int) (height * Constant.scaling_y);
            }

            if (width > 0) {
                params.width = (int) (width * Constant.scaling_x);
            }
            this.setLayoutParams(params);
        }
        isOnMeasure = false;
        return this;
    }

    /**
     * Repeated direct calls compound, so a margin of 8 with scaling 1.5 becomes 12 and then 18.
     */
    public OverrideLineView setMarginLayoutParams() {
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

            // Horizontal margins use scaling_x and vertical ones use scaling_y. Zero and negative
            // values are kept.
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
     * This shares the one-time guard with onMeasure, so whichever fires first does the pass.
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
