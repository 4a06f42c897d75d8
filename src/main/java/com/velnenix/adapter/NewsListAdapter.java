/*
 * Shows a list of News items, each row with a title and a thumbnail that Universal Image Loader
 * loads asynchronously. The row height and icon size are scaled only when a row is first inflated,
 * using Constant.scaling_x and scaling_y against base pixel sizes. Recycled rows keep those sizes
 * through their ViewHolder tag. The image URI comes from PictureUtils.getDefUri, built from the
 * item's rCode and nid. One AnimateFirstDisplayListener is shared by every display call and can be
 * cleared through clearAnimateDisplayCache.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.AnimateFirstDisplayListener;
import com.velnenix.R;
import com.velnenix.bean.News;
import com.velnenix.constant.Constant;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private static final String TAG = "NewsListAdapter";
    private Context context;
    private List<News> data;
    private ImageLoader imageLoader;
    /**
     * One listener instance serves every row, so whatever it keeps spans the whole list until
     * clear is called.
     */
    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    public NewsListAdapter(Context context, List<News> data) {
        this.context = context;
        this.data = data;
        // ImageLoader is the library's process-wide singleton and must be initialised before
        // displayImage is called.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 清除图片缓存
     */
    public void clearAnimateDisplayCache() {
        animateFirstListener.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_news_list, null);
            holder.parentLL = (LinearLayout) convertView
                    .findViewById(R.id.adapter_news_parent_LL);
            holder.iconIV = (ImageView) convertView
                    .findViewById(R.id.adapter_news_list_icon_IV);
            holder.descTV = (TextView) convertView
                    .findViewById(R.id.adapter_news_list_title_TV);

            // 设置布局参数
            android.widget.LinearLayout.LayoutParams parentLayoutParams = (android.widget.LinearLayout.LayoutParams) holder.parentLL
                    .getLayoutParams();

            // Sizes are base pixel values times the scale factors; with scaling_y 1.5 the row is
            // 252 px high and the icon 195 px high.
            parentLayoutParams.height = (int) (Constant.scaling_y * 168);
            holder.parentLL.setLayoutParams(parentLayoutParams);
            android.widget.LinearLayout.LayoutParams iconLayoutParams = (android.widget.LinearLayout.LayoutParams) holder.iconIV
                    .getLayoutParams();
            iconLayoutParams.width = (int) (Constant.scaling_x * 185);
            iconLayoutParams.height = (int) (Constant.scaling_y * 130);
            holder.iconIV.setLayoutParams(iconLayoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        News news = data.get(position);
        // A null item leaves the recycled row's previous title and image in place.
        if (news != null) {
            holder.descTV.setText(news.getTitle());
            String aId = news.getNid();
            String rCode = news.getRCode();
            String key = PictureUtils.getDefUri(rCode, aId);

            // The options are built around R.drawable.new_item_default, and the shared listener
            // gets the display callbacks for each row.
            imageLoader.displayImage(key, holder.iconIV, ImageLoadOptions
                    .getOptions(R.drawable.new_item_default),
                    animateFirstListener);
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout parentLL;

        ImageView iconIV;
        TextView descTV;
    }

}
