/*
 * Builds a scrollable row of category tabs from a list fetched from the server and pairs each tab
 * with a page in a ViewPager. onActivityCreated starts a background thread that calls Get, which
 * enqueues a Retrofit request. A successful non-empty body is handed to mHandler, which parses it
 * into vtitleList and idvlist and then builds the radio buttons, the adapter and the page
 * fragments in that order. Each tab button gets the id _id plus its index, and that is how a
 * checked button and a selected page find each other in both directions. A thin ImageView under
 * the row slides to the checked tab as an indicator.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.api.InformallistnameApi;
import com.nordavex.toys.bean.TitnameBean;
import com.nordavex.toys.ui.HomeFollowActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.SerachActivity3;
import com.nordavex.toys.utils.NiceVideoPlayerManager;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentInformalessay extends Fragment implements View.OnClickListener {
    private View view;
    private ImageView mImageView;
    private LinearLayout layout,titleLayout;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout ll_con;
    /**
     * Base id for the generated tab buttons. Button i gets _id + i, so with 1000 the third tab is
     * 1002 and maps back to page 2.
     */
    private int _id = 1000;
    private RadioGroup vyRadioGroup;
    private RadioButton rb;
    private ViewPager vViewPager;
    /**
     * Page fragments in server order. The adapter reads this field on every call, so replacing the
     * list in setWidgetState takes effect after notifyDataSetChanged.
     */
    private ArrayList<Fragment> vTabs = new ArrayList<>();
    private FragmentPagerAdapter vAdapter;
    /**
     * One map per tab, holding only its "name". Each button keeps its map as its tag.
     */
    private ArrayList<Map<String, String>> vtitleList = new ArrayList<>();
    private ImageView iv_yonghus;
    private ImageView iv_sousuos;
    private Intent intent;
    private ArrayList<String> vlist = new ArrayList<>();
    /**
     * Server ids of the tabs, parallel to vlist by index. setWidgetState turns each id into a page
     * fragment.
     */
    private ArrayList<String> idvlist = new ArrayList<>();
    private AnimationSet animationSet;
    /**
     * Left edge in pixels of the last checked tab, used as the start point of the next indicator
     * slide.
     */
    private float mCurrentCheckedRadioLeft;
    private Map<String, String> vmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated, so a returning fragment
        // reuses the same widgets instead of inflating them again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_informalessay, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeader();
    }

    /**
     * 在后台线程请求标签数据
     */
    private void initHeader() {
        // Get only builds and enqueues the call. The result comes back through Retrofit's callback
        // and then through mHandler.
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

    private void initWidget() {
        iv_yonghus = (ImageView) view.findViewById(R.id.iv_yonghus);
        iv_sousuos = (ImageView) view.findViewById(R.id.iv_sousuos);
        iv_yonghus.setOnClickListener(this);
        iv_sousuos.setOnClickListener(this);
        ll_con= (LinearLayout) view.findViewById(R.id.llv_in);
        ll_con.setVisibility(View.VISIBLE);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layin);
        layout = (LinearLayout) view.findViewById(R.id.layin);
        mImageView = (ImageView) view.findViewById(R.id.imgin);
        mImageView.setImageResource(R.drawable.xian3);// 动画图片
        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontaliewin);
        vViewPager = (ViewPager) view.findViewById(R.id.pagers);
        // Without this, a second successful response would add a new group beside the old one, so
        // the previous group is removed first.
        if (vyRadioGroup != null) {
            layout.removeView(vyRadioGroup);
        }
        vyRadioGroup = new RadioGroup(getActivity());
        vyRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vyRadioGroup.setOrientation(LinearLayout.HORIZONTAL);// 设置RadioGroup的方向为横向
        layout.addView(vyRadioGroup);
        for (int i = 0; i < vtitleList.size(); i++) {
            Map<String, String> map = vtitleList.get(i);
            RadioButton rb = new RadioButton(getActivity());
            rb.setButtonDrawable(android.R.color.background_light);// 去除radiobutton前面的选择按钮
            rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));// 设置tab标签布局参数,权重为17
            rb.setGravity(Gravity.CENTER);// 设置radiobutton内容居中
            rb.setPadding(30, 20, 30, 20);
            rb.setId(_id + i);// 设置radiobutton的id
            rb.setText(map.get("name"));
            rb.setTextColor(AppCompatResources.getColorStateList(getActivity(), R.color.color_radiobutton)); // 设置字体颜色
            rb.setTextSize(16);// 设置字号
            rb.setTag(map);
            if (i == 0) {
                rb.setChecked(true);
                // The indicator width for the first tab is its text width plus left and right
                // padding. Text measuring 64 px gives 64 + 30 + 30 = 124 px, at a height of 4 px.
                int w = (int) rb.getPaint().measureText(map.get("name"));
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(w + rb.getPaddingLeft() + rb.getPaddingRight(), 4));
            }
            vyRadioGroup.addView(rb);
        }
        vyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                // The button is found by its generated id, and its tag holds the map set when the
                // button was built.
                RadioButton rb = (RadioButton) getActivity().findViewById(radioButtonId);
                Map<String, String> map = (Map<String, String>) rb.getTag();
                /* 声明Animation对象 */
                Animation mAnimation;
                animationSet = new AnimationSet(true);
                        /*#        构造初动画
                         *#        ARGS:
                         *#              fromX以自身左边为原点，起始点的坐标位置
                         *#              toX以自身左边为原点，最终移动到的目标坐标位置
                         *#              fromY以自身顶边为原点，起始点的坐标位置
                         *#              toY以自身顶边为原点，最终移动到的目标坐标位置
                         *#*/
                mAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, rb.getLeft(), 0, 0);
                animationSet.addAnimation(mAnimation);
                /*#        设置一个动画执行完毕之后的状态，为true表示让动画停留在执行之后的状态，
                 *#        false则动画执行完毕之后回到执行前的状态，默认为false
                 *#*/
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                /* 设置动画执行时间 */
                animationSet.setDuration(300);
                /* 将animationSet添加到ImageView上 */
                mImageView.startAnimation(animationSet);
                /*设置当前页*/
                vViewPager.setCurrentItem(radioButtonId - _id, false);
                // Stored after the animation has started, so the next change slides from here.
                mCurrentCheckedRadioLeft = rb.getLeft();
                // Scrolls the tab row so the checked tab sits one horizontal margin in from the
                // left edge.
                mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0);
                // Resizes the indicator to the checked button's full width, padding included.
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4));

            }
        });
    }

    /**
     * Maps each server id from "1" to "15" to the matching HomeFragment class, keeping server
     * order. An id outside that set adds no page.
     */
    private void setWidgetState() {
             /*创建多个Fragment对象*/
        vTabs = new ArrayList<>();
        for (String strName : idvlist) {
            if (strName.equals("1")) {
                vTabs.add(new HomeFragment1());
            } else if (strName.equals("2")) {
                vTabs.add(new HomeFragment2());
            } else if (strName.equals("3")) {
                vTabs.add(new HomeFragment3());
            } else if (strName.equals("4")) {
                vTabs.add(new HomeFragment4());
            } else if (strName.equals("5")) {
                vTabs.add(new HomeFragment5());
            } else if (strName.equals("6")) {
                vTabs.add(new HomeFragment6());
            } else if (strName.equals("7")) {
                vTabs.add(new HomeFragment7());
            } else if (strName.equals("8")) {
                vTabs.add(new HomeFragment8());
            } else if (strName.equals("9")) {
                vTabs.add(new HomeFragment9());
            } else if (strName.equals("10")) {
                vTabs.add(new HomeFragment10());
            } else if (strName.equals("11")) {
                vTabs.add(new HomeFragment11());
            } else if (strName.equals("12")) {
                vTabs.add(new HomeFragment12());
            } else if (strName.equals("13")) {
                vTabs.add(new HomeFragment13());
            } else if (strName.equals("14")) {
                vTabs.add(new HomeFragment14());
            } else if (strName.equals("15")) {
                vTabs.add(new HomeFragment15());
            }
        }
    }

    /**
     * The adapter's getItem and getCount read vTabs at call time. That is why mHandler can call
     * setWidgetState after this and still show the new pages once the adapter is notified.
     */
    private void setListener() {
             /*派发FragmentList给pagerAdapter*/
        vAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return vTabs.get(position);
            }

            @Override
            public int getCount() {
                return vTabs.size();
            }
        };
        vViewPager.setAdapter(vAdapter);/*设置pagerAdapter*/
        // Page swipes are mirrored back onto the tab buttons by MyPagerOnPageChangeListener.
        vViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());/*设置页卡变化时的监听*/
    }

    @Override
    public void onClick(View v) {
        // The user icon opens HomeFollowActivity with the extra "type" set to "2". The search icon
        // opens SerachActivity3 with no extras.
        switch (v.getId()) {
            case R.id.iv_yonghus:
                intent = new Intent(getActivity(), HomeFollowActivity.class);
                intent.putExtra("type", "2");
                getActivity().startActivity(intent);
                break;
            case R.id.iv_sousuos:
                intent = new Intent(getActivity(), SerachActivity3.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player held by the NiceVideoPlayerManager instance whenever this fragment
        // stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            /**
             * 根据ViewPager切换的页卡设置响应的radiobutton的状态
             */
            try {
                // Clicking the button for the selected page checks it, which runs the group's
                // change listener to move the indicator and scroll the row. That listener's
                // setCurrentItem targets the page already shown.
                RadioButton radioButton = (RadioButton) getActivity().findViewById(_id + position);
                radioButton.performClick();
                Log.e("getlog2", "2222222222");
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds the device string by joining IMEI, brand_model and Android id with "-". For example,
     * brand Acme and model X1 give "phone_brand=Acme_X1". The scalars converter returns the body
     * as a plain String.
     */
    public void Get() {
        String code = Build.BRAND + "_" + Build.MODEL;
        String a_id = MyApplication.getAndroidId(getActivity());
        String im = MyApplication.getIMEI(getActivity());//手机IMEI
        String one = "imei=" + im + "-phone_brand=" + code + "-android_id=" + a_id;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        InformallistnameApi mInformallistnameApi = retrofit.create(InformallistnameApi.class);
        Call<String> call = mInformallistnameApi.mInformallistnameAPI(one);
        Log.e("getHin1", call.request().url().encodedPath());
        // enqueue runs the call asynchronously. On Android, Retrofit delivers callbacks on the
        // main thread by default.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 with a non-empty body is passed on. Other status codes show a toast
                // while the fragment is attached, and a 200 with an empty body is dropped without
                // any message.
                if (response.code() == 200) {
                    String result1 = response.body();
                    if (!Utilss.isEmpty(result1)) {
                        String result = response.body();
                        Log.e("getjsoni1", result);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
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

    /**
     * Created without a looper, so it handles messages on the looper of the thread that constructs
     * the fragment. Parsing and all widget building happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String result = msg.obj.toString();
                    try {
                        // The body must be a JSON array of TitnameBean. A parse error, or any
                        // exception in the widget steps below, ends in the error toast.
                        List<TitnameBean> daxs = gson.fromJson(result, new TypeToken<List<TitnameBean>>() {
                        }.getType());
                        // The three lists are cleared so that a repeated response replaces the
                        // tabs instead of appending to them.
                        idvlist.clear();
                        vlist.clear();
                        vtitleList.clear();
                        for (TitnameBean dax : daxs) {
                            String name = dax.getName();
                            String id = dax.getId();
                            idvlist.add(id);
                            vlist.add(name);
                            Log.e("get1", name);
                        }
                        vmap = new HashMap<>();
                        for (int i = 0; i < vlist.size(); i++) {
                            vmap = new HashMap<>();
                            vmap.put("name", vlist.get(i));
                            vtitleList.add(vmap);
                        }
                        // The order matters: first the buttons, then the adapter, then the page
                        // list the adapter reads, then a refresh so getCount sees the new size.
                        initWidget();/*初始化控件*/
                        setListener();/*设置适配器和监听*/
                        setWidgetState();/*创建各标签页Fragment*/
                        vViewPager.setCurrentItem(0);
                        vAdapter.notifyDataSetChanged();/*重新应用数据源*/
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking through MobclickAgent, paired with onPause below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
