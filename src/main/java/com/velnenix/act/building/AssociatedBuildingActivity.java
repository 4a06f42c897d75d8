/*
 * Shows the projects that HouseInfoService returns and filters them live from a search box. The
 * user checks a project, and the first checked one is sent to the server to be associated with the
 * item whose id came in the intent. onCreate reads that id, wires the title bar, adapter and
 * search watcher in initView, then loads the full list. The list `data` is both the adapter's
 * backing list and what the confirm action scans. The "adds" reply reaches onAdds by name, and
 * success returns RESULT_OK to the caller.
 */
package com.velnenix.act.building;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.AssociatedBuildingAdapter;
import com.velnenix.bean.AssociatedBuilding;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectService;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.service.HouseInfoService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AssociatedBuildingActivity  extends BaseActivity implements View.OnClickListener
{
	@InjectView(id = R.id.associated_building_LV)
	private ListView mListView;
	@InjectView(id = R.id.associated_building_titlebar)
	private TitleBar mTitleBar;
	private AssociatedBuildingAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so initData clears and refills it in place
	 * instead of replacing it; a new list would leave the adapter showing stale rows.
	 */
	private List<AssociatedBuilding> data = new ArrayList<AssociatedBuilding>();
	@InjectView(id = R.id.associated_building_search_LL)
	private LinearLayout mSearchLL;
	@InjectView(id = R.id.associated_building_search_clear_LL)
	private LinearLayout mClearLL;

	@InjectView(id = R.id.associated_building_search_content_ET)
	private OverrideEditText mContentET;

	@InjectService
	private HouseInfoService houseInfoService = null;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		register(202, 4);
		// Read before initView so the confirm action can put it in the request map.
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_associated_building);
		// initView must run before initData, because initData calls mAdapter.notifyDataSetChanged
		// and mAdapter is only created in initView.
		initView();
		initData(null);
	}

	private void initView()
	{
		mTitleBar.setTitle("选择关联项目");
		mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white_ffc8c0));
		mTitleBar.setBackAction(new TitleBar.Action()
		{
			public void performAction(View view)
			{
				onBackPressed();
			}

			public int getDrawable()
			{
				return R.drawable.back;
			}
		});
		mTitleBar.setRightAction(new TitleBar.Action()
		{
			public void performAction(View view)
			{
				// Only the first row with a nonzero checked flag is sent, and the loop returns
				// after one request. The toast appears only when no row is checked, including when
				// the list is empty.
				for (AssociatedBuilding ab : data)
				{
					if (ab.getChecked() == 0)
					{
						continue;
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", id);
					map.put("sid", ab.getSid());
					// The reply is delivered to onAdds, named here by string.
					getNetService().send(getCode(), "adds", "onAdds", map);
					return;
				}
				ToastUtil.showShortToast(AssociatedBuildingActivity.this, "请选择关联的项目");
			}

			public int getDrawable()
			{
				return 0;
			}
		}, "确定");
		mClearLL.setOnClickListener(this);
		setLayoutParams();
		mAdapter = new AssociatedBuildingAdapter(this, data);
		mListView.setAdapter(mAdapter);
		selectBuilding();
	}

	private void initData(String search)
	{
		data.clear();
		List<AssociatedBuilding> ls =null;
		if(search!=null){
			ls = houseInfoService.searchNewHListForAss(search);
		}else{
			ls = houseInfoService.getNewHListForAss();
		}
		data.addAll(ls);
		
		mAdapter.notifyDataSetChanged();
	}

	public void setTextColorRightTextView(int color)
	{
		mTitleBar.getRightTextView().setTextColor(getResources().getColor(color));
	}

	private void setLayoutParams()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSearchLL.getLayoutParams();
		// The search bar height follows the screen scale, e.g. scaling_y 1.5 gives (int)(1.5 *
		// 106) = 159 px.
		params.height = (int) (Constant.scaling_y * 106.0F);
		mSearchLL.setLayoutParams(params);
	}

	private void selectBuilding()
	{
		mContentET.addTextChangedListener(new ITextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every edit re-queries the service. Non-empty text searches and shows the clear
				// button. Empty text reloads the full list and makes the button INVISIBLE, so it
				// keeps its space.
				int length = s.toString().length();
				if (length > 0)
				{
					mClearLL.setVisibility(View.VISIBLE);
					initData(s.toString());
				}
				else
				{
					mClearLL.setVisibility(View.INVISIBLE);
					initData(null);
				}
			}

		});
	}
	public void onAdds(Messager mgr){
		// Code 0 closes the screen with RESULT_OK; any other code keeps it open and shows the
		// server message.
		if(mgr.getCode() == 0){
			setResult(RESULT_OK);
			finish();
			
		}else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.associated_building_search_clear_LL:
			// Clearing the text fires afterTextChanged with length 0, which hides the clear button
			// and reloads the unfiltered list.
			mContentET.setText("");
			break;

		default:
			break;
		}
		
	}
	
}
