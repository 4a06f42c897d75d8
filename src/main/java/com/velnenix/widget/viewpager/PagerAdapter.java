package com.velnenix.widget.viewpager;

/**
 * 本包ViewPager所用的适配器基类，即support包的PagerAdapter。
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
