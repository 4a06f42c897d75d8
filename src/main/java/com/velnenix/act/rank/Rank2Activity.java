/*
 * Shows one of three ranking lists, chosen by the "type" intent extra (1, 2 or 3, default 1).
 * initView picks the matching header block, adapter and footer rule section. initData fills the
 * list from the ranks cached in RankInfoService, and when SystemService reports that type as due
 * for refresh, it sends a request naming the matching callback. Each callback name matches one of
 * the public onGet…Rank methods, and all three reload the cached list and redraw the "my rank"
 * line. onCreate must run initView before initData, because getLocalData hands the list to the
 * adapter field that initView created.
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
import com.velnenix.adapter.rank.CJRankAdapter;
import com.velnenix.adapter.rank.YXRankAdapter;
import com.velnenix.adapter.rank.ZHBRankAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class Rank2Activity extends BaseActivity {
    @InjectView(id = R.id.yxbb_layout) // 有效报备
    private OverrideLinearLayout yxbb_layout;
    @InjectView(id = R.id.cjph_layout) // 成交排行
    private OverrideLinearLayout cjph_layout;
    @InjectView(id = R.id.zhb_layout) // 转化比
    private OverrideLinearLayout zhb_layout;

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

    private ZHBRankAdapter zhbAdapter; // 转化比
    private YXRankAdapter yxAdatper; // 有效报备
    private CJRankAdapter cjAdapter; // 成交排行

    /**
     * Only the setter assigns this. If it is still null, getLocalData's call fails before li is
     * touched, and the exception is caught there.
     */
    private RankInfoService rankInfoService;

    public RankInfoService getRankInfoService() {
        return rankInfoService;
    }

    public void setRankInfoService(RankInfoService rankInfoService) {
        this.rankInfoService = rankInfoService;
    }

    /**
     * 1 is valid reports, 2 is deals and 3 is conversion ratio. Other values match no branch in
     * initView, initData or getLocalData, so no adapter, footer or request is set up, although
     * setMyCurrent still reads a preference for that type.
     */
    private int type = 1;

    /**
     * This list is shared with whichever adapter initView creates. getLocalData later points this
     * field at the list returned by the service.
     */
    private List<RankInfo> li = new ArrayList<RankInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rank);
        register(126, 1);
        initView();
        initData();
    }

    private void initView() {
        layout_nums.setLayoutParams();
        layout_rank.setLayoutParams();
        String title = "有效报备排行";
        // Falls back to 1 when the caller passes no extra.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            // 有效报备
            yxbb_layout.setVisibility(View.VISIBLE);
            cjph_layout.setVisibility(View.GONE);
            zhb_layout.setVisibility(View.GONE);
            yxAdatper = new YXRankAdapter(this, li);
            lv.setAdapter(yxAdatper);

            LayoutInflater inflater = LayoutInflater.from(this);
            // The footer layout is inflated without a parent and holds a rules section for each
            // ranking; only the section for this type is switched on here.
            final View v = inflater.inflate(R.layout.rank_remark, null);
            LinearLayout yxph = (LinearLayout) v.findViewById(R.id.gz_yxph);
            yxph.setVisibility(View.VISIBLE);
            // Passing false makes the footer not selectable, so taps on the rules text are not
            // treated as list item clicks.
            lv.addFooterView(v, null, false);

        } else if (type == 2) {
            // 成交排行
            title = "成交排行";
            yxbb_layout.setVisibility(View.GONE);
            cjph_layout.setVisibility(View.VISIBLE);
            zhb_layout.setVisibility(View.GONE);
            cjAdapter = new CJRankAdapter(this, li);
            lv.setAdapter(cjAdapter);

            LayoutInflater inflater = LayoutInflater.from(this);
            final View v = inflater.inflate(R.layout.rank_remark, null);
            LinearLayout cjph = (LinearLayout) v.findViewById(R.id.gz_cjph);
            cjph.setVisibility(View.VISIBLE);
            lv.addFooterView(v, null, false);
        } else if (type == 3) {
            // 转化比
            title = "转化比排行";
            yxbb_layout.setVisibility(View.GONE);
            cjph_layout.setVisibility(View.GONE);
            zhb_layout.setVisibility(View.VISIBLE);
            zhbAdapter = new ZHBRankAdapter(this, li);
            lv.setAdapter(zhbAdapter);

            LayoutInflater inflater = LayoutInflater.from(this);
            final View v = inflater.inflate(R.layout.rank_remark, null);
            LinearLayout zhbph = (LinearLayout) v.findViewById(R.id.gz_zhbph);
            zhbph.setVisibility(View.VISIBLE);
            lv.addFooterView(v, null, false);
        }
        // title keeps its type-1 text unless the type-2 or type-3 branch replaced it.
        titleBar.setTitle(title);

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
    }

    /**
     * Cached ranks are shown at once, so the screen is filled even if no request is sent or the
     * request fails.
     */
    private void initData() {
        // 显示缓存数据
        getLocalData();

        // 如果还未曾加载过，那么重新加载，再改数据前先检查一下时间
        if (SystemService.getRank(type).isRefresh(3000L * 10)) {
            // The request carries only the type, and the same value is used to choose the callback
            // name. The map is cleared in finally whether or not send throws.
            Map<String, Object> m = new HashMap<String, Object>();
            try {
                m.put("type", type);
                if (type == 1) {
                    getNetService().send(getCode(), "house", "onGetYXRank", m);
                } else if (type == 2) {
                    getNetService().send(getCode(), "house", "onGetCJRank", m);
                } else if (type == 3) {
                    getNetService().send(getCode(), "house", "onGetZHBRank", m);
                }
            } finally {
                m.clear();
            }
        }
    }

    /**
     * The old list is emptied and li is switched to the service's list for this type, which is
     * then given to that type's adapter. An exception from getRanks happens before li.clear, so
     * the current rows stay in place; any exception is only printed.
     */
    private void getLocalData() {
        try {
            List<RankInfo> ranks = getRankInfoService().getRanks(type);
            li.clear();
            li = ranks;
            if (type == 1) {
                yxAdatper.setData(li);
            } else if (type == 2) {
                cjAdapter.setData(li);
            } else if (type == 3) {
                zhbAdapter.setData(li);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 0, the list is reloaded from RankInfoService and the rank line is redrawn. Any other
     * code shows the server message as a short toast and leaves the list as it was.
     */
    public void onGetYXRank(Messager mgr) {
        if (mgr.getCode() == 0) {
            getLocalData();
            setMyCurrent();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    /**
     * This handles the reply exactly as for type 1, because getLocalData and setMyCurrent both
     * branch on the type field.
     */
    public void onGetCJRank(Messager mgr) {
        onGetYXRank(mgr);
    }

    public void onGetZHBRank(Messager mgr) {
        onGetYXRank(mgr);
    }

    /**
     * The rank line is redrawn on every resume, so logging in or out on another screen is
     * reflected on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setMyCurrent();
    }

    /**
     * 设置当前排名
     */
    private void setMyCurrent() {
        // The preference key is the account uid, an underscore and the type; uid 42 with type 2
        // reads "42_2". A missing key yields 0, which hides the line just as being logged out
        // does.
        if (!CUtils.isLogin(this)) {
            layout_nums.setVisibility(View.GONE);
        } else {
            int nums = CUtils.getPreInt(this, Constant.ACCOUNT.getUid() + "_" + type, 0);
            if (nums > 0) {
                layout_nums.setVisibility(View.VISIBLE);
                // For nums 5 this renders "我当前的排在:第  5 位", with the number in the highlight colour
                // and the rest in grey.
                String html = "<font color='#727272'>我当前的排在:第  </font><font color='#ff5b3b'>" + nums
                        + "</font><font color='#727272'> 位</font>";
                txtRank.setText(Html.fromHtml(html));
            } else {
                layout_nums.setVisibility(View.GONE);
            }
        }
    }
}
