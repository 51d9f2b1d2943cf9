/*
 * Stand-in for SmartTabLayout's FragmentStatePagerItemAdapter (see SmartTabLayout): the app only
 * declares a field of this type and never creates one, so the type alone is here.
 */
package com.calsalio.smarttab.v4;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {

    public FragmentStatePagerItemAdapter(FragmentManager fm) {
        super(fm);
    }
}
