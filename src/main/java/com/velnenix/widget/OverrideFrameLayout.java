/*
 * A FrameLayout container that scales its own XML-given height, width, margins and padding by
 * Constant.scaling_x and Constant.scaling_y; it has no text to scale. The pass runs once, on the
 * first onMeasure or onVisibilityChanged, calling setLayoutParams(), setMarginLayoutParams() and
 * setPadding() in that order. The shared isOnMeasure flag then blocks repeats. Children are not
 * touched here. Because this class is a FrameLayout, child views of the kinds in this package
 * match the FrameLayout parent check in their own helpers.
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

public class OverrideFrameLayout extends FrameLayout {
    // 只在第一次测量或可见性变化时按屏幕比例缩放一次
    private boolean isOnMeasure = true;
    /**
     * Read from R.styleable.Override_onMeasure and defaults to true. A layout built
     * from code also stays true.
     */
    private boolean onMeasure = true;

    /**
     * Created from code, this view reads no attributes and keeps scaling on.
     */
    public OverrideFrameLayout(Context context) {
        super(context);

    }

    public OverrideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Override,
                defStyle, 0);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);

        mTypedArray.recycle();
    }

    public OverrideFrameLayout(Context context, AttributeSet attrs) {
        // Passing 0 as defStyle applies no default style attribute, so only the attributes from
        // the layout XML are read.
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure measures the children with the old params first. The scaled values take
        // effect on the layout pass that setLayoutParams requests.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOnMeasure) {

            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
                this.setPadding();
            }
        }
        // The flag is set false even when the onMeasure attribute is false, so a disabled view
        // never scales later either.
        isOnMeasure = false;
    }

    /**
     * This is a no-arg overload of View.setLayoutParams, and the inner call hands the edited
     * params to the framework. With a parent of any other type, or no parent yet, nothing is
     * scaled, but isOnMeasure is still cleared.
     */
    public OverrideFrameLayout setLayoutParams() {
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

            // Only positive sizes scale, while MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 pass
            // through. For example, 200x80 with scaling_x 1.5 and scaling_y 1.2 becomes 300x96.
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
     * The cast holds for all three accepted parents because their LayoutParams extend
     * MarginLayoutParams. Horizontal margins use scaling_x and vertical ones use scaling_y.
     */
    public OverrideFrameLayout setMarginLayoutParams() {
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

    public OverrideFrameLayout setPadding() {
        int pLeft = this.getPaddingLeft();
        int pTop = this.getPaddingTop();
        int pRight = this.getPaddingRight();
        int pBottom = this.getPaddingBottom();

        // A padding of 0 or 1 is left unchanged. Larger values are multiplied and truncated to
        // int, so 5 * 1.3 becomes 6.
        if (pLeft > 1) {
            pLeft *= Constant.scaling_x;
        }
        if (pTop > 1) {
            pTop *= Constant.scaling_y;
        }
        if (pRight > 1) {
            pRight *= Constant.scaling_x;
        }
        if (pBottom > 1) {
            pBottom *= Constant.scaling_y;
        }

        this.setPadding(pLeft, pTop, pRight, pBottom);
        isOnMeasure = false;
        return this;
    }

    /**
     * A visibility change also triggers the first pass, which can happen before the first measure.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isOnMeasure) {
            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
                this.setPadding();
            }
        }
        isOnMeasure = false;
    }
}
