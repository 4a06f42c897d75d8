/*
 * For each VipTerm row, looks up the completed count for the term's sky value in the progress list
 * and shows it against the term's defer value as "num/defer". The row is marked 已达成 in red when
 * num is at least defer, and otherwise 未达成 in grey. Backgrounds alternate between white and light
 * grey by position.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.VipProgress;
import com.velnenix.bean.VipTerm;
import com.velnenix.util.SUtils;

import java.util.List;

/**
 * 升级条件：每个条件一行，显示名称、完成进度（已完成数/所需数）和是否达成
 */
public class LevelPrivilegeAdapter extends BaseAdapter {

	private Context ctx;
	private List<VipTerm> terms;
	/**
	 * May be null, in which case every count is 0.
	 */
	private List<VipProgress> progress;
	private LayoutInflater mInflater;

	/**
	 * progress 可为 null（尚无进度）
	 */
	public LevelPrivilegeAdapter(Context ctx, List<VipTerm> terms, List<VipProgress> progress) {
		this.ctx = ctx;
		this.terms = terms;
		this.progress = progress;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return terms == null ? 0 : terms.size();
	}

	@Override
	public Object getItem(int position) {
		return terms.get(position);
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
			convertView = mInflater.inflate(R.layout.adapter_level_privilege_upgrade_conditions_item, null);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_level_privilege_name_TV);
			holder.progressTV = (TextView) convertView.findViewById(R.id.adapter_level_privilege_progress_TV);
			holder.stateTV = (TextView) convertView.findViewById(R.id.adapter_level_privilege_state_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		VipTerm term = terms.get(position);
		// Example: progress holds num 2 for this sky and defer is 3, so the row shows "2/3" and
		// 未达成. With defer 0, a term counts as reached even with no progress.
		int num = getNum(term.getSky());
		int defer = term.getDefer();
		holder.nameTV.setText(SUtils.parseEmpty(term.getName()));
		holder.progressTV.setText(num + "/" + defer);
		// Both branches set the text and the colour, so recycled rows never keep the old state.
		if (num >= defer) {
			holder.stateTV.setText("已达成");
			holder.stateTV.setTextColor(ctx.getResources().getColor(R.color.red_ff5b3b));
		} else {
			holder.stateTV.setText("未达成");
			holder.stateTV.setTextColor(ctx.getResources().getColor(R.color.gray_999999));
		}
		// 奇偶行交替底色
		if (position % 2 == 0) {
			convertView.setBackgroundColor(ctx.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(ctx.getResources().getColor(R.color.gray_f4f4f4));
		}
		return convertView;
	}

	/**
	 * 该条件种类（sky）已完成的数量，无记录为 0
	 */
	private int getNum(int sky) {
		// Returns the num of the first match, so a later entry with the same sky is ignored; null
		// entries are skipped.
		if (progress != null) {
			for (VipProgress p : progress) {
				if (p != null && p.getSky() == sky) {
					return p.getNum();
				}
			}
		}
		return 0;
	}

	class Holder {
		TextView nameTV;
		TextView progressTV;
		TextView stateTV;
	}
}
