/*
 * Loads a list of tab entries from the server and builds a horizontally scrolling tab strip over a
 * ViewPager from them. Get() enqueues a Retrofit call from a background thread. A 200 response
 * with a non-empty body is posted as a raw JSON string to mHandler. The handler parses it into
 * parallel id and title lists, then rebuilds the views in a fixed order: initWidget, setListener,
 * setWidgetState, select page 0, notify the adapter. Radio buttons and pages are linked through
 * the _id offset, and each side drives the other: checking a button selects a page, and selecting
 * a page clicks a button.
 */
package com.nordavex.toys.fragment;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.api.TitnameApi;
import com.nordavex.toys.bean.TitnameBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.ListDataSave;
import com.nordavex.toys.utils.NiceVideoPlayerManager;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentFind extends Fragment{
	private View view;
	private RadioButton rb;
	private AnimationSet animationSet;
	private ImageView fImageView;
	/**
	 * Left edge of the last checked button. It is the start x of the next indicator slide and
	 * starts at 0, which matches the first tab.
	 */
	private float mCurrentCheckedRadioLeft;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout titleLayout;
	private LinearLayout layout;
	private RadioGroup myRadioGroup;
	private FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	/**
	 * Pages in the same order as idlist. setWidgetState replaces this list, and the adapter reads
	 * the field on every call, so it serves the new list after notifyDataSetChanged.
	 */
	private ArrayList<Fragment> hTabs = new ArrayList<>();
	private TextView textView;
	private LinearLayout ll_con;
	/**
	 * One map per title under the key "title". Its index equals the button id minus _id.
	 */
	private List<Map<String, String>> htitleList = new ArrayList<>();
	private Map<String, String> map;
	private List<TitnameBean> lists;
	private ListDataSave dataSave;
	/**
	 * Base for generated button ids: button i gets _id + i, so subtracting _id turns a checked id
	 * back into a page index.
	 */
	private int _id = 1000;
	private List<String> tlist = new ArrayList<>();
	/**
	 * Parallel to tlist: entry i of each comes from the same parsed bean.
	 */
	private List<String> idlist = new ArrayList<>();
	private int ids;

	/**
	 * Message what 0 carries the raw JSON body from Get(); the handler runs on the looper of the
	 * thread that created the fragment.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Gson gson = new Gson();
			switch (msg.what){
				case 0:
					String result = msg.obj.toString();
					try {
						List<TitnameBean> lists = gson.fromJson(result, new TypeToken<List<TitnameBean>>() {
						}.getType());
						// The lists are cleared before refilling so a repeated response replaces
						// them rather than appending. For example, two replies of 3 items leave 3
						// titles, not 6.
						idlist.clear();
						tlist.clear();
						htitleList.clear();
						for(TitnameBean bt:lists){
							String s2 = bt.getName();
							String s3 = bt.getId();
							idlist.add(s3);
							tlist.add(s2);
							Log.e("get1",s2);
						}
						map = new HashMap<>();
						for(int i=0;i<tlist.size();i++){
							map =new HashMap<>();
							map.put("title",tlist.get(i));
							htitleList.add(map);
						}
						// Order matters: initWidget looks up mViewPager, which setListener needs,
						// and setWidgetState fills hTabs, which the adapter only sees after the
						// notify below.
						initWidget();
						setListener();
						setWidgetState();
						mViewPager.setCurrentItem(0);
						mAdapter.notifyDataSetChanged();

					}catch (Exception e){
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
						}
					}
					break;
			}
		};
	};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so the same
        // hierarchy is reused.
        if(view == null){
            view= inflater.inflate(R.layout.fragment_find, container, false);
        }
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the activity exists because initWidget finds its views through
        // getActivity().findViewById.
        initHeader();

    }
	
	//在后台线程中请求顶部标题数据
	private void initHeader(){

		// The thread only builds and enqueues the request; any exception thrown while doing so is
		// printed and dropped.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Get();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}).start();

	}
	private void initWidget(){
		ll_con = (LinearLayout) getActivity().findViewById(R.id.llf_02);
		ll_con.setVisibility(View.VISIBLE);
		titleLayout = (LinearLayout) getActivity().findViewById(R.id.title_layf);
		layout = (LinearLayout) getActivity().findViewById(R.id.layf);
		fImageView= (ImageView) getActivity().findViewById(R.id.imgf);

		fImageView.setImageResource(R.drawable.xian3 );
		mHorizontalScrollView = (HorizontalScrollView) getActivity().findViewById(R.id.horizontalScrollViewf);
		mViewPager = (ViewPager) getActivity().findViewById(R.id.vp_find);
		//创建RadioGroup并设置显示参数
		if (myRadioGroup != null) {
			layout.removeView(myRadioGroup);
		}
		myRadioGroup = new RadioGroup(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		myRadioGroup.setLayoutParams(params);
		myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		layout.addView(myRadioGroup);
		Log.e("get1",htitleList.size()+"=");
		for (int i=0;i<htitleList.size();i++){
			Map<String,String> m = htitleList.get(i);
			RadioButton rb = new RadioButton(getActivity());
			//去掉RadioButton默认图片
			rb.setButtonDrawable(android.R.color.background_light);
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER);
			rb.setLayoutParams(layoutParams);
			rb.setGravity(Gravity.CENTER);//设置了padding属性，必须要设置Gravity.CENTER，否侧文字不居中
			rb.setPadding(30, 20, 30, 20);//控制文字偏移左右各30;
			// For example, the third title gets id 1002.
			rb.setId(_id + i);
			rb.setText(m.get("title"));
			ColorStateList colorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.color_radiobutton);
			rb.setTextColor(colorStateList);
			rb.setTextSize(16f);
			rb.setTag(m);
			// The first button is checked before the listener is attached, so no slide runs. The
			// indicator width becomes text width plus the 30 + 30 padding, so a 64 px title gives
			// a bar 124 px wide and 4 px tall.
			if(i == 0){
				rb.setChecked(true);
				/*在测量该textView的文本宽度前，必须设置TextView的字体大小等属性，否则measureText只是在原基础上测量其字符数量占的宽度*/
				int textW = (int) rb.getPaint().measureText(m.get("title"));
				fImageView.setLayoutParams(new LinearLayout.LayoutParams(textW + rb.getPaddingLeft() + rb.getPaddingRight() , 4));
			}
			//往RadioGroup中添加RadioButton
			myRadioGroup.addView(rb);
		}

		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				int id = radioGroup.getCheckedRadioButtonId();
				rb = (RadioButton) getActivity().findViewById(id);
				Map<String, String> showType = (Map<String, String>) rb.getTag();
				animationSet = new AnimationSet(true);
				// Slides the indicator from the previous button's left edge to the new one, for
				// example 0 to 180 over 300 ms. Fill-after keeps it at the end position.
				TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);
				fImageView.startAnimation(animationSet);
				// Page index is id minus _id, so 1002 selects page 2; false switches without the
				// smooth scroll.
				mViewPager.setCurrentItem(id - _id, false);
				mCurrentCheckedRadioLeft = rb.getLeft();
				// Scrolls the strip so the checked tab sits one horizontal margin in from the left
				// edge.
				mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int)FragmentFind.this.getResources().getDimension(R.dimen.activity_horizontal_margin), 0);
				// The indicator takes the laid-out width of the checked button.
				fImageView.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight()-rb.getLeft()  , 4));
			}
		});
	}

	/**
	 * Maps ids "1" to "15" to their page fragments; any other id adds no page.
	 */
	private void setWidgetState(){
		hTabs = new ArrayList<>();
		for(String id:idlist){
			if(id.equals("1")){
				hTabs.add(new FindFragment1());
			}
			else if(id.equals("2")){
				hTabs.add(new FindFragment2());
			}
			else if(id.equals("3")){
				hTabs.add(new FindFragment3());
			}
			else if(id.equals("4")){
				hTabs.add(new FindFragment4());
			}
			else if(id.equals("5")){
				hTabs.add(new FindFragment5());
			}
			else if(id.equals("6")){
				hTabs.add(new FindFragment6());
			}
			else if(id.equals("7")){
				hTabs.add(new FindFragment7());
			}
			else if(id.equals("8")){
				hTabs.add(new FindFragment8());
			}
			else if(id.equals("9")){
				hTabs.add(new FindFragment9());
			}
			else if(id.equals("10")){
				hTabs.add(new FindFragment10());
			}
			else if(id.equals("11")){
				hTabs.add(new FindFragment11());
			}
			else if(id.equals("12")){
				hTabs.add(new FindFragment12());
			}
			else if(id.equals("13")){
				hTabs.add(new FindFragment13());
			}
			else if(id.equals("14")){
				hTabs.add(new FindFragment14());
			}
			else if(id.equals("15")){
				hTabs.add(new FindFragment15());
			}



		}



	}

	/**
	 * The adapter holds no list of its own and reads hTabs for both count and items.
	 */
	private void setListener(){
		//-------------viewpager adapter-----------
		mAdapter = new FragmentPagerAdapter(
				getChildFragmentManager()){
			@Override
			public Fragment getItem(int i) {
				return hTabs.get(i);
			}

			@Override
			public int getCount() {
				return hTabs.size();
			}
		};
		mViewPager.setAdapter(mAdapter);
		// Page swipes are sent back to the radio group through this listener.
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}


	@Override
	public void onStop() {
		super.onStop();
		// Releases the shared video player whenever the fragment stops.
		NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageSelected(int i) {
			try{
				RadioButton rb = (RadioButton) getActivity().findViewById(_id + i);
				rb.performClick();
				Log.e("getlog1", "111111111");
			}catch (Exception e){

			}

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}

	}

	/**
	 * Builds the token as "imei=…-phone_brand=BRAND_MODEL-android_id=…". The scalars converter
	 * returns the body as a plain String. An empty 200 body is ignored, and other codes or
	 * failures only show a toast while the fragment is attached.
	 */
	public void Get() {
		String brand = Build.BRAND;
		String models = Build.MODEL;
		String phone_brand = brand + "_" + models;
		String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id="+MyApplication.getAndroidId(getActivity());

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		TitnameApi loginApi = retrofit.create(TitnameApi.class);
		Call<String> call = loginApi.mTitnameAPI(token);
		Log.e("getTitname", call.request().url().encodedPath());
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (Utilss.isEmpty(response.body())) {

					} else {
						String result = response.body();
						Gson gson = new Gson();
						try {
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = result;
							mHandler.sendMessage(msg);
							return;
						} catch (Exception e) {
						}
					}
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause calls to the analytics agent are paired with the fragment lifecycle.
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
