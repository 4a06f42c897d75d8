/*
 * Binds TicketInfo records to rows showing the amount, the date obtained, an optional expiry date
 * and whether the ticket is used, reusing rows through a Holder tag. The list is never null: a
 * null passed to the constructor becomes an empty list, and setData ignores null but still asks
 * the list to redraw.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.TicketInfo;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的券：面额、获得日期、有效期、状态
 */
public class PurchaseVolumeAdapter extends BaseAdapter {

    private Context ctx;
    private List<TicketInfo> data;
    private LayoutInflater mInflater;

    public PurchaseVolumeAdapter(Context ctx, List<TicketInfo> data) {
        this.ctx = ctx;
        // Replacing null here lets getCount call size() without a check.
        this.data = data == null ? new ArrayList<TicketInfo>() : data;
        this.mInflater = LayoutInflater.from(ctx);
    }

    /**
     * A null argument keeps the current list; either way the view redraws.
     */
    public void setData(List<TicketInfo> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_purchase_volume_item, null);
            holder.moneyTV = (TextView) convertView.findViewById(R.id.adapter_purchase_volume_money_TV);
            holder.gTimeTV = (TextView) convertView.findViewById(R.id.adapter_purchase_volume_gtime_TV);
            holder.uTimeTV = (TextView) convertView.findViewById(R.id.adapter_purchase_volume_utime_TV);
            holder.stateTV = (TextView) convertView.findViewById(R.id.adapter_purchase_volume_state_TV);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TicketInfo info = data.get(position);
        // A null entry skips binding, so a recycled row keeps its old text.
        if (info != null) {
            // The amount text comes from BUtils.formatDouble with a "￥" prefix.
            holder.moneyTV.setText("￥" + BUtils.formatDouble(info.getMoney()));
            holder.gTimeTV.setText("获得日期：" + GMTime.format(info.getgTime()));
            // uTime 为 0 时没有截止日期
            holder.uTimeTV.setText(info.getuTime() > 0 ? "有效期至：" + GMTime.format(info.getuTime()) : "");
            // State 0 shows 未使用; every other value, negatives included, shows 已使用.
            holder.stateTV.setText(info.getState() == 0 ? "未使用" : "已使用");
        }
        return convertView;
    }

    class Holder {
        TextView moneyTV;
        TextView gTimeTV;
        TextView uTimeTV;
        TextView stateTV;
    }
}
