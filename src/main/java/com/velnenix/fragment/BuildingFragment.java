/*
 * Builds the building home screen inside BuildingMainActivity: a list of new-house entries under a
 * header that holds a banner carousel, two featured entries and a scrolling news line. Views are
 * inflated once and the root is reused. Each time showFragment runs, content is refilled from the
 * activity's services, and that call may also send a sync request. The sync reply, like the
 * news-list reply, comes back to the public method named in the send call. Banner URIs, the list
 * data and the two featured entries are fields shared by the loaders and the click handlers, so
 * each handler reads whatever the last load stored.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.BuildingListActivity;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.act.building.BuildingMainActivity;
import com.velnenix.act.building.NewsListActivity;
import com.velnenix.adapter.BuildViewFlowAdapter;
import com.velnenix.adapter.BuildingAdapter;
import com.velnenix.bean.BannerInfo;
import com.velnenix.bean.BuilDetails;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.NewhAdsh;
import com.velnenix.bean.NewhAdst;
import com.velnenix.bean.News;
import com.velnenix.constant.Constant;
import com.velnenix.inter.BuildCallBack;
import com.velnenix.service.SystemService;
import com.velnenix.util.GMTime;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.AutoTextView;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;
import com.velnenix.widget.viewflow.CircleFlowIndicator;
import com.velnenix.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingFragment extends BaseFragment implements
        View.OnClickListener, BuildCallBack {

    /**
     * The host activity, set in onAttach; the services, network sends and most started screens go
     * through it, so it must be attached before onCreateView or showFragment runs.
     */
    private BuildingMainActivity act;

    /**
     * Inflated once and kept across view recreations, so initView and the first banner pass run
     * only the first time.
     */
    private View rootView;

    private ImageLoader mImageLoader;

    private PullToRefreshView mPullToRefreshView;
    private VListView mListView;

    private BuildingAdapter adapter;

    private OverrideTextView left_title2_tv, right_top_title2_tv;
    private AutoTextView right_bottom_title2_tv;
    private ImageView left_1_iv, right_2_iv;
    private LinearLayout right_bottom_ll;
    private LinearLayout mNewHotLL, mSaleChampLL;
    /**
     * Static, so it is shared by every instance of this class: true after showFragment, false
     * after hideFragment.
     */
    public static boolean isRun = false;
    public static boolean isDown = false;
    
    private ViewFlow mViewFlow;
    private CircleFlowIndicator mIndic;

    private BuildViewFlowAdapter mViewFlowAdapter;
    /**
     * Banner image URIs built by loadBanner2, one per entry of mBannerList and in the same order;
     * its size decides whether the carousel loops.
     */
    private List<String> urls = new ArrayList<String>();
    private List<BannerInfo> mBannerList;
    private LinearLayout mErrorLl;
    private LayoutInflater mInflater;

    /**
     * The same list object is handed to BuildingAdapter in initView, so it is only cleared and
     * refilled in place; reassigning it would leave the adapter showing the old list.
     */
    private List<BuilDetails> data = new ArrayList<BuilDetails>();
    private TitleBar mTitleBar;
    /**
     * Gates refreshA: a reply is handled only while this is true, and handling it resets it.
     */
    private boolean isRefresh = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
        	act = (BuildingMainActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Registered on every view creation so the activity's callbacks reach this instance even
    	// when the cached root is reused.
    	act.setBuildCallBack(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_building, container,
                    false);
            // Runs before initView, while mViewFlowAdapter is still null, so this first pass only
            // fills urls and mBannerList, which initView then uses to build the adapter.
            loadBanner2();
            initView(rootView);
        }
        // A reused root may still belong to the previous container; a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 设置广告栏信息
     */
    private synchronized void loadBanner2() {
    	// Synchronized on the fragment so two calls cannot interleave the clear and refill of
    	// urls.
    	urls.clear();
        mBannerList = act.getBuildingService().getBannerList2();
        for (BannerInfo info : mBannerList) {
            String aId = info.getSid();
            String rCode = info.getCode();
            String uri = PictureUtils.getBannerUri(rCode, aId);
            urls.add(uri);
        }
        if (mViewFlowAdapter != null && mViewFlow != null) {
        	mViewFlow.resetFocus();
            mViewFlowAdapter.setList(mBannerList);
            mViewFlow.setAdapter(mViewFlowAdapter);
            mViewFlow.setmSideBuffer(urls.size());
            mViewFlow.setFlowIndicator(mIndic);
            // With two or more banners the adapter reports Integer.MAX_VALUE items so the carousel
            // can keep advancing. For example, 3 banners give 3 URIs, an endless count and a
            // running timer, while 1 banner gives count 1 and no timer.
            if (urls.size() > 1) {
            	mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            	mViewFlow.setSelection(0);
                mViewFlow.startAutoFlowTimer();
            } else {
                mViewFlowAdapter.setCount(1);
                mViewFlow.setSelection(0);
                mViewFlow.stopAutoFlowTimer();
            }
        }
    }
    
    public void recBan(Messager mgr) {
    	loadBanner2();
	}
    
    private void initView(View rootView) {
        mErrorLl = (LinearLayout) rootView.findViewById(R.id.building_error_ll);

        mImageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(act);
        initTitlebar(rootView);
        adapter = new BuildingAdapter(act, data);
        mViewFlowAdapter = new BuildViewFlowAdapter(act, urls, mBannerList);
        mPullToRefreshView = (PullToRefreshView) rootView
                .findViewById(R.id.building_pullRefreshView);

        mListView = (VListView) rootView
                .findViewById(R.id.building_listview);
        // initHeadView must run before the checks below, because it is what assigns mViewFlow.
        View head = initHeadView();
        // Same looping rule as loadBanner2, applied to the URIs gathered in its first pass.
        if (urls.size() > 1) {
        	mViewFlowAdapter.setCount(Integer.MAX_VALUE);
            mViewFlow.startAutoFlowTimer();
        } else {
        	 mViewFlowAdapter.setCount(1);
        	 mViewFlow.stopAutoFlowTimer();
        }
        mViewFlow.setAdapter(mViewFlowAdapter);
        mViewFlow.setmSideBuffer(urls.size());
        
        mListView.addHeaderView(head);
        mListView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the list changes only through setData.
        mPullToRefreshView.setPullRefreshEnable(false);
        mPullToRefreshView.setLoadMoreEnable(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header added above, so row n of data sits at position n + 1; a
				// tap on position 3 opens data.get(2).
				if (position == 0) 
					return;
				BuilDetails info = data.get(position - 1);
              	Intent intent = new Intent(getActivity(), BuildingDetailActivity.class);
              	intent.putExtra("sid", SUtils.parseEmpty(info.getSid()));
              	startActivity(intent);
			}
		});

    }
    
    private void initTitlebar(View rootView) {
        mTitleBar = (TitleBar) rootView.findViewById(R.id.building_titlebar);
        mTitleBar.l2Enable();
        mTitleBar.setL2BackAction(new TitleBar.Action() {
            @Override
            public void performAction(View v) {
                act.back();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        mTitleBar.setL2RightAction(new TitleBar.Action() {
            @Override
            public void performAction(View v) {
            	// The text is read when the action is tapped. If parseEmpty returns an empty
            	// string, a toast is shown and nothing opens; otherwise the text goes to
            	// BuildingListActivity as the "arg" extra.
            	OverrideEditText search = mTitleBar.getSearchEditView();
            	String text = SUtils.parseEmpty(search.getText());
            	if (text.isEmpty()) {
            		ToastUtil.showShortToast(act, R.string.input_error);
            	} else {
            		Intent it = new Intent(act, BuildingListActivity.class);
            		it.putExtra("arg", text);
            		act.startActivity(it);
            	}
            }

            @Override
            public int getDrawable() {
               return 0;
            }
        }, "搜索");
    }

    /**
     * Featured entries loaded by setDescData; both stay null until then, which onClick checks
     * before reading their sid.
     */
    private NewhAdsh adsh;
    private NewhAdst adst;
    
    /**
     * 初始化HeadView
     */
    private View initHeadView() {
    	// Inflated with no parent because it is attached through addHeaderView rather than to a
    	// container here.
    	View head = mInflater.inflate(R.layout.header_view_buildingn, null);
    	
    	left_title2_tv = (OverrideTextView) head
				.findViewById(R.id.building_headview_left_title2_tv);
		left_1_iv = (ImageView) head
				.findViewById(R.id.building_headview_info_left_1_iv);
		right_top_title2_tv = (OverrideTextView) head
				.findViewById(R.id.building_headview_right_top_title2_tv);
		right_bottom_title2_tv = (AutoTextView) head
				.findViewById(R.id.building_headview_right_bottom_title2_tv);
		right_2_iv = (ImageView) head
				.findViewById(R.id.building_headview_info_right_2_iv);
		right_bottom_ll = (LinearLayout) head
				.findViewById(R.id.building_headview_right_bottom_ll);
		
		mNewHotLL = (LinearLayout) head
	    		.findViewById(R.id.building_headview_new_hot_LL);
	    mSaleChampLL = (LinearLayout) head
	    		.findViewById(R.id.building_headview_sale_champ_LL);
	    
    	mViewFlow = (ViewFlow) head
				.findViewById(R.id.building_headview_viewflow);
		mIndic = (CircleFlowIndicator) head
				.findViewById(R.id.building_headview_viewflowindic);
		// The carousel starts with a span of 3000 and selection 2000 before any adapter is set;
		// initView then sets the count and starts or stops the timer from the banner count.
		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setTimeSpan(3000);
		mViewFlow.setSelection(2000);
		mViewFlow.startAutoFlowTimer();
		
		LinearLayout building_headview_more_ll = (LinearLayout) head
				.findViewById(R.id.building_headview_more_ll);
		LinearLayout building_headview_more1_ll = (LinearLayout) head
				.findViewById(R.id.building_headview_more1_ll);

		// Every clickable header area routes to onClick, which tells them apart by view id.
		building_headview_more1_ll.setOnClickListener(this);
		building_headview_more_ll.setOnClickListener(this);
		
		

		right_bottom_ll.setOnClickListener(this);
		mNewHotLL.setOnClickListener(this);
		mSaleChampLL.setOnClickListener(this);
    	return head;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.building_headview_new_hot_LL :
        	 // A missing entry or blank sid does nothing, so a tap before setDescData has run is
        	 // ignored.
        	 String sid = adsh == null ? "" : SUtils.parseEmpty(adsh.getSid());
        	 if (! sid.isEmpty()) {
        		 Intent intent = new Intent(act, BuildingDetailActivity.class);
            	 intent.putExtra("sid", sid);
        		 act.startActivity(intent);
        	 }
        	 break;
        
        case R.id.building_headview_sale_champ_LL :
        	 String sid1 = adst == null ? "" : SUtils.parseEmpty(adst.getSid());
        	 if (! sid1.isEmpty()) {
        		 Intent intent = new Intent(act, BuildingDetailActivity.class);
            	 intent.putExtra("sid", sid1);
        		 act.startActivity(intent);
        	 }
        	 break;

        // Both the more link and the news line open the news list, sliding it in from the right.
        case R.id.building_headview_more_ll:
        case R.id.building_headview_right_bottom_ll:
        	 Intent intent = new Intent(act, NewsListActivity.class);
             act.startActivity(intent);
             act.overridePendingTransition(R.anim.right_to_left,
                     R.anim.stay_to_stay);
        	 break;
        case R.id.building_headview_more1_ll:
        	// Opens the building list without an "arg" extra, unlike the title-bar search, which
        	// passes its text.
        	Intent intent1 = new Intent(act, BuildingListActivity.class);
            act.startActivity(intent1);
            act.overridePendingTransition(R.anim.right_to_left,
                    R.anim.stay_to_stay);
        default:
            break;
        }
    }

    @Override
    public void hideFragment() {
        isRun = false;
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	// The adapter exists only after initView, so the null check covers a stop before the view
    	// was ever created.
    	if (adapter != null)
    		adapter.clearAnimateDisplayCache();
    }

    @Override
    public void showFragment() {
        isRun = true;
        // Both read local stores first, so the screen fills even when no sync is due; both need
        // the views from initView.
        setData();
        setDescData();
        // The sync is sent only when the RCODE sync config reports a minute has passed. It carries
        // the last tim1 of the new-house, adsh and adst configs, and the reply goes to onSyncs.
        if (SystemService.getSyncs(Constant.RCODE).isRefresh(GMTime.MILLIS_PER_MIU)) {
        	Map<String, Object> m = new HashMap<String, Object>();
        	Config  newHouseConfig = SystemService.getNewHouseA(Constant.RCODE);
            Config  adshConfig = SystemService.getAdsh(Constant.RCODE);
            Config  adstConfig = SystemService.getAdst(Constant.RCODE);
            m.put("time", newHouseConfig.getTim1());
            m.put("adsh", adshConfig.getTim1());
            m.put("adst", adstConfig.getTim1());
            m.put("code", Constant.RCODE);
            // A pair of values is registered with the activity before each send, as every request
            // in this class does with its own pair.
            act.register(201, 9);
			act.getNetService().send(act.getCode(), "syncs", "onSyncs", m);
        }
    }

    private void setData() {
    	// Clears and refills the shared list in place, then tells the adapter, which holds the
    	// same list, to redraw.
    	data.clear();
        List<BuilDetails> rec = act.getHouseInfoService().getNewHinfo();
        data.addAll(rec);
        adapter.setData();
    }
    
    @Override
    public void showNetWorkError() {
    	// -1 shows the error bar and 0 hides it; any other state leaves it as it was.
    	if(Constant.NET_WORK_STATE == -1){
        	mErrorLl.setVisibility(View.VISIBLE);
    	}else if(Constant.NET_WORK_STATE == 0){
    		mErrorLl.setVisibility(View.GONE);
    	}
    }

    @Override
    public void refreshA(Messager mgr) {
    	// The flag is cleared before the code check, so one reply is consumed whether it succeeds
    	// or fails.
    	if (isRefresh) {
    		isRefresh = false;
    		if (mgr.getCode() == 0) {
    			setData();
    		} else
    			ToastUtil.showShortToast(act, mgr.getMessage());
    	}
    }
    
    @Override
    public void getDescCallBack(Messager mgr) {
        // Only codes 0 and -1 are acted on; other codes change nothing.
        if (mgr.getCode() == 0)
        	setDescData();
        else if (mgr.getCode() == -1)
			ToastUtil.showShortToast(act, mgr.getMessage());
    }
    
	private void setDescData() {
		// All three sources are read before any view is touched. Each part of the header is
		// updated only when its source is non-null, so a missing source leaves the previous text
		// and image in place.
		adsh = act.getHouseInfoService().getNewhAdsh();
		List<News> news = act.getBuildingService().getNews();
		adst = act.getHouseInfoService().getNewhAdst();
		if (adsh != null) {
			String NewHotUri = PictureUtils.getNewhAdshUri(adsh.getSid());
			left_title2_tv.setText(SUtils.parseEmpty(adsh.getTitle()));
			mImageLoader.displayImage(NewHotUri, left_1_iv,
					ImageLoadOptions.getOptions(R.drawable.building_headview_default));
		}
		
		if (adst != null) {
			right_top_title2_tv.setText(SUtils.parseEmpty(adst.getTitle()));
			String ext2 = SUtils.parseEmpty(adst.getExt2());
	    	if (! ext2.isEmpty() && ext2.equals("null")) {
	    		
	    	}
	    	String saleChampUrl = PictureUtils.getNewhAdstUri(adst.getSid());
			mImageLoader.displayImage(saleChampUrl, right_2_iv,
					ImageLoadOptions.getOptions(R.drawable.building_headview_default));
		} 
		
		// With no cached news, a list request is sent only if the news config says a refresh is
		// due; its reply goes to getNewsListCallBack.
		if (news != null) {
			AutoTextViewSetData(news);
		} else {
			Config c = SystemService.getNews(Constant.RCODE);
	        if (c.isRefresh())
				getNewsList();
		}
	}
	
	private void AutoTextViewSetData(List<News> news) {
		// One ticker line per news title; concatenating with "" turns a null title into the text
		// "null", which is what parseEmpty then receives.
		String[] content = new String[news.size()];   
	    for (int j = 0; j < news.size(); j++) {   
	        content[j] =  SUtils.parseEmpty(""+news.get(j).getTitle());   
	    }   
	    right_bottom_title2_tv.setData(content);
	    right_bottom_title2_tv.start();
	}
	
	private void getNewsList() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", Constant.RCODE);
		// The third argument names the public method that receives the reply, so renaming
		// getNewsListCallBack means changing this string too.
		act.register(301, 1);
		act.getNetService().send(act.getCode(), "list", "getNewsListCallBack", m);
	}
	
	public void getNewsListCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			// Reads from the information service, while setDescData reads its cached news from the
			// building service.
			List<News> news = act.getInformationService().getNewsList();
			if (news != null)
				AutoTextViewSetData(news);
		} else 
			ToastUtil.showShortToast(act, mgr.getMessage());
	}
	
	public void onSyncs(Messager mgr) {
		// Runs for any reply code, so the header and list are redrawn from local stores even when
		// the sync did not succeed.
		setDescData();
		setData();
	}
    
}
