/*
 * Builds the account page: a header with avatar, nickname, id, credit, balance, bank-card and
 * purchase-volume figures, plus rows that each open another screen. All figures come from the
 * shared Constant.ACCOUNT. onResume refreshes the avatar, nickname, balance and purchase volume
 * each time the page returns. showFragment and syncA redraw the header through loadData. The view
 * is inflated and wired once, then reused, so initView must have run before any of these refresh
 * paths touch the fields.
 */
package com.velnenix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.act.mine.ActivityPurchaseVolume;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.act.mine.CommissionManagerActivity;
import com.velnenix.act.mine.LevelPrivilegeActivity;
import com.velnenix.act.mine.MineDetailActivity;
import com.velnenix.act.mine.RecommendedManagerActivity;
import com.velnenix.act.mine.SettingActivity;
import com.velnenix.act.mine.assets.AccountBalanceActivity;
import com.velnenix.act.mine.assets.AssetsManagerActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.text.DecimalFormat;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private LinearLayout mErrorLl;
    private TitleBar mTitleBar;
    private OverrideLinearLayout mDetailLL;
    private TextView nick;
    private TextView id;
    private TextView integration;
    private TextView balance;
    private OverrideLinearLayout mWH1LL;
    private OverrideLinearLayout mAddCustomerLL;

    private OverrideLinearLayout mCustomerManagerLL;
    private OverrideLinearLayout mAssetsManagerLL;
    private OverrideLinearLayout mmCommissionManagerLL;

    private OverrideLinearLayout mRecommendedManagerLL;
    private OverrideLinearLayout mLevelPrivilegeLL;

    private OverrideLinearLayout mSettingLL;

    private ImageView mHeadicon;
    private ImageView mLeverIv;
    private LinearLayout linear_money, linear_bank, linear_purchase_volume;

    /**
     * These two fields are not looked up in initView; they carry their view ids in the InjectView
     * annotation instead.
     */
    @InjectView(id = R.id.mine_purchase_volume_tv)
    private OverrideTextView mine_purchase_volume_tv;


    @InjectView(id = R.id.mine_bank_card_otv)
    private OverrideTextView mine_bank_card;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and initView run only on the first call; later calls reuse the cached root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mine, container,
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
        // This banner is the one showNetWorkError shows or hides.
        mErrorLl = (LinearLayout) view.findViewById(R.id.mine_error_ll);
        mDetailLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_detail_LL);
        mDetailLL.setOnClickListener(this);

        mTitleBar = (TitleBar) view.findViewById(R.id.mine_titlebar_TB);
        mTitleBar.setTitle("我的");

        nick = (TextView) view.findViewById(R.id.mine_nickname_tv);
        id = (TextView) view.findViewById(R.id.mine_id_tv);
        integration = (TextView) view.findViewById(R.id.mine_integration_tv);
        balance = (TextView) view.findViewById(R.id.mine_balance_tv);

        // my wealth
        mWH1LL = (OverrideLinearLayout) view.findViewById(R.id.mine_WH1_LL);

        mAddCustomerLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_add_customer_LL);

        mCustomerManagerLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_customer_manager_LL);


        mAssetsManagerLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_assets_manager_LL);

        mRecommendedManagerLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_recommended_manager_LL);

        // my level

        mLevelPrivilegeLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_level_privilege_LL);

        mSettingLL = (OverrideLinearLayout) view
                .findViewById(R.id.mine_setting_LL);
        mHeadicon = (ImageView) view.findViewById(R.id.mine_headicon_iv);
        mLeverIv = (ImageView) view.findViewById(R.id.mine_lever_iv);

        mWH1LL.setLayoutParams();

        mDetailLL.setLayoutParams();
        mAddCustomerLL.setLayoutParams();
        mCustomerManagerLL.setLayoutParams();
        mAssetsManagerLL.setLayoutParams();
        mRecommendedManagerLL.setLayoutParams();
        mLevelPrivilegeLL.setLayoutParams();
        mSettingLL.setLayoutParams();
        // The commission row is looked up after the other rows, so its setLayoutParams and
        // listener calls must stay below this lookup.
        mmCommissionManagerLL=(OverrideLinearLayout)view.findViewById(R.id.mine_commission_manager_LL);
        mmCommissionManagerLL.setLayoutParams();
         linear_money= (LinearLayout) view.findViewById(R.id.linear_money);
        linear_bank= (LinearLayout) view.findViewById(R.id.linear_bank);
        linear_purchase_volume= (LinearLayout) view.findViewById(R.id.linear_purchase_volume);
        // The avatar is a square whose side scales with Constant.scaling_x; the cast truncates, so
        // a factor of 1.33 gives 159.6, stored as 159 pixels.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                (int) (120 * Constant.scaling_x),
                (int) (120 * Constant.scaling_x));
        mHeadicon.setLayoutParams(param);
        // Every view registered here, plus mDetailLL above, is handled by the id switch in
        // onClick.
        mAddCustomerLL.setOnClickListener(this);
        mCustomerManagerLL.setOnClickListener(this);
        mAssetsManagerLL.setOnClickListener(this);
        mmCommissionManagerLL.setOnClickListener(this);
        mRecommendedManagerLL.setOnClickListener(this);
        mLevelPrivilegeLL.setOnClickListener(this);
        mSettingLL.setOnClickListener(this);
        linear_money.setOnClickListener(this);
        linear_bank.setOnClickListener(this);
        linear_purchase_volume.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public void onResume() {
        super.onResume();

        // These are the values that can change while another screen is in front, so they are
        // re-read from the shared account on every resume.
        String uri = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid());
        // Round display options are used, with face_default as the fallback drawable.
        ImageLoader.getInstance().displayImage(uri, mHeadicon,
                ImageLoadOptions.getRoundOptions(R.drawable.face_default));
        String nicer=Constant.ACCOUNT.getNicer();
        // A null nickname leaves the previous text in place instead of clearing it.
        if(nicer!=null)
        {
            nick.setText(Constant.ACCOUNT.getNicer());
        }

        // Balance is mb, as loadData shows it.
        balance.setText(Constant.ACCOUNT.getMbStr());
        // Appending "" turns the count into text, so setText shows the number rather than taking
        // an int as a string resource id.
        mine_purchase_volume_tv.setText(Constant.ACCOUNT.getTicket() + "");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case opens one screen. Every case except purchase volume replaces the default
        // animation with a right-to-left slide while this screen stays still. Only the bank-card
        // case adds an extra, Entrance with value 2. An id with no case does nothing.
        switch (v.getId()) {
            case R.id.mine_detail_LL:
                intent = new Intent(getActivity(), MineDetailActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.linear_purchase_volume:
                intent = new Intent(getActivity(), ActivityPurchaseVolume.class);
                getActivity().startActivity(intent);
                break;
            case R.id.linear_bank:
                intent = new Intent(getActivity(), MineBankCardActivity.class);
                intent.putExtra("Entrance", 2);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.linear_money:
                intent = new Intent(getActivity(), AccountBalanceActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_add_customer_LL:
                intent = new Intent(getActivity(), AddCustomerActivity.class);

                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_assets_manager_LL:
                intent = new Intent(getActivity(), AssetsManagerActivity.class);

                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;

            case R.id.mine_commission_manager_LL:
                intent = new Intent(getActivity(), CommissionManagerActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;

            case R.id.mine_customer_manager_LL:
                intent = new Intent(getActivity(), ClientManagerActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;

            case R.id.mine_recommended_manager_LL:
                intent = new Intent(getActivity(),
                        RecommendedManagerActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
            case R.id.mine_level_privilege_LL:
                intent = new Intent(getActivity(), LevelPrivilegeActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;

            case R.id.mine_setting_LL:
                intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_to_left,
                        R.anim.stay_to_stay);
                break;
        }
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void showFragment() {
        // Showing the page only redraws from the cached account; nothing is fetched here.
        loadData();
    }

    /**
     * Copies the shared account straight into the views, so it needs initView to have run and,
     * like any view update, must run on the UI thread.
     */
    private void loadData() {
        Account acc = Constant.ACCOUNT;
        nick.setText(SUtils.parseEmpty(acc.getNicer()));
        // String.valueOf makes setText treat these values as text, whatever their numeric type.
        id.setText(String.valueOf(acc.getUid()));
        integration.setText(String.valueOf(acc.getCredit()));
        balance.setText(acc.getMbStr());
        // Appending "" converts the bank value to text; a null reference would show as the word
        // null.
        mine_bank_card.setText(acc.getBank()+"");
    }

    @Override
    public void showNetWorkError() {
        // Only -1 and 0 are acted on: -1 shows the error banner, 0 hides it, and any other state
        // leaves it as it was.
        if (Constant.NET_WORK_STATE == -1) {
            mErrorLl.setVisibility(View.VISIBLE);
        } else if (Constant.NET_WORK_STATE == 0) {
            mErrorLl.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the header only for a message with code 0 whose isObject flag is true; every other
     * message is ignored.
     */
    public void syncA(Messager messager) {
        if (messager.getCode() == 0 && messager.isObject())
            loadData();
    }
}
