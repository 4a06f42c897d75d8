/*
 * Shows the exchange record list. onCreate sets the layout, then initView takes the title from a
 * string resource, wires back navigation and attaches an ExchangeRecordListAdapter.
 */
package com.velnenix.act.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.mall.ExchangeRecordListAdapter;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

/**
 * 商城 - 兑换记录
 *
 */
public class ExchangeRecordListActivity extends BaseActivity
{
    @InjectView(id = R.id.exchange_record_list_titlebar_tb)
    private TitleBar mTitleBar; // 标题栏

    @InjectView(id = R.id.exchange_record_list_listview)
    private ListView mListView; // 列表

    private ExchangeRecordListAdapter mAdapter; // 商城 - 兑换记录适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record_list);

        initView();
    }

    /**
     * 初始化控件容器
     */
    private void initView()
    {
        // 初始化TitleBar
        mTitleBar.setTitle(getResources().getString(R.string.exchange_record));
        // The back action calls onBackPressed, so it behaves like the system back key.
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

        // The adapter is given only this context; this screen passes it no record data.
        mAdapter = new ExchangeRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
    }
}
