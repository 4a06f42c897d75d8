/*
 * Binds a list of RankInfo rows to a ranking list, with one inflated row per entry showing rank,
 * name, two counts and a rate. getView reuses recycled rows through a ViewHolder, so any look it
 * sets on one branch must be reset on the others. Rows alternate white and gray, and the first
 * three positions replace the rank number with a medal drawable. When a user is logged in, the row
 * whose sortid matches a stored preference is drawn in red.
 */
package com.velnenix.adapter.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.bean.RankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class ZHBRankAdapter extends BaseAdapter {

    private Context context;
    private List<RankInfo> data;

    /**
     * Base row height before scaling; getView multiplies it by Constant.scaling_y, so with
     * scaling_y 1.5 a row is (int)(1.5 * 64) = 96 pixels.
     */
    private int sheight = 64;

    public ZHBRankAdapter(Context context, List<RankInfo> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference and asks the list to redraw; getCount and getView read the new
     * list at once, so it must not be null.
     */
    public void setData(List<RankInfo> li) {
        data = li;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated, its views are
        // looked up once, and the holder is stored as the tag; recycled rows take the else branch
        // with that holder already attached.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.zhbrank_item, null);
            holder.txtPh = (OverrideTextView) convertView.findViewById(R.id.txtPh);
            holder.txtNicer = (OverrideTextView) convertView.findViewById(R.id.txtNicer);
            holder.txtBaobei = (OverrideTextView) convertView.findViewById(R.id.txtBaobei);
            holder.txtChengjia = (OverrideTextView) convertView.findViewById(R.id.txtChengjia);
            holder.txtZhuanhua = (OverrideTextView) convertView.findViewById(R.id.txtZhuanhua);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The height is set on every bind, new or recycled, by changing the row layout's existing
        // LayoutParams object in place.
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.zhb_layout);
        ViewGroup.LayoutParams param = ll.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = (int) (Constant.scaling_y * sheight);

        RankInfo info = data.get(position);
        holder.txtPh.setText(info.getSortid() + "");
        holder.txtNicer.setText(info.getName());
        holder.txtBaobei.setText(info.getAnum() + "");
        holder.txtChengjia.setText(info.getCnum() + "");
        holder.txtZhuanhua.setText(BUtils.formatDouble2(info.getRate()) + "%");

        // Even positions are white and odd ones gray, so positions 0, 1, 2 come out white, gray,
        // white.
        if(position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
        }

        // Positions 0 to 2 show a medal drawable and clear the text; the else branch restores the
        // number, removes the background and resets the color, which a recycled top-three row
        // would otherwise keep.
        if(position == 0) {
            holder.txtPh.setText("");
            holder.txtPh.setBackgroundResource(R.drawable.rank_one);
        } else if(position == 1) {
            holder.txtPh.setText("");
            holder.txtPh.setBackgroundResource(R.drawable.rank_two);
        } else if(position == 2) {
            holder.txtPh.setText("");
            holder.txtPh.setBackgroundResource(R.drawable.rank_three);
        } else {
            holder.txtPh.setText(info.getSortid() + "");
            holder.txtPh.setBackgroundResource(0);
            holder.txtPh.setTextColor(context.getResources().getColor(R.color.black_333333));
        }

        // Colors go back to the default before the highlight check for the same recycling reason:
        // a row once drawn red would otherwise stay red.
        holder.txtNicer.setTextColor(context.getResources().getColor(R.color.black_333333));
        holder.txtChengjia.setTextColor(context.getResources().getColor(R.color.black_333333));
        holder.txtBaobei.setTextColor(context.getResources().getColor(R.color.black_333333));
        if(CUtils.isLogin(context)) {
            // The rank to highlight comes from an int preference keyed by the account uid plus
            // "_3" and defaulting to 0, so with nothing stored no row is highlighted.
            int nums = CUtils.getPreInt(context, Constant.ACCOUNT.getUid() + "_3" , 0);
            if(nums > 0) {
                if(nums == info.getSortid()) {
                    // Only ranks above 3 recolor the rank cell, because the top three show a
                    // drawable with empty text; the name and both counts turn red for any matching
                    // rank.
                    if(info.getSortid() > 3){
                        holder.txtPh.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
                    }
                    holder.txtNicer.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
                    holder.txtChengjia.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
                    holder.txtBaobei.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        OverrideTextView txtPh;
        OverrideTextView txtNicer;
        OverrideTextView txtBaobei;
        OverrideTextView txtChengjia;
        OverrideTextView txtZhuanhua;
    }
}
