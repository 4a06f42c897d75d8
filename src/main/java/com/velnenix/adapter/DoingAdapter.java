/*
 * Lists activities with a banner image, a status icon chosen from the current time against the
 * activity window, a name, a time span, an address and a joined/total count with a progress bar.
 * setData can also pass a set of activity ids whose banners changed; the next bind of each such
 * row drops the image loader's memory and disk copies before loading, so a fresh image is fetched.
 * Rows inflate once and cache their views in Holder.
 */
package com.velnenix.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.AnimateFirstDisplayListener;
import com.velnenix.R;
import com.velnenix.bean.Activitys;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.widget.OverrideTextView;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class DoingAdapter extends BaseAdapter
{
	private Context ctx;
	private List<Activitys> data;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Ids of activities whose cached banner must be evicted; setData adds to it, and getView
	 * removes each id when its row is bound.
	 */
	private HashSet<String>addData;

	public DoingAdapter(Context ctx, List<Activitys> data)
	{
		this.ctx = ctx;
		this.imageLoader = ImageLoader.getInstance();
		this.data = data;
		this.addData = new HashSet<String>();
	}

	public void clearAnimateDisplayCache()
	{
		animateFirstListener.clear();
	}

	/**
	 * ad must be non-null because its size is read; its ids are added to those still pending
	 * rather than replacing them, while the list itself is replaced only when non-null and
	 * non-empty.
	 */
	public void setData(List<Activitys> data,HashSet<String>ad)
	{
		if (data != null && !data.isEmpty())
		{
			this.data = data;
		}
		if(ad.size()>0){
			addData.addAll(ad);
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
		return data != null && data.size() != 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder = null;
		
		if (convertView == null)
		{
			holder = new Holder();

			convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_doing_list2, null);
			
			holder.statusIV = (ImageView) convertView.findViewById(R.id.adapter_doing_status_IV);
			holder.nameTV = (TextView) convertView.findViewById(R.id.adapter_doing_name_TV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.adapter_doing_time_TV);
			holder.addressTV = (TextView) convertView.findViewById(R.id.address);
			holder.numsTV = (TextView) convertView.findViewById(R.id.numsTV);
			holder.bannerIV = (ImageView) convertView.findViewById(R.id.imgIV);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.adapter_doing_list_progrss_PB);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		Activitys info = data.get(position);

		if (info != null)
		{
			String aId = info.getAid();
			String rCode = info.getCode();
			
			String uri = PictureUtils.getDoingUri(rCode,aId);
			
		    // The memory cache key is derived from the target view and the uri so the removed
		    // entry matches the one the loader would reuse; the ".d" file next to the disk copy is
		    // deleted too. Any exception during eviction is logged and binding continues.
		    if(addData.size()>0&&addData.contains(info.getAid())){
				try{
				String memoryCacheKey = BUtils.getImageLoaderMemoryCacheKey(holder.bannerIV,uri);
				imageLoader.getMemoryCache().remove(memoryCacheKey);
				File file= imageLoader.getDiskCache().get(uri);
				file.delete();//删除正常的
				File file1 = new File(file.getAbsolutePath()+".d");//删除出错的
				file1.delete();//进出出错会有同步.d文件
				
				}catch(Exception e){
					LogUtil.e(ctx, "删除 imageloader 文件失败.."+e.getMessage());
				}
			  
			}
		    // Removing the id after eviction means only the first bind after setData clears the
		    // cache; later scrolls reuse the newly loaded image.
		    addData.remove(info.getAid());
			
			imageLoader.displayImage(uri, holder.bannerIV, ImageLoadOptions.getOptions(R.drawable.doing_banner_default), animateFirstListener);

			long stime = info.getSTime();
			long etime = stime + info.getDelay();
			// Status follows the window, e.g. stime 1000 and delay 500 give etime 1500: ctime 999
			// shows prepare, 1000 through 1500 inclusive shows going, and 1501 shows over.
			long ctime = GMTime.currentTimeMillis();
			
			if (ctime < stime)
			{
				holder.statusIV.setImageResource(R.drawable.doing_prepare);
			}
			else if (ctime >= stime && ctime <= etime)
			{
				holder.statusIV.setImageResource(R.drawable.doing_going);
			}
			else if (ctime > etime)
			{
				holder.statusIV.setImageResource(R.drawable.doing_over);
			}

			// Name and address are set only when non-empty, so a recycled row bound to an empty
			// value keeps the previous row's text.
			if (!TextUtils.isEmpty(info.getName()))
			{
				holder.nameTV.setText(BUtils.strInterception(info.getName(), 15));
			}

			// The joined count is drawn inside a colored font tag, then "/" and the total, e.g.
			// "3/10"; the same two numbers drive the progress bar's max and progress.
			holder.numsTV.setText(Html.fromHtml("<font color='#ff5b3b'>"+info.getNums()+"</font>" + "/" + info.getTotals()+""));

			holder.progressBar.setMax(info.getTotals());
			holder.progressBar.setProgress(info.getNums());
			holder.timeTV.setText(GMTime.format(info.getSTime(),info.getSTime()+info.getDelay()));
			
			if(!TextUtils.isEmpty(info.getAddress()))
				holder.addressTV.setText(BUtils.strInterception(info.getAddress(), 20, false));
		}

		return convertView;
	}
	class Holder
	{
		ImageView statusIV;
		
		
		TextView nameTV;
		TextView addressTV;
		ImageView bannerIV;

		TextView numsTV;
		ProgressBar progressBar;
		TextView timeTV;
		OverrideTextView remind_count;
	}
}
