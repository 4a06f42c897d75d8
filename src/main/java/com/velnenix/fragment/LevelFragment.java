/*
 * Shows one membership level's privileges as an expandable list inside ClassRulesActivity, whose
 * level-privilege service supplies the credit, info and term lists. The level is stored in the
 * fragment arguments and read back when the view is first built. initView wires a header-click
 * toggle, then calls showFragment. showFragment turns the lists into string arrays, hands them to
 * LevelPrivilegeExpandAdapter and expands every group.
 */
package com.velnenix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.velnenix.R;
import com.velnenix.act.mine.ClassRulesActivity;
import com.velnenix.adapter.LevelPrivilegeExpandAdapter;
import com.velnenix.bean.VipCredit;
import com.velnenix.bean.VipInfo;
import com.velnenix.bean.VipTerm;
import com.velnenix.widget.OverrideTextView;

import java.util.List;

public class LevelFragment extends BaseFragment {
    private View mRootView;
    private ClassRulesActivity activity;
    private ExpandableListView mLevelElv;
    private LevelPrivilegeExpandAdapter mExpandAdapter;

    private int level;    //区分哪一个Fragment

    public LevelFragment() {
    }

    /**
     * The level also goes into the arguments Bundle because onCreateView reads it from there, and
     * the framework keeps a fragment's arguments when it recreates the fragment.
     */
    public LevelFragment(int level) {
        this.level = level;
        Bundle args = new Bundle();
        args.putInt("level", level);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the level read and initView run once per instance.
        if (mRootView == null) {
            level = getArguments().getInt("level");
            mRootView = inflater.inflate(R.layout.fragment_level, container, false);
            initView(mRootView);
        }

        // A cached view may still sit in an old container, and returning it without detaching
        // would fail with a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView(View view) {
        mLevelElv = (ExpandableListView) view.findViewById(R.id.class_rules_elv);
        mLevelElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                OverrideTextView state = (OverrideTextView) v.findViewById(R.id.level_expand_listview_group_item_otv);
                // The tag starts unset, so ""+null gives "null", which parses as false; the first
                // click enables the header and tags it true, and each later click flips both.
                boolean isExpanded =Boolean.valueOf(""+state.getTag());
                if(isExpanded )
                {
                    state.setEnabled(false);
                    state.setTag(false);
                }else {
                    state.setEnabled(true);
                    state.setTag(true);
                }
                // Returning false lets the list run its own expand or collapse after the header
                // state flips.
                return false;
            }
        });
        showFragment();
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showFragment() {
        // The cast requires a ClassRulesActivity host; any other host throws ClassCastException
        // here.
        activity = (ClassRulesActivity) getActivity();
        List<VipCredit> creditList = activity.getLevelPrivilegeService().getVipCredit();
        List<VipInfo> infoList = activity.getLevelPrivilegeService().getVipInfo(level);
        List<VipTerm> termList = activity.getLevelPrivilegeService().getVipTerm(level);
        // If a needed list is null, these stay empty, the adapter gets zero groups and the expand
        // loop does nothing.
        String[] groupTitle = {};
        String[][] info = {};

        if (creditList != null && infoList != null && termList != null && level != 0) {
            String[] creditArr = new String[creditList.size()];
            for (int i = 0; i < creditList.size(); i++) {
                // Each credit and info row is encoded as name&defval, e.g. name A with default 5
                // gives "A&5"; term rows below carry only the name.
                creditArr[i] = creditList.get(i).getName() + "&" + creditList.get(i).getDefval();
            }

            String[] infoArr = new String[infoList.size()];
            for (int i = 0; i < infoList.size(); i++) {
                infoArr[i] = infoList.get(i).getName() + "&" + infoList.get(i).getDefval();
            }

            String[] termArr = new String[termList.size()];
            for (int i = 0; i < termList.size(); i++) {
                termArr[i] = termList.get(i).getName();
            }

            // Row order matches groupTitle: index 0 credits, 1 info, 2 terms.
            info = new String[][]{creditArr, infoArr, termArr};
            groupTitle = new String[]{"积分奖励特权", "其他特权", "升级到V级所需条件"};
        } else if (creditList != null && infoList != null && level == 0) {

            String[] creditArr = new String[creditList.size()];
            for (int i = 0; i < creditList.size(); i++) {
                creditArr[i] = creditList.get(i).getName() + "&" + creditList.get(i).getDefval();
            }

            String[] infoArr = new String[infoList.size()];
            for (int i = 0; i < infoList.size(); i++) {
                infoArr[i] = infoList.get(i).getName() + "&" + infoList.get(i).getDefval();
            }

            info = new String[][]{creditArr, infoArr};
            groupTitle = new String[]{"积分奖励特权", "其他特权"};
        }

        mExpandAdapter = new LevelPrivilegeExpandAdapter(activity, info, groupTitle, level);
        mLevelElv.setAdapter(mExpandAdapter);
        for (int i = 0; i < mExpandAdapter.getGroupCount(); i++) {
            mLevelElv.expandGroup(i);
        }
    }

    @Override
    public void showNetWorkError() {

    }

}
