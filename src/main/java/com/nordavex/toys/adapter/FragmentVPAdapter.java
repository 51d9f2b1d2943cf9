/*
 * Hands a fixed list of fragments to a ViewPager, one page per entry, in list order. Both the page
 * count and the page for each index come straight from the supplied list.
 */
package com.nordavex.toys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面：每页一个 Fragment
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public FragmentVPAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
