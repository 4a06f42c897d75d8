/*
 * Shows comments as list rows with the commenter's round avatar, name, time and text. A row is
 * inflated once with sizes scaled by Constant factors, and its child views are kept in a
 * ViewHolder tag, so later binds only fill in data. setData swaps in a new list and asks the view
 * to redraw.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.bean.NewHcomm;
import com.velnenix.constant.Constant;
import com.velnenix.emojion.EmojiconTextView;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter
{
	private List<NewHcomm> data;
	private Context ctx;

	public CommentAdapter(Context ctx, List<NewHcomm> data)
	{
		super();

		this.ctx = ctx;
		this.data = data;
	}

	/**
	 * A null list is ignored and the current one kept, but observers are still notified so the
	 * list redraws.
	 */
	public void setData(List<NewHcomm> commList)
	{
		if (commList != null)
		{
			data = commList;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holer = null;

		if (convertView == null)
		{
			holer = new ViewHolder();

			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_building_detail_comment,
					null);

			holer.headIV = (ImageView) convertView.findViewById(R.id.comment_head_IV);
			// Width and height both use scaling_x, so the avatar stays square at 72 units scaled.
			holer.headIV.setLayoutParams(new LinearLayout.LayoutParams((int)(72*Constant.scaling_x), (int)(72*Constant.scaling_x)));

			holer.nicerTV = (OverrideTextView) convertView.findViewById(R.id.comment_nicer_TV);
			holer.timeTV = (OverrideTextView) convertView.findViewById(R.id.comment_time_TV);
			holer.partnerTV = (OverrideTextView) convertView.findViewById(R.id.comment_partner_TV);
			holer.contentTV = (EmojiconTextView) convertView.findViewById(R.id.comment_conent_TV);

			convertView.setTag(holer);
			// The minimum height is set only when a row is first inflated; recycled rows keep it
			// from that first setup.
			convertView.setMinimumHeight((int) (112*Constant.scaling_y));
		}
		else
		{
			holer = (ViewHolder) convertView.getTag();
		}

		if (!data.isEmpty())
		{
			NewHcomm comm = data.get(position);

			long uid = comm.getUid();

			holer.nicerTV.setText(SUtils.parseEmpty(comm.getName()));

			// The avatar address is derived from the user id alone and loaded with round display
			// options built around the face_default drawable.
			String uri = PictureUtils.getFacerUri(uid);
			ImageLoader.getInstance().displayImage(uri, holer.headIV, ImageLoadOptions.getRoundOptions(R.drawable.face_default));
			
			// Two trailing spaces are appended to the time text.
			holer.timeTV.setText(SUtils.parseEmpty(comm.getTday())+"  ");
			holer.contentTV.setText(SUtils.parseEmpty(comm.getContent()));
		}

		return convertView;
	}

	class ViewHolder
	{
		ImageView headIV;

		OverrideTextView nicerTV;
		OverrideTextView timeTV;
		OverrideTextView partnerTV;
		EmojiconTextView contentTV;
	}
}
