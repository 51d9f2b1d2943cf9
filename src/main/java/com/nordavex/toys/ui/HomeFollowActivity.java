/*
 * Shows a two-page ViewPager holding a FragmentFollowVideo and a FragmentFollowInformal, with a
 * tab label above each page. The "type" extra picks the starting page: "1" gives page 0 and "2"
 * gives page 1. Tab taps and swipes both update selece_current and recolour the tabs through
 * setTextBackground.
 */
package com.nordavex.toys.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FragmentVPAdapter;
import com.nordavex.toys.fragment.FragmentFollowInformal;
import com.nordavex.toys.fragment.FragmentFollowVideo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：关注页面，显示 关注视频，关注随笔 。
 */
public class HomeFollowActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_left;
	private TextView  tv_title;
	private String types;
	private ViewPager viewpagers;
	private TextView tv_shipins,tv_suibis,tv_shipin_backgrounds,tv_suibi_backgrounds;
	private FragmentFollowVideo myfragment1;
	private FragmentFollowInformal myfragment2;
	/**
	 * Index of the page on screen, either 0 or 1.
	 */
	private int currentIndex,selece_current=0;//当前显示的Fragment的下标
	private List<Fragment> mFragmentList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_home_follow);
		// The starting Intent must carry extras, otherwise getExtras() returns null and reading
		// "type" fails.
		types=getIntent().getExtras().getString("type");
		initHeader();
		initWidget();
		setWidgetState();
	}

	public void initHeader() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_title=(TextView)findViewById(R.id.tv_main_title);
		tv_title.setText("关注");
	}
	public void initWidget() {
		tv_shipins=(TextView)findViewById(R.id.tv_shipin);
		tv_shipin_backgrounds=(TextView)findViewById(R.id.tv_shipin_background);
		tv_suibis=(TextView)findViewById(R.id.tv_suibi);
		tv_suibi_backgrounds=(TextView)findViewById(R.id.tv_suibi_background); 
		viewpagers=(ViewPager)findViewById(R.id.viewpager_follow);
		
		tv_shipins.setOnClickListener(this);
		tv_suibis.setOnClickListener(this);
		viewpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {	
			@Override
			public void onPageSelected(int pos) {
				// A swipe keeps the selected index and the tab colours in step with the page.
				selece_current=pos;
				setTextBackground(pos);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { 
			}
			@Override
			public void onPageScrollStateChanged(int arg0) { 
			}
		});
		// With only two pages, a limit of 2 keeps both fragments alive while switching.
		viewpagers.setOffscreenPageLimit(2);
	}

	public void setWidgetState() {
		myfragment1 = new FragmentFollowVideo();
		myfragment2 = new FragmentFollowInformal();

		mFragmentList.add(myfragment1);
		mFragmentList.add(myfragment2);

		FragmentVPAdapter adapter = new FragmentVPAdapter(getSupportFragmentManager(), mFragmentList);
		viewpagers.setAdapter(adapter);
		// Any other type value leaves the tabs in their layout colours and the pager on its first
		// page.
		if(types.equals("1")){
			selece_current=0;
			setTextBackground(selece_current);
			viewpagers.setCurrentItem(selece_current);
		}else if(types.equals("2")){
			selece_current=1;
			setTextBackground(selece_current);
			viewpagers.setCurrentItem(selece_current);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.ll_left_layout: finish();
		break; 
		case R.id.tv_shipin: 
			selece_current=0;
			setTextBackground(selece_current);
			// setCurrentItem also fires onPageSelected when the page changes, and that callback
			// repeats the same state update.
			viewpagers.setCurrentItem(selece_current);
			break; 
		case R.id.tv_suibi: 
			selece_current=1;
			setTextBackground(selece_current);
			viewpagers.setCurrentItem(selece_current);
			break;
		} 
	}
	/**
	 * Highlights the chosen tab with a red background strip and the selected text colour, and
	 * gives the other tab the unselected colours. Any index other than 0 or 1 changes nothing.
	 */
	public void setTextBackground(int currentIndex){
		switch (currentIndex) {
		case 0:
			tv_shipin_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
			tv_suibi_backgrounds.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
			tv_shipins.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
			tv_suibis.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
			break;
		case 1:
			tv_shipin_backgrounds.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
			tv_suibi_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
			tv_shipins.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
			tv_suibis.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
