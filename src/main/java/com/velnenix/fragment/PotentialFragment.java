/*
 * Lists the potential customers of the hosting ClientManagerActivity. onAttach keeps a reference
 * to the host, whose house CRM service supplies the CrmPot list. The first onCreateView builds the
 * view, sizes the top bar and loads that list into a PotentialAdapter. getCrmInfos is public, so
 * the host can reload the list later.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.adapter.PotentialAdapter;
import com.velnenix.bean.CrmPot;
import com.velnenix.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class PotentialFragment extends BFragment {
    private View mRootView;
    private ClientManagerActivity mAct = null;
    private ListView mListView;
    public PotentialAdapter mAdapter;
    public List<CrmPot> mData = new ArrayList<CrmPot>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any other host, and the rethrown exception message includes the
            // host's description.
            mAct = (ClientManagerActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CFragmentInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_potential,
                    container, false);
            initView(mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.fragment_potential_LV);
        LinearLayout mLL = (LinearLayout) view
                .findViewById(R.id.fragment_potential_parent_LL);
        LinearLayout.LayoutParams mLL_params = (LinearLayout.LayoutParams) mLL
                .getLayoutParams();
        // The bar height follows the vertical scale factor, e.g. 72 × 1.5 gives 108 pixels.
        mLL_params.height = (int) (72 * Constant.scaling_y);
        mLL.setLayoutParams(mLL_params);
        getCrmInfos();
    }

    /**
     * Needs onAttach to have set mAct and initView to have set mListView.
     */
    public void getCrmInfos() {
        // This empties the old list object, which the previous adapter shares. mData then points
        // at the service's list, and a new adapter replaces the old one.
        mData.clear();
        mData = mAct.getHouseCrmService().getCrmPot();
        mAdapter = new PotentialAdapter(mData, mAct);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void showFragment() {

    }

    @Override
    public void showNetWorkError() {

    }
}
