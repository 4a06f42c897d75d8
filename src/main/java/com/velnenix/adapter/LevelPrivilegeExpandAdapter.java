/*
 * Feeds an expandable list with group titles from a string array and each group's child rows from
 * the matching row of a two-dimensional string array. The group index decides how a child is
 * drawn: group 0 splits each entry on "&" into a name and an info line, group 1 builds a two-color
 * HTML label from a template, and group 2 shows the text as it is. Group 2's title is also
 * replaced by a colored label built from the level given to the constructor. Row views are reused
 * through holder objects stored as view tags, and child rows alternate between two background
 * colors.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.velnenix.R;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;

public class LevelPrivilegeExpandAdapter extends BaseExpandableListAdapter {
	private Context ctx;
	/**
	 * The empty default arrays are replaced in the constructor; info must have a row for every
	 * index below groupTitle.length.
	 */
	private String[][] info = new String[][] {};
	private String[] groupTitle = new String[] {};
	private LayoutInflater mInflater;
	private int level;

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public LevelPrivilegeExpandAdapter(Context context, String[][] info,
			String[] title, int level) {
		this.ctx = context;
		this.info = info;
		this.groupTitle = title;
		this.level = level;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return groupTitle.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws ArrayIndexOutOfBoundsException if info has fewer rows than there are group
		// titles.
		return info[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitle[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return info[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child position, so children at the same position in different groups
		// share an id.
		return childPosition;
	}

	class GroupHolder {
		public OverrideTextView state;
		public OverrideTextView title;
		OverrideLinearLayout parentLL;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_level_expand_listview_group_item, null);
			holder.title = (OverrideTextView) convertView
					.findViewById(R.id.level_expand_listview_group_item_title_otv);
			holder.state = (OverrideTextView) convertView
					.findViewById(R.id.level_expand_listview_group_item_otv);
			holder.parentLL = (OverrideLinearLayout) convertView
					.findViewById(R.id.level_expand_listview_group_item_parent_LL);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.title
				.setText(SUtils.parseEmpty(groupTitle[groupPosition]));
		// The indicator follows the group's state (enabled = expanded), as the group click reads it.
		holder.state.setEnabled(isExpanded);
		// The Boolean is stored so the group's click handling can read the current state back from
		// the view.
		holder.state.setTag(isExpanded);

		// Overrides the title set just above; with level 3 it shows a gray "升级到", then "V3" in
		// #ff5b3b, then a gray "级所需条件".
		if (groupPosition == 2) {
			String html = "<font color='#333333'>升级到</font><font color='#ff5b3b'>V"
					+ this.level + "</font><font color='#333333'>级所需条件</font>";

			holder.title.setText(Html.fromHtml(html));

		}

		return convertView;
	}

	class ChildHolder {
		public OverrideTextView name;
		public OverrideTextView info;
		public OverrideLinearLayout info_ll;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;

		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_level_expand_listview_child_item, null);
			holder.name = (OverrideTextView) convertView
					.findViewById(R.id.level_expand_listview_child_item_name_otv);

			holder.info = (OverrideTextView) convertView
					.findViewById(R.id.level_expand_listview_child_item_info_otv);
			holder.info_ll = (OverrideLinearLayout) convertView
					.findViewById(R.id.level_expand_listview_child_item_info_oll);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		if (groupPosition == 0) {
			holder.info_ll.setVisibility(View.VISIBLE);
			// An entry such as "A&B" shows A as the name and B in the info line.
			String[] arr = info[groupPosition][childPosition].split("&");

			// Any other split count leaves the name and info text from whatever row this view
			// showed before.
			if (arr.length == 2) {
				holder.name.setText(SUtils.parseEmpty(arr[0]));
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setText(SUtils.parseEmpty(arr[1]));
			}

		} else if (groupPosition == 1) {
			holder.info_ll.setVisibility(View.GONE);
			String[] arr = info[groupPosition][childPosition].split("&");
			String name = arr[0];
			// An entry with no "&" is shown as plain text, with no highlighted value.
			if (arr.length == 1) {
				holder.name.setText(arr[0]);
			} else if (arr.length == 2) {
				String html = null;
				// "#0" in the name marks where the highlighted value goes
				String[] nameArr = name.split("#0");
				String defval = arr[1];
				// With name "Earn #0 points" and value "5", nameArr is ["Earn ", " points"],
				// giving gray "Earn ", red "5", gray " points"; a name without "#0" (or ending in
				// it, since split drops the trailing empty part) has the value appended at the
				// end.
				if (nameArr.length == 1) {
					html = "<font color='#333333'>" + nameArr[0]
							+ "</font><font color='#ff5b3b'>" + defval
							+ "</font>";
				} else if (nameArr.length == 2) {
					html = "<font color='#333333'>" + nameArr[0]
							+ "</font><font color='#ff5b3b'>" + defval
							+ "</font><font color='#333333'>" + nameArr[1]
							+ "</font>";
				}
				holder.name.setText(Html.fromHtml(html));
			}

			holder.info.setVisibility(View.GONE);
		} else if (groupPosition == 2) {
			holder.info.setVisibility(View.GONE);
			holder.name.setText(info[groupPosition][childPosition]);
		}
		// Even child positions get white and odd ones gray_f4f4f4, counted within each group.
		if (childPosition % 2 == 0) {
			convertView.setBackgroundColor(ctx.getResources().getColor(
					R.color.white));
		} else {
			convertView.setBackgroundColor(ctx.getResources().getColor(
					R.color.gray_f4f4f4));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
