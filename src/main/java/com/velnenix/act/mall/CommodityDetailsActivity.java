/*
 * Shows one commodity's detail screen: a three-page photo pager with a row of indicator dots, a
 * collapsible introduction text and an exchange button. onCreate sets the layout and then calls
 * initView, which builds everything once. The photo pages and their dots are created together in
 * one loop, so index i in views and in dots refers to the same page. The page-change listener
 * keeps one dot enabled, the one matching the selected page. onClick either toggles the
 * introduction between short and long form, using the text view's tag as its state, or opens
 * MaillRedeemActivity.
 */
package com.velnenix.act.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.mall.CommodityDetailsPagerAdapter;
import com.velnenix.inject.InjectView;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 - 商品详情
 *
 */
public class CommodityDetailsActivity extends BaseActivity implements View.OnClickListener
{
    @InjectView(id = R.id.commodity_details_titlebar_TB)
    private TitleBar mTitleBar; // 标题栏

    @InjectView(id = R.id.commodity_details_photos_viewpager)
    private ViewPager mViewPager; // 图片ViewPager

    @InjectView(id = R.id.commodity_details_dot_oll)
    private OverrideLinearLayout mDotOll; // 滑动点点

    @InjectView(id = R.id.commodity_details_commodity_introduction_title_oll)
    private OverrideLinearLayout mCommodityIntroductionTitleOll; // 商品介绍标题

    @InjectView(id = R.id.commodity_details_commodity_introduction_otv)
    private OverrideTextView mCommodityIntroductionOtv; // 商品介绍

    @InjectView(id = R.id.commodity_details_immediately_exchange_otv)
    private OverrideTextView mImmediatelyExchangeOtv; // 立刻兑换

    @InjectView(id = R.id.commodity_details_arrow_oll)
    private OverrideLinearLayout mArrowOll; // 箭头的容器
    @InjectView(id = R.id.commodity_details_arrow_oiv)
    private OverrideImageView mArrowOiv; // 箭头

    /**
     * Created in initView only after the loop has put all three inflated pages into views.
     */
    private CommodityDetailsPagerAdapter mPagerAdapter; // ViewPager适配器
    private LayoutInflater mInflater; // 视图填充器
    /**
     * Pages and dots are added in the same loop iteration, so the two lists have equal size and
     * matching order.
     */
    private List<View> views = new ArrayList<View>(); // 商品图集合
    private List<ImageView> dots = new ArrayList<ImageView>(); // 滑动点点集合

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which works with the annotated view fields.
        setContentView(R.layout.activity_commodity_details);

        initView();
    }

    /**
     * 初始化控件容器
     */
    private void initView()
    {
        mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        // 初始化标题栏
        mTitleBar.setTitle(getResources().getString(R.string.commodity_details));
        mTitleBar.setBackAction(new TitleBar.Action()
        {
            @Override
            public void performAction(View view)
            {
                onBackPressed();
            }

            @Override
            public int getDrawable()
            {
                return R.drawable.back;
            }
        });
        mTitleBar.setRefreshImageView(R.drawable.icon_shape, new TitleBar.Action()
        {
            @Override
            public void performAction(View view)
            {
            }

            @Override
            public int getDrawable()
            {
                return 0;
            }
        }, null);

        // 添加3个子view用于装载图片
        for (int index = 0; index < 3; index++)
        {
            // Each pass inflates one page with no parent and creates its dot. Only dot 0 starts
            // enabled, matching page 0, which the pager shows first.
            View view = mInflater.inflate(R.layout.commodity_details_photos_viewpager_item, null);
            views.add(view);

            // 添加滑动点点
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.selector_dot20);
            // Padding is in pixels: 10 px on each side of every dot.
            dot.setPadding(10, 0, 10, 0);
            if (index == 0)
            {
                dot.setEnabled(true);
            }
            else
            {
                dot.setEnabled(false);
            }

            dots.add(dot);
            mDotOll.addView(dot);
        }

        // 初始化ViewPager
        mPagerAdapter = new CommodityDetailsPagerAdapter(this, views);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Enables only the dot whose index equals the selected page. Selecting position 2
                // disables dots 0 and 1 and enables dot 2. The loop runs over dots, which holds
                // one entry per page.
                for (int index = 0; index < dots.size(); index ++)
                {
                    ImageView dot = dots.get(index);
                    if (position == index)
                    {
                        dot.setEnabled(true);
                    }
                    else
                    {
                        dot.setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        mCommodityIntroductionTitleOll.setOnClickListener(this);
        mImmediatelyExchangeOtv.setOnClickListener(this);

        // The arrow starts disabled here; onClick flips it together with the line limit.
        mArrowOiv.setEnabled(false);//箭头向下

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.commodity_details_commodity_introduction_title_oll:
            {
                // The tag carries the toggle state as an Integer stored below. Appending an empty
                // string turns it into "0" or "1" for the comparisons. If it is neither, no branch
                // runs and the view is left unchanged.
                String status = SUtils.parseEmpty(mCommodityIntroductionOtv.getTag() + "");
                
                // State "1" collapses the text to 3 lines, stores 0 and enables the arrow. State
                // "0" allows up to 500 lines, stores 1 and disables the arrow. Starting from tag
                // 1, two taps give 3 lines and then 500.
                if(status.equals("1"))
                {
                    mCommodityIntroductionOtv.setTag(0);
                    mCommodityIntroductionOtv.setMaxLines(3);
                    mArrowOiv.setEnabled(true);//箭头向上
                }
                else if(status.equals("0"))
                {
                    mCommodityIntroductionOtv.setTag(1);
                    mCommodityIntroductionOtv.setMaxLines(500);
                    mArrowOiv.setEnabled(false);//箭头向下
                }
                break;
            }
            case R.id.commodity_details_immediately_exchange_otv:
            {
                // Opens the exchange form with no extras, so that screen is not told which
                // commodity was shown.
                Intent in = new Intent(this,MaillRedeemActivity.class);
                startActivity(in);

                break;
            }
        }
    }
}
