/*
 * Hosts four fragment tabs in one container. Each tab is created lazily on first selection and
 * afterwards only hidden or shown, so its state survives switching. The tab is chosen by the
 * userloginflag extra at launch and on new intents, or by taps, and the news and my tabs require a
 * login. The publish button opens a separate screen and is not a tab. Fragments are tagged "tab"
 * plus their index so they can be found again after recreation.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.fragment.FragmentHomepage;
import com.nordavex.toys.fragment.FragmentMy2;
import com.nordavex.toys.fragment.FragmentNews;
import com.nordavex.toys.fragment.FragmentInformalessay;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面：首页、随笔、发布、消息、我的。userloginflag 决定打开哪个标签：1 首页，2 随笔，3 和 5 我的。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indices into tv_tabs and fragments; publish has no slot, so both arrays hold four entries.
     */
    private static final int TAB_HOME = 0, TAB_ESSAY = 1, TAB_NEWS = 2, TAB_MY = 3;
    private TextView[] tv_tabs = new TextView[4];
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab is shown yet, so the first selectTab always builds a transaction.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to apply to the inflated
        // views.
        if (MyApplication.isLightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_tabs[TAB_HOME] = (TextView) findViewById(R.id.tv_tab_home);
        tv_tabs[TAB_ESSAY] = (TextView) findViewById(R.id.tv_tab_essay);
        tv_tabs[TAB_NEWS] = (TextView) findViewById(R.id.tv_tab_news);
        tv_tabs[TAB_MY] = (TextView) findViewById(R.id.tv_tab_my);
        for (TextView tab : tv_tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tv_tab_publish).setOnClickListener(this);
        // After recreation the fragment manager restores the old fragments. Each one is found by
        // its tag and hidden, so that selectTab shows only one.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            // Committed now so the hides are applied before selectTab runs its own transaction.
            transaction.commitNowAllowingStateLoss();
        }
        selectTab(tabOf(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads.
        setIntent(intent);
        selectTab(tabOf(intent));
    }

    private int tabOf(Intent intent) {
        // Example: a flag of 5 selects TAB_MY; a missing extra defaults to 1 and, like any unknown
        // value, selects TAB_HOME.
        switch (intent.getIntExtra("userloginflag", 1)) {
            case 2:
                return TAB_ESSAY;
            case 3:
            case 5:
                return TAB_MY;
            default:
                return TAB_HOME;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                selectTab(TAB_HOME);
                break;
            case R.id.tv_tab_essay:
                selectTab(TAB_ESSAY);
                break;
            case R.id.tv_tab_publish:
                startActivity(new Intent(content, UploadActivity.class));
                break;
            case R.id.tv_tab_news:
                if (loggedIn()) {
                    selectTab(TAB_NEWS);
                }
                break;
            case R.id.tv_tab_my:
                if (loggedIn()) {
                    selectTab(TAB_MY);
                }
                break;
        }
    }

    /** 消息和我的需要登录，没有登录时去登录 */
    private boolean loggedIn() {
        if (Utilss.isEmpty(TotalApi.getuid(content))) {
            startActivity(new Intent(content, MyEnterActivity.class));
            return false;
        }
        return true;
    }

    /** 各标签的页面 */
    private Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME:
                return new FragmentHomepage();
            case TAB_NEWS:
                return new FragmentNews();
            case TAB_ESSAY:
                return new FragmentInformalessay();
            case TAB_MY:
                return new FragmentMy2();
            default:
                return null;
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tv_tabs.length; i++) {
            // Tab highlighting is refreshed even when the index is already current.
            tv_tabs[i].setSelected(i == index);
            tv_tabs[i].setTextColor(i == index ? MyApplication.NEW_RED_BACKGROUND : MyApplication.NEW_NOT_SGREY_BACKGROUND);
        }
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                // The tag matches the lookup in onCreate.
                transaction.add(R.id.fl_main, fragments[index], "tab" + index);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitNowAllowingStateLoss applies at once and does not throw if state was already
        // saved, as can happen when onNewIntent arrives.
        transaction.commitNowAllowingStateLoss();
        // Example: from home (0), tapping essay hides fragments[0], adds a new
        // FragmentInformalessay as "tab1" and sets current to 1.
        current = index;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
