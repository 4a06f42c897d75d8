/*
 * Shows a ranking list of RankInfo entries with a rank, getName and getNum in each row. Rows
 * alternate white and gray backgrounds by position, the first three positions show medal drawables
 * instead of a number, and for a logged-in user the entry whose getSortid matches the rank stored
 * in preferences under the account uid plus "_4" is drawn in red. The row height is scaled by
 * Constant.scaling_y on each bind, and setData replaces the list by reference and redraws.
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
import com.velnenix.util.CUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class TJRankAdapter extends BaseAdapter {

	private Context context;
	private List<RankInfo> data;

	public TJRankAdapter(Context context, List<RankInfo> data) {
		this.context = context;
		this.data = data;
	}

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

		// Returns null for every position, so the RankInfo cannot be fetched through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tjrank_item, null);
			holder.txtPh = (OverrideTextView) convertView.findViewById(R.id.txtPh);
			holder.txtNicer = (OverrideTextView) convertView.findViewById(R.id.txtNicer);
			holder.txtA = (OverrideTextView) convertView.findViewById(R.id.txtA);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recomputed on each bind: sheight 64 times Constant.scaling_y, e.g. 128 when the factor
		// is 2. Width and height are written into the existing params object.
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.tuijian_layout);
		ViewGroup.LayoutParams param = ll.getLayoutParams();
		param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		param.height = (int) (sheight * Constant.scaling_y);
		RankInfo info = data.get(position);

		// Only the name and getNum are set here; the rank column is filled by the position checks
		// below.
		holder.txtNicer.setText(info.getName());
		holder.txtA.setText(info.getNum() + "");

		// Even positions are white and odd ones gray, giving striped rows.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
		}
		// Medals follow list position, not getSortid, so the first three entries in the list get
		// them.
		if (position == 0) {
			holder.txtPh.setText("");
			holder.txtPh.setBackgroundResource(R.drawable.rank_one);
		} else if (position == 1) {
			holder.txtPh.setText("");
			holder.txtPh.setBackgroundResource(R.drawable.rank_two);
		} else if (position == 2) {
			holder.txtPh.setText("");
			holder.txtPh.setBackgroundResource(R.drawable.rank_three);
		} else {
			holder.txtPh.setText(info.getSortid() + "");
			// Clears a medal background left on a recycled row.
			holder.txtPh.setBackgroundResource(0);
			holder.txtPh.setTextColor(context.getResources().getColor(R.color.black_333333));
		}

		// Reset to dark so a recycled row does not keep an earlier highlight.
		holder.txtNicer.setTextColor(context.getResources().getColor(R.color.black_333333));

		if (CUtils.isLogin(context)) {
			// The stored rank defaults to 0, which turns off the highlight. Example: stored 7 and
			// an entry with getSortid 7 turn its rank and name red; stored 3 reddens only the
			// name, since the rank color changes just above 3.
			int nums = CUtils.getPreInt(context, Constant.ACCOUNT.getUid() + "_4", 0);
			if (nums > 0) {
				if (nums == info.getSortid()) {
					if (info.getSortid() > 3) {
						holder.txtPh.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
					}
					holder.txtNicer.setTextColor(context.getResources().getColor(R.color.red_ff5b3b));
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		OverrideTextView txtPh;
		OverrideTextView txtNicer;
		OverrideTextView txtA;
	}

	/**
	 * Base row height before scaling, multiplied by Constant.scaling_y in getView.
	 */
	private int sheight = 64;
}
