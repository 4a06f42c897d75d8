/*
 * Lists CrmPot customer records, showing the name, phone number without its "+86-" prefix,
 * building name, formatted time and note. Tapping the note opens CustomersNoteActivity for a
 * result with request code 100, passing the record's id, its note and tid 2. The hosting context
 * must be a BaseActivity so it can receive that result. Row height is scaled once when a row is
 * inflated, through findViewById and then setLayoutParams.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.mine.CustomersNoteActivity;
import com.velnenix.bean.CrmPot;
import com.velnenix.constant.Constant;
import com.velnenix.util.GMTime;

import java.util.List;

public class PotentialAdapter extends BaseAdapter {

    /**
     * Shared field rather than a local, reassigned on every getView call; the click listener below
     * captures info, not this field.
     */
    private Holder holder = null;
    private Context ctx;
    private List<CrmPot> data;
    private LayoutInflater mInflater;

    public PotentialAdapter(List<CrmPot> data, Context ctx) {
        this.mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.ctx = ctx;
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
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_potential, null);
            findViewById(holder, convertView);
            setLayoutParams(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final CrmPot info = data.get(position);
        if (null != info) {

            holder.nameTV.setText(info.getAb());
            // Strips the prefix wherever it appears, so "+86-123" shows as "123"; a null phone
            // throws NullPointerException.
            holder.phoneTV.setText(info.getAc().replace("+86-", ""));
            holder.buldingNameTV.setText(info.getAa());
            holder.timeTV.setText(GMTime.format(info.getAo(), 0));
            holder.noteTV.setText(info.getAk());
        }
        // A new listener is set on each bind, so a recycled row opens the record it currently
        // shows.
        holder.noteTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null record makes the tap do nothing.
                if (null == info) {
                    return;
                }
                Intent intent = new Intent(ctx, CustomersNoteActivity.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("note", info.getAk());
                // The cast throws ClassCastException unless ctx is a BaseActivity; the result
                // returns to that activity with request code 100.
                intent.putExtra("tid", 2);
                ((BaseActivity) ctx).startActivityForResult(intent, 100);
            }
        });
        return convertView;
    }

    /**
     * Must run before setLayoutParams, which reads the parentLL found here.
     */
    private void findViewById(Holder holder, View view) {

        holder.parentLL = (LinearLayout) view
                .findViewById(R.id.adapter_potential_parent_LL);
        holder.nameTV = (TextView) view
                .findViewById(R.id.adapter_potential_name_TV);
        holder.phoneTV = (TextView) view
                .findViewById(R.id.adapter_potential_phone_TV);
        holder.buldingNameTV = (TextView) view
                .findViewById(R.id.adapter_potential_bulding_name_TV);
        holder.timeTV = (TextView) view
                .findViewById(R.id.adapter_potential_time_TV);
        holder.noteTV = (TextView) view
                .findViewById(R.id.adapter_potential_note_TV);

    }

    private void setLayoutParams(Holder holder) {
        android.widget.LinearLayout.LayoutParams parentLayoutParams = (android.widget.LinearLayout.LayoutParams) holder.parentLL
                .getLayoutParams();
        // The base height of 95 is scaled, so scaling_y 2 gives 190 px.
        parentLayoutParams.height = (int) (95 * Constant.scaling_y);
        holder.parentLL.setLayoutParams(parentLayoutParams);
    }

    class Holder {

        public LinearLayout parentLL;
        public TextView nameTV;
        public TextView phoneTV;
        public TextView buldingNameTV;
        public TextView timeTV;
        public TextView noteTV;

    }

}
