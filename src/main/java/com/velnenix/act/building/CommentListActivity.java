/*
 * Lists comments for the project `sid` from HouseInfoService eight at a time and pages with a cid
 * cursor. When the local query runs dry, it asks the server for older comments ("commentB").
 * Posting goes from a ChatDialog to onConned, then "commentS", then commentS, which puts the new
 * comment on top. Shared state: commList is the adapter's data, lastCid is the paging cursor, ta
 * stops server fetches once positive, and count feeds the title.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.adapter.CommentAdapter;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.bean.NewHcomm;
import com.velnenix.dialog.ChatDialog;
import com.velnenix.emojion.EmojiconEditText;
import com.velnenix.inject.InjectView;
import com.velnenix.service.HouseInfoService;
import com.velnenix.util.CUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterLoadListener {
	@InjectView(id = R.id.comment_list_pullRefreshView)
	private PullToRefreshView comment_list_pullRefreshView;
	@InjectView(id = R.id.comment_list_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.comment_list_LV)
	private ListView mCommentListLV;
	private CommentAdapter mCommentAdapter;
	@InjectView(id = R.id.comment_list_post_LL)
	private LinearLayout mPostCommentLL;
	@InjectView(id = R.id.comment_list_comment_otv)
	private OverrideTextView mCommentOtv;
	@InjectView(id = R.id.comment_list_content_ll)
	private OverrideLinearLayout comment_list_content_ll;
	@InjectView(id = R.id.comment_list_bg_ll)
	private LinearLayout comment_list_bg_ll;
	private List<NewHcomm> commList = new ArrayList<NewHcomm>();
	private String sid;
	/**
	 * Cid of the bottom row shown; the next page asks for rows with Cid < lastCid. It stays ""
	 * until a row has been loaded.
	 */
	private String lastCid = "";
	private HouseInfoService houseInfoService;
	/**
	 * Taken from the intent (default 0). While it is 0, an exhausted local page triggers a server
	 * fetch; commentB sets it to 10 when the server reports the end, and only its being positive
	 * matters.
	 */
	private long ta;
	private long count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		register(201, 4);
		sid = getIntent().getStringExtra("sid");
		ta = getIntent().getLongExtra("ta", 0);
		// Read as an int extra and widened to long.
		count = getIntent().getIntExtra("count", 0);
		// The title uses the larger of the two counts, e.g. intent 3 and local 5 gives "(5)".
		long c = getHouseInfoService().getNewHcommCount(sid);
		if (c > count)
			count = c;
		// initData replaces commList with a new list and initView binds that list to the adapter,
		// so this order is required; swapped, the adapter would hold the discarded empty list.
		initData();
		initView();
	}

	private void initData() {
		commList = getHouseInfoService().getNewHcomm(sid, "LIMIT 8");
		if (commList == null || commList.isEmpty()) {
			comment_list_bg_ll.setVisibility(View.VISIBLE);
			comment_list_content_ll.setVisibility(View.GONE);
		} else {
			// The last row's cid becomes the cursor. Because paging asks for Cid < cursor, rows
			// are expected in descending cid order.
			lastCid = commList.get(commList.size() - 1).getCid();
			comment_list_bg_ll.setVisibility(View.GONE);
			comment_list_content_ll.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		mTitleBar.setTitle(String.format("用户点评(%d)", count));
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				CommentListActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		comment_list_pullRefreshView.setOnFooterLoadListener(this);
		comment_list_pullRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));// 设置footView的进度条
		// Only the footer "load more" gesture is enabled, with no pull-down refresh.
		comment_list_pullRefreshView.setPullRefreshEnable(false);

		mCommentAdapter = new CommentAdapter(this, commList);
		mCommentListLV.setAdapter(mCommentAdapter);

		mPostCommentLL.setOnClickListener(this);
		mCommentOtv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_list_post_LL:
		case R.id.comment_list_comment_otv:
			// Logged-in users get a ChatDialog that calls back onConned by name, with sid carried
			// as exts. Others are sent to LoginActivity, flagged not to return to the main screen.
			if (CUtils.isLogin(this)) {
				ChatDialog dialog = new ChatDialog(this);
				DialogInfo info = new DialogInfo();
				info.setExts(sid);
				dialog.showdialog(info, "onConned");
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("backToMain", false);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		loadFootMoreData();
	}

	private void loadFootMoreData() {
		List<NewHcomm> rec = getHouseInfoService().getNewHcomm(sid,
				"LIMIT 8", "AND Cid<?", lastCid);
		// Three outcomes: local rows found are appended; if none are found and either the server
		// already reported the end or nothing is shown, the spinner just stops; otherwise the
		// server is asked for comments older than the bottom one's time.
		if (!rec.isEmpty()) {
			lastCid = rec.get(rec.size() - 1).getCid();
			commList.addAll(rec);
			mCommentAdapter.setData(commList);
			comment_list_pullRefreshView.onFooterLoadFinish();
		} else if (ta > 0 || commList.isEmpty()) {
			comment_list_pullRefreshView.onFooterLoadFinish();
		} else {
			// The bottom comment's time is the server-side cursor, sent together with sid.
			long lastTime = commList.get(commList.size() - 1).getTime();
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("sid", sid);
			m.put("time", lastTime);
			getNetService().send(getCode(), "commentB", "commentB", m);
		}
	}

	public void commentB(Messager mgr) {
		// The footer spinner stops first, whatever the reply.
		comment_list_pullRefreshView.onFooterLoadFinish();
		if (mgr.getCode() == 0) {
			if (mgr.isOver())
				ta = 10;
			// Re-reads the same local page with the unchanged cursor, so rows appear only if
			// HouseInfoService now holds them.
			List<NewHcomm> rec = getHouseInfoService().getNewHcomm(sid,
					"LIMIT 8", "AND Cid<?", lastCid);
			if (mgr.isList() && !rec.isEmpty()) {
				lastCid = rec.get(rec.size() - 1).getCid();
				commList.addAll(rec);
				mCommentAdapter.setData(commList);
			}
		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	public void onConned(EmojiconEditText input) {
		String content = SUtils.parseEmpty(input.getText());
		// Blank input sends nothing and leaves the dialog's text as it was.
		if (content.isEmpty())
			return;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sid", sid);
		map.put("content", content);
		getNetService().send(getCode(), "commentS", "commentS", map);
	}

	public void commentS(Messager mgr) {
		if (mgr.getCode() == 0) {
			NewHcomm comm = mgr.getObject(NewHcomm.class);
			// New comments go on top; lastCid is unchanged, so paging still continues from the
			// bottom. On an empty list the new comment is that bottom.
			if (commList.isEmpty())
				lastCid = comm.getCid();
			commList.add(0, comm);
			mCommentAdapter.setData(commList);
			// Pre-increment, so a title showing 5 becomes "(6)".
			mTitleBar.setTitle(String.format("用户点评(%d)", ++count));
			// The first posted comment swaps the empty placeholder for the list.
			comment_list_bg_ll.setVisibility(View.GONE);
			comment_list_content_ll.setVisibility(View.VISIBLE);
		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
