/*
 * Feeds a looping banner strip in which each position maps onto an image URI by modulo. A tap
 * dispatches on the matching banner's type to open a web page or a detail screen. Image URIs and
 * banner records arrive as separate lists and are linked only by the index computed in getView.
 * setList and setCount replace the banner list and the reported count after construction.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velnenix.R;
import com.velnenix.act.WebBrowseActivity;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.act.building.NewsDetailActivity;
import com.velnenix.act.doing.DoingDetailActivity;
import com.velnenix.bean.BannerInfo;
import com.velnenix.util.ImageLoadOptions;

import java.util.ArrayList;
import java.util.List;

public class BuildViewFlowAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	
	/**
	 * Defaults to Integer.MAX_VALUE, so the host sees an effectively endless list that wraps
	 * around the real images; setCount can lower it.
	 */
	private int mCount = Integer.MAX_VALUE;
	private List<String> uris = new ArrayList<String>();
	private List<BannerInfo> mBannerList;
	
	
	public BuildViewFlowAdapter(Context context, List<String> uris,List<BannerInfo> bannerList){
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// A null URI list is replaced by the empty list initialised above, so getView's emptiness
		// check never meets null.
		if(uris!=null){
			this.uris = uris;
		}
		mBannerList = bannerList;
		mImageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		return mCount;
	}
	
	public void setList(List<BannerInfo> list) {
		this.mBannerList = list;
	}
	
	public void setCount(int count) {
		this.mCount = count;
	}
	
	/**
	 * Unlike getCount, this returns the true number of banners rather than the looping count.
	 */
	public int getRealCount(){
		return mBannerList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int pos, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.adapter_home_viewflow, null);
			holder.con = (ImageView) view.findViewById(R.id.adapter_home_viewflow_iv);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// With no URIs the inflated or recycled view is returned without an image or a click
		// listener.
		if (uris != null && !uris.isEmpty()) {
			// Wraps the virtual position onto a real image: with 3 URIs, position 7 gives index 1.
			final int index = pos % uris.size();
			mImageLoader.displayImage(uris.get(index), holder.con, ImageLoadOptions.getOptions(R.drawable.banner_default), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,  Bitmap loadedImage) {
					if(loadedImage!=null){
						FadeInBitmapDisplayer.animate((ImageView) view, 500);
					}	
				}
			});
			
			holder.con.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The wrapped index, not the raw position, selects which banner record the tap
					// acts on.
					onClickViewPager(index);
				}
			});
		}
		return view;
	}


	class Holder {
		public ImageView con = null;
	}
	
	/**
	 * Type 0 opens a web page titled with the banner's tags. Types 10 to 19, 20 to 29 and 30 to 39
	 * open three different detail screens, passing getSid under the keys "sid", "aid" and "nid".
	 * Any other type, or a null entry, does nothing.
	 */
	private void onClickViewPager(int pos){
		BannerInfo bannerInfo = mBannerList.get(pos);
		if(bannerInfo != null){
			int tid = bannerInfo.getType();
			if (tid == 0) {
				Intent intent = new Intent(mContext, WebBrowseActivity.class);
				intent.putExtra("title", bannerInfo.getTags());
				intent.putExtra("url", bannerInfo.getUrl());
				mContext.startActivity(intent);

			} else if (tid >= 10 && tid <= 19) {
				// 楼盘
				Intent intent = new Intent(mContext, BuildingDetailActivity.class);
				intent.putExtra("sid", bannerInfo.getSid());
				mContext.startActivity(intent);
			} else if (tid >= 20 && tid <= 29) {
				// 活动
				Intent intent = new Intent(mContext, DoingDetailActivity.class);
				intent.putExtra("aid", bannerInfo.getSid());
				mContext.startActivity(intent);
			} else if (tid >= 30 && tid <= 39) {
				// 新闻
				Intent intent = new Intent(mContext, NewsDetailActivity.class);
				intent.putExtra("nid", bannerInfo.getSid());
				mContext.startActivity(intent);
			}
		}
	}
}
