/*
 * Highlights the dot matching the current carousel page and resets all others.
 */
package com.velnenix.Listener;

import android.widget.ImageView;

import com.velnenix.R;

import java.util.List;

public class IOnPageChangeListenerUtil {
	
	/**
	 * 设置轮播时，圆点的联动
	 * @param position 当前页的位置
	 * @param ids 各个圆点
	 */
	public static void setDot(int position,List<ImageView> ids){
		if(ids==null||ids.size()<1||position<0){
			return;
		}
		// Wraps any position into 0..size-1. For 3 dots and position 7: (7-300000)%3 is -2, +3
		// gives 1, %3 gives 1.
		position=((position-100000 * ids.size()) % ids.size() + ids.size()) % ids.size();//取到对应圆点的下标
		System.out.println("position=="+position);
		for(int i=0;i<ids.size();i++){
			ImageView imageView = ids.get(i);
			if(position==i){
				imageView.setImageResource(R.drawable.dot_selected);
			}else{
				imageView.setImageResource(R.drawable.dot_unselected);
			}
		}
	}
}
