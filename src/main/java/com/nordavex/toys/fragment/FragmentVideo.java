/*
 * Builds a video tab strip from category titles fetched over HTTP and pairs it with a ViewPager of
 * eight category fragments. onActivityCreated starts a thread that calls Get. Its response
 * callback parses the JSON list into vtitleList and only then builds the RadioGroup (initWidget),
 * the page listener (setListener) and the adapter (setWidgetState), in that order. Button ids and
 * page positions are linked by the offset _id, so button _id+i shows page i, and a thin indicator
 * image slides under the checked button. Tapping a tab moves the pager, and swiping the pager
 * clicks the matching tab.
 */
package com.nordavex.toys.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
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
import com.nordavex.toys.utils.NiceVideoPlayerManager;
import com.nordavex.toys.utils.Utilss;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings("deprecation")
public class FragmentVideo extends Fragment {

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    //装载Fragment的集合
    private List<Fragment> vTabs = new ArrayList<>();
    private View view;

    /**
     * One map per title, holding the name under the key "title". Each map also becomes the tag of
     * its RadioButton.
     */
    private List<Map<String,String >> vtitleList = new ArrayList<>();
    private ImageView mImageView;
    private float mCurrentCheckedRadioLeft;//当前被选中的RadioButton距离左侧的距离
    private LinearLayout layout;
    private HorizontalScrollView mHorizontalScrollView;//上面的水平滚动视图，包含RadioGroup
    private RadioGroup myRadioGroup;
    private LinearLayout titleLayout;
    private Map<String, String> map;
    private List<String> vlist = new ArrayList<>();
    /**
     * Added to each tab index to form its RadioButton id, and subtracted again to recover the page
     * index. For example, the third tab has id 3 and shows page 2.
     */
    private int  _id =1;
    private TextView textView;

