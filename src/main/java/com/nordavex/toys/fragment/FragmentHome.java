/*
 * Builds the home screen's scrolling tab strip from a title list fetched over HTTP and links it to
 * a ViewPager of eight child fragments. onViewCreated picks a theme and starts a thread that sends
 * the request. A 200 response with a non-empty body reaches mHandler as raw JSON, which parses it
 * into titles and then runs initWidget, setListener and setWidgetState in that order. Each title
 * becomes a RadioButton with id 1000 plus its index, and that offset is how a checked button maps
 * to a pager page and back. A 4-pixel-high indicator slides under the checked button, and errors
 * end in a toast.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.nordavex.toys.ui.SerachActivity3;
import com.nordavex.toys.utils.ListDataSave;
import com.nordavex.toys.utils.NiceVideoPlayerManager;
import com.nordavex.toys.utils.Utilss;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentHome extends Fragment {

    private AnimationSet animationSet;
    /**
     * Starts at 0, so the first tab change slides the indicator from x = 0. After each change it
     * holds the checked button's left edge in pixels.
     */
    private float mCurrentCheckedRadioLeft;//当前被选中的RadioButton距离左侧的距离

    private ViewPager mViewPager;//内容区域
    private ImageView mImageView;//动画图片
    private HorizontalScrollView mHorizontalScrollView;//上面的标题区域
    private FragmentPagerAdapter mAdapter;
    /**
     * The adapter reads this field on every getItem and getCount call, so replacing the list in
     * setWidgetState takes effect once the adapter is notified.
     */
    private ArrayList<Fragment> hTabs = new ArrayList<Fragment>();//关联内容区域与标题区域
    /**
     * Each entry holds one key, "title", which initWidget reads to label a button; the list is
     * rebuilt on every successful response.
     */
    private List<Map<String,String>> htitleList = new ArrayList<Map<String,String>>();//存放头部按钮数据

    private Map<String, String> map;
    private RadioGroup myRadioGroup;
    private RadioButton rb;
    private TextView textView;
    private LinearLayout layout,titleLayout,layouts;
    private LinearLayout ll_serach,ll_con;

    List<String> list= new ArrayList<>();
    private View view;
    /**
     * Base for the generated RadioButton ids: button i gets id 1000 + i and maps to pager page i.
     * The offset must stay the same wherever ids are built or decoded.
     */
    private int _id=1000;

    /**
     * Tab names from the latest parsed response, in server order; htitleList is built from them.
     */
    private List<String> tlist= new ArrayList<>();
    private int ids;
    private List<TitnameBean> lists;
    private ListDataSave dataSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is re-created, so the same
        // tree and its added RadioGroup survive. That is why initWidget removes the old group.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_home, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (MyApplication.isLightMode()) {
            getActivity().setTheme(R.style.NightTheme);
        } else {
            getActivity().setTheme(R.style.DayTheme);
        }
        // Header creation is asynchronous: the widgets are built only after the response reaches
        // mHandler.
        initHeader();
    }

    private void initHeader() {


        // Get only builds the Retrofit client and enqueues the call, so this thread ends quickly,
        // and the response callbacks do not run on it.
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

    /**
     * Must run on the UI thread after htitleList is filled. It rebuilds the title strip from
     * scratch on each call and wires the checked-change handler that drives the pager.
     */
    private void initWidget() {

        // main_ser and ll_02 are looked up in the host activity's layout, not in this fragment's
        // view, so they must exist in whatever activity hosts this fragment.
        ll_serach=(LinearLayout) getActivity().findViewById(R.id.main_ser);
        ll_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SerachActivity3.class);
                getActivity().startActivity(intent);

            }
        });

        ll_con=(LinearLayout) getActivity().findViewById(R.id.ll_02);
        ll_con.setVisibility(View.VISIBLE);

        layouts = (LinearLayout) view.findViewById(R.id.lays);

        titleLayout = (LinearLayout) view.findViewById(R.id.title_lay);

        layout = (LinearLayout) view.findViewById(R.id.lay);

        mImageView = (ImageView) view.findViewById(R.id.img1);
        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        mViewPager = (ViewPager)view.findViewById(R.id.page);

        // Removing the previous group first keeps a second response from stacking a second row of
        // buttons next to the first.
        if (myRadioGroup != null) {
            layout.removeView(myRadioGroup);
        }
        myRadioGroup = new RadioGroup(getActivity());
        myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        //标题部分添加RadioGroup
        layout.addView(myRadioGroup);

        for (int i = 0; i < htitleList.size(); i++) {
            Map<String, String> map = htitleList.get(i);
            RadioButton radio = new RadioButton(getActivity());
            // 移除原生button上的左图标
            radio.setButtonDrawable(android.R.color.background_dark);
            // Width follows the text and height fills the strip. The 30-pixel side padding set
            // below adds 60 pixels to each button's width.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17);
            radio.setLayoutParams(l);
            radio.setGravity(Gravity.CENTER);
            radio.setPadding(30, 35, 30, 35);
            // Example: the third title (i = 2) gets id 1002, which the listener turns back into
            // page 1002 - 1000 = 2.
            radio.setId(_id + i);
            radio.setText(map.get("title"));
            ColorStateList colorStateList = view.getResources().getColorStateList(R.color.color_radiobutton);
            radio.setTextColor(colorStateList);
            radio.setTextSize(16);
            // The title map is stored as the tag so the listener can read it back from the checked
            // button.
            radio.setTag(map);
            if (i == 0) {
                radio.setChecked(true);
                // Sizes the indicator for the first button here, because checking it before the
                // listener is attached fires no callback. The width is the measured text width
                // plus left and right padding, e.g. a title measuring 64 px gives 64 + 30 + 30 =
                // 124 px.
                int itemWidth = (int) (radio.getPaint().measureText(map.get("title")));

                mImageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + radio.getPaddingLeft() + radio.getPaddingRight(), 4));//4是图片的高度
            }
            myRadioGroup.addView(radio);
        }

        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is found in the fragment's view, which works because the group is
                // part of that view once added.
                int position = group.getCheckedRadioButtonId();
                rb = (RadioButton) view.findViewById(position);

                Map tag = (Map) rb.getTag();

                // A fresh set is built on each change; fillAfter keeps the indicator where the 300
                // ms slide ends instead of letting it jump back.
                animationSet = new AnimationSet(true);

                // Slides from the previous button's left edge to the new one, both in pixels
                // within the group, e.g. from 0 to 124 when moving from a 124 px first button to
                // the second.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                animationSet.setDuration(300);

                mImageView.startAnimation(animationSet);

                // Switches without page animation. When the change came from a swipe, the pager is
                // already on that page, so this call does not start another round of selection.
                mViewPager.setCurrentItem(position - _id, false);
                //记录当前 下标的距最左侧的 距离
                mCurrentCheckedRadioLeft = rb.getLeft();
                // Scrolls the strip so the checked button sits one activity_horizontal_margin from
                // the left edge, e.g. a left of 400 px with a 48 px margin scrolls to x = 352. The
                // scroll view clamps a negative target to 0.
                mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0);
                // Resizes the indicator to the full width of the checked button, padding included,
                // at a height of 4 px.
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4));

            }
        });

    }


    private void setWidgetState() {
        // Builds a new list of eight fresh fragments on every call, in a fixed order, so page i
        // shows hTabs.get(i) whatever title sits at index i.
        hTabs = new ArrayList<Fragment>();

        HomeFragment1 tab = new HomeFragment1();
        HomeFragment2 tab1 = new HomeFragment2();
        HomeFragment3 tab2 = new HomeFragment3();
        HomeFragment4 tab3 = new HomeFragment4();
        HomeFragment5 tab4 = new HomeFragment5();
        HomeFragment6 tab5 = new HomeFragment6();
        HomeFragment7 tab6 = new HomeFragment7();
        HomeFragment8 tab7 = new HomeFragment8();

        hTabs.add(tab);
        hTabs.add(tab1);
        hTabs.add(tab2);
        hTabs.add(tab3);
        hTabs.add(tab4);
        hTabs.add(tab5);
        hTabs.add(tab6);
        hTabs.add(tab7);

    }


    private void setListener() {
        // The anonymous adapter reads the hTabs field at call time instead of keeping its own
        // list, which is why setWidgetState can run after setAdapter. getChildFragmentManager
        // makes the pages children of this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return hTabs.get(arg0);
            }

            @Override
            public int getCount() {
                return hTabs.size();
            }

        };
        mViewPager.setAdapter(mAdapter);
        // Swipes are fed back to the radio strip through MyPagerOnPageChangeListener, which closes
        // the loop with the checked-change listener.
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }


    /***
     * 页面切换时同步选中对应的标题
     **/
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Clicks the button whose id is 1000 + position, which checks it and fires the strip's
         * listener to move the indicator. Any exception, such as a null activity after detach or
         * no button for that position, is caught and ignored, and the strip stays as it was.
         */
        public void onPageSelected(int position) {
            RadioButton radioButton;
            try {
                radioButton = (RadioButton) getActivity().findViewById(_id + position);
                radioButton.performClick();

            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases whatever player NiceVideoPlayerManager holds, so playback started from a child
        // page does not continue after this fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Called on the worker thread from initHeader. ScalarsConverterFactory makes the body arrive
     * as the raw response String, which mHandler parses later.
     */
    public void Get() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        TitnameApi getHistory = retrofit.create(TitnameApi.class);

        final Call<String> call = getHistory.mTitnameAPI();
        Log.e("getHistory1", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Only status 200 counts; any other code, other 2xx included, shows the toast.
                // Network failures leave the header unbuilt and show a toast.
                if (response.code() == 200) {
                    // When Utilss.isEmpty reports the body as empty, nothing is sent to mHandler
                    // and no toast appears.
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonData = response.body().toString();
                        Gson gson = new Gson();

                        try {
                            // The JSON is handed to mHandler with what = 0, the only code
                            // handleMessage acts on.
                            Message msg2 = Message.obtain();
                            msg2.what = 0;
                            msg2.obj = jsonData;
                            mHandler.sendMessage(msg2);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // getActivity() returns null once the fragment is detached, and Toast needs a
                    // Context, hence the check.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }

                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created while the fragment is constructed, with no explicit Looper, so it binds to the
     * Looper of the constructing thread, normally the main thread, and handleMessage can then work
     * on views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String json = msg.obj.toString();
                    try {
                        // TypeToken keeps the List<TitnameBean> type so that Gson builds a typed
                        // list from a top-level JSON array.
                        Type listType = new TypeToken<List<TitnameBean>>() {
                        }.getType();

                        List<TitnameBean> lists = gson.fromJson(json, listType);
                        // tlist and htitleList are cleared first, so a second response replaces the
                        // titles of the first.
                        tlist.clear();
                        htitleList.clear();
                        for (TitnameBean user : lists) {

                            String name = user.getName();
                            user.getId();
                            tlist.add(name);
                            Log.e("get1", name);
                        }
                        map = new HashMap<String, String>();
                        // One single-key map per name, so htitleList ends up with the same length
                        // and order as tlist.
                        for (int i = 0; i < tlist.size(); i++) {
                            map = new HashMap<String, String>();
                            map.put("title", tlist.get(i));
                            htitleList.add(map);
                        }

                        // The order matters. initWidget assigns mViewPager and creates the
                        // buttons, and setListener needs mViewPager to attach the adapter.
                        // setWidgetState then fills hTabs, and notifyDataSetChanged makes the
                        // pager read getCount again so the eight pages appear.
                        initWidget();
                        setListener();
                        setWidgetState();
                        mViewPager.setCurrentItem(0);
                        mAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // Any exception in parsing or widget setup ends here with the same
                        // server-error toast, including a JSON shape that is not a list.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                default:
                    break;
            }

        }
    };


}
