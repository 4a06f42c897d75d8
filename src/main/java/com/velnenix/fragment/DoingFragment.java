/*
 * Shows the activities for the current RCODE in a pull-to-refresh list hosted by MainTabActivity.
 * The list always mirrors what the activity's doing service holds. Requests anchored on the time
 * of the first or last row fetch more entries, and every reply lands in listCallBack, which
 * records the returned aids and redraws from the service. mSelection and addList carry state from
 * each request to that redraw: where to scroll, and which aids the last reply brought.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.doing.DoingDetailActivity;
import com.velnenix.act.doing.DoingHistoryActivity;
import com.velnenix.adapter.DoingAdapter;
import com.velnenix.bean.Activitys;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.service.SystemService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DoingFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {

	/**
	 * Row to scroll to after each redraw: 0 after a header refresh, the old row count after a
	 * load-more.
	 */
	private int mSelection = 0;

	private View mRootView;

	private PullToRefreshView mPullToRefreshView;
	private VListView mListView;

	private DoingAdapter madapter;

	/**
	 * Handed to DoingAdapter in initView and passed again on each setData; it is refilled in
	 * place, never reassigned.
	 */
	private List<Activitys> data = new ArrayList<Activitys>();
	private MainTabActivity act = null;
	private LinearLayout mErrorLl;
	private TitleBar mTitleBar;
	/**
	 * Aids of the items in the most recent reply, handed to the adapter with the list; a set, so a
	 * repeated aid counts once. Cleared when a pull starts and when any reply arrives.
	 */
	private HashSet<String> addList = new HashSet<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			act = (MainTabActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement IFragmentInfo");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_doing, container,
					false);
			initView(mRootView);
		}
		// A reused root may still sit in the old container and must be detached before it is
		// returned.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	private void initView(View rootView) {
		mErrorLl = (LinearLayout) rootView.findViewById(R.id.doing_error_ll);
		mTitleBar = (TitleBar) rootView.findViewById(R.id.doing_titlebar);
		mTitleBar.setTitle("活 动");
		// 报名记录
		mTitleBar.setRightAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				startActivity(new Intent(getActivity(), DoingHistoryActivity.class));
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "报名记录");
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.doing_pullRefreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterLoadListener(this);
		mPullToRefreshView.setLoadMoreEnable(true);
		mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));

		mListView = (VListView) rootView.findViewById(R.id.doing_listview);
		madapter = new DoingAdapter(act, data);
		mListView.setAdapter(madapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has no header, so positions map straight onto the adapter's rows.
				Activitys info = (Activitys) mListView
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						DoingDetailActivity.class);
				intent.putExtra("aid", info.getAid());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void showFragment() {
		setData();
		// The config key is "activitys" plus RCODE. The cached list is shown either way, and the
		// network is asked only when that config says a refresh is due.
		Config c = SystemService.getActivitys("activitys" + Constant.RCODE);
		if (c.isRefresh())
			loadData(c);
	}

	private void loadData(Config c) {
		// Unlike the pull handlers, this leaves mSelection unchanged, so the redraw scrolls to the
		// last target used.
		act.register(401, 1);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", Constant.RCODE);
		// An empty list sends 0; otherwise the first row's time anchors the request to the top of
		// the current list.
		m.put("time", data.size() > 0 ? data.get(0).getTime() : 0L);
		act.getNetService().send(act.getCode(), "list1", "listCallBack", m);
	}

	public void listCallBack(Messager mgr) {
		// Both indicators are finished on every reply, since this one callback serves the initial
		// load, the header refresh and the load-more.
		mPullToRefreshView.onHeaderRefreshFinish();
		mPullToRefreshView.onFooterLoadFinish();
		addList.clear();
		if (mgr.getCode() == 0) {
			// Only the aids of the returned items are kept; the rows themselves are reread from
			// the doing service in setData.
			List<Activitys> as = mgr.getList(Activitys.class);

			if (as.size() > 0) {
				for (Activitys a : as) {
					addList.add(a.getAid());
				}
			}
			setData();
		} else if (mgr.getCode() == -1)
			ToastUtil.showShortToast(act, mgr.getMessage());
	}

	private void setData() {
		data.clear();
		List<Activitys> rec = act.getDoingService().getActivitys();
		data.addAll(rec);
		madapter.setData(data, addList);
		// Scrolls after the adapter is updated; a load-more from 20 rows has set mSelection to 20,
		// the first row past the old end.
		mListView.setSelection(mSelection);
	}

	@Override
	public void showNetWorkError() {
		if (Constant.NET_WORK_STATE == -1) {
			mErrorLl.setVisibility(View.VISIBLE);
		} else if (Constant.NET_WORK_STATE == 0) {
			mErrorLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		addList.clear();
		// The last row's time anchors the list2 request; a null item finishes the footer at once
		// and sends nothing.
		Activitys info = (Activitys) mListView
				.getItemAtPosition(mListView.getCount() - 1);
		if (info == null) {
			mPullToRefreshView.onFooterLoadFinish();
			return;
		}
		// Recorded before the request so the redraw lands on the first row after the old end.
		mSelection = mListView.getCount();
		long time = info.getTime();
		act.register(401, 2);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", Constant.RCODE);
		m.put("time", time);
		act.getNetService().send(act.getCode(), "list2", "listCallBack", m);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		addList.clear();
		// The first row's time anchors the list1 request; with no item the header is finished at
		// once.
		Activitys info = (Activitys) mListView.getItemAtPosition(0);
		if (info == null) {
			mPullToRefreshView.onHeaderRefreshFinish();
			return;
		}
		mSelection = 0;
		long time = info.getTime();
		act.register(401, 3);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", Constant.RCODE);
		m.put("time", time);
		act.getNetService().send(act.getCode(), "list1", "listCallBack", m);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (madapter != null)
			madapter.clearAnimateDisplayCache();
	}

}
