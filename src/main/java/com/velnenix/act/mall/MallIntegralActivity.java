/*
 * Builds the mall home screen: a title bar with back and exchange-record actions, a grid of VIP
 * areas read from three resource arrays, a list of six hard-coded gifts and the current account's
 * credit. onCreate calls initView to wire the views and their data, then initData to read
 * Constant.ACCOUNT. Tapping any grid cell opens ExchangeListActivity, and tapping any gift row
 * opens CommodityDetailsActivity; neither passes the tapped position on. The scroll view is reset
 * to its top by a posted task once setup has finished.
 */
package com.velnenix.act.mall;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.mall.ExchangeListAdapter;
import com.velnenix.adapter.mall.MallIntegralAdapter;
import com.velnenix.bean.Account;
import com.velnenix.bean.mall.Gift;
import com.velnenix.bean.mall.VIPArea;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城界面
 *
 */
public class MallIntegralActivity extends BaseActivity implements View.OnClickListener
{
    @InjectView(id = R.id.mall_integral_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.mall_integral_banner_IV)
    private OverrideImageView mBannerV;
    @InjectView(id = R.id.mall_integral_SV)
    private ScrollView mMallSV;
    @InjectView(id = R.id.mall_gift_exchange_area_GV)
    private GridView mMallGV;
    @InjectView(id = R.id.mall_integral_integral_TV)
    private TextView mIntegralTV;
    @InjectView(id = R.id.mall_special_gifts_LV)
    private ListView mListView;

    /**
     * Holds the gift list adapter; the grid adapter stays a local in initView.
     */
    private ExchangeListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_integral);
        initView();
        initData();
    }

    private void initView()
    {
        // 初始化TitleBar
        mTitleBar.setTitle("蜗牛商城");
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
        // Tapping this right action, labelled by the third argument, opens
        // ExchangeRecordListActivity; its getDrawable returns 0.
        mTitleBar.setRightAction(new TitleBar.Action()
        {
            @Override
            public void performAction(View view)
            {
                Intent it = new Intent(MallIntegralActivity.this, ExchangeRecordListActivity.class);
                startActivity(it);
            }

            @Override
            public int getDrawable()
            {
                return 0;
            }
        }, "兑换记录");

        List<VIPArea> data = new ArrayList<VIPArea>();
        // The three arrays are parallel and indexed by i. The loop length comes from the name
        // array, so the description and image arrays need at least as many entries, or descArr[i]
        // throws ArrayIndexOutOfBoundsException. With 4 names, entries 0 to 3 of each array make 4
        // VIPArea items.
        String[] nameArr = getResources().getStringArray(R.array.mall_gift_exchange_area_name);
        String[] descArr = getResources().getStringArray(R.array.mall_gift_exchange_area_desc);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.mall_gift_exchange_area_ImageId);

        for (int i=0; i<nameArr.length; i++)
        {
            VIPArea vipArea = new VIPArea();
            vipArea.setName(nameArr[i]);
            vipArea.setDesc(descArr[i]);
            // getResourceId returns the fallback 0 when entry i holds no resource reference.
            vipArea.setImageId(typedArray.getResourceId(i, 0));
            data.add(vipArea);
        }
        // recycle releases the TypedArray, so it must come after the last getResourceId call, and
        // the array must not be read afterwards.
        typedArray.recycle();

        MallIntegralAdapter adapter = new MallIntegralAdapter(this, data);
        mMallGV.setAdapter(adapter);
        mMallGV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent it = new Intent(MallIntegralActivity.this, ExchangeListActivity.class);
                startActivity(it);
            }
        });

        // post defers the scroll to a later turn of the UI thread's message queue, after this
        // setup returns, instead of scrolling while the grid and list are still being attached.
        mMallSV.post(new Runnable()
        {
            @Override
            public void run()
            {
                mMallSV.scrollTo(0, 0);
            }
        });

        // The same six gifts, in the same order, that ExchangeListActivity builds.
        List<Gift> giftData = new ArrayList<Gift>();
        Gift gift1 = new Gift();
        gift1.setImageId(R.drawable.macbook);
        gift1.setDesc("MacBook(金色1.1Hz双核)");
        gift1.setPrice(9288);

        Gift gift2 = new Gift();
        gift2.setImageId(R.drawable.iphone6_plus);
        gift2.setDesc("iPhone 6 Plus(16G移动4G版)");
        gift2.setPrice(6088);

        Gift gift3 = new Gift();
        gift3.setImageId(R.drawable.iphone6);
        gift3.setDesc("iPhone 6 (16G 银色)");
        gift3.setPrice(5288);

        Gift gift4 = new Gift();
        gift4.setImageId(R.drawable.apple_watch);
        gift4.setDesc("Apple Watch(42毫米不锈钢表壳)");
        gift4.setPrice(5288);

        Gift gift5 = new Gift();
        gift5.setImageId(R.drawable.ipad_air2);
        gift5.setDesc("iPad Air2(16G 移动4G版)");
        gift5.setPrice(6088);

        Gift gift6 = new Gift();
        gift6.setImageId(R.drawable.p8);
        gift6.setDesc("华为 HUAWEI P8 双卡双待");
        gift6.setPrice(3788);

        giftData.add(gift1);
        giftData.add(gift2);
        giftData.add(gift3);
        giftData.add(gift4);
        giftData.add(gift5);
        giftData.add(gift6);

        mAdapter = new ExchangeListAdapter(this, giftData);
        mListView.setAdapter(mAdapter);

        //设置点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail screen; position and id are ignored.
                startActivity(new Intent(MallIntegralActivity.this, CommodityDetailsActivity.class));
            }
        });
    }

    private void initData()
    {
        // getCredit is called directly on the shared account, so Constant.ACCOUNT must be set
        // before this screen opens. String.valueOf turns the credit into display text.
        Account acc = Constant.ACCOUNT;
        mIntegralTV.setText(String.valueOf(acc.getCredit()));
    }

    @Override
    public void onClick(View v)
    {

    }
}
