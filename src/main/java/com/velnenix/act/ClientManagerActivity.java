/*
 * Hosts three customer lists (filing, potential and intention customers) as fragments in a
 * ViewPager, driven by a three-button title bar. On creation it may send a "syncs" network request
 * built from the stored reported config, and the syncs callback reloads whichever lists currently
 * have a view. Tapping a title bar button moves the pager, and swiping pages checks the matching
 * button, so the two stay in step. Results from child screens either patch one record's ak in the
 * filing or potential list (request 100) or reload the filing list (request 200).
 */
package com.velnenix.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.velnenix.R;
import com.velnenix.adapter.ClientManagerPagerAdapter;
import com.velnenix.bean.Config;
import com.velnenix.bean.CrmInfo;
import com.velnenix.bean.CrmPot;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.fragment.FilingCustomerFragment;
import com.velnenix.fragment.IntentionCustomersFragment;
import com.velnenix.fragment.PotentialFragment;
import com.velnenix.inject.InjectView;
import com.velnenix.service.HouseCrmService;
import com.velnenix.service.SystemService;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 类描述 : 客户管理主入口 ，里面包含了客户的所有分类信息，例如潜在客户，意向客户以至客户备案等信息
 * </p>
 */
public class ClientManagerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.client_manager_titlebar)
    private TitleBar mTitleBar; // 标题栏
    @InjectView(id = R.id.client_manager_viewpager)
    private ViewPager mViewPager; // viewpager

    private ClientManagerPagerAdapter mPagerAdapter;

    /**
     * Indexed by position: 0 filing, 1 potential, 2 intention, as filled by initFragment.
     * onActivityResult and syncs cast by these indexes, so reordering the array breaks those
     * casts.
     */
    private Fragment[] mFragments;

    /**
     * Read and written only through the getter and setter below; nothing else in this class
     * assigns it, so it stays null until setHouseCrmService is called.
     */
    private HouseCrmService houseCrmService = null;

    public HouseCrmService getHouseCrmService() {
        return houseCrmService;
    }

    public void setHouseCrmService(HouseCrmService houseCrmService) {
        this.houseCrmService = houseCrmService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(202, 1);
        setContentView(R.layout.activity_client_manager);
        // loadData only sends a request; the fragments that syncs refreshes are created afterwards
        // by initView.
        loadData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 brings back a record id, a new ak value and tid, which selects the list: 1
        // is the filing list at index 0, 2 is the potential list at index 1, and any other tid
        // changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");
            String ak = data.getStringExtra("ak");
            int tid = data.getIntExtra("tid", 0);
            if (tid == 1) {
                FilingCustomerFragment frg = (FilingCustomerFragment) mFragments[0];
                try {
                    // Linear scan by id. The first match gets the new ak, the adapter redraws and
                    // the loop stops, so only one of several records sharing an id is updated. Any
                    // exception, such as an unset list, is caught and printed, and the result is
                    // then dropped.
                    for (CrmInfo info : frg.mData) {
                        if (info.getId().equals(id)) {
                            info.setAk(ak);
                            frg.mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tid == 2) {
                PotentialFragment frg = (PotentialFragment) mFragments[1];
                try {
                    for (CrmPot info : frg.mData) {
                        if (info.getId().equals(id)) {
                            info.setAk(ak);
                            frg.mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //添加客户成功后刷新数据
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // Re-reads the whole filing list rather than inserting the new customer.
            FilingCustomerFragment frg = (FilingCustomerFragment) mFragments[0];
            frg.getSavedCrmInfos();
        }
    }

    private void initView() {

        // 标题栏设置
        mTitleBar.setEnable(3);
        // The back action runs normal back handling, then replaces the transition so the incoming
        // screen stays still while this one slides left to right.
        mTitleBar.setL3BackAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                ClientManagerActivity.this.onBackPressed();
                ClientManagerActivity.this.overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        mTitleBar.setText("报备客户", "潜在客户", "意向客户");
        mTitleBar.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 paints the left button red and shows page 0, rb2 paints the right button and
                // shows page 2, and rb3 paints the middle button and shows page 1. These are the
                // same pairs onPageSelected uses in reverse, and the other two buttons turn white
                // in each case.
                switch (checkedId) {
                    case R.id.title_bar_center3_rb1_RB:
                    /*将选中的RadioButton设置为红色*/
                        mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                    /*设置其他RaioButton为白色*/
                        mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.title_bar_center3_rb2_RB:
                        mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                        mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.title_bar_center3_rb3_RB:
                        mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                        mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        initViewPager();
    }

    private void loadData() {
        // A request is built only when the stored config for this account's uid reports a refresh;
        // tim1 to tim3 become its parameters. Otherwise this method sends nothing.
        long uid = Constant.ACCOUNT.getUid();
        Map<String, Object> m;
        Config c = SystemService.getReported(uid);
        if (c.isRefresh()) {
            m = new HashMap<String, Object>(6);
            m.put("tim1", c.getTim1());
            m.put("tim2", c.getTim2());
            m.put("tim3", c.getTim3());
            getNetService().send(getCode(), "syncs", "syncs", m);
        }

    }

    // 网络请求 "syncs" 的回调，重新读取已建好的列表
    public void syncs(Messager mgr) {
        // getView() guards each reload. With an offscreen limit of 1, a page two steps from the
        // current one can have no view, and its reload is skipped.
        if (mFragments[0].getView() != null) ((FilingCustomerFragment) mFragments[0]).getSavedCrmInfos();
        if (mFragments[1].getView() != null) ((PotentialFragment) mFragments[1]).getCrmInfos();
        if (mFragments[2].getView() != null) ((IntentionCustomersFragment) mFragments[2]).getCrmWants();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // The fragments must exist before the adapter is built, because the adapter receives this
        // array.
        mFragments = new Fragment[3];
        initFragment();
        // Keeps one page on each side of the current one alive. From page 0, page 2 may lose its
        // view, which is why syncs checks getView().
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new ClientManagerPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps the title bar buttons in step when the user swipes instead of tapping.
        mViewPager.setOnPageChangeListener(new onPageChangeListener());// 为此viewpager设置页面状态监听器

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // 报备客户
        mFragments[0] = new FilingCustomerFragment();
        // 潜在客户
        mFragments[1] = new PotentialFragment();
        // 意向客户
        mFragments[2] = new IntentionCustomersFragment();
    }

    /**
     * <p>Title:onClick</p>
     * <p>Description: 点击事件</p>
     */
    @Override
    public void onClick(View v) {
        // No view ids are handled; every click falls to default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Only onPageSelected does any work; the scroll callbacks are empty.
     */
    private class onPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * <p>Title: onPageScrollStateChanged</p>
         * <p>Description: 滑动状态改变时调用</p>
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int selected) {
            // Checks the button for the page and paints it red, with the other two white: page 0
            // left, page 1 middle, page 2 right. Checking a button also reaches the radio group
            // listener, which repeats the colouring and asks for the page already shown.
            if (selected == 0) {
                mTitleBar.getRadioButtonMiddle().setChecked(false);
                mTitleBar.getRadioButtonLeft().setChecked(true);
                mTitleBar.getRadioButtonRight().setChecked(false);
                mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
            } else if (selected == 2) {
                mTitleBar.getRadioButtonMiddle().setChecked(false);
                mTitleBar.getRadioButtonLeft().setChecked(false);
                mTitleBar.getRadioButtonRight().setChecked(true);
                mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
            } else if (selected == 1) {
                mTitleBar.getRadioButtonMiddle().setChecked(true);
                mTitleBar.getRadioButtonLeft().setChecked(false);
                mTitleBar.getRadioButtonRight().setChecked(false);
                mTitleBar.getRadioButtonMiddle().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.red_ff5a3a));
                mTitleBar.getRadioButtonRight().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
                mTitleBar.getRadioButtonLeft().setTextColor(ClientManagerActivity.this.getResources().getColor(R.color.white));
            }
        }

        /**
         * <p>Title: onPageScrolled</p>
         * <p>Description: 滑动过程中调用</p>
         */
        @Override
        public void onPageScrolled(int paramInt1, float paramFloat,
                                   int paramInt2) {
        }
    }
}
