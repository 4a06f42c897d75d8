/*
 * Binds a list of CrmInfo records to list rows and reuses inflated rows through a Holder kept in
 * the view tag. Each row shows text fields of one record, a formatted time and a state label from
 * getStateName. The note view of each row starts CustomersNoteActivity for result with request
 * code 100, passing the record id, the current note and tid 1. Row height is set once for each
 * newly inflated row from the scaled design height.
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
import com.velnenix.bean.CrmInfo;
import com.velnenix.constant.Constant;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;

import java.util.List;

/**
 * 报备客户列表：姓名、电话、楼盘、报备时间、状态、备注；点备注进入 CustomersNoteActivity 修改
 */
public class FilingCustomerAdapter extends BaseAdapter {

    /**
     * Must be a BaseActivity at runtime, because the note click casts it in order to start the
     * activity for result.
     */
    private Context ctx;
    private List<CrmInfo> data;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference, so changes to it appear after notifyDataSetChanged;
     * a null list gives zero rows.
     */
    public FilingCustomerAdapter(List<CrmInfo> data, Context ctx) {
        this.mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        // New rows are inflated, looked up and sized once; recycled rows reuse the Holder from the
        // tag, so only the texts and the listener are bound again below.
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_filing_customers, null);
            findViewById(holder, convertView);
            setLayoutParams(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null entry skips binding, so a recycled row keeps whatever it last showed.
        final CrmInfo info = data.get(position);
        if (null != info) {
            holder.nameTV.setText(SUtils.parseEmpty(info.getAb()));
            // Every "+86-" in the text is removed, e.g. "+86-123" becomes "123".
            holder.phoneTV.setText(SUtils.parseEmpty(info.getAc()).replace("+86-", ""));
            holder.buldingNameTV.setText(SUtils.parseEmpty(info.getAa()));
            holder.timeTV.setText(GMTime.format(info.getAo(), 0));
            holder.stateTV.setText(getStateName(info.getState()));
            holder.noteTV.setText(SUtils.parseEmpty(info.getAk()));
            // 备注：tid 1 表示报备客户，结果以请求码 100 回到 ClientManagerActivity
            holder.noteTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, CustomersNoteActivity.class);
                    intent.putExtra("id", info.getId());
                    intent.putExtra("note", info.getAk());
                    intent.putExtra("tid", 1);
                    ((BaseActivity) ctx).startActivityForResult(intent, 100);
                }
            });
        }
        return convertView;
    }

    /**
     * 状态码与 FilingCustomerFragment 筛选项一致
     */
    private String getStateName(int state) {
        // Example: state 3 gives 已带看; codes 6 to 11 and any other unlisted value give an empty
        // label.
        switch (state) {
            case 1:
                return "待审核";
            case 2:
                return "有效客户";
            case 3:
                return "已带看";
            case 4:
                return "已认筹";
            case 5:
                return "已成交";
            case 12:
                return "无效客户";
            case 13:
                return "过保护期";
            case 14:
                return "客户退筹";
            case 15:
                return "客户退房";
            default:
                return "";
        }
    }

    /**
     * Fills the holder from the inflated row; an id missing from the layout leaves its field null.
     */
    private void findViewById(Holder holder, View view) {
        holder.parentLL = (LinearLayout) view
                .findViewById(R.id.adapter_filing_customers_parent_LL);
        holder.nameTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_name_TV);
        holder.phoneTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_phone_TV);
        holder.buldingNameTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_bulding_name_TV);
        holder.timeTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_time_TV);
        holder.stateTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_state_TV);
        holder.noteTV = (TextView) view
                .findViewById(R.id.adapter_filing_customers_note_TV);
    }

    private void setLayoutParams(Holder holder) {
        // 行高 95 个设计单位，按屏幕缩放
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.parentLL
                .getLayoutParams();
        // Example: with scaling_y 1.5 the row is 142 px high, because the cast truncates 142.5.
        params.height = (int) (95 * Constant.scaling_y);
        holder.parentLL.setLayoutParams(params);
    }

    /**
     * One Holder per inflated row, stored as that row's tag.
     */
    class Holder {
        public LinearLayout parentLL;
        public TextView nameTV;
        public TextView phoneTV;
        public TextView buldingNameTV;
        public TextView timeTV;
        public TextView stateTV;
        public TextView noteTV;
    }
}
