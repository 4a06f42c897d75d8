/*
 * Shows the recommendation ranking (type 4) with a fixed title, a TJRankAdapter and the
 * recommendation section of the shared footer. Like the three-type ranking screen, it fills the
 * list from RankInfoService's cache first, and it only sends a network request when SystemService
 * reports type 4 as due for refresh. The reply goes to onGetTJRank, which reloads the cache and
 * redraws the "my rank" line from a per-user preference. onCreate builds the adapter in initView
 * before initData hands it data.
 */
package com.velnenix.act.rank;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.rank.TJRankAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.RankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.RankInfoService;
import com.velnenix.service.SystemService;
import com.velnenix.util.CUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class TJRank2Activity extends BaseActivity {
    @InjectView(id = R.id.rank_list) // 排行列表
    private ListView lv;
    @InjectView(id = R.id.rank2_titlebar) // 标题条
    private TitleBar titleBar;
    @InjectView(id = R.id.layout_nums) // 我当前的排在
    private OverrideLinearLayout layout_nums;
    @InjectView(id = R.id.layout_rank) // 我当前的排在
    private OverrideLinearLayout layout_rank;
    @InjectView(id = R.id.txtRank) // 我当前的排在
    private OverrideTextView txtRank;

    /**
     * Only the setter assigns this. A null service makes getLocalData fail before li is changed,
     * and the error is caught.
     */
    private RankInfoService rankInfoService;

    public RankInfoService getRankInfoService() {
        return rankInfoService;
    }

    public void setRankInfoService(RankInfoService rankInfoService) {
        this.rankInfoService = rankInfoService;
    }

    /**
     * This is fixed at 4. It selects the cached ranks, the refresh timer in SystemService and the
     * preference key for the user's rank.
     */
    private int type = 4;
    private TJRankAdapter tjAdapter;// 推荐排行
    /**
     * This starts as the adapter's list, and getLocalData later points it at the service's list.
     */
    private List<RankInfo> li = new ArrayList<RankInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rank_tj);
        register(126, 1);
        initView();
        initData();
    }

    private void initView() {
        layout_nums.setLayoutParams();
        layout_rank.setLayoutParams();
        titleBar.setTitle("推荐排行");

        titleBar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        tjAdapter = new TJRankAdapter(this, li);
        lv.setAdapter(tjAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.rank_remark, null);
        LinearLayout tjph = (LinearLayout) v.findViewById(R.id.gz_tjph);
        tjph.setVisibility(View.VISIBLE);
        // The one-argument form adds the footer as a selectable item, unlike the three-type
        // ranking screen, which passes false.
        lv.addFooterView(v);
    }

    /**
     * Cached ranks are shown at once; the network is only asked when isRefresh, given 30000 (3000L
     * * 10), returns true.
     */
    private void initData() {
        // 显示缓存数据
        getLocalData();
        // 如果还未曾加载过，那么重新加载，再改数据前先检查一下时间
        if (SystemService.getRank(type).isRefresh(3000L * 10)) {
            // The request has no parameter map, because the "toA" service call already implies the
            // recommendation ranking.
            getNetService().send(getCode(), "toA", "onGetTJRank", null);
        }
    }

    /**
     * The old list is emptied and li is switched to the service's type-4 list, which is then
     * passed to the adapter. A failing getRanks call leaves the current rows untouched.
     */
    private void getLocalData() {
        try {
            List<RankInfo> ranks = getRankInfoService().getRanks(type);
            li.clear();
            li = ranks;
            tjAdapter.setData(li);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 0 reloads from the cache and redraws the rank line. Any other code shows the server
     * message in a short toast and keeps the list.
     */
    public void onGetTJRank(Messager mgr) {
        if (mgr.getCode() == 0) {
            getLocalData();
            setMyCurrent();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setMyCurrent();
    }

    /**
     * 设置当前排名
     */
    private void setMyCurrent() {
        // Reads the preference "<uid>_4", with a default of 0. A value of 0 or less, or being
        // logged out, hides the line; a positive value is shown highlighted between the grey
        // prefix and suffix.
        if (!CUtils.isLogin(this)) {
            layout_nums.setVisibility(View.GONE);
        } else {
            int nums = CUtils.getPreInt(this, Constant.ACCOUNT.getUid() + "_" + type, 0);
            if (nums > 0) {
                layout_nums.setVisibility(View.VISIBLE);
                String html = "<font color='#727272'>我当前的排在:第  </font><font color='#ff5b3b'>" + nums
                        + "</font><font color='#727272'> 位</font>";
                txtRank.setText(Html.fromHtml(html));
            } else {
                layout_nums.setVisibility(View.GONE);
            }
        }
    }
}
