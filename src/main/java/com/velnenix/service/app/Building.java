/*
 * Handles decoded server replies for new-house listings. Each public method takes a Messager and
 * checks its result code, or whether it carries a list or an object. It turns the payload into
 * beans and passes them to HouseInfoService or BuildingService to be stored. Many handlers then
 * save a Config from SystemService, keyed by Constant.RCODE or a user id, to record that this kind
 * of data was synced. Both services come in through setters and must be set before any handler
 * runs.
 */
package com.velnenix.service.app;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.NewHcomm;
import com.velnenix.bean.NewHoffs;
import com.velnenix.bean.NewHot;
import com.velnenix.bean.NewHroom;
import com.velnenix.bean.NewhAdsh;
import com.velnenix.bean.NewhAdst;
import com.velnenix.bean.NewhDats;
import com.velnenix.bean.NewhInfo;
import com.velnenix.bean.NewhPics;
import com.velnenix.bean.NewhPraise;
import com.velnenix.bean.News;
import com.velnenix.bean.SaleChamp;
import com.velnenix.constant.Constant;
import com.velnenix.service.BuildingService;
import com.velnenix.service.HouseInfoService;
import com.velnenix.service.SystemService;
import com.velnenix.util.AUtils;
import com.velnenix.util.PictureUtils;

import java.util.List;

public class Building extends AConfig {

	/**
	 * 楼房服务
	 */
	private BuildingService buildingService;

	/**
	 * 图片加载器
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	/**
	 * 楼房信息服务
	 */
	private HouseInfoService houseInfoService;

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

	public BuildingService getBuildingService() {
		return buildingService;
	}

