/*
 * Lists Earns records, one row each, showing a name, an amount, a time, and two more labelled
 * amounts, with every amount formatted by BUtils.formatDouble2. setData swaps in a new list only
 * when that list is non-empty, and it always asks the list to redraw.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenix.R;
import com.velnenix.bean.financial.Earns;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    /**
     * Must be non-null before the list asks for a count, since getCount calls size() on it
     * directly.
     */
    private List<Earns> data = null;

    private LayoutInflater mInflater;

    public PaymentAdapter(Context ctx, List<Earns> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public void setData(List<Earns> da) {
        // An empty list keeps the old data, so rows cannot be cleared through this method, and a
        // null argument throws NullPointerException.
        if (da.size() > 0) {
            this.data = da;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {

        public OverrideTextView name = null;
        public OverrideTextView money = null;
        public OverrideTextView tv_shouyi;
        public OverrideTextView tv_benjin;
        public OverrideTextView time = null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder h;
        if (view == null) {

            h = new Holder();
            view = mInflater.inflate(R.layout.adapter_payment_item, null);

            h.name = (OverrideTextView) view
                    .findViewById(R.id.payment_item_name_otv);
            h.money = (OverrideTextView) view
                    .findViewById(R.id.payment_item_money_otv);
            h.time = (OverrideTextView) view.findViewById(R.id.tv_time);
            h.tv_benjin = (OverrideTextView) view.findViewById(R.id.tv_benjin);
            h.tv_shouyi = (OverrideTextView) view.findViewById(R.id.tv_shouyi);

            view.setTag(h);
        } else {

            h = (Holder) view.getTag();
        }

        // getCount already limits positions to data.size(), so this check only skips binding when
        // the list is empty.
        if (data != null && !data.isEmpty()) {

            Earns info = data.get(position);

            h.name.setText(SUtils.parseEmpty(info.getFa()));
            h.money.setText(BUtils.formatDouble2(info.getFb()));
            h.time.setText(SUtils.parseEmpty(info.getFe()));

            // getFd feeds tv_benjin and getFc feeds tv_shouyi, each shown after its fixed label.
            h.tv_benjin.setText("本金：" + BUtils.formatDouble2(info.getFd()));
            h.tv_shouyi.setText("收益： " + BUtils.formatDouble2(info.getFc()));
        }

        return view;
    }

}
