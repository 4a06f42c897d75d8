/*
 * Runs a daily lucky-draw screen with two modes picked from a radio group: a turntable spun by
 * tapping a pointer, and a shake mode driven by the accelerometer. onCreate builds the prize table
 * and places six prize items in a ring. It also starts a timer that swaps two light images every
 * 500 ms for whichever mode is showing. Before a shake or tap does anything, it compares a
 * per-user stored date with today's date, and only a mismatch lets it play a sound or a spin
 * animation and send a request whose reply reaches onYao2 or onRotate2. The stored date is written
 * when the sound or spin ends, so each mode allows one draw per day, each under its own preference
 * key.
 */
package com.velnenix.act.home;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.CancelDialog;
import com.velnenix.dialog.NotWinningDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.PoolService;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.MPlayerUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideFrameLayout;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideRelativeLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShakeActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {


    @InjectView(id = R.id.shake_black_bg_oiv)
    private OverrideImageView mBlackBg;
    @InjectView(id = R.id.shake_titlebar_TB)
    private TitleBar mTitleBar;

    @InjectView(id = R.id.shake_deng1_iv)
    private OverrideImageView mDeng1Iv;
    @InjectView(id = R.id.shake_deng2_iv)
    private OverrideImageView mDeng2Iv;
    @InjectView(id = R.id.shake_bg_ring_oiv)
    private OverrideImageView mBgRingOiv;
    @InjectView(id = R.id.shake_winning_line_oiv)
    private OverrideImageView mlineOiv;
    @InjectView(id = R.id.shake_name_list_more_oiv)
    private OverrideImageView mNameListOiv;

    @InjectView(id = R.id.shake_radioGroup)
    private RadioGroup mRadioGroup;
    @InjectView(id = R.id.shake_shake_rb)
    private RadioButton mShakeRb;
    @InjectView(id = R.id.shake_turntable_rb)
    private RadioButton mTurntableRb;
    @InjectView(id = R.id.shake_turntable_ofl)
    private FrameLayout mTurntableOfl;
    @InjectView(id = R.id.shake_shake_ofl)
    private FrameLayout mShakeOfl;
    @InjectView(id = R.id.shake_yao_iv)
    private OverrideImageView mYaoiv;

    @InjectView(id = R.id.shake_turntable_point_iv)
    private OverrideImageView mPointIv;

    @InjectView(id = R.id.shake_award_orl)
    private OverrideRelativeLayout mAwardOrl;
    @InjectView(id = R.id.shake_turntable_deng1_iv)
    private ImageView mTurntableDeng1Iv;
    @InjectView(id = R.id.shake_turntable_deng2_iv)
    private ImageView mTurntableDeng2Iv;
    private int dengFlag = 0;     //灯标识。0：去掉1，显示2。1：显示1
    private int actFlag = 0;        //0：转盘   1：摇一摇
    @InjectView(id = R.id.turntable_bg_iv)
    private ImageView mTurntableBgIv;
    @InjectView(id = R.id.turntable_bg_ofl)
    private OverrideFrameLayout mTurntableBgOrl;


    private LayoutInflater mInflater;

    /**
     * Maps a lottery number to its prize; several numbers share one Award object, and key 0 holds
     * the fallback entry that getRotateAward returns for any number not in the map.
     */
    private Map<Integer, Award> awards;
    /**
     * Non-null only while a turntable spin is running; startErnie does nothing while it is set, so
     * repeated taps cannot start a second spin.
     */
    private Award award;

    /**
     * layoutRec, iconRec and titles are parallel arrays of six, and index i - 1 in initAwardLayout
     * ties item view, icon and caption to ring slot i.
     */
    private int[] layoutRec;
    private int[] iconRec;
    private String[] titles;
    /**
     * Distance in pixels from the ring centre to each prize item, scaled by the horizontal screen
     * factor.
     */
    private double radius;


    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    protected String TAG = getClass().getSimpleName();

    private long uid;
    /**
     * Both flags are true when the stored date equals today, which means that mode's draw has
     * already been used today.
     */
    private boolean shake_authority;
    private boolean yao_authority;
    /**
     * Captured once in mInit, so a screen left open past midnight still compares against the day
     * it was opened.
     */
    private String currDate;     //当天的日期

    private NotWinningDialog dialog;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);


        register(136, 1);
        // mInit must run first because it creates the awards map that initAward fills, and it sets
        // radius and the three arrays that initView reads through initAwardLayout.
        mInit();

        initAward();
        initView();
    }


    private void mInit() {
        this.awards = new HashMap<Integer, Award>();
        this.radius = 130 * Constant.scaling_x;

        uid = Constant.ACCOUNT.getUid();
        currDate = GMTime.formatYMD(System.currentTimeMillis());

        titles = new String[]{"10蜗牛币", "200元", "1000元", "100元话费", "1000元", "100元"};
        layoutRec = new int[]{R.id.award_item1, R.id.award_item2, R.id.award_item3, R.id.award_item4, R.id.award_item5, R.id.award_item6};
        iconRec = new int[]{R.drawable.award1, R.drawable.award2, R.drawable.award3,
                R.drawable.award4, R.drawable.award5, R.drawable.award6};

        timer = new Timer();
        // Timer tasks run on the timer's own thread, so the light swap is routed through
        // runUIFunc, and the string passed there must keep matching the name of switchDengBg.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runUIFunc("switchDengBg", null);
            }
        };
        // No initial delay and a 500 ms period, so the lights alternate twice a second until
        // onDestroy cancels the timer.
        timer.schedule(task, 0, 500);

    }

    private void initView() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        dialog = new NotWinningDialog(this);

        mTitleBar.setTitle(getResources().getString(R.string.luck_draw));
        mTitleBar.setBackAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }


            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });

        if (actFlag == 1) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Each tab change sets actFlag, which both switchDengBg and the sensor path depend on,
        // shows only that mode's frame and attaches or detaches the accelerometer listener.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.shake_shake_rb:
                        actFlag = 1;
                        mTurntableOfl.setVisibility(View.GONE);
                        mShakeOfl.setVisibility(View.VISIBLE);
                        mTurntableRb.setTextColor(getResources().getColor(R.color.white));
                        mShakeRb.setTextColor(getResources().getColor(R.color.red_ff5b3b));

                        mSensorManager.registerListener(ShakeActivity.this,
                                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_NORMAL);
                        break;
                    case R.id.shake_turntable_rb:
                        actFlag = 0;
                        mTurntableOfl.setVisibility(View.VISIBLE);
                        mShakeOfl.setVisibility(View.GONE);
                        mTurntableRb.setTextColor(getResources().getColor(R.color.red_ff5b3b));
                        mShakeRb.setTextColor(getResources().getColor(R.color.white));

                        mSensorManager.unregisterListener(ShakeActivity.this,
                                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
                        break;
                    default:
                        break;
                }
            }
        });

        mPointIv.setOnClickListener(this);
        mNameListOiv.setOnClickListener(this);

        //动画
        Animation mAnimation = AnimationUtils.loadAnimation(this,
                R.anim.shake_yao);
        mYaoiv.startAnimation(mAnimation);

        initAwardLayout();
    }


    private void initAwardLayout() {
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Places item i at angle 60 * (i - 1) degrees. For i = 2 and a scaling of 1, degree is 60,
        // topMargin is (int)(-130 * 0.5) = -65 and leftMargin is (int)(-130 * 0.866) = -112.
        for (int i = 1; i <= 6; i++) {
            View item = findViewById(layoutRec[i - 1]);

            double degree = 360.0 * (i - 1) / 6;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.getLayoutParams();
            lp.height = (int) (220 * Constant.scaling_y);
            lp.width = (int) (220 * Constant.scaling_x);
            lp.topMargin = (int) (-radius * Math.cos(2 * Math.PI * degree / 360));
            lp.leftMargin = (int) (-radius * Math.sin(2 * Math.PI * degree / 360));
            item.setLayoutParams(lp);
            OverrideTextView name = (OverrideTextView) item.findViewById(R.id.shake_award_item_name_otv);
            OverrideImageView icon = (OverrideImageView) item.findViewById(R.id.shake_award_item_icon_oiv);
            name.setText(titles[i - 1]);
            icon.setImageResource(iconRec[i - 1]);
            // Counter-rotating by the slot angle turns each item so its text faces outward along
            // its spoke.
            item.setRotation((int) (-degree));
        }
    }

    //切换灯
    public void switchDengBg() {
        // dengFlag is shared by both modes, so after a tab switch the new mode simply continues
        // from whichever phase the flag is in.
        if (actFlag == 0) {
            if (dengFlag == 0) {
                mTurntableDeng1Iv.setVisibility(View.GONE);
                mTurntableDeng2Iv.setVisibility(View.VISIBLE);
                dengFlag = 1;
            } else if (dengFlag == 1) {
                mTurntableDeng1Iv.setVisibility(View.VISIBLE);
                mTurntableDeng2Iv.setVisibility(View.GONE);
                dengFlag = 0;
            }
        } else if (actFlag == 1) {
            if (dengFlag == 0) {
                mDeng1Iv.setVisibility(View.GONE);
                mDeng2Iv.setVisibility(View.VISIBLE);
                dengFlag = 1;
            } else if (dengFlag == 1) {
                mDeng1Iv.setVisibility(View.VISIBLE);
                mDeng2Iv.setVisibility(View.GONE);
                dengFlag = 0;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer here ends the calls to switchDengBg after the views are torn down.
        timer.cancel();
        timer = null;

        // 取消监听器
        mSensorManager.unregisterListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The stored date is read again on every sensor event, so a draw finished by onMPComplet
        // blocks further shakes at once.
        String oldStr = CUtils.getPreString(this, uid + "__luck_draw_authority", "");
        if (oldStr.equals(currDate)) {
            shake_authority = true;
        } else {
            shake_authority = false;
        }

        int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {

            // Any single axis above 15 m/s² counts as a shake. Gravity alone gives about 9.8, so
            // the phone has to be moved sharply.
            if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math
                    .abs(values[2]) > 15)) {
                Log.d("sensor x ", "============ values[0] = " + values[0]);
                Log.d("sensor y ", "============ values[1] = " + values[1]);
                Log.d("sensor z ", "============ values[2] = " + values[2]);

                if (shake_authority) {
                    ToastUtil.showShortToast(this, R.string.not_luck_draw_authority);
                } else {
                    try {
                        // A new descriptor is opened for each shake event that passes the checks,
                        // and the background task either hands it to the player or closes it.
                        final AssetFileDescriptor fileDescriptor = getAssets().openFd("yaoyiyao.mp3");

                        PoolService.runOnBackGroundThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Checked again on the background thread so that a sound
                                    // already playing, or a dialog already open, turns extra shake
                                    // events into a close instead of a second playback.
                                    if (!MPlayerUtil.getIsPlay() && !shake_authority && dialog != null
                                            && !dialog.getIsShow()) {
                                        MPlayerUtil.play(fileDescriptor, 0, ShakeActivity.this, "onMPComplet");
                                    } else {
                                        fileDescriptor.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //播放完毕回调触发
    public void onMPComplet() {
        System.out.println("摇动手机~~~~~");

        // Writing today's date before sending the request ends today's shake draw whether or not
        // the server later accepts it; the reply arrives in onYao2, named by the last string
        // argument.
        CUtils.setPreString(this, uid + "__luck_draw_authority", currDate);
        getNetService().send(getCode(), "yao2", "onYao2", null);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    private void startErnie() {
        if (award == null) {
            award = getRotateAward();
            // Math.random() is in [0, 1), so r runs from 3 to 9 full turns.
            int r = (int) (3 + Math.random() * (7));

            // Adds a random angle within the chosen prize's sector. For the fallback entry (-29 to
            // 30) with r = 5, the result lies between 1771 and 1830 degrees.
            int rotateDegree = r * 360 + (int) (award.sdeg + Math.random() * (award.edeg - award.sdeg + 1));
            Log.d(TAG, "旋转角度:" + String.valueOf(rotateDegree));

            RotateAnimation anim = new RotateAnimation(0, rotateDegree,//起始角度和结束角度。负值表示逆时针，正值表示顺时针
                    Animation.RELATIVE_TO_SELF, 0.5f,//x轴和y轴的参考点，Animation.ABSOLUTE表示参考点为（x,y）这个坐标点
                    Animation.RELATIVE_TO_SELF, 0.5f);//RELATIVE_TO_SELF表示x轴以自身宽度的比例为参考
            DecelerateInterpolator di = new DecelerateInterpolator();
            anim.setInterpolator(di);
            // Duration grows with the angle at 3 ms per degree, so an 1800-degree spin lasts 5.4
            // s, and the decelerate interpolator slows it toward the end.
            anim.setDuration(rotateDegree * 3);
            anim.setFillAfter(true);//动画完成后保持结束位置
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // award may already be null here if onRotate2 got a refusal during the spin;
                    // then no dialog appears and today's date is not stored, so the turntable can
                    // be tapped again.
                    if (award != null) {
                        if (award.name.equals("谢谢参与")) {
                            award = null;
                        } else {
                            award = null;
                        }

                        CancelDialog dialog = new CancelDialog(ShakeActivity.this);
                        DialogInfo info = new DialogInfo();
                        info.setContent("恭喜你获得积分10蜗牛");
                        info.setTitle("提示");
                        info.setRightBtnText("确定");
                        dialog.showdialog(info, "");

                        // Uses a different key from the shake mode, so the turntable limit is
                        // tracked separately.
                        CUtils.setPreString(ShakeActivity.this, uid + "__luck_draw_turntable_authority", currDate);
                    }
                }
            });
            mTurntableBgOrl.startAnimation(anim);
            // The request goes out as the animation starts, so the stopping angle is decided
            // locally and does not wait for the server's reply.
            getNetService().send(getCode(), "rotate2", "onRotate2", null);
        }
    }

    //摇一摇回调
    public void onYao2(Messager mgr) {
        // Code -1 shows the server message. Code 0 shows the prize dialog and resets the counter
        // stored under the user id plus "ab". Any other code is ignored.
        if (mgr.getCode() == -1) {//执行失败
            ToastUtil.showShortToast(this, mgr.getMessage());
        } else if (mgr.getCode() == 0) {
            CancelDialog dialog = new CancelDialog(this);
            DialogInfo info = new DialogInfo();
            info.setContent("恭喜你获得积分10蜗牛");
            info.setTitle("提示");
            info.setRightBtnText("确定");
            dialog.showdialog(info, "");

            //重置摇一摇次数
            CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ab", 0);
        }
    }

    //疯抽回调
    public void onRotate2(Messager mgr) {
        // Code -1 shows the server message. Code 0 resets the counter stored under the user id
        // plus "ac". Any other code leaves award untouched, so the spin ends normally.
        if (mgr.getCode() == -1) {//执行失败
            ToastUtil.showShortToast(this, mgr.getMessage());
            // Refused: the spin ends with no prize dialog.
            award = null;
        } else if (mgr.getCode() == 0) {
            //重置疯抽次数
            CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "ac", 0);
        }
    }


    //抽奖号固定为1000，不在奖项表中时返回“谢谢参与”
    private Award getRotateAward() {
        // Keys in the map are 0 to 4 and 96 to 99, so 1000 is never found and the else branch
        // supplies the key 0 entry.
        Integer lotteryNum = 1000;
        Log.d(TAG, "抽奖号:" + String.valueOf(lotteryNum));
        Award  award;
        if (awards.containsKey(lotteryNum)) {
            award = awards.get(lotteryNum);
            Log.d(TAG, "中奖了");
        } else {
            award = awards.get(0);
            Log.d(TAG, "没中奖");
        }
        return award;
    }


    private void initAward() {
        // Each sector spans 60 degrees of extra rotation past whole turns, and the fallback sector
        // runs from -29 to 30 so that it is centred on zero.
        Award a0 = new Award("谢谢参与", -29, 30);
        Award a2 = new Award("1元红包", 271, 330);
        Award a1 = new Award("2元话费", 211, 270);
        Award a3 = new Award("5元红包", 151, 210);
        Award a4 = new Award("10积分", 91, 150);
        Award a5 = new Award("20元话费", 31, 90);
        // Keys 2 and 3 share one Award, as do 1 and 4 and also 96 and 97, so those prizes are
        // reached by two lottery numbers each.
        awards.put(0, a0);
        awards.put(2, a2);
        awards.put(3, a2);
        awards.put(1, a1);
        awards.put(4, a1);
        awards.put(97, a3);
        awards.put(96, a3);
        awards.put(98, a4);
        awards.put(99, a5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shake_turntable_point_iv:
                // Same daily rule as the shake path, but with the turntable key: a stored date
                // equal to today shows the toast instead of spinning.
                String oldStr = CUtils.getPreString(this, uid + "__luck_draw_turntable_authority", "");
                if (currDate.equals(oldStr)) {
                    yao_authority = true;
                } else {
                    yao_authority = false;
                }

                if (yao_authority) {
                    ToastUtil.showShortToast(this, R.string.not_luck_draw_authority);
                } else {
                    startErnie();
                }
                break;
            case R.id.shake_name_list_more_oiv:
                startActivity(new Intent(this, NameListActivity.class));
                break;
        }
    }

    /**
     * Holds a prize name and the sector of rotation, in degrees, that startErnie aims for when
     * this prize is drawn; sdeg is the lower end and edeg the upper end.
     */
    class Award {
        public String name;
        public double sdeg;
        public double edeg;


        public Award(String name, double sdeg, double edeg) {
            this.name = name;
            this.sdeg = sdeg;
            this.edeg = edeg;
        }

        @Override
        public String toString() {
            return "Award{" +
                    "name='" + name + '\'' +
                    ", sdeg=" + sdeg +
                    ", edeg=" + edeg +
                    '}';
        }
    }
}
