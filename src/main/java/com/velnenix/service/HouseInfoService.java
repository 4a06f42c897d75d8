/*
 * Declares storage and lookup for new-house data. It covers building lists (plain, recommended,
 * reported, searched and for association), per-building detail, room, picture, praise and comment
 * records, and single office and ad records. Most records are addressed by a string sid. Several
 * bulk saves also take a Config, the timing record SystemService loads from the Config table.
 */
package com.velnenix.service;

import com.velnenix.bean.AssociatedBuilding;
import com.velnenix.bean.BuilDetails;
import com.velnenix.bean.CommCacheInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.NewHcomm;
import com.velnenix.bean.NewHoffs;
import com.velnenix.bean.NewHroom;
import com.velnenix.bean.NewhAdsh;
import com.velnenix.bean.NewhAdst;
import com.velnenix.bean.NewhDats;
import com.velnenix.bean.NewhInfo;
import com.velnenix.bean.NewhPics;
import com.velnenix.bean.NewhPraise;

import java.util.List;
import java.util.Map;

/**
 * 新房资讯service
 *
 */
public interface HouseInfoService {

    public List<BuilDetails> getNewHinfo();

    /**
     * period, the integer-keyed params map and the optional trailing Integer arguments are all
     * passed through; callers may supply no varargs at all.
     */
    public List<BuilDetails> getNewHinfoReported(String period,Map<Integer,String> params,Integer...arg);

    public List<BuilDetails> getNewHRecomminfo();
    
    public void saveNewhInfo(NewhInfo info);

    public List<BuilDetails> searchNewHinfo(String str, Map<Integer,String> params);

    public List<AssociatedBuilding> getNewHListForAss();
    public void saveNewhDats(NewhDats result);

    public NewhDats findNewhDatsBySid(String sid);

    public List<NewHroom> getNewHroom(String sid);

    /**
     * Rows are saved under the building sid together with a long TIMSIZE value; AConfig defines an
     * int TIME_SIZE as its default polling time.
     */
    public void saveNewHroom(List<NewHroom> list, String sid, long TIMSIZE);

    public void delNewHroom(List<String> ids, String sid);

    public NewhInfo findNewhInfoBySid(String sid);

    public List<NewhPics> findNewhPicsBySid(String sid);

    public void saveNewhPics(List<NewhPics> list, String sid, long TIMSIZE);

    public void saveNewHoffs(Config config, List<NewHoffs> list);

    public void saveNewhInfo(Config config, List<NewhInfo> list);

    public NewhAdsh getNewhAdsh();

    public void saveNewhAdsh(Config config, List<NewhAdsh> list);

    public NewhAdst getNewhAdst();

    public void saveNewhAdst(Config config, List<NewhAdst> list);

    public NewhPraise getNewhPraise(String sID);

    public void saveNewhPraise(List<NewhPraise> list);

    /**
     * pages is varargs, so callers may omit it entirely.
     */
    public List<NewHcomm> getNewHcomm(String sid, String...pages);

    public int getNewHcommCount(String sId);

    public CommCacheInfo findCommContentBySid(String sID);

    public void saveNewHcommCache(CommCacheInfo cacheInfo);

    /**
     * updateGreat is overloaded: this form takes a count for the sid, the other a user id with
     * time and state; both declare Exception.
     */
    public void updateGreat(String sID, int great) throws Exception;

    public void updateCommC(String sId, long uid) throws Exception;

    public void updateCommA(String sId, long uid) throws Exception;

    public void updateGreat(String sId, long uid, int time, int state) throws Exception;

    /**
     * saveNewHcomm has three forms: a list with building id and an isSync flag, a list with
     * building id only, and a single record.
     */
    public void saveNewHcomm(List<NewHcomm> list, String bid, boolean isSync);

    public void saveNewHcomm(List<NewHcomm> list, String bid);
    
    public void saveNewHcomm(NewHcomm info);

	public List<AssociatedBuilding> searchNewHListForAss(String str);



}
