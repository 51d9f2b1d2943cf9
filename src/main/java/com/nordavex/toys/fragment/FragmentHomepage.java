/*
 * Home screen that hosts two child pages in a ViewPager, FragmentRecommend at index 0 and
 * FragmentFind at index 1, under two tab labels, plus two header icons. Tapping a tab and swiping
 * the pager both go through setTextBackground, so the tab colors follow the selected index, and
 * selece_current records it. Each header icon reports an analytics event with uid and token, then
 * starts the follow or search screen. onViewCreated binds views in the order initHeader,
 * initWidget, setWidgetState, because setWidgetState needs the pager that initWidget finds.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.ui.HomeFollowActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.SerachActivity3;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomepage extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv_hot_comments,tv_all_comments,tv_hot_comments_backgrounds,tv_all_comments_backgrounds;
    private int selece_current=0;
    private ViewPager viewpagers;
    private ImageView iv_yonghu,iv_sousuo;
    private Intent intent;
    private List<Fragment>mFragmentList=new ArrayList<>();
    private FragmentRecommend myfragment;
    private FragmentFind myfragment2;
    private FragmentPagerAdapter mAdapter;
    private int currentIndex;
    private int uid;
     String brand = android.os.Build.BRAND;
     String models = android.os.Build.MODEL;
     String phone_brand = brand + "_" + models;
     /**
      * Device string built once at construction and sent with both header-icon events.
      */
     String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per instance and reused by later onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homepage, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty stored uid means 0. Any other value must parse as an integer or parseInt
        // throws.
        if(TotalApi.getuid(getActivity())==null||"".equals(TotalApi.getuid(getActivity()))){
            uid=0;
        }else {
            uid=Integer.parseInt(TotalApi.getuid(getActivity()));
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // Looked up through the activity, so these ids must be reachable from the activity's
        // window.
        iv_yonghu=(ImageView)getActivity().findViewById(R.id.iv_yonghu);
        iv_sousuo=(ImageView)getActivity().findViewById(R.id.iv_sousuo);
        iv_yonghu.setOnClickListener(this);
        iv_sousuo.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        tv_hot_comments=(TextView)getActivity().findViewById(R.id.tv_hot_comment);
        tv_hot_comments_backgrounds=(TextView)getActivity().findViewById(R.id.tv_hot_comment_background);
        tv_all_comments=(TextView)getActivity().findViewById(R.id.tv_all_comment);
        tv_all_comments_backgrounds=(TextView)getActivity().findViewById(R.id.tv_all_comment_background);
        viewpagers=(ViewPager)getActivity().findViewById(R.id.viewpager_home);
        tv_hot_comments.setOnClickListener(this);
        tv_all_comments.setOnClickListener(this);
        // With only two pages, a limit of 2 keeps both child fragments alive while switching
        // between them.
        viewpagers.setOffscreenPageLimit(2);
    }

    /**
     * 设置控件显示状态
     */
    private void setWidgetState() {
        myfragment = new FragmentRecommend();
        myfragment2=new FragmentFind();
        // Cleared first so a repeated call leaves exactly two pages rather than appending
        // duplicates.
        mFragmentList.clear();
        mFragmentList.add(myfragment);
        mFragmentList.add(myfragment2);
        // Child fragments go through this fragment's child manager, tying them to its lifecycle.
        // getItem and getCount read straight from mFragmentList.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        viewpagers.setAdapter(mAdapter);
        viewpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the same index and colors that tab taps set, keeping both in step.
                selece_current=position;
                setTextBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hot_comment:
                selece_current=0;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.tv_all_comment:
                selece_current=1;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.iv_yonghu://关注
                MyApplication.Tongji_Get(uid,"关注按钮",token);
                intent=new Intent(getActivity(),HomeFollowActivity.class);
                // The extra type "1" is passed to the follow screen.
                intent.putExtra("type","1");
                getActivity().startActivity(intent);
                break;
            case R.id.iv_sousuo://搜索
                MyApplication.Tongji_Get(uid,"搜索按钮",token);
                intent=new Intent(getActivity(),SerachActivity3.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Index 0 highlights the first tab's label and underline, and index 1 the second. Any other
     * index changes nothing. It is not called at startup, so the tabs keep the layout's colors
     * until a tab is tapped or a page is selected.
     */
    public void setTextBackground(int index){
        switch (index){
            case 0:
                tv_hot_comments_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_all_comments_backgrounds.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_hot_comments.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_all_comments.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;
            case 1:
                tv_hot_comments_backgrounds.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_all_comments_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_hot_comments.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_all_comments. setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();//重新开始执行
        // Analytics session start, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());

    }
}
