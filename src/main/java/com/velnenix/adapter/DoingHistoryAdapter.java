/*
 * Lists past activities with a banner, a name, a start-to-end time span and an address. Each bind
 * loads the banner through the shared image loader from a uri built from the activity code and id,
 * using an animate-first listener whose state clearAnimateDisplayCache resets through clear().
 * Rows inflate once and cache their views in Holder.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.AnimateFirstDisplayListener;
import com.velnenix.R;
import com.velnenix.bean.Activitys;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;

import java.util.HashSet;
import java.util.List;

public class DoingHistoryAdapter extends BaseAdapter {
	private Context ctx;
	private List<Activitys> data;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
    private HashSet<String>addData;

	public DoingHistoryAdapter(Context ctx, List<Activitys> data) {
		this.ctx = ctx;
		this.imageLoader = ImageLoader.getInstance();
		this.data = data;
		this.addData = new HashSet<String>();
	}

	public void clearAnimateDisplayCache() {
		animateFirstListener.clear();
	}

	/**
	 * Null or empty input keeps the current rows; the redraw is requested either way.
	 */
	public void setData(List<Activitys> data) {
		if (data != null && !data.isEmpty()) {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, and getItem below returns null when the list is null or
		// empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data != null && data.size() != 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.adapter_doing_history, null);
			holder.bannerIV = (ImageView) convertView.findViewById(R.id.adapter_doing_history_banner_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_doing_history_name_TV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.adapter_doing_history_time_TV);
			holder.addressTV = (TextView) convertView.findViewById(R.id.adapter_doing_history_address_TV);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Activitys info = data.get(position);
		imageLoader.displayImage(PictureUtils.getDoingUri(info.getCode(), info.getAid()), holder.bannerIV,
				ImageLoadOptions.getOptions(R.drawable.doing_banner_default), animateFirstListener);
		holder.nameTV.setText(BUtils.strInterception(info.getName(), 15));
		// The end time is start plus delay, the same window DoingAdapter uses to pick its status
		// icon.
		holder.timeTV.setText(GMTime.format(info.getSTime(), info.getSTime() + info.getDelay()));
		// The address goes through BUtils.strInterception with 20 and false and the name above
		// with 15, the same arguments DoingAdapter passes.
		holder.addressTV.setText(BUtils.strInterception(info.getAddress(), 20, false));
		return convertView;
	}

	class Holder {
		ImageView bannerIV;

		TextView nameTV;
		TextView timeTV;
		TextView addressTV;
	}
}
