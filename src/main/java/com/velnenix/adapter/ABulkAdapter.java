/*
 * Turns a list of BuilDetails into building rows. Each row shows the name, the price or a "to be
 * decided" label, promotion text, the address, a report button and a thumbnail loaded through
 * Universal Image Loader. The button's label and style depend on the item's tags. Tapping it opens
 * AddCustomerActivity with the building's sid, name and tags, or LoginActivity if nobody is logged
 * in. Thumbnails fade in only the first time each URI finishes loading, and displayedImages
 * remembers those URIs until clearAnimateDisplayCache empties it.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnenix.R;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.bean.BuilDetails;
import com.velnenix.constant.Constant;
import com.velnenix.util.CUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ABulkAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater mInflater;
    /**
     * This is the caller's list, kept by reference; setData clears and refills it in place instead
     * of replacing it.
     */
    private List<BuilDetails> data;
    private ImageLoader mImageLoader;

    public ABulkAdapter(Context ctx, List<BuilDetails> data) {

        this.ctx = ctx;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        mImageLoader = ImageLoader.getInstance();
    }

    public int getCount() {

        return data.size();
    }

    public void clearAnimateDisplayCache() {

        clear();
    }

    /**
     * Null or empty input is ignored, so this cannot blank the list. Otherwise the existing list
     * is replaced by the new items and the view is told to redraw.
     */
    public void setData(List<BuilDetails> d) {

        if (d == null || d.isEmpty()) {

            return;
        }

        data.clear();
        data.addAll(d);
        this.notifyDataSetChanged();
    }

    public Object getItem(int position) {

        return data.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * These are the image URIs that have already faded in once; later completions for the same URI
     * show without animation.
     */
    private final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    class Holder {

        public ImageView icon;
        public OverrideTextView name;
        public OverrideTextView price, price1, unit;
        public OverrideTextView location, adduser, youhui;
        public LinearLayout adduser_ll;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {

            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_abulk_listview_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.adapter_abulk_listview_item_icon_iv);
            holder.name = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_name_tv);
            holder.price = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_price_tv);
            holder.price1 = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_price1_tv);
            holder.location = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_location_tv);

            holder.adduser_ll = (LinearLayout) convertView.findViewById(R.id.adapter_abulk_listview_item_adduser_ll);

            holder.unit = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_unit_tv);
            holder.youhui = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_youhui_otv);
            holder.adduser = (OverrideTextView) convertView.findViewById(R.id.adapter_abulk_listview_item_adduser_tv);

            convertView.setTag(holder);
            // The row height is 258 scaled by Constant.scaling_y, so a factor of 1.5 gives 387. It
            // is set only when a row is first inflated; recycled rows keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (258 * Constant.scaling_y)));
        } else {
            holder = (Holder) convertView.getTag();
        }
        // This guards against getView running after the data list was emptied, returning the bare
        // row without binding.
        if (data == null || data.isEmpty()) {
            return convertView;
        }
        final BuilDetails info = data.get(position);
        final int tags = info.getTags();
        final String sid = info.getSid();

        double price = info.getPrice();
        // A positive price is shown with its fraction cut off, so 12345.9 shows "12345" with the
        // unit. A price of 0 or less hides both and shows the price1 view instead; the placeholder
        // text goes to the hidden price view.
        if (price > 0) {
            holder.price.setText(String.valueOf((int) price));
            holder.price.setVisibility(View.VISIBLE);
            holder.unit.setVisibility(View.VISIBLE);
            holder.price1.setVisibility(View.GONE);
        } else {
            holder.price.setText("价格待定");
            holder.price.setVisibility(View.GONE);
            holder.unit.setVisibility(View.GONE);
            holder.price1.setVisibility(View.VISIBLE);
        }
        holder.name.setText(SUtils.parseEmpty(info.getName()));

        holder.youhui.setText(SUtils.parseEmpty(info.getYouhui()));

        final String _name = SUtils.parseEmpty(info.getName());
        // The listener is replaced on every bind, so a recycled row opens the screen for the
        // building it now shows, using the sid, name and tags captured above.
        holder.adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login check uses Constant.CONTEXT, while the Intent and startActivity use
                // the adapter's ctx.
                if (CUtils.isLogin(Constant.CONTEXT)) {
                    Intent intent = new Intent(ctx, AddCustomerActivity.class);
                    intent.putExtra("sid", sid);
                    intent.putExtra("lname", _name);
                    intent.putExtra("tags", tags);
                    ctx.startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    intent.putExtra("backToMain", false);
                    ctx.startActivity(intent);
                }
            }
        });
        // A tags value above 0 gives the white "报备" button; 0 or less gives the red-text "意向客户"
        // style. Both paths attach the same click listener.
        int tag = info.getTags();
        if (tag > 0) {
            holder.adduser.setText("报备");
            holder.adduser.setBackgroundResource(R.drawable.selector_record_guest1);
            holder.adduser.setTextColor(ctx.getResources().getColor(R.color.white));
        } else {
            holder.adduser.setText("意向客户");
            holder.adduser.setBackgroundResource(R.drawable.selector_record_guest);
            holder.adduser.setTextColor(ctx.getResources().getColor(R.color.red_ff5a3a));
        }
        holder.location.setText(SUtils.parseEmpty(info.getAddress()));

        // 得到图片id
        String pUrl = info.getPurl();
        // The default picture is set first, so a recycled row never keeps the previous building's
        // image when this item has no picture URL.
        holder.icon.setImageResource(R.drawable.build_item_default);
        if (!SUtils.isEmpty(pUrl)) {
            // The loader URI comes from the "S"-prefixed picture id passed to
            // PictureUtils.getNewPicUri. The default is cleared just before loading, and the same
            // default resource is given to ImageLoadOptions.getOptions.
            String key = "S" + pUrl;
            holder.icon.setImageBitmap(null);
            mImageLoader.displayImage(PictureUtils.getNewPicUri(key), holder.icon, ImageLoadOptions.getOptions(R.drawable.build_item_default), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // The 500 fade runs only on the first successful load of each URI, so
                    // scrolling back to a row does not animate it again.
                    if (loadedImage != null) {
                        ImageView imageView = (ImageView) view;
                        boolean firstDisplay = !displayedImages.contains(imageUri);
                        if (firstDisplay) {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                            displayedImages.add(imageUri);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        return convertView;
    }

    private void clear() {

        displayedImages.clear();
    }
}
