/*
 * Shows a tabbed page of category fragments whose pages come from a server list of category ids.
 * onActivityCreated reads the user id, starts a background thread that enqueues the Retrofit
 * request, and looks up the tab strip, the pager and two header icons in the host activity. A 200
 * reply with a non-empty body is passed as a String message to mHandler2. The handler parses it
 * into TitnameBean items, builds one fragment per known id, and binds them with fixed titles to
 * the pager and tab strip. The header icons log an analytics event with uid and token before
 * opening the follow or search screen.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsalio.smarttab.SmartTabLayout;
import com.calsalio.smarttab.v4.FragmentStatePagerItemAdapter;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MsgContentFragmentAdapter;
import com.nordavex.toys.api.InformallistnameApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.TitnameBean;
import com.nordavex.toys.ui.HomeFollowActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.SerachActivity3;
import com.nordavex.toys.utils.ListDataSave;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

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

public class FragmentInfor extends Fragment implements View.OnClickListener {
    private TextView textView;
    private ImageView iv_sousuo;
    private ImageView iv_yonghu;
    private ColumnHorizontalScrollView titless;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MsgContentFragmentAdapter adapter;
    private Intent intent;
    private LinearLayout layout2;
    private ViewPager mViewPager2;
    private ViewPager mViewPager;
    private float mCurrentCheckedRadioLeft2;
    private RadioGroup myRadioGroup2;
    private int ids;
    private View view2;
    private ListDataSave dataSave;
    private ArrayList<TitnameBean> lists;
    private RadioButton rb2;
    private SmartTabLayout mSmartTabLayout;
    private LinearLayout titleLayout;
    private LinearLayout ll_con;
    private FragmentStatePagerItemAdapter fragmentPagerAdapter;
    private ImageView fImageView2;
    private AnimationSet animationSet2;
    private FragmentStatePagerAdapter mAdapter2;
    private HorizontalScrollView mHorizontalScrollView2;
    private List<Fragment> hTabs2 = new ArrayList<>();
    private ArrayList<Map<String, String>> htitleList2 = new ArrayList<Map<String, String>>();
    private Map<String, String> map2;
    /**
     * Base for the view ids the page listener looks up; page n maps to id 1000 + n.
     */
    private int _ids = 1000;
    private List<String> tlist2 = new ArrayList<>();
    private ArrayList<String> idlist2 = new ArrayList<>();
    /**
     * Parsed from TotalApi.getuid, or 0 when that returns null or an empty string; sent with every
     * click event.
     */
    private int uid;
    /*分类名称*/
    private Handler mHandler2 = new Handler() {
        // Runs on the looper of the thread that created the fragment, since the Handler is built
        // without an explicit looper. Only what 0, which infor_Get sends with the raw JSON body,
        // is handled; other codes fall through.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String jsonData = msg.obj.toString();
                    try {
                        // 指定要将 JSON 数据转换成 List<TitnameBean> 对象
                        Type listType = new TypeToken<List<TitnameBean>>() {
                        }.getType();
                        // A body that is not a JSON array throws, is reported by the catch below,
                        // and leaves the pager without an adapter.
                        List<TitnameBean> students = gson.fromJson(jsonData, listType);
                        idlist2.clear();
                        tlist2.clear();
                        hTabs2.clear();
                        htitleList2.clear();
                        // Only the ids are kept from each item; names are logged but not used as
                        // titles.
                        for (TitnameBean student : students) {
                            String name = student.getName();
                            String id = student.getId();
                            idlist2.add(id);
                            Log.e("getin51", name);
                        }

                        map2 = new HashMap<>();
                        // tlist2 was cleared above and is filled only after this loop, so this
                        // adds nothing to htitleList2.
                        for (int i = 0; i < tlist2.size(); i++) {
                            map2 = new HashMap<String, String>();
                            map2.put("title2", tlist2.get(i));

                            htitleList2.add(map2);
                        }
                        // Tab titles are fixed here in this order and do not come from the
                        // response. tlist2, idlist2 and hTabs2 are cleared once a response is
                        // parsed, so another message replaces the set.
                        tlist2.add("推荐");
                        tlist2.add("健身");
                        tlist2.add("宠物");
                        tlist2.add("儿童");
                        tlist2.add("游戏周边");
                        tlist2.add("动漫周边");
                        tlist2.add("开箱");
                        tlist2.add("黑科技");
                        tlist2.add("创意");
                        tlist2.add("益智");
                        // Ids "1" to "15" each map to the matching HomeFragment class, in response
                        // order, and any other id adds no page. For example, ids "1", "3", "99"
                        // give two pages, HomeFragment1 then HomeFragment3, while tlist2 still
                        // holds ten titles.
                        for (String i : idlist2) {
                            if (i.equals("1")) {
                                hTabs2.add(new HomeFragment1());
                            } else if (i.equals("2")) {
                                hTabs2.add(new HomeFragment2());
                            } else if (i.equals("3")) {
                                hTabs2.add(new HomeFragment3());
                            } else if (i.equals("4")) {
                                hTabs2.add(new HomeFragment4());
                            } else if (i.equals("5")) {
                                hTabs2.add(new HomeFragment5());
                            } else if (i.equals("6")) {
                                hTabs2.add(new HomeFragment6());
                            } else if (i.equals("7")) {
                                hTabs2.add(new HomeFragment7());
                            } else if (i.equals("8")) {
                                hTabs2.add(new HomeFragment8());
                            } else if (i.equals("9")) {
                                hTabs2.add(new HomeFragment9());
                            } else if (i.equals("10")) {
                                hTabs2.add(new HomeFragment10());
                            } else if (i.equals("11")) {
                                hTabs2.add(new HomeFragment11());
                            } else if (i.equals("12")) {
                                hTabs2.add(new HomeFragment12());
                            } else if (i.equals("13")) {
                                hTabs2.add(new HomeFragment13());
                            } else if (i.equals("14")) {
                                hTabs2.add(new HomeFragment14());
                            } else if (i.equals("15")) {
                                hTabs2.add(new HomeFragment15());
                            }
                        }

                        Log.e("log121", "111111");
                        // A new adapter is built from hTabs2 on each reply and set on the pager
                        // before setupWithViewPager, so the tab strip follows this adapter. The
                        // titles are handed over afterwards with setList. tabLayout and viewPager
                        // must already have been assigned by initWidget.
                        adapter = new MsgContentFragmentAdapter(getChildFragmentManager(), hTabs2);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        adapter.setList(tlist2);
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }

        ;
    };
    /**
     * brand, models and phone_brand are read when the fragment object is constructed and feed the
     * token sent with click events in onClick.
     */
    String brand = Build.BRAND;// 手机品牌
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * The token has the form "imei=...-phone_brand=BRAND_MODEL-android_id=..."; for example, brand
     * Acme and model X1 give phone_brand Acme_X1.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-" + "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(getActivity());

    /**
     * The view is inflated once and kept in view2, so a later call after the view is destroyed
     * returns the same instance instead of inflating again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view2 == null) {
            view2 = inflater.inflate(R.layout.fragment_infor, null);
        }
        return view2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: uid is set before any click can be logged, and handleMessage uses
        // tabLayout and viewPager, so initWidget must assign them before the reply is processed. A
        // uid that is not a decimal integer makes parseInt throw.
        super.onActivityCreated(savedInstanceState);
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            // 获取到的有效的uid
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            // 获取到的uid为空，说明该用户的信息没有采集到
            uid = 0;
        }
        initHeader();
        initWidget();
        setListener();
        setWidgetState();
    }

    // 在子线程中请求分类栏目列表
    private void initHeader() {
        // The thread only builds and enqueues the call, since enqueue itself runs asynchronously.
        // Exceptions while building it are printed, and the tabs stay empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    infor_Get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    // 初始化内容布局
    @SuppressWarnings("deprecation")
    private void initWidget() {
        // Views are looked up in the host activity's layout, not in view2, so a missing id gives
        // null and the following setOnClickListener call throws.
        iv_yonghu = (ImageView) getActivity().findViewById(R.id.iv_yonghus);
        iv_sousuo = (ImageView) getActivity().findViewById(R.id.iv_sousuos);
        iv_yonghu.setOnClickListener(this);
        iv_sousuo.setOnClickListener(this);
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        viewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);

    }

    // 设置控件状态
    @SuppressWarnings("deprecation")
    private void setWidgetState() {
        Log.e("log121", "33333");
    }

    @Override
    public void onClick(View v) {
        // Each button first records a named event through Tongji_Get with uid and the field token,
        // then starts its target screen; the follow screen receives the extra "type" set to "2".
        switch (v.getId()) {
            case R.id.iv_yonghus:
                MyApplication.Tongji_Get(uid, "关注按钮", token);
                intent = new Intent(getActivity(), HomeFollowActivity.class);
                intent.putExtra("type", "2");
                getActivity().startActivity(intent);
                break;
            case R.id.iv_sousuos:
                MyApplication.Tongji_Get(uid, "搜索按钮", token);
                intent = new Intent(getActivity(), SerachActivity3.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 分类栏目列表
    public void infor_Get() {
        // Builds a local token in the same format as the field, with the values read at request
        // time.
        String brand = Build.BRAND;// 手机品牌
        String models = Build.MODEL;
        String phone_brand = brand + "_" + models;
        String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-" + "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(getActivity());
        // The scalars converter makes the response body arrive as a raw String, which is parsed
        // later in the handler rather than here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        InformallistnameApi ims = retrofit.create(InformallistnameApi.class);
        Call<String> call = ims.mInformallistnameAPI(token);
        Log.e("getHin12", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Only 200 counts as success. An empty body is dropped without notice and
                // leaves the tabs empty.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsonData12", json);
                        final Gson gson = new Gson();
                        try {
                            /* 调用线程发送异步消息*/
                            Message msg = Message.obtain();
                            // what 0 selects the parsing branch in mHandler2; the JSON travels as
                            // obj and is read back with toString.
                            msg.what = 0;
                            msg.obj = json;
                            mHandler2.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // Network or conversion failures land here and show the same toast as a non-200 code,
            // only while attached.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * MobclickAgent onResume and onPause are called in pairs against the host activity so the
     * analytics library can time the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    // 设置所有的点击监听
    private void setListener() {

    }

    /**
     * Keeps a radio group in step with a pager by clicking the button whose id is _ids plus the
     * page index.
     */
    private class MyPagerOnPageChangeListener2 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            try {
                // For position 2 this looks up id 1002 in the host activity. If no such view
                // exists, the call on null throws, the empty catch ignores it, and the selection
                // stays unchanged.
                RadioButton radio = (RadioButton) getActivity().findViewById(_ids + position);
                radio.performClick();
                Log.e("getlog21", "22222222");
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
