/*
 * Shows the guarantee page of one financial product, made of a risk description and a list of
 * pictures, filled from a local store through FinanceAAService. onCreate runs initView, which
 * resolves the product from the "sid_product" extra, and then initData, which fills the page from
 * the local record. If the product's tb time is newer than the stored record's time, initData asks
 * the network service for "zhys" data. zhysCallBack then re-reads the local store. The fields
 * info, zhys, data and adapter carry state between these steps, so initView must run before
 * initData.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.FinanicalImgsAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.SaleYs;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.ListViewForScrollView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaleGuardYingshiActivity extends BaseActivity
{
	/**
	 * Must be set before onCreate reaches initView, because getFinanceAAService() is dereferenced
	 * there without a null check.
	 */
	private FinanceAAService financeAAService;
	public FinanceAAService getFinanceAAService()
	{
		return financeAAService;
	}

	public void setFinanceAAService(FinanceAAService financeAAService)
	{
		this.financeAAService = financeAAService;
	}
	@InjectView(id = R.id.user_list_titlebar)
	private TitleBar mBar;
	@InjectView(id = R.id.img_lv)
	private ListViewForScrollView img_lv;
	@InjectView(id = R.id.financial_sale_desc)
	private OverrideTextView financial_sale_desc;
	@InjectView(id = R.id.sv_house)
	private ScrollView sv_house;

	private String sid;

	private List<FinancialImgsInfo> data = new ArrayList<FinancialImgsInfo>();
	private FinanicalImgsAdapter adapter=new FinanicalImgsAdapter(this, data);

	// 对象变量
	private FinancialListInfo info = null;
	private SaleYs zhys = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_sale_yingshi);
		register(161, 1);
		initView();
		initData();
	}

	private void initView()
	{
		mBar.setTitle("影视宝保障");
		mBar.setBackAction(new TitleBar.Action()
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
		// Posted so the scroll runs after the current layout pass, once the ScrollView has
		// content; the list added inside it could otherwise leave the view scrolled down.
		sv_house.post(new Runnable()
		{
			@Override
			public void run() {
				sv_house.scrollTo(0, 0); // 滚动到顶部
			}
		});
		sid = getIntent().getStringExtra("sid_product");
		info = getFinanceAAService().getFinaceBySid(sid);
		img_lv.setAdapter(adapter);
	}
	private void initData()
	{
		getLocalData();
		// Example: tb is 1500 and there is no local record, so ntime stays 0 and data is requested
		// with time 0; with a stored time of 1500 no request is sent.
		long otime=info.getTb(); // 服务器数据库中的时间
		long ntime=0L;
		if(zhys!=null)
			ntime=zhys.getTime(); // 本地数据库中的时间
		if(otime>ntime){
			getRemoteData(ntime);
		}
	}

	private void getLocalData()
	{
		zhys=getFinanceAAService().getSaleYs(info.getSid());
		if(zhys!=null){
			financial_sale_desc.setText(zhys.getRisk()); // 设置页面头部描述文字
			// Clears the list the adapter was built with, then points the field at the service's
			// list, which is handed to the adapter.
			data.clear();
			data=getFinanceAAService().getSalePicList(info.getSid());
			adapter.setData(data); // 设置img_lv
		}
	}

	private void getRemoteData(long time)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		try
		{
			params.put("sid", info.getSid());
			params.put("time", time);
			// The reply is routed to a method named by this string, so zhysCallBack must keep that
			// name.
			getNetService().send(getCode(), "zhys", "zhysCallBack",params);
		}
		finally
		{
			params.clear();
		}
	}
	public void zhysCallBack(Messager mgr)
	{
		// Code 0 refills the page from the local store rather than from mgr; any other code only
		// shows the message.
		if(mgr.getCode()==0)
			getLocalData();
		else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
