/*
 * An EditText that scales its text size and its XML-given height, width, margins and padding by
 * Constant.scaling_x and Constant.scaling_y. The two-argument constructor reads the onMeasure
 * attribute and scales the text. The layout pass then runs on the first onMeasure or
 * onVisibilityChanged call, calling setLayoutParams(), setMarginLayoutParams() and setPadding() in
 * order. The shared isOnMeasure flag is then cleared so later measures do not compound the
 * factors.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class OverrideEditText extends EditText {
    // 只在第一次测量或可见性变化时按屏幕比例缩放一次
    private boolean isOnMeasure = true;
    /**
     * Read from R.styleable.Override_onMeasure. Defaults to true, so scaling stays on
     * unless the layout disables it.
     */
    private boolean onMeasure = true;

    /**
     * This constructor reads no attributes and does no text scaling. The onMeasure field keeps its
     * default of true, so size, margins and padding still scale.
     */
    public OverrideEditText(Context context) {
        super(context);
    }

    /**
     * Of the three constructors, only this one reads R.styleable.Override and rescales the text
     * size. For example, 28px with scaling_y 1.5 gives 42px.
     */
    public OverrideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Override);

        onMeasure = mTypedArray.getBoolean(R.styleable.Override_onMeasure,
                true);

        mTypedArray.recycle();

        float textSize = getTextSize();

        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Constant.scaling_y * textSize));
    }

    /**
     * This constructor calls only the superclass, so the onMeasure field stays true and the text
     * size is not rescaled.
     */
    public OverrideEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOnMeasure) {
            if (onMeasure) {
                setLayoutParams();
                this.setMarginLayoutParams();
                this.setPadding();
            }
        }
        // The flag is cleared whether or not scaling ran, so the requestLayout that
        // setLayoutParams triggers does not re-run the helpers.
        isOnMeasure = false;
    }

    /**
     * Unlike the other helpers, this one returns void and clears isOnMeasure only when params were
     * found. A parent other than LinearLayout, RelativeLayout or FrameLayout leaves params null.
     */
    public void setLayoutParams() {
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
            // The threshold here is > 1, so a 1px height or width is kept as it is, and so are
            // MATCH_PARENT and WRAP_CONTENT. For example, height 48 with scaling_y 1.25 becomes
            // 60.
            if (height > 1) {
                params.height = (int) (height * Constant.scaling_y);
            }

            if (width > 1) {
                params.width = (int) (width * Constant.scaling_x);
            }
            this.setLayoutParams(params);
            isOnMeasure = false;
        }
    }

    /**
     * LinearLayout, RelativeLayout and FrameLayout params all extend MarginLayoutParams, so the
     * cast holds for the three accepted parents.
     */
    public OverrideEditText setMarginLayoutParams() {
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

            // Zero and negative margins are kept, while positive ones are scaled and truncated.
            // For example, left 10 with scaling_x 1.33 becomes 13.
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
     * Repeated direct calls compound, so padding 20 with scaling 1.5 becomes 30 and then 45.
     */
    public OverrideEditText setPadding() {
        int pLeft = this.getPaddingLeft();
        int pTop = this.getPaddingTop();
        int pRight = this.getPaddingRight();
        int pBottom = this.getPaddingBottom();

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
     * Whichever of this method and onMeasure comes first performs the single scaling pass.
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
