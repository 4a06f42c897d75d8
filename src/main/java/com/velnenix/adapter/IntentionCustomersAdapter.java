/*
 * Binds CrmWant records to list rows, reusing rows through a Holder in the row tag, and shows two
 * text fields and a formatted time for each record. The building view of each row starts
 * AssociatedBuildingActivity for result with request code 200 and the record id, so the hosting
 * activity receives the outcome. Row height is set once, when a row is inflated.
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
import com.velnenix.act.building.AssociatedBuildingActivity;
import com.velnenix.bean.CrmWant;
import com.velnenix.constant.Constant;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;

import java.util.List;

/**
 * 潜在客户列表（表 NewhCrmc）：姓名、电话、时间；"关联楼盘" 打开 AssociatedBuildingActivity 为客户报备楼盘
 */
public class IntentionCustomersAdapter extends BaseAdapter {

    /**
     * Cast to BaseActivity when the building view is clicked, so it must be one.
     */
    private Context ctx;
    private List<CrmWant> data;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself; a null list gives zero rows.
     */
    public IntentionCustomersAdapter(List<CrmWant> data, Context ctx) {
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
        // View lookups and sizing happen only for new rows; recycled rows are just bound again.
        if (null == convertView) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.adapter_intention_customers, null);
            holder.parentLL = (LinearLayout) convertView
                    .findViewById(R.id.adapter_intention_customers_parent_LL);
            holder.nameTV = (TextView) convertView
                    .findViewById(R.id.adapter_intention_customers_name_TV);
            holder.phoneTV = (TextView) convertView
                    .findViewById(R.id.adapter_intention_customers_phone_TV);
            holder.timeTV = (TextView) convertView
                    .findViewById(R.id.adapter_intention_customers_time_TV);
            holder.buildingTV = (TextView) convertView
                    .findViewById(R.id.adapter_intention_customers_building_TV);
            // 行高 95 个设计单位，按屏幕缩放
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.parentLL
                    .getLayoutParams();
            // Example: scaling_y 2.0 gives a 190 px row; fractional results are truncated.
            params.height = (int) (95 * Constant.scaling_y);
            holder.parentLL.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null entry leaves the row unbound, so it keeps the values from its last use.
        final CrmWant info = data.get(position);
        if (null != info) {
            holder.nameTV.setText(SUtils.parseEmpty(info.getAb()));
            // Removes every "+86-" in the text, e.g. "+86-123" becomes "123".
            holder.phoneTV.setText(SUtils.parseEmpty(info.getAc()).replace("+86-", ""));
            holder.timeTV.setText(GMTime.format(info.getAo(), 0));
            // 关联成功后 ClientManagerActivity 以请求码 200 刷新报备客户
            holder.buildingTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, AssociatedBuildingActivity.class);
                    intent.putExtra("id", info.getId());
                    ((BaseActivity) ctx).startActivityForResult(intent, 200);
                }
            });
        }
        return convertView;
    }

    /**
     * One Holder per inflated row, kept as the row's tag.
     */
    class Holder {
        public LinearLayout parentLL;
        public TextView nameTV;
        public TextView phoneTV;
        public TextView timeTV;
        public TextView buildingTV;
    }
}
