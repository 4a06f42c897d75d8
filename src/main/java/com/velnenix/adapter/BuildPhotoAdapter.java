/*
 * Pages through a set of photo ImageViews, loading each page's image from a URI built per picture,
 * and opens a full-screen browser on tap. The constructor turns the picture list into URIs once.
 * instantiateItem then pairs the view and the URI at the same index, and destroyItem detaches that
 * same view.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.ImageBrowserActivity;
import com.velnenix.bean.NewhPics;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class BuildPhotoAdapter extends PagerAdapter {

	private Context ctx;
	private List<ImageView> mViews;
	private ArrayList<String> uris;
	private ImageLoader mImageLoader;
	
	public BuildPhotoAdapter(Context context, List<ImageView> list,
			List<NewhPics> uriList) {
		this.ctx = context;
		this.mViews = list;
		mImageLoader = ImageLoader.getInstance();
		setUris(uriList);
	}
	
	@Override
	public int getCount() {
		// The page count is capped by the shorter list, so 5 views and 3 pictures give 3 pages and
		// both lists can be indexed for every page.
		return Math.min(mViews.size(), uris.size());
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	  
	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		ImageView view = mViews.get(position);
		if (null == view)
		{
			view = new ImageView(ctx);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Storing the new view back into the caller's list lets destroyItem find and remove
			// this exact instance later.
			mViews.set(position, view);
		}
		
		String uri = uris.get(position);
		mImageLoader.displayImage(uri, view, ImageLoadOptions.getOptions(R.drawable.building_detail_default));
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, ImageBrowserActivity.class);                
				// The full URI list and this page's index are both passed, so the browser can open
				// at the tapped photo.
				intent.putStringArrayListExtra("photos", uris);
				intent.putExtra("position", position);
				ctx.startActivity(intent);
			}
		});
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}
	
	private void setUris(List<NewhPics> picList){
		ArrayList<String> photos = new ArrayList<String>();
		// Order is kept, so URI i belongs to picture i and is shown in view i.
		for (NewhPics pic : picList) {
			String key = "S"+pic.getPid();
			String uri = PictureUtils.getNewPicUri(key);
			photos.add(uri);
		}
		this.uris = photos;
	}
}