    private LinearLayout  ll_con;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is recreated. A later
        // rebuild in initWidget must therefore remove the RadioGroup added by an earlier pass.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The theme is applied to the host activity after the view is already inflated, with the
        // same isLightMode mapping as the account page.
        if (MyApplication.isLightMode()) {
            getActivity().setTheme(R.style.NightTheme);
        } else {
            getActivity().setTheme(R.style.DayTheme);
        }
        initHeader();
    }

    private void initHeader() {
        // The thread only starts the request, because Get enqueues it and the response arrives
        // through Retrofit's callback. Any exception thrown while building the call is printed and
        // otherwise ignored.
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
     * 控件的初始化
     */
    private void initWidget() {
        // ll_con lives in the host activity's layout, not in this fragment's view, and is made
        // visible whenever the tabs are rebuilt.
        ll_con = (LinearLayout) getActivity().findViewById(R.id.llv_02);
        ll_con.setVisibility(View.VISIBLE);
        titleLayout= (LinearLayout) view.findViewById(R.id.title_lay);
        layout = (LinearLayout) view.findViewById(R.id.lay);
        mImageView = (ImageView) view.findViewById(R.id.img1);
        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        // A rebuild after a new response replaces the old group instead of adding a second row of
        // tabs.
        if (myRadioGroup != null) {
            layout.removeView(myRadioGroup);
        }
        myRadioGroup = new RadioGroup(getActivity());
        myRadioGroup.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));//宽度和高度RadioGroup布满全屏
        myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);//设置RadioGroup布局横向排列
        layout.addView(myRadioGroup);

        //动态设置RadioButton的布局参数（宽、高、权重）
        for (int i = 0; i < vtitleList.size(); i++) {
            Map<String , String > map = vtitleList.get(i);
            RadioButton radio = new RadioButton(getActivity());
            radio.setButtonDrawable(android.R.color.background_light);//去掉系统自带的radiobutton效果（点左边的红心效果）
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,17);
            radio.setLayoutParams(l);
            radio.setGravity(Gravity.CENTER);//文本居中
            radio.setPadding(30, 35, 30, 35);
            // Ids start at _id (1), so with three titles the buttons get ids 1, 2 and 3. Both
            // listeners convert these ids back to page positions.
            radio.setId(_id +i);//设置Id
            radio.setText(map.get("title"));//设置显示的文本
            ColorStateList colorStateList = view.getResources().getColorStateList(R.color.color_radiobutton);
            radio.setTextColor(colorStateList);
            radio.setTextSize(16);
            radio.setTag(map);
            //初始化第一个RadioButton宽度
            if (i == 0) {
                radio.setChecked(true);//设置第一个默认选中
                int itemWidth = (int) radio.getPaint().measureText(map.get("title"));
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(radio.getPaddingLeft() + itemWidth + radio.getPaddingRight(), 4));
            }
            myRadioGroup.addView(radio);
        }

        //为RadioGroup绑定监听事件
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();//获取选中的RadioButtonId
                RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
                Map tag = (Map) rb.getTag();
                AnimationSet animationSet = new AnimationSet(true);
                // The indicator keeps its layout position, so the from and to deltas act as x
                // offsets from the start of the row. Moving from a tab at 0 to one at 180 slides
                // it 180 px in 300 ms, and fill-after leaves it there.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);//位移动画，从startX到toXDelta，从startY到toYDelta
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(true);//动画执行完后是否停留在执行前的状态
                animationSet.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                animationSet.setDuration(300);//动画的执行时间
                //mImageView调用该动画
                mImageView.startAnimation(animationSet);
                // Button id minus _id gives the page index, and the pager jumps there without
                // smooth scrolling.
                mViewPager.setCurrentItem(radioButtonId-_id,false);//ViewPager同步滑动
                // Stored so the next animation starts from this tab.
                mCurrentCheckedRadioLeft = rb.getLeft();//更新当前蓝色横条距离左边的距离
                // The strip scrolls so the checked tab sits one horizontal margin in from the left
                // edge.
                mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0);

                //动态设置蓝色横条宽度
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4));
            }
        });
    }

    /**
     * 控件状态设置
     */
    private void setWidgetState() {

        // The eight fragments in vTabs only supply the page count. getItem below creates a fresh
        // fragment for a position, and FragmentPagerAdapter keeps the ones it attaches in the
        // child FragmentManager.
        vTabs = new ArrayList<Fragment>();
        //定义Fragment选项卡实例
        FindFragment1 tab = new FindFragment1();
        FindFragment2 tab1 = new FindFragment2();
        FindFragment3 tab2 = new FindFragment3();
        FindFragment4 tab3 = new FindFragment4();
        FindFragment5 tab4 = new FindFragment5();
        FindFragment6 tab5 = new FindFragment6();
        FindFragment7 tab6 = new FindFragment7();
        FindFragment8 tab7 = new FindFragment8();

        //添加到集合中
        vTabs.add(tab);
        vTabs.add(tab1);
        vTabs.add(tab2);
        vTabs.add(tab3);
        vTabs.add(tab4);
        vTabs.add(tab5);
        vTabs.add(tab6);
        vTabs.add(tab7);

        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                Fragment ft = null;
                // Positions 0 to 7 map in order to FindFragment1 to FindFragment8.
                switch (arg0) {
                    case 0:
                        ft = new FindFragment1();
                        break;
                    case 1:
                        ft = new FindFragment2();
                        break;
                    case 2:
                        ft = new FindFragment3();

                        break;
                    case 3:
                        ft = new FindFragment4();

                        break;
                    case 4:
                        ft = new FindFragment5();

                        break;
                    case 5:
                        ft = new FindFragment6();

                        break;

                    case 6:
                        ft = new FindFragment7();

                        break;

                    case 7:
                        ft = new FindFragment8();

                        break;
                }
                return ft;
            }

            @Override
            public int getCount() {
                return vTabs.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 事件的监听
     */
    private void setListener() {
        //页面改变时点击对应的RadioButton，使标题栏与ViewPager同步
        mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
    }

    /**
     * Keeps the tab strip in step with swipes; only page selection is handled.
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            try{
                // performClick checks the button with id _id+position, which fires the group's
                // checked-change listener and so moves the indicator and the scroll position. Any
                // exception, such as no button existing for that position, is caught and ignored.
                RadioButton radioButton = (RadioButton) view.findViewById(_id +position);
                radioButton.performClick();
            }catch (Exception e){

            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 停止时释放播放器资源
     */
    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared player held by NiceVideoPlayerManager each time the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
    /**
     * 获取视频分类标题
     */
    public void Get(){

        // The scalars converter hands back the body as a raw String, which is parsed with Gson
        // below instead of by Retrofit.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//添加String转换器
                .build();
        TitnameApi getHistory = retrofit.create(TitnameApi.class);
        Call<String> call = getHistory.mTitnameAPI();
        Log.e("getHistory1", call.request().url().toString());

        // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, which lets the widget building below touch views.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Only 200 is parsed; other codes show a server-error toast, and network failures
                // show a network-error toast in onFailure.
                if (response.code() == 200){

                    // An empty body, as judged by Utilss.isEmpty, leaves the existing tabs
                    // untouched and shows no message.
                    if (!Utilss.isEmpty(response.body())){

                        String jsonData = response.body();
                        Gson gson = new Gson();
                        try{
                            // The body must be a JSON array of TitnameBean objects. A parse
                            // failure, or any error during the rebuild, falls into the catch below
                            // and shows the server-error toast if the fragment is still attached.
                            Type listType = new TypeToken<List<TitnameBean>>(){}.getType();
                            List<TitnameBean> lists = gson.fromJson(jsonData, listType);
                            // Both lists are cleared first, so a repeated response replaces the
                            // titles instead of appending to them.
                            vlist.clear();
                            vtitleList.clear();
                            String name;
                            for (Iterator iterator = lists.iterator(); iterator.hasNext();){
                                TitnameBean user = (TitnameBean) iterator.next();
                                name = user.getName();
                                user.getId();
                                vlist.add(name);
                                Log.e("get1",name);
                            }
                            map = new HashMap<String, String>();
                            for (int i=0;i<vlist.size();i++){
                                // Each name gets its own map, so the text and the tag of the
                                // matching button come from the same entry.
                                map = new HashMap<String, String>();
                                map.put("title",vlist.get(i));
                                vtitleList.add(map);
                            }
                            // Order matters here. initWidget assigns mViewPager and creates the
                            // buttons that setListener and setWidgetState rely on, and
                            // setWidgetState creates mAdapter before notifyDataSetChanged is
                            // called on it.
                            initWidget();
                            setListener();
                            setWidgetState();
                            mViewPager.setCurrentItem(0);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(),"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }else if (getActivity() != null) {
                    Toast.makeText(getActivity(),"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The toast is shown only while the fragment is still attached to an activity,
                // because the callback can arrive after it has detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
