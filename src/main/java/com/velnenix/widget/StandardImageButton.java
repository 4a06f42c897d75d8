/*
 * Builds a two-level control: an outer container sized to the full width, and an inner container
 * holding an image and text that has its own scaled height and margins. The attribute constructor
 * reads the StandardButton attributes into the backgrounds, the text, the image and the inner
 * container's enabled state. Click handling is registered on the inner container, whose tag holds
 * the Event callback that onClick dispatches. Layout sizing runs inside initView, before
 * attributes are read, so it always uses the inflated layout's original margins.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

public class StandardImageButton extends LinearLayout implements View.OnClickListener {
	private LinearLayout mParentOLL;
	private LinearLayout mParent2OLL;
	private OverrideImageView mImageOIV;
	private OverrideTextView mButtonOTV;

	/**
	 * Inflates and sizes only; no attribute fallbacks are applied, so backgrounds and colours stay
	 * as the layout defines them.
	 */
	public StandardImageButton(Context context) {
		super(context);
		initView(context);
	}

	public StandardImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StandardImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);

		// The same StandardButton attributes as StandardImageAndButton; enabled_button enables the
		// inner container and enabled_image is not read here.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.StandardButton, defStyle, 0);
		CharSequence text = mTypedArray.getText(R.styleable.StandardButton_text);
		mButtonOTV.setText(text);

		int residParent = mTypedArray.getResourceId(R.styleable.StandardButton_background_parent, R.color.gray_e5e5e5);

		mParentOLL.setBackgroundResource(residParent);

		// background_button styles the inner container here, not the text view.
		int resid2 = mTypedArray.getResourceId(R.styleable.StandardButton_background_button, R.drawable.background_next);

		mParent2OLL.setBackgroundResource(resid2);

		boolean enabled = mTypedArray.getBoolean(R.styleable.StandardButton_enabled_button, true);

		mParent2OLL.setEnabled(enabled);

		int image = mTypedArray.getResourceId(R.styleable.StandardButton_image_resource, R.drawable.app_icon);
		mImageOIV.setImageResource(image);

		int textColor = mTypedArray.getResourceId(R.styleable.StandardButton_textColor_button, R.color.white);
		mButtonOTV.setTextColor(context.getResources().getColor(textColor));

		mTypedArray.recycle();
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.standard_drawable_button, null);

		mParentOLL = (LinearLayout) view
				.findViewById(R.id.standard_image_button2_parent_OLL);
		mParent2OLL = (LinearLayout) view
				.findViewById(R.id.standard_image_button2_parent2_OLL);
		mImageOIV = (OverrideImageView) view
				.findViewById(R.id.standard_image_button_image2_OIV);
		mButtonOTV = (OverrideTextView) view
				.findViewById(R.id.standard_image_button_button2_OTV);

		setLayoutParams();

		addView(view);
	}

	/**
	 * The outer container gets width Constant.width and a height of 112 scaled. The inner
	 * container keeps its inflated width and gets a height of 90 scaled, e.g. 135 px at 1.5. Its
	 * margins are then rescaled, followed by those of the child views.
	 */
	private StandardImageButton setLayoutParams() {
		LayoutParams params = (LayoutParams) mParentOLL.getLayoutParams();
		params.width = Constant.width;
		params.height = (int) (112 * Constant.scaling_y);
		mParentOLL.setLayoutParams(params);

		LayoutParams params2 = (LayoutParams) mParent2OLL.getLayoutParams();
		params2.height = (int) (90 * Constant.scaling_y);

		mParent2OLL.setLayoutParams(params2);
		
		setMarginLayoutParams();
		
		mButtonOTV.setMarginLayoutParams();
		mImageOIV.setMarginLayoutParams();

		return this;
	}
	/**
	 * Each call multiplies the margins currently stored, so a second call scales them again: a
	 * left margin of 10 becomes 15, then 22, at a factor of 1.5. The constructor already calls it
	 * once through setLayoutParams.
	 */
	public void setMarginLayoutParams(){
		ViewGroup.MarginLayoutParams mNumberReminderParams = (ViewGroup.MarginLayoutParams) mParent2OLL.getLayoutParams();
		if(null !=mNumberReminderParams ) {
			
			int left = mNumberReminderParams.leftMargin;
			// Zero and negative margins are kept as they are. A positive margin is multiplied, and
			// the compound assignment narrows the result back to int, truncating 5 * 1.5 to 7.
			if(left > 0) {
				left *= Constant.scaling_x;
			}
			
			int top = mNumberReminderParams.topMargin;
			if(top > 0) {
				top *= Constant.scaling_y;
			}
			
			int right = mNumberReminderParams.rightMargin;
			if(right > 0) {
				right *= Constant.scaling_x;
			}
			
			int bottom = mNumberReminderParams.bottomMargin;
			if(bottom > 0) {
				bottom *= Constant.scaling_y;
			}
			
			mNumberReminderParams.setMargins(left, top, right, bottom);
			mParent2OLL.setLayoutParams(mNumberReminderParams);
		}
	}

	/**
	 * Does not call super, so this view's own isEnabled is unchanged. Only the text view's state
	 * changes, not the inner container that receives clicks.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mButtonOTV.setEnabled(enabled);
	}

	public StandardImageButton setText(String text) {
		mButtonOTV.setText(text);

		return this;
	}

	public StandardImageButton setText(int resid) {
		mButtonOTV.setText(resid);
		return this;
	}

	/**
	 * A value of 0 leaves that container's background as it is, since 0 is never a valid resource
	 * id. For example, setBackground(0, id) changes only the inner container.
	 */
	public StandardImageButton setBackground(int resid1, int resid2) {

		if (resid1 != 0) {
			mParentOLL.setBackgroundResource(resid1);

		}
		if (resid2 != 0) {
			mParent2OLL.setBackgroundResource(resid2);

		}

		return this;
	}

	@Override
	public void onClick(View v) {
		doEvent(v);
	}

	/**
	 * Clicks whose view tag is not an Event are ignored.
	 */
	private void doEvent(View v) {

		Object tag = v.getTag();

		if (tag instanceof Event) {
			Event action = (Event) tag;
			action.onEvnent(v);
		}

	}

	/**
	 * The listener is set on the inner container, so taps on its margin area within the outer
	 * container do not fire the callback.
	 */
	public void setOnEvent(Event event) {

		mParent2OLL.setOnClickListener(this);
		mParent2OLL.setTag(event);
	}

	// 接口,点击按钮后的回调函数
	public interface Event {
		public void onEvnent(View v);
	}
}
