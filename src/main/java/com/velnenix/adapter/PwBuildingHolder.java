/*
 * View holder for PwBuildingAdapter rows, stored as the row's tag; low and high are reached
 * through getPrice.
 */
package com.velnenix.adapter;

import android.widget.ImageView;

import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;

public class PwBuildingHolder {
    public OverrideTextView content = null;
    public ImageView icon = null;
    public OverrideEditText low = null;
    public OverrideEditText high = null;
}
