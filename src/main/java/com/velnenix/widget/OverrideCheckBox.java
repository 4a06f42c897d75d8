/*
 * A CheckBox that stretches its text size and its XML-given size, margins and padding by the
 * screen factors in Constant.scaling_x and Constant.scaling_y. The constructor that reads
 * attributes scales the text once. Size, margins and padding are scaled on the first onMeasure or
 * onVisibilityChanged call, whichever comes first, through setLayoutParams(),
 * setMarginLayoutParams() and setPadding() in that order. The isOnMeasure flag, shared by all of
 * these, is cleared after that pass. Later layout passes, including those that setLayoutParams
 * triggers, therefore do not multiply the values again. The onMeasure attribute switches off the
 * layout pass but not the text scaling.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class OverrideCheckBox extends CheckBox {

    // 只在第一次测量或可见性变化时按屏幕比例缩放一次
    private boolean isOnMeasure = true;
    /**
     * Read from R.styleable.Override_onMeasure. Defaults to true, so scaling is on
     * unless the layout turns it off.
     */
    private boolean onMeasure = true;

    /**
     * Built from code, this constructor reads no attributes and leaves the text size as it is. The
     * onMeasure field stays true, so size, margins and padding still scale.
     */
    public OverrideCheckBox(Context context) {
        super(context);

    }

    public OverrideCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Override,
                defStyle, 0);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);

        mTypedArray.recycle();
        float textSize = getTextSize();

        // Text size is read in pixels and written back in pixels, so the factor applies once. For
        // example, 30px with scaling_y 1.2 becomes 36px, and the int cast drops any fraction, so
        // 30 * 1.25 = 37.5 becomes 37.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_y * textSize));
    }

    public OverrideCheckBox(Context context, AttributeSet attrs) {
        // Passing the platform checkbox style keeps the default CheckBox look while going through
        // the constructor that reads attributes and scales the text.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after super.onMeasure, so the scaled params only take effect on the layout
        // pass that setLayoutParams requests.
        if (isOnMeasure) {

            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
                this.setPadding();
            }
        }
        // The flag is cleared even when onMeasure is false, so each instance gets at most one
        // automatic scaling pass.
        isOnMeasure = false;
    }

    /**
     * This is a no-arg overload of View.setLayoutParams, and the call inside passes the edited
     * params to the framework method. Only LinearLayout, RelativeLayout and FrameLayout parents,
     * or their subclasses, are handled. Any other parent, or no parent, leaves params null and
     * nothing changes.
     */
    public OverrideCheckBox setLayoutParams() {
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

            // Only fixed sizes are scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
            // and pass through, and 0 stays 0. For example, width 100 with scaling_x 1.5 becomes
            // 150.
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
     * Each direct call multiplies the current margins again, so two calls with scaling 2 turn 10
     * into 40. The automatic pass relies on isOnMeasure to call it only once.
     */
    public OverrideCheckBox setMarginLayoutParams() {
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

    public OverrideCheckBox setPadding() {
        int pLeft = this.getPaddingLeft();
        int pTop = this.getPaddingTop();
        int pRight = this.getPaddingRight();
        int pBottom = this.getPaddingBottom();

        // Padding uses > 1 rather than > 0, so a 1px padding is left alone. The compound
        // assignment casts back to int and truncates, so 15 * 1.5 becomes 22.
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
     * This shares the one-time guard with onMeasure, so whichever of the two fires first does the
     * scaling.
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
