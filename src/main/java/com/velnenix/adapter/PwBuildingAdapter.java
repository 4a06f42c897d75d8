/*
 * Backs a popup list of options held in maps. An ordinary row shows its "con" value, taking the
 * name when the value is a CityInfo, and the row at the selected position gets red text and a
 * visible icon. A row whose map has a "type" key instead sizes the holder's low and high fields
 * and keeps that holder so getPrice can return it. Every row's height is reset to 79 scaled px on
 * each bind. The selection is set by the caller with setCheckPos.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.bean.CityInfo;
import com.velnenix.constant.Constant;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;
import java.util.Map;

public class PwBuildingAdapter extends BaseAdapter{
    
    private Context ctx;
    private List<Map<String,Object>> data;
    private LayoutInflater mInflater;
    /**
     * Set only in the "type" branch of getView, and stays null until such a row has been bound.
     */
    private PwBuildingHolder price  = null;
    /**
     * Starts at 0, so the first row shows as selected until setCheckPos changes it.
     */
    private int pos = 0; //选中位置
    
    public PwBuildingAdapter(Context ctx,List<Map<String,Object>> data){
        this.ctx = ctx;
        this.data = data;
        mInflater = LayoutInflater.from(ctx);
    }
    
    public void setCheckPos(int pos){
        // Only stores the index; the highlight moves only when the rows are bound again, so the
        // caller must refresh the list afterwards.
        this.pos = pos;
    }
    
    public int getPos(){
        return pos;
    }
    
    public PwBuildingHolder getPrice(){
        return price;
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
        Map<String,Object> item = data.get(position);
        PwBuildingHolder holder;
        if(convertView == null){
            holder = new PwBuildingHolder();
            convertView = mInflater.inflate(R.layout.adapter_pw_building_area, null);
            holder.content = ((OverrideTextView)convertView.findViewById(R.id.adapter_pw_area_content_tv));
            holder.icon = (ImageView)convertView.findViewById(R.id.adapter_pw_area_icon_iv);
            convertView.setTag(holder);
        }else{
            holder = (PwBuildingHolder)convertView.getTag();
        }
        
        if(null != data && !data.isEmpty()){
            if(item.containsKey("type")){
                // Both edit fields get the same scaled size, for example 188 by 54 px when both
                // factors are 1.
                holder.low.setLayoutParams(new LinearLayout.LayoutParams
                        ((int)(188*Constant.scaling_x),(int)(54*Constant.scaling_y)));
                holder.high.setLayoutParams(new LinearLayout.LayoutParams
                        ((int)(188*Constant.scaling_x),(int)(54*Constant.scaling_y)));
                price = holder;
            }else{
                String con;
                Object o = item.get("con");
                // Any other object is turned into text with +"", so a missing "con" becomes "null"
                // before parseEmpty.
                if(o instanceof CityInfo){
                    con = ((CityInfo)o).getName();
                }else{
                    con = SUtils.parseEmpty(o+"");
                }
                holder.content.setText(con);
                // Every row is set to either selected or unselected, so a recycled view never
                // keeps a stale highlight.
                if(pos == position){
                    holder.content.setTextColor(ctx.getResources().getColor(R.color.red_ff5b3b));
                    holder.icon.setVisibility(View.VISIBLE);
                }else{
                    holder.content.setTextColor(ctx.getResources().getColor(R.color.black_333333));
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The height is set on every bind, not only on inflate; 79 × 1.5 = 118.5 is cut to 118 px
        // by the int cast.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,(int)(79*Constant.scaling_y)));
        return convertView;
    }
}
