/*
 * Serves a fixed array of already-built fragments to a ViewPager, one page per array slot in array
 * order.
 */
package com.velnenix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 客户管理：报备客户、潜在客户、意向客户三页
 */
public class ClientManagerPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] mFragments;

	public ClientManagerPagerAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must lie within the array; the fragments are returned as given, not
		// recreated.
		return mFragments[position];
	}

	@Override
	public int getCount() {
		// A null array means zero pages rather than a crash.
		return mFragments == null ? 0 : mFragments.length;
	}
}
