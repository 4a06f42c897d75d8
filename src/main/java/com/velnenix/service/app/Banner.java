/*
 * recBan stores a banner list, deletes each banner's cached ".d" file beside its disk-cached
 * image, and then saves the banner Config for the current region code.
 */
package com.velnenix.service.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.BuildingService;
import com.velnenix.service.SystemService;
import com.velnenix.util.PictureUtils;

import java.io.File;
import java.util.List;

/**
 * Banner数据及服务  轮询
 *
 */
public class Banner extends AConfig {

	private BuildingService buildingService;
	

	public BuildingService getBuildingService() {
		return buildingService;
	}

	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}


	public void recBan(Messager mgr) {
		// Only list payloads are handled; the message code is not checked.
		if(mgr.isList())
		{
			List<BannerInfo> rec = mgr.getList(BannerInfo.class);
			
			getBuildingService().saveBannerList(rec);
			
			// 清除缓存PHOTO
	        for (BannerInfo bn : rec) {
	            String aId = bn.getSid();
	            String rCode = bn.getCode();
	            // The disk-cache key is the banner URI built from the banner's code and sid.
	            String key = PictureUtils.getBannerUri(rCode, aId);
	            try {
	                // The ".d" file sits beside the image loader's disk cache file for that key;
	                // any failure, such as a missing cache entry, is ignored for that banner.
	                File cached = new File(ImageLoader.getInstance().getDiskCache().get(key).getAbsoluteFile() + ".d");
	                if (cached.exists()) {
	                    cached.delete();
	                }
	            } catch (Exception e) {
	            }
	        }
			
			// The Config is stamped for Constant.RCODE, not for the codes carried by the banners.
			Config c = SystemService.getBanner(Constant.RCODE);
			c.save();
		}
	}
	
}
