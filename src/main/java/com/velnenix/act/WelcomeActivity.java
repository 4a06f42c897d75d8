/*
 * Runs the full-screen start screen: it restores a saved login, requests the city area list, plays
 * a short sound, shows a welcome image and then moves on. The image listener starts the fade-in
 * animation; when it ends, a background thread waits two seconds and calls next through runUIFunc.
 * next opens SplashActivity after a version code increase and MainTabActivity otherwise. initView
 * must run before LoadNetDate, because LoadNetDate uses mImageLoader and the listener uses
 * mFadeInScale, both set in initView.
 */
package com.velnenix.act;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velnenix.R;
import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.BuildingService;
import com.velnenix.service.PoolService;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.MPlayerUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SystemInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {
    @InjectView(id = R.id.welcome_bg_iv)
    private ImageView welcome_bg_iv;
    private ImageLoader mImageLoader;
    private Animation mFadeInScale;
    /**
     * Stored and current version codes, compared in next to pick the following screen.
     */
    private int vPreCode;
    private int vCurCode;
    private BuildingService buildingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so this order must stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        register(120, 2);
        autoLogin();
        initView();
        getCityArea();
        LoadNetDate();
    }

    private void autoLogin() {

        // Only when CUtils.isLogin holds are the stored credentials copied into the shared
        // Constant.ACCOUNT and sent; the reply handler is named by the string "receiveLogin".
        if (CUtils.isLogin(this)) {
            Account a = Constant.ACCOUNT;
            String acc = CUtils.getPreString(this, "account");
            String pass = CUtils.getPreString(this, "password");
            a.setAccount(acc);
            a.setPassword(pass);
            Map<String, Object> m = new HashMap<String, Object>(4);
            m.put("account", acc);
            m.put("password", pass);
            m.put("device", SystemInfoUtil.getDeviceId(this));
            getNetService().send(getCode(), "login", "receiveLogin", m);
        }
    }

    private void initView() {
        // With no stored "versionCode" this reads 0, so any positive current version code leads to
        // SplashActivity.
        vPreCode = CUtils.getPreInt(this, "versionCode", 0);
        vCurCode = SystemInfoUtil.getVersionCode();
        mImageLoader = ImageLoader.getInstance();
        if (!PictureUtils.getSdCardImageDir().exists())
            PictureUtils.getSdCardImageDir().mkdir();

        try {
            // The asset descriptor is opened on the calling thread; playback starts on a pool
            // thread after a 500 ms pause, and failures only print a stack trace.
            final AssetFileDescriptor fileDescriptor = getAssets().openFd("sound.mp3");
            PoolService.runOnBackGroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        MPlayerUtil.play(fileDescriptor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        mFadeInScale = AnimationUtils.loadAnimation(this,
                R.anim.welcome_fade_in_scale);

        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PoolService.runOnBackGroundThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            // runUIFunc names next() by the string "next", so the two names must
                            // stay in step.
                            runUIFunc("next", null);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    public void next() {
        Intent it = null;
        // e.g. a stored code of 0 and a current code of 5 go to SplashActivity; equal codes go to
        // MainTabActivity.
        if (vCurCode > vPreCode) {
            it = new Intent(this, SplashActivity.class);
        } else {
            it = new Intent(this, MainTabActivity.class);
        }
        startActivity(it);
        // Finishing keeps back navigation from returning to the start screen.
        finish();
    }

    private void LoadNetDate() {

        final String uri = PictureUtils.getWelcomeUri();
        File file = mImageLoader.getDiskCache().get(uri);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) welcome_bg_iv
                .getLayoutParams();
        layoutParams.width = Constant.width;
        // Keeps a 720:1280 ratio, e.g. a width of 1080 gives a height of 1920.
        layoutParams.height = (int) (Constant.width * 1280.0 / 720.0);
        welcome_bg_iv.setLayoutParams(layoutParams);
        if (file.exists()) {
            mImageLoader.displayImage(uri, welcome_bg_iv,
                    ImageLoadOptions.getOptions(), mLoadingListener);
        } else {
            mImageLoader.displayImage("drawable://" + R.drawable.login_bg_img,
                    welcome_bg_iv, ImageLoadOptions.getOptions(),
                    mLoadingListener);
        }

        long beforeTime = CUtils.getPreLong(Constant.CONTEXT,
                "start_update_time", 0);
        long nowTime = GMTime.currentTimeMillis();

        // 1000 * 60 * 60 is 3,600,000 ms, so at most once an hour loadImage fetches the image into
        // the cache for a later launch, and the time is recorded.
        if (nowTime - beforeTime > 1000 * 60 * 60) {

            mImageLoader.loadImage(uri, null);
            CUtils.setPreLong(Constant.CONTEXT, "start_update_time",
                    GMTime.currentTimeMillis());
        }

    }

    public SimpleImageLoadingListener mLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            // Failure and cancellation still start the animation, so the hand-off to next still
            // happens.
            view.startAnimation(mFadeInScale);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

            // A null bitmap starts no animation, so next is not scheduled from this callback.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The 2500 ms duration is set only on success; the other paths use the duration
                // from the animation resource.
                mFadeInScale.setDuration(2500);
                imageView.startAnimation(mFadeInScale);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            view.startAnimation(mFadeInScale);
        }
    };

    // 获取城市区域
    private void getCityArea() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("code", Constant.RCODE);
        register(114, 3);
        // "recCityArea" names the method below as the reply handler.
        getNetService().send(getCode(), "list", "recCityArea", m);
    }

    /**
     * Receives the city area reply; the body is empty, so the reply has no effect here.
     */
    public void recCityArea(Messager mgr) {

    }

    public BuildingService getBuildingService() {
        return buildingService;
    }

    public void setBuildingService(BuildingService buildingService) {
        this.buildingService = buildingService;
    }
}