	/**
	 * @param buildingService
	 */
	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}

	/**
	 * 刷新楼盘，初次显示
	 *
	 * @param mgr
	 */
	public void refreshA(Messager mgr) {
		// The first-page config is fetched before the payload is checked, but it is saved only
		// when a list arrived.
		Config c = SystemService.getNewHouseA(Constant.RCODE);
		if (mgr.isList()) {
			List<NewhInfo> ls = mgr.getList(NewhInfo.class);
			getHouseInfoService().saveNewhInfo(c, ls);
			c.save();
		}
	}

	/**
	 * 刷新楼盘，上拉刷新楼盘
	 *
	 * @param mgr
	 */
	public void refreshB(Messager mgr) {
		// Same steps as refreshA, but with the B config and NewHoffs rows stored through
		// saveNewHoffs.
		Config c = SystemService.getNewHouseB(Constant.RCODE);
		if (mgr.isList()) {
			List<NewHoffs> ls = mgr.getList(NewHoffs.class);
			getHouseInfoService().saveNewHoffs(c, ls);
			c.save();
		}
	}

	/**
	 * 同步推荐，广告，房源信息
	 *
	 * @param mgr
	 */
	public void onSyncs(Messager mgr) {
		// Each section of the reply is optional and handled on its own. The adsh list, the adst
		// list and the top-level list each save their own config only when present.
		if (mgr.contains("adsh")) {
			Config c = SystemService.getAdsh(Constant.RCODE);
			List<NewhAdsh> adsh = mgr.getList("adsh", NewhAdsh.class);
			getHouseInfoService().saveNewhAdsh(c, adsh);
			c.save();
		}

		if (mgr.contains("adst")) {
			Config c = SystemService.getAdst(Constant.RCODE);
			List<NewhAdst> adst = mgr.getList("adst", NewhAdst.class);
			getHouseInfoService().saveNewhAdst(c, adst);
			c.save();
		}

		if (mgr.isList()) {
			Config c = SystemService.getNewHouseA(Constant.RCODE);
			List<NewhInfo> ls = mgr.getList(NewhInfo.class);
			getHouseInfoService().saveNewhInfo(c, ls);
			c.save();
		}

		// The overall sync config is saved on every call, even when none of the three sections
		// were present.
		Config c = SystemService.getSyncs(Constant.RCODE);
		c.save();

	}

	/**
	 * 同步点赞
	 *
	 * @param mgr
	 */
	public void onSyncg(Messager mgr) {
		// The uid and time are read before the list, so the per-user config gets its time stamp
		// even when no praise rows came back.
		if (mgr.getCode() == 0) {
			long uid = mgr.getLong("uid");
			long time = mgr.getLong("time");
			if (mgr.isList()) {
				List<NewhPraise> ls = mgr.getList(NewhPraise.class);
				getHouseInfoService().saveNewhPraise(ls);
			}

			// This config is keyed by the uid from the reply rather than RCODE, and tim1 takes the
			// server time.
			Config c = SystemService.getSyncg(uid);
			c.setTim1(time);
			c.save();
		}
	}

	/**
	 * 读取图片
	 *
	 * @throws Exception
	 */
	public void picture(Messager mgr) throws Exception {
		// Rows are saved together with the reply's sid and time before any image work starts.
		if (mgr.getCode() == 0) {
			String sid = mgr.getString("sid");
			long time = mgr.getLong("time");
			List<NewhPics> ls = mgr.getList(NewhPics.class);
			getHouseInfoService().saveNewhPics(ls, sid, time);
			for (NewhPics np : ls) {
				// Each picture key is "S" plus the pid, so pid 42 asks for the URI built from
				// "S42". loadImage gets no listener, so nothing here waits for or shows the
				// result.
				mImageLoader.loadImage(
						PictureUtils.getNewPicUri("S" + np.getPid()), null);
			}
		}

	}

	/**
	 * 读取详细资料
	 *
	 * @param mgr
	 * @throws Exception
	 */
	public void profile(Messager mgr) throws Exception {
		if (mgr.isObject()) {
			NewhDats dat = mgr.getObject(NewhDats.class);
			getHouseInfoService().saveNewhDats(dat);
			String great = mgr.getString("great");
			// A reply without great leaves the stored like state alone. A present value is turned
			// into an int and applied to the sid of the details just saved.
			if (great != null) {
				int state = AUtils.toInt(great);
				getHouseInfoService().updateGreat(dat.getSid(), state);
			}
		}
	}

	/**
	 * 读取户型
	 *
	 * @param mgr
	 * @throws Exception
	 */
	public void rooms(Messager mgr) throws Exception {
		// The sid is read first because both the deletion and the save below are scoped to it.
		String sid = mgr.getString("sid");

		// Deletions for this sid run before any new rows are written.
		if (mgr.contains("del")) {
			List<String> ls = mgr.getList("del", String.class);
			getHouseInfoService().delNewHroom(ls, sid);
		}

		long time = mgr.getLong("time");
		if (mgr.isList()) {
			List<NewHroom> ls = mgr.getList(NewHroom.class);
			getHouseInfoService().saveNewHroom(ls, sid, time);
			for (NewHroom r : ls) {
				mImageLoader.loadImage(
						PictureUtils.getRoomUri("S" + r.getRid()), null);
			}
		} else {
			// With no list, a zero code still writes the reply's time for sid through updateCommC.
			if (mgr.getCode() == 0) {
				getHouseInfoService().updateCommC(sid, time);
			}
		}

	}

	/**
	 * 读取评论
	 *
	 * @param mgr
	 * @throws Exception
	 */
	public void comment(Messager mgr) throws Exception {
		// The over flag is read up front because it is both passed into the save and used to pick
		// the no-rows branch.
		boolean over = mgr.isOver();
		String sid = mgr.getString("sid");
		if (mgr.isList()) {
			List<NewHcomm> ls = mgr.getList(NewHcomm.class);
			getHouseInfoService().saveNewHcomm(ls, sid, over);
		} else if (over) {
			// When the server reports the end and sends no rows, the fixed value 100 is written
			// for sid.
			getHouseInfoService().updateCommA(sid, 100L);
		}
	}

	/**
	 * 读取其他评论
	 *
	 * @param mgr
	 * @throws Exception
	 */
	public void commentB(Messager mgr) throws Exception {
		// Unlike comment, the over check here is independent of the list, so updateCommA runs even
		// when rows arrived. The two-argument saveNewHcomm is used.
		String sid = mgr.getString("sid");
		if (mgr.isList()) {
			List<NewHcomm> ls = mgr.getList(NewHcomm.class);
			getHouseInfoService().saveNewHcomm(ls, sid);
		}
		if (mgr.isOver()) {
			getHouseInfoService().updateCommA(sid, 100L);
		}
	}

	/**
	 * 发表评论
	 *
	 * @param mgr
	 */
	public void commentS(Messager mgr) throws Exception {
		if (mgr.isObject()) {
			NewHcomm com = mgr.getObject(NewHcomm.class);
			getHouseInfoService().saveNewHcomm(com);
		}
	}

	/**
	 * 点赞
	 */
	public void great(Messager mgr) throws Exception {
		// The four-argument updateGreat gets time and num besides state, unlike the two-argument
		// form used by profile.
		if (mgr.getCode() == 0) {
			String sid = mgr.getString("sid");
			int state = mgr.getInt("state");
			long time = mgr.getLong("time");
			getHouseInfoService().updateGreat(sid, time, state,
					mgr.getInt("num"));
		}
	}

	/**
	 * 获取首页推荐图
	 *
	 * @param mgr
	 */
	public void recBan(Messager mgr) {
		if (mgr.getCode() == 0) {
			List<BannerInfo> rec = mgr.getList(BannerInfo.class);
			getBuildingService().saveBannerList(rec);
		}
	}

	/**
	 * @param mgr
	 */
	public void recBan2(Messager mgr) {
		// Identical to recBan: both store the banner list through saveBannerList.
		if (mgr.getCode() == 0) {
			List<BannerInfo> rec = mgr.getList(BannerInfo.class);
			getBuildingService().saveBannerList(rec);

		}
	}

	/**
	 * 楼盘多张表回调
	 *
	 * @param mgr
	 */
	public void getDescCallBack(Messager mgr) {
		// The reply holds up to three parts: t1, t2 and the top-level news list. Each may be null
		// and is logged only when present.
		if (mgr.getCode() == 0) {
			NewHot newHot = mgr.getObject("t1", NewHot.class);
			if (newHot != null) {
				Log.i("Snail", "Building=getDescCallBack=" + newHot.toString());
			}
			SaleChamp saleChamp = mgr.getObject("t2",
					SaleChamp.class);
			if (saleChamp != null) {
				Log.i("Snail",
						"Building=getDescCallBack=" + saleChamp.toString());
			}
			List<News> news = mgr.getList(News.class);
			if (news != null) {
				Log.i("Snail", "Building=getDescCallBack=" + news.toString());
			}
			// All three values go to saveDesc as read, nulls included, and the desc config is
			// saved afterwards.
			buildingService.saveDesc(newHot, saleChamp, news);
			Config c = SystemService.getDesc(Constant.RCODE);
			c.save();
		}
	}

	/**房源详情
	 * @param mgr
	 */
	public void recInfo(Messager mgr) {
		// A zero code means two objects are stored: the listing itself at the top level, and its
		// details under the dat key.
		if(mgr.getCode() == 0){
			NewhInfo info = mgr.getObject(NewhInfo.class);
			getHouseInfoService().saveNewhInfo(info);

			//房源详细资料
			NewhDats dat = mgr.getObject("dat",NewhDats.class);
			getHouseInfoService().saveNewhDats(dat);
		}
	}
}
