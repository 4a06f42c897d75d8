/*
 * Process-wide Application that onCreate fills in: it publishes itself through getInstance,
 * records whether a network is available, and builds the SystemInfo, the NetWorker and the image
 * loader. Other classes reach these through the static instance, which is null before onCreate
 * runs.
 */
package com.velnenix.service;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.velnenix.bean.SystemInfo;
import com.velnenix.constant.Constant;
import com.velnenix.net.NetWorker;
import com.velnenix.service.imp.ABeaner;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.PropertyUtil;
import com.velnenix.util.SystemInfoUtil;

public class APP extends Application {

	private NetService netService;
	private SystemInfo systemInfo;
	private Handler mHandler = null;
	/**
	 * Set to false by RecWorker when a message has code -10.
	 */
	public static boolean bLogin = false;
	private DisplayImageOptions mNormalImageOptions;

	private static APP instance;
	private ABeaner ab;

	public ABeaner getAb() {
		return ab;
	}

	public static APP getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i("APP", "Application Create Success!");
		// NET_WORK_STATE is set here only when no network is available; otherwise it keeps its
		// value.
		if (!SystemInfoUtil.isNetworkAvailable(this)) {
			Constant.NET_WORK_STATE = -1;
		}
		instance = this;
		Constant.CONTEXT = getApplicationContext();
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(true);
		mHandler = new Handler();
		SystemInfo sys = new SystemInfo();
		ab = new ABeaner(sys.getBeaner());
		systemInfo = sys;
		// The NetWorker does not connect yet; its direct sends reconnect while no stream exists.
		netService = new NetWorker(sys);
		PropertyUtil.getInstance();
		initImageLoader(getApplicationContext());
	}

	public NetService getNetService() {
		return netService;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}

	/**
	 * Posts to the Handler created in onCreate, so r runs on that thread's looper; a failure to
	 * post is logged.
	 */
	public void run(Runnable r) {
		try {
			 mHandler.post(r);
		} catch (Exception e) {
			LogUtil.e("APP", e);
		}
	}
	public void initImageLoader(Context context) {
		// Skips the whole setup when the loader is already initialised.
		if (!ImageLoader.getInstance().isInited()) {
			// A fifth of the heap limit: with a 128 MB maximum the cache gets about 25.6 MB.
			final int memoryCacheSize = (int) (Runtime.getRuntime()
					.maxMemory() / 5); // 以5为基数作为缓存大小


			MemoryCacheAware<String, Bitmap> memoryCache = null;
			if (Build.VERSION.SDK_INT >= 9) {
				memoryCache = new LruMemoryCache(memoryCacheSize); // 2.3以上
			} else {
				memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
			}

			// By default images are decoded as RGB_565 and cached on disk but not in memory.
			mNormalImageOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
					.cacheInMemory(false).resetViewBeforeLoading(true).build();

			// Five loader threads at priority NORM_PRIORITY - 2, i.e. 3, take the newest task
			// first (LIFO).
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.defaultDisplayImageOptions(mNormalImageOptions)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache((MemoryCache) memoryCache)
					.diskCache(
							new UnlimitedDiscCache(PictureUtils
									.getSdCardCacheDir()))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.threadPoolSize(5).build();

			ImageLoader.getInstance().init(config);
		}
	}
}
