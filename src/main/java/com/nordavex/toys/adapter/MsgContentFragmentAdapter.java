/*
 * Serves fragments from a fixed list to a ViewPager and takes tab titles from a separate name list
 * that setList replaces. The page count follows the names, not the fragments, so there must be at
 * least as many fragments as names.
 */
package com.nordavex.toys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgContentFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> hTabs2;

    private List<String> names = new ArrayList<String>();

    public MsgContentFragmentAdapter(FragmentManager fm, List<Fragment> hTabs2) {
        super(fm);
        this.hTabs2 = hTabs2;
    }

    /**
     * Replaces the titles and refreshes the pager, which also changes the page count.
     */
    public void setList(List<String> list) {
        names.clear();
        names.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return hTabs2.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles become empty and titles over 15 characters are cut to 15 plus "...", e.g. a
        // 20-character name shows as 18 characters.
        String t = names.get(position);
        if (t == null)
            t = "";
        else if (t.length() > 15)
            t = t.substring(0, 15) + "...";
        return t;
    }

    @Override
    public int getCount() {
        return names.size();
    }
}
