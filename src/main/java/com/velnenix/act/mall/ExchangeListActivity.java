/*
 * Shows a fixed list of six exchangeable gifts under a title bar with a back action. initView
 * builds the Gift objects in code and hands them to ExchangeListAdapter. Nothing is loaded at run
 * time, and no row tap listener is set here.
 */
package com.velnenix.act.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.mall.ExchangeListAdapter;
import com.velnenix.bean.mall.Gift;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Annotation: 兑换区列表
 */
public class ExchangeListActivity extends BaseActivity
{
    @InjectView(id = R.id.exchange_list_titlebar_tb)
    private TitleBar mTitleBar;

    @InjectView(id = R.id.exchange_list_listview)
    private ListView mListView;

    private ExchangeListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_list);

        initView();
    }

    private void initView()
    {
        // 初始化TitleBar
        mTitleBar.setTitle("白金兑换区");
        // The back icon calls onBackPressed, so it leaves this list the same way the system back
        // key does.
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

        // Each Gift gets an image resource, a description and a price. gift3 and gift4 share 5288
        // and gift2 and gift5 share 6088, so the price does not single out a gift.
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

        // The adapter receives the gifts in the order of these add calls, gift1 first and gift6
        // last.
        giftData.add(gift1);
        giftData.add(gift2);
        giftData.add(gift3);
        giftData.add(gift4);
        giftData.add(gift5);
        giftData.add(gift6);

        // The adapter is created only after all six gifts have been added to giftData.
        mAdapter = new ExchangeListAdapter(this, giftData);
        mListView.setAdapter(mAdapter);
    }
}
