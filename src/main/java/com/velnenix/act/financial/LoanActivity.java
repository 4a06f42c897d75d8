/*
 * Shows one loan product's details and a list of its images, fetching images from the server only
 * when the cached ones are stale. initView loads the product from the "sid_product" extra, fills
 * the text fields and binds the adapter. initData then loads the cached images and compares the
 * first image's time with info.getTa(). When the cache is older or empty, an "info" request is
 * sent, and on success picCallBack reloads the cache into the adapter.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.FinanicalImgsAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.BUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanActivity extends BaseActivity {
	/**
	 * Nothing in this file assigns it, so it must be set before onCreate runs.
	 */
	private FinanceAAService financeAAService;

	public FinanceAAService getFinanceAAService() {
		return financeAAService;
	}

	public void setFinanceAAService(FinanceAAService financeAAService) {
		this.financeAAService = financeAAService;
	}

	@InjectView(id = R.id.user_list_titlebar)
	private TitleBar titleBar;
	@InjectView(id = R.id.img_lv)
	private ListView img_lv;
	@InjectView(id = R.id.txtCash)
	private OverrideTextView txtCash;
	@InjectView(id = R.id.txtAddress)
	private OverrideTextView txtAddress;
	@InjectView(id = R.id.txtUse)
	private OverrideTextView txtUse;
	@InjectView(id = R.id.tvBg)
	private OverrideTextView tvBg;
	@InjectView(id = R.id.sv_detail)
	private ScrollView sv_detail;

	private String sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_loan_detail);
		register(161, 1);
		// initView must run first because it loads info and creates adapter, and initData uses
		// both.
		initView();
		initData();
	}

	private void initView() {
		titleBar.setTitle("借款详情");
		titleBar.setBackAction(new TitleBar.Action() {
			@Override
            public void performAction(View view) {
				LoanActivity.this.onBackPressed();
			}

			@Override
            public int getDrawable() {
				return R.drawable.back;
			}
		});

		sid = getIntent().getStringExtra("sid_product");
		info = getFinanceAAService().getFinaceBySid(sid);
		txtCash.setText(BUtils.formatDouble2(info.getAa()));
		txtAddress.setText(info.getAp());
		txtUse.setText(info.getAq());
		tvBg.setText(info.getAr());

		// Posted so the scroll runs after the current setup finishes and the content has been laid
		// out.
		sv_detail.post(new Runnable() {

			@Override
			public void run() {
				// 滚动到顶部
				sv_detail.scrollTo(0, 0);
			}
		});
		// The adapter starts with the empty initial list; getLocalData hands it the real one.
		adapter = new FinanicalImgsAdapter(LoanActivity.this, data);
		img_lv.setAdapter(adapter);
	}

	private FinancialListInfo info = null;

	private void initData() {
		getLocalData();
		// With no cached images ntime stays 0, so any positive getTa() triggers a fetch. For
		// example, cache time 100 against getTa() 200 fetches, while equal times do not.
		long otime = info.getTa();
		long ntime = 0;
		if (data.size() > 0) {
			FinancialImgsInfo pic = data.get(0);
			ntime = pic.getTime();
		}

		if (ntime < otime) {
			getRemoteData();
		}
	}

	private List<FinancialImgsInfo> data = new ArrayList<>();
	private FinanicalImgsAdapter adapter = null;

	private void getLocalData() {
		data.clear();
		// data is replaced by the list the service returns and the adapter gets that new list; the
		// clear above empties only the previous list.
		data = getFinanceAAService().getFinancialPicList(info.getSid());
		adapter.setData(data);
	}

	private void getRemoteData() {
		HashMap<String, Object> params = new HashMap<>();
		try {
			params.put("sid", info.getSid());
			getNetService().send(getCode(), "info", "picCallBack", params);
		} finally {
			params.clear();
		}
	}

	/**
	 * Called by name through the "picCallBack" string in getRemoteData. On success it rereads the
	 * local cache; otherwise it shows the server's message.
	 */
	public void picCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			getLocalData();
		} else {
			ToastUtil.showShortToast(LoanActivity.this, mgr.getMessage());
		}
	}
}
