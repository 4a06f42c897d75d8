/*
 * Extends ViewPager into a looping carousel whose auto-advance pauses while the user touches it.
 * Item indices are shifted by the adapter's real count times 100000 before reaching the base
 * pager. Every touch writes the static isDown and isRun flags of HomeFragment and
 * BuildingFragment. A release posts message 1 to the handler after one second, and a release near
 * the press point posts message 2. setInfinateAdapter must run before any touch, because the move
 * and release branches use the handler.
 */
package com.velnenix.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.velnenix.act.MainTabActivity;
import com.velnenix.fragment.BuildingFragment;
import com.velnenix.fragment.HomeFragment;

public class InfiniteLoopViewPager extends ViewPager {

    private static final String TAG = "InfiniteLoopViewPager";

    /**
     * Receives message 1 to resume the carousel and message 2 for a tap; it stays null until
     * setInfinateAdapter runs.
     */
    private Handler handler;
    /**
     * X of the last press; xEnd minus this gives the horizontal drag distance.
     */
    private float xStart = 0;
    private float xEnd = 0;
    /**
     * When false, scrollTo is ignored, so the pager stays on its current page.
     */
    private boolean isCanScroll = true;

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public InfiniteLoopViewPager(Context context) {
        super(context);
    }

    public boolean isCanScroll()
    {
        return this.isCanScroll;
    }

    public void setCanScroll(boolean scrollble)
    {
        this.isCanScroll = scrollble;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 该方法必须调用，否则触摸事件中使用的handler未设置
     * @param act
     * @param handler
     * @param adapter
     */
    public void setInfinateAdapter(MainTabActivity act, Handler handler, PagerAdapter adapter)
    {
        // The handler is assigned before the adapter so that touch handling never sees a null
        // handler once a page is shown.
        this.handler = handler;
        setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item) {
        // Example with a plain adapter of 5 pages: the offset is 0, so item 7 becomes 7 % 5 = 2.
        // With an infinite adapter of 3 real pages, the start moves to 300000 plus the remainder,
        // which leaves many pages before it. The adapter must be set and its count must not be
        // zero.
        super.setCurrentItem(getOffsetAmount() + item % getAdapter().getCount());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            System.out.println("InfiniteLoopViewPager>>>onInterceptTouchEvent>>>ACTION_DOWN");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        } else if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            System.out.println("InfiniteLoopViewPager>>>onInterceptTouchEvent>>>ACTION_UP");
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Dispatch runs before interception and before children, so these flags change even when a
        // child consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下-停止自动轮播
            HomeFragment.isDown = false;
            HomeFragment.isRun = false;
            BuildingFragment.isDown = false;
            BuildingFragment.isRun = false;
            System.out.println("InfiniteLoopViewPager>>>dispatchTouchEvent>>>ACTION_DOWN");
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            HomeFragment.isDown = true;
            HomeFragment.isRun = false;
            BuildingFragment.isDown = true;
            BuildingFragment.isRun = false;
            // Dropping pending messages stops any queued auto-advance during the drag.
            handler.removeCallbacksAndMessages(null);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 离开-继续轮播滚动
            HomeFragment.isRun = true;
            HomeFragment.isDown = false;
            BuildingFragment.isRun = true;
            BuildingFragment.isDown = false;
            // Removing first keeps only one resume message pending, even after repeated releases.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 1000);
            System.out.println("InfiniteLoopViewPager>>>dispatchTouchEvent>>>ACTION_UP");
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            xStart = ev.getX();
            System.out.println("InfiniteLoopViewPager>>>onTouchEvent>>>ACTION_DOWN");
            Log.i("Snail", "InfiniteLoopViewPager>>>onTouchEvent>>>X_Start=" + xStart);

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            xEnd = ev.getX();
            float deltaX =  xEnd - xStart;
            if(getAdapter() instanceof InfiniteLoopViewPagerAdapter) {
                int count = ((InfiniteLoopViewPagerAdapter) getAdapter()).getRealCount();
                // A leftward drag on two or fewer real pages is consumed without calling super, so
                // the pager does not move. For example, a press at 300 and a move to 250 give -50.
                // Rightward drags still reach super.
                if(deltaX < 0 && count <= 2) {
                    return true;
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP)
        {
            System.out.println("InfiniteLoopViewPager>>>onTouchEvent>>>ACTION_UP");

            xEnd = ev.getX();
            Log.i("Snail", "InfiniteLoopViewPager>>>onTouchEvent>>>X_End=" + xEnd);
            float deltaX =  xEnd - xStart;
            // 移动距离很小时视为点击
            if(Math.abs(deltaX) < 10) {
                handler.sendEmptyMessageDelayed(2, 1);
            }
        }

        return super.onTouchEvent(ev);
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfiniteLoopViewPagerAdapter) {
            InfiniteLoopViewPagerAdapter infiniteAdapter = (InfiniteLoopViewPagerAdapter) getAdapter();
            // For example, 4 real pages give 400000.
            return infiniteAdapter.getRealCount() * 100000;
        } else {
            return 0;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // ViewPager places its pages through scrollTo, so skipping it freezes both drags and
        // programmatic moves.
        if(isCanScroll)
            super.scrollTo(x, y);
    }


    @Override
    public void setOffscreenPageLimit(int limit)
    {
        super.setOffscreenPageLimit(limit);
    }
}
