/*
 * Shows the current account's ticket purchase records in a list, with a background layer in place
 * of the list when there are none. On create, initData reads the locally stored records through
 * BuildingService to pick which layer to show. It then sends a "ticket"/"recList" request carrying
 * the time of the first stored record. recList handles the result: on code -1 it shows the message
 * as a toast, and on code 0 it reads the store again and appends the records to the list the
 * adapter shows.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.PurchaseVolumeAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.TicketInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.BuildingService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购票记录
 *
 */
public class ActivityPurchaseVolume extends BaseActivity {

    @InjectView(id = R.id.purchase_volume_titlebar_tb)
    private TitleBar mTitleBar;

    @InjectView(id = R.id.purchase_volume_bg_oll)
    private OverrideLinearLayout mBgOll;

    @InjectView(id = R.id.purchase_volume_content_oll)
    private OverrideLinearLayout mContentOll;

    @InjectView(id = R.id.purchase_volume_content_listview)
    private ListView mListView;

 // 适配器
    private PurchaseVolumeAdapter mAdapter;

    /**
     * This same list object is handed to the adapter, and recList only ever appends to it, so
     * earlier entries stay.
     */
    private List<TicketInfo> mData = new ArrayList<TicketInfo>() ;

    private BuildingService buildingService;

    /**
     * initData and recList call this without a null check, so the service must be set before
     * onCreate reaches initData.
     */
    public BuildingService getBuildingService() {
        return buildingService;
    }

    public void setBuildingService(BuildingService buildingService) {
        this.buildingService = buildingService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_volume);
        // 注册购票记录命令
        register(205, 1);
        /** 绑定事件 **/
        initView();
        /** 初始化数据 **/
        initData();
    }

    private void initData() {
        // The stored records are read before the network call, so the screen shows either the
        // background or the list before any reply comes.
        List<TicketInfo> rec = getBuildingService().getPurchaseVolume(Constant.ACCOUNT.getUid());
        if(rec == null || rec.isEmpty()){
            /** 背景层 **/
            mBgOll.setVisibility(View.VISIBLE);
            mContentOll.setVisibility(View.GONE);
        }else{
            /** 背景层 **/
            mBgOll.setVisibility(View.GONE);
            mContentOll.setVisibility(View.VISIBLE);

        }
        // With no stored records the request carries time 0; otherwise it carries the time of the
        // record at index 0.
        long time = 0 ;
        if(rec != null && !rec.isEmpty()){
            time = rec.get(0).getTime() ;
        }
        Map<String , Object> params = new HashMap<String, Object>();
        params.put("time", time) ;
        // The action name sent here is the same as the name of the recList method below.
        getNetService().send(getCode(), "ticket", "recList", params);
    }

    private void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.purchase_volume));
        mTitleBar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }
            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        // 适配器
        mAdapter = new PurchaseVolumeAdapter(this , mData) ;
        mListView.setAdapter(mAdapter);
    }


    /**
     * 获取购票记录
     */
    public void recList(Messager mgr) {
        // Only codes -1 and 0 are handled; any other code changes nothing.
        if(mgr.getCode() == -1){
         // 失败时提示消息
             ToastUtil.showShortToast(this, mgr.getMessage());
        }else if(mgr.getCode() == 0){
            // On success the records come from the local store again, not from the message itself.
            List<TicketInfo> rec = getBuildingService().getPurchaseVolume(Constant.ACCOUNT.getUid());
            if(rec != null){
                mData.addAll(rec) ;
            }
            // setData is given the same list it got in initView, now holding the appended records.
            mAdapter.setData(mData);
            // The layer is chosen from this read alone, so an empty read shows the background even
            // if mData already holds records.
            if(rec == null || rec.isEmpty()){
                /** 背景层 **/
                mBgOll.setVisibility(View.VISIBLE);
                mContentOll.setVisibility(View.GONE);
            }else{
                /** 背景层 **/
                mBgOll.setVisibility(View.GONE);
                mContentOll.setVisibility(View.VISIBLE);

            }
        }
    }
}
