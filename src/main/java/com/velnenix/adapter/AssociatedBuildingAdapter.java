/*
 * Lists AssociatedBuilding items as rows with a thumbnail, name, price and a checkbox, and lets
 * only one item be checked at a time. Every checkbox created is kept in cacheboxs. When a box is
 * checked, every other cached box is unchecked, every item's flag is reset to 0 and the chosen
 * item is set to 1; the right-hand title text in the owning activity then turns white. Unchecking
 * a box sets that item to 0 and turns the text pale. The checked state lives in each item's flag,
 * so binding restores it on recycled rows.
 */
package com.velnenix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.building.AssociatedBuildingActivity;
import com.velnenix.bean.AssociatedBuilding;
import com.velnenix.constant.Constant;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联楼盘Adapter
 */
public class AssociatedBuildingAdapter extends BaseAdapter {

    private static final String TAG = "AssociatedBuildingAdapter";
    private List<AssociatedBuilding> data;
    private LayoutInflater mInflater;
    private AssociatedBuildingActivity ctx;
    /**
     * A box is added once per inflated row, never per bind. Its length therefore equals the number
     * of row views created, and each box's tag points at the item it currently shows.
     */
    private List<CheckBox> cacheboxs = new ArrayList<CheckBox>();

    public AssociatedBuildingAdapter(AssociatedBuildingActivity ctx, List<AssociatedBuilding> data) {
        this.ctx = ctx;
        this.data = data;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AssociatedBuilding getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_associated_building, null);
            findViewById(holder, convertView);
            setLayoutParams(holder);
            convertView.setTag(holder);
            cacheboxs.add(holder.checkCB);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AssociatedBuilding ass = getItem(position);
        // The first row hides its separator line, and every other row shows it.
        if (position == 0) {
            holder.lineV.setVisibility(View.GONE);
        } else {
            holder.lineV.setVisibility(View.VISIBLE);
        }
        holder.iconIV.setImageResource(R.drawable.doing_detail_banner_default);
        // A picture id of up to 3 characters gives a key shorter than 5 and the fixed default
        // image; for example, "" becomes "S" with length 1. A null id becomes "Snull", which has
        // length 5 and is sent to the loader.
        String key = "S" + ass.getPurl();
        if (key.length() < 5) {
            holder.iconIV.setImageResource(R.drawable.default_associated_building);
        } else {
            String uri = PictureUtils.getNewPicUri(key);
            ImageLoader.getInstance().displayImage(uri, holder.iconIV, ImageLoadOptions.getOptions(R.drawable.doing_detail_banner_default));
        }
        holder.nameTV.setText(SUtils.parseEmpty(ass.getName()));
        // The price is printed with no decimals and rounded, so 1234.6 shows "1235".
        holder.priceTV.setText(String.format("%.0f", ass.getPrice()));
        // The box shows the new item's flag before the listener is set, so binding a reused row
        // changes no item.
        holder.checkCB.setOnCheckedChangeListener(null);
        holder.checkCB.setChecked(ass.getChecked() == 0 ? false : true);
        // The listener reads the item from the box's tag instead of capturing the position, so a
        // recycled box always acts on the item it currently shows.
        holder.checkCB.setTag(ass);
        holder.checkCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    AssociatedBuilding ass = (AssociatedBuilding) buttonView.getTag();
                    if (isChecked) {
                        // Unchecking the other boxes fires their own listeners, which set their
                        // items to 0 and the text to the pale colour. Those run before the white
                        // colour call below, so the final colour is white.
                        for (CheckBox cb : cacheboxs) {
                            if (cb != buttonView) {
                                cb.setChecked(false);
                            }
                        }
                        // Resetting every item also clears items whose rows are off screen,
                        // because their boxes may now belong to other items.
                        for (AssociatedBuilding building : data) {
                            building.setChecked(0);
                        }
                        ass.setChecked(1);
                        ctx.setTextColorRightTextView(R.color.white);
                    } else {
                        ctx.setTextColorRightTextView(R.color.white_ffc8c0);
                        ass.setChecked(0);
                    }
                } catch (Exception e) {

                }
            }
        });
        // A no-op click handler is attached to the row itself, so tapping outside the checkbox
        // changes nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    class Holder {
        private ImageView iconIV;
        private TextView nameTV;
        private TextView priceTV;
        private TextView unitTV;
        private CheckBox checkCB;
        private LinearLayout parentLL;
        private View lineV;
    }

    /**
     * The row's views are looked up once here, when the row is first inflated; recycled rows reuse
     * the stored references.
     */
    private void findViewById(Holder holder, View convertView) {
        holder.parentLL = (LinearLayout) convertView.findViewById(R.id.adapter_associated_building_parent_LL);
        holder.checkCB = (CheckBox) convertView.findViewById(R.id.adapter_associated_building_check_CB);
        holder.iconIV = (ImageView) convertView.findViewById(R.id.adapter_associated_building_icon_IV);
        holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_associated_building_name_TV);
        holder.priceTV = (TextView) convertView.findViewById(R.id.adapter_associated_building_price_TV);
        holder.unitTV = (TextView) convertView.findViewById(R.id.adapter_associated_building_unit_TV);
        holder.lineV = (View) convertView.findViewById(R.id.adapter_associated_building_line_V);
    }

    /**
     * This assumes parentLL sits in a LinearLayout and the icon in a RelativeLayout, because the
     * casts depend on it. Height is scaled by scaling_y and width by scaling_x; with x 1.5 and y
     * 2, the row is 220 tall and the icon is 180 by 180.
     */
    private void setLayoutParams(Holder holder) {
        // parentLL Height:110
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.parentLL.getLayoutParams();
        params.height = (int) (110 * Constant.scaling_y);
        holder.parentLL.setLayoutParams(params);

        // rl Height:90 Width:120
        RelativeLayout.LayoutParams paramsIcon = (RelativeLayout.LayoutParams) holder.iconIV.getLayoutParams();
        paramsIcon.height = (int) (90 * Constant.scaling_y);
        paramsIcon.width = (int) (120 * Constant.scaling_x);
        holder.iconIV.setLayoutParams(paramsIcon);
    }
}
