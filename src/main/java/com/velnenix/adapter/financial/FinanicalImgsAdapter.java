/*
 * Shows product pictures in a list. Each FinancialImgsInfo picture is loaded by its id through the
 * shared Universal Image Loader instance, with a placeholder drawable. Rows are inflated once and
 * their image view is cached in a holder tag.
 */
package com.velnenix.adapter.financial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.widget.OverrideImageView;

import java.util.List;

public class FinanicalImgsAdapter extends BaseAdapter {

	private List<FinancialImgsInfo> li;
	private Context cxt;
	private ImageLoader mImageLoader;
	
	public FinanicalImgsAdapter(Context context, List<FinancialImgsInfo> data) {
		this.cxt = context;
		this.li = data;
		mImageLoader = ImageLoader.getInstance();
	}
	
	public void setData(final List<FinancialImgsInfo> d) {
		if (d != null) {
			li = d;
		}
		notifyDataSetChanged();
	}
		
	/**
	 * Every row is disabled, so tapping a picture neither selects nor highlights it.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public int getCount() {
		return li.size();
	}

	@Override
	public Object getItem(int position) {
		return li.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		viewHold holer = null;
		// A view without a holder tag is inflated fresh rather than cast, so only views built here
		// are reused.
		if (convertView == null || convertView.getTag() == null) {
			holer = new viewHold();
			convertView = LayoutInflater.from(cxt).inflate(R.layout.adapter_finanical_pics, null);
			holer.imgView = (OverrideImageView) convertView.findViewById(R.id.imgs);
			convertView.setTag(holer);
		} else {
			holer = (viewHold) convertView.getTag();
		}
	
		FinancialImgsInfo p = li.get(pos);
		// Null entries skip loading; displayImage fetches the picture asynchronously into the
		// cached view.
		if (p != null) {
			mImageLoader.displayImage(PictureUtils.getWnjrPicUri(p.getPid()), holer.imgView, ImageLoadOptions.getOptions(R.drawable.build_item_default));
		}
		return convertView;
	}

	class viewHold {
		public OverrideImageView imgView;
	}	

}
