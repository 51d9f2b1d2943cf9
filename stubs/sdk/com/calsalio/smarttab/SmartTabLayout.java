/*
 * Stand-in for SmartTabLayout as this app repackages it (com.calsalio.smarttab), which no registry
 * serves under that name. The app only declares a field of this type (FragmentInfor) and never
 * creates one, so the type alone is here.
 */
package com.calsalio.smarttab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SmartTabLayout extends HorizontalScrollView {

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
