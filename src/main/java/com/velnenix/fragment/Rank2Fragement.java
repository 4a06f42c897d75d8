/*
 * Shows the rankings menu: four tappable tiles under a title bar. Three tiles open Rank2Activity
 * with an integer type extra of 1, 2 or 3 that tells their taps apart. The fourth tile opens
 * TJRank2Activity with no extra. The layout is inflated and wired once and reused on later
 * onCreateView calls.
 */
package com.velnenix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnenix.R;
import com.velnenix.act.rank.Rank2Activity;
import com.velnenix.act.rank.TJRank2Activity;
import com.velnenix.widget.OverrideFrameLayout;
import com.velnenix.widget.TitleBar;

public class Rank2Fragement extends BaseFragment implements
        View.OnClickListener {
    private View mRootView;
    private TitleBar mTitleBar;
    private OverrideFrameLayout yxbb;
    private OverrideFrameLayout cjph;
    private OverrideFrameLayout zhbph;
    private OverrideFrameLayout tjph;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragement_rank2, container,
                    false);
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
         mTitleBar=(TitleBar) view.findViewById(R.id.rank2_titlebar);
         mTitleBar.setTitle("达人榜");
        yxbb=(OverrideFrameLayout) view.findViewById(R.id.yxbb_layout);
        cjph=(OverrideFrameLayout) view.findViewById(R.id.cjph_layout);
        zhbph=(OverrideFrameLayout) view.findViewById(R.id.zhb_layout);
        tjph=(OverrideFrameLayout) view.findViewById(R.id.tuijian_layout);
        yxbb.setOnClickListener(this);
        cjph.setOnClickListener(this);
        zhbph.setOnClickListener(this);
        tjph.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // The default intent targets Rank2Activity. Only the tuijian case swaps in a new intent,
        // so an id matching no case still starts Rank2Activity, without a type extra.
        Intent in=new Intent(getActivity(),Rank2Activity.class);
        switch (v.getId()){
            case R.id.yxbb_layout:
                in.putExtra("type",1);
                break;
            case R.id.cjph_layout:
                in.putExtra("type",2);
                break;
            case R.id.zhb_layout:
                in.putExtra("type",3);
                break;
            case R.id.tuijian_layout:
                in=new Intent(getActivity(), TJRank2Activity.class);
                break;
            default:
                break;
        }
         // This uses the fragment's own startActivity and sets no custom transition, so the
         // system's default animation applies.
         startActivity(in);
    }

}
