/*
 * Shows rows built from maps, where an Integer under "type" picks one of five categories from the
 * TYPE_CODE constants, and each category sets its own icon, title string and title color. The
 * value under "content" is shown as the row's text. Row views are reused through a Holder stored
 * as the view's tag.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;
import java.util.Map;

public class PeripheralAdapter extends BaseAdapter {

    /**
     * The "type" value in each data map must be one of these five codes for the row to get an icon
     * and title.
     */
    public static final int TYPE_CODE_TRAFFIC = 0;
    public static final int TYPE_CODE_BUSINESS = 1;
    public static final int TYPE_CODE_BANK = 2;
    public static final int TYPE_CODE_HOSPITAL = 3;
    public static final int TYPE_CODE_EDUCATION = 4;

    private Context ctx;
    private LayoutInflater inflater;
    /**
     * Each map needs an Integer "type" and may carry a "content" value.
     */
    private List<Map<String, Object>> data = null;

    public PeripheralAdapter(Context ctx, List<Map<String, Object>> data) {
        this.ctx = ctx;
        this.data = data;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int postion) {
        return data.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.adapter_peripheral, null);

            holder.icon = (ImageView) view
                    .findViewById(R.id.adapter_peripheral_icon_iv);
            holder.title = (OverrideTextView) view
                    .findViewById(R.id.adapter_peripheral_title_tv);
            holder.content = (OverrideTextView) view
                    .findViewById(R.id.adapter_peripheral_content_tv);
            holder.title_ll = (LinearLayout) view
                    .findViewById(R.id.adapter_peripheral_title_ll);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        if (null != data && !data.isEmpty()) {
            Map<String, Object> map = data.get(postion);
            // Unboxing throws NullPointerException if the map has no "type" entry, and
            // ClassCastException if the value is not an Integer.
            int type = (Integer) map.get("type");
            // There is no default branch, so an unknown type leaves the icon, title and color from
            // the row's earlier use.
            switch (type) {
                case TYPE_CODE_TRAFFIC:
                    holder.icon.setImageResource(R.drawable.icon_traffic);
                    holder.title.setText(ctx.getResources().getString(
                            R.string.traffic));
                    holder.title.setTextColor(ctx.getResources().getColor(
                            R.color.green_40b653));
                    break;
                case TYPE_CODE_BUSINESS:
                    holder.icon.setImageResource(R.drawable.icon_business);
                    holder.title.setText(ctx.getResources().getString(
                            R.string.business));
                    holder.title.setTextColor(ctx.getResources().getColor(
                            R.color.blue_0ab0ec));
                    break;
                case TYPE_CODE_BANK:
                    holder.icon.setImageResource(R.drawable.icon_bank);
                    holder.title.setText(ctx.getResources().getString(
                            R.string.bank));
                    holder.title.setTextColor(ctx.getResources().getColor(
                            R.color.yellow_db9807));
                    break;
                case TYPE_CODE_HOSPITAL:
                    holder.icon.setImageResource(R.drawable.icon_hospital);
                    holder.title.setText(ctx.getResources().getString(
                            R.string.hospital));
                    holder.title.setTextColor(ctx.getResources().getColor(
                            R.color.red_fa4343));
                    break;
                case TYPE_CODE_EDUCATION:
                    holder.icon.setImageResource(R.drawable.icon_education);
                    holder.title.setText(ctx.getResources().getString(
                            R.string.education));
                    holder.title.setTextColor(ctx.getResources().getColor(
                            R.color.yellow_c77137));
                    break;
            }
            // Concatenating with "" turns a missing or null content into the text "null" before
            // parseEmpty sees it.
            holder.content.setText(SUtils
                    .parseEmpty(map.get("content") + ""));
        }

        return view;
    }

    class Holder {
        public ImageView icon = null;
        public OverrideTextView title = null;
        public OverrideTextView content = null;
        public LinearLayout title_ll;
    }
}
