/*
 * Shows a user profile screen: header labels and avatar filled from a server response, a count of
 * locally stored drafts, a three-page pager with matching tab labels, and buttons that open other
 * screens. When the activity is created, it reads a stored user id, finds its header views through
 * the host activity, wires clicks and the pager, and starts a Retrofit request off the main
 * thread. The response body is posted as a message to mHandler, which parses it with Gson and
 * fills the header. Tab clicks and page swipes both go through setTextBackground, so tab indices
 * and pager order must stay in step. The profile is requested again on every resume.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FragmentVPAdapter;
import com.nordavex.toys.api.MycenterApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.DraftBean;
import com.nordavex.toys.bean.MyBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.MyCollectionActivity1;
import com.nordavex.toys.ui.MyFollowActivity;
import com.nordavex.toys.ui.MySettingActivity;
import com.nordavex.toys.ui.NewsFabulousActivity;
import com.nordavex.toys.ui.NewsFansActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentMy2 extends Fragment implements View.OnClickListener {
    private TextView tv_name, tv_hao, tv_caogaos, tv_qianming, tv_zuopins, tv_xihuans, tvzan, tvfensi, tv_zuopin_backgrounds, tv_caogao_backgrounds, tv_xihuan_backgrounds;
    private CircleImageview myiv_head;
    private TextView tvshouceng, tvguanzhu;
    private ImageView ivshezhi;
    private Intent intent;
    private View view;
    private AppBarLayout appbarlayout;
    private LinearLayout llzhan;
    private TranslateAnimation mShowAction;
    private CollapsingToolbarLayoutState state;
    /**
     * Index of the highlighted tab, 0 to 2, set by tab clicks and by pager page changes.
     */
    private int selece_current = 0;
    private ViewPager viewpagers;
    private FragmentWorks worksfm;
    private FragmentDraft draftfm;
    private FragmentLike likefm;
    /**
     * Pager pages in tab order: index 0, 1 and 2 must match the cases in onClick and
     * setTextBackground.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private int currentIndex;
    /**
     * Stays 0 when no user id is stored, and that 0 is still sent in the profile request.
     */
    private int uid;
    private List<DraftBean> dlist = new ArrayList<>();
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Field initializers run in declaration order, so brand, models and phone_brand are already
     * set here, giving "imei=…-phone_brand=BRAND_MODEL-android_id=…", which is passed with every
     * profile request.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment manager attaches it; the header widgets are
        // later looked up through the activity rather than through this view.
        view = inflater.inflate(R.layout.fragment_my2, null);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored value that is not numeric makes parseInt throw here, before any view is set up.
        String suid = TotalApi.getuid(getActivity());
        if (suid != null && !suid.isEmpty()) {
            uid = Integer.parseInt(suid);
        }
        // Order matters: initHeader assigns the view fields that initWidget and setWidgetState
        // dereference.
        initHeader();
        initWidget();
        setWidgetState();
    }

    /**
     * Counts drafts from up to three stored JSON strings, binds the header views, and starts the
     * first profile request.
     */
    private void initHeader() {
        String getimages = TotalApi.getimages(getContext());
        String getinfor = TotalApi.getinfor(getContext());
        String getvideos = TotalApi.getvideos(getContext());
        Gson gson = new Gson();
        // Cleared first so a repeated call does not stack old drafts; the list ends with 0 to 3
        // entries, one per stored string that is not null.
        dlist.clear();
        if (getimages != null) {
            Log.e("getimages1", getimages);
            DraftBean draftBean = gson.fromJson(getimages, DraftBean.class);
            dlist.add(draftBean);
        }
        if (getinfor != null) {
            Log.e("getinfor2", getinfor);
            DraftBean draftBean = gson.fromJson(getinfor, DraftBean.class);
            dlist.add(draftBean);
        }
        if (getvideos != null) {
            Log.e("getvideos3", getvideos);
            DraftBean draftBean = gson.fromJson(getvideos, DraftBean.class);
            dlist.add(draftBean);
        }
        // findViewById on the activity searches the whole window, which holds this fragment's
        // layout only once it is attached; that is why this runs from onActivityCreated.
        myiv_head = (CircleImageview) getActivity().findViewById(R.id.myiv_head);
        ivshezhi = (ImageView) getActivity().findViewById(R.id.iv_shezhi);
        tv_name = (TextView) getActivity().findViewById(R.id.tv_name);
        tv_hao = (TextView) getActivity().findViewById(R.id.tv_hao);
        tv_qianming = (TextView) getActivity().findViewById(R.id.tv_qianming);
        appbarlayout = (AppBarLayout) getActivity().findViewById(R.id.ab_lay);
        llzhan = (LinearLayout) getActivity().findViewById(R.id.ll_zhan);
        viewpagers = (ViewPager) getActivity().findViewById(R.id.main_viewpager1);
        tv_zuopins = (TextView) getActivity().findViewById(R.id.tv_zuopin);
        tv_zuopin_backgrounds = (TextView) getActivity().findViewById(R.id.tv_zuopin_background);
        tv_caogaos = (TextView) getActivity().findViewById(R.id.tv_caogao);
        tv_caogao_backgrounds = (TextView) getActivity().findViewById(R.id.tv_caogao_background);
        tv_xihuans = (TextView) getActivity().findViewById(R.id.tv_xihuan);
        tv_xihuan_backgrounds = (TextView) getActivity().findViewById(R.id.tv_xihuan_background);
        tvzan = (TextView) getActivity().findViewById(R.id.tv_zans);
        tvfensi = (TextView) getActivity().findViewById(R.id.tv_fensi);
        tvshouceng = (TextView) getActivity().findViewById(R.id.tv_shouceng);
        tvguanzhu = (TextView) getActivity().findViewById(R.id.tv_guanzhu);
        // Shows the draft count after the label, e.g. only images and videos stored gives "草稿2";
        // it is set once here and not refreshed on resume.
        tv_caogaos.setText("草稿" + dlist.size());
        // My_Get builds Retrofit and enqueues the call, so this thread ends quickly; results come
        // back through the callback and mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                My_Get(uid);
            }
        }).start();
    }


    private void initWidget() {
        tvzan.setOnClickListener(this);
        tvfensi.setOnClickListener(this);
        tvshouceng.setOnClickListener(this);
        tvguanzhu.setOnClickListener(this);
        ivshezhi.setOnClickListener(this);
        tv_zuopins.setOnClickListener(this);
        tv_caogaos.setOnClickListener(this);
        tv_xihuans.setOnClickListener(this);
        // Starting text colors match tab 0, the page selected in setWidgetState.
        tv_zuopins.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
        tv_caogaos.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
        tv_xihuans.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
        viewpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selece_current in sync when the user swipes rather than taps a tab.
                selece_current = position;
                setTextBackground(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 around any of the three pages keeps every page alive, so switching tabs
        // does not rebuild them.
        viewpagers.setOffscreenPageLimit(2);
    }

    /**
     * Builds the three pages in tab order and attaches them through the activity's fragment
     * manager.
     */
    private void setWidgetState() {
        mFragmentList.clear();
        worksfm = new FragmentWorks();
        draftfm = new FragmentDraft();
        likefm = new FragmentLike();
        mFragmentList.add(worksfm);
        mFragmentList.add(draftfm);
        mFragmentList.add(likefm);
        viewpagers.setAdapter(new FragmentVPAdapter(getActivity().getSupportFragmentManager(), mFragmentList));
        viewpagers.setCurrentItem(0);
        // Slides from one own height above its place (y = -1.0 relative to itself) down to its
        // place over 500 ms.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, -0.0f);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(500);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zans:
                Log.e("logzan", "点击赞");
                intent = new Intent(getActivity(), NewsFabulousActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fensi:
                intent = new Intent(getActivity(), NewsFansActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shouceng:
                intent = new Intent(getActivity(), MyCollectionActivity1.class);
                startActivity(intent);
                break;
            case R.id.tv_guanzhu:
                intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shezhi:
                intent = new Intent(getActivity(), MySettingActivity.class);
                getActivity().startActivity(intent);
                break;
            // Each tab click recolors immediately and then moves the pager; when the page actually
            // changes, onPageSelected recolors again with the same index.
            case R.id.tv_zuopin:
                selece_current = 0;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.tv_caogao:
                selece_current = 1;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            case R.id.tv_xihuan:
                selece_current = 2;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one tab gets the red background and the selected text color, and the other two get
     * yellow and grey; any index outside 0 to 2 leaves all colors as they were.
     */
    public void setTextBackground(int selece_current) {
        switch (selece_current) {
            case 0:
                tv_zuopin_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_caogao_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_xihuan_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_zuopins.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_caogaos.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_xihuans.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;
            case 1:
                tv_zuopin_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_caogao_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_xihuan_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_zuopins.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_caogaos.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_xihuans.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;
            case 2:
                tv_zuopin_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_caogao_backgrounds.setBackgroundColor(MyApplication.NEW_yellow_BACKGROUND);
                tv_xihuan_backgrounds.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_zuopins.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_caogaos.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_xihuans.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                break;
            default:

                break;

        }
    }


    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Sends uid and token through MycenterApi, with the scalars converter so the body arrives as a
     * raw string. Only a 200 reply with a non-empty body reaches mHandler.
     */
    private void My_Get(int uid) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        MycenterApi myApi = retrofit.create(MycenterApi.class);
        Call<String> call = myApi.mMycenterAPI(uid, token);

        // call.request() only builds the request; the path is logged before the call is sent.
        String a = call.request().url().encodedPath();
        Log.e("getMy2", a);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Log.e("getjsonMy2", json);
                        Gson gson = new Gson();
                        try {
                            // Passed as message 0 so parsing and view updates happen in
                            // handleMessage.
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = json;
                            mHandler.sendMessage(message);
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
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it runs messages on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    // Everything in this try block runs in order, so an exception from a null
                    // field or a short auth stops the labels after it from being set; the error is
                    // only logged.
                    String json = msg.obj.toString();
                    try {
                        MyBean myBean = gson.fromJson(json, MyBean.class);
                        MyBean.DataEntity data = myBean.getData();
                        data.getUid();
                        String uimage = data.getUimage();
                        String uname = data.getUname();
                        String auth = data.get_auth();
                        String autograph = data.getAutograph();
                        String fabulousnum = data.getFabulousnum();
                        String fansnum = data.getFansnum();
                        String collectionnum = data.getCollectionnum();
                        String follownum = data.getFollownum();
                        String worksnum = data.getWorksnum();
                        String likenum = data.getLikenum();
                        String image = "http://api.example";
                        if (uimage.indexOf("http://") == -1 && uimage.indexOf("https://") == -1) {
                            uimage = image + uimage;
                        }
                        // The placeholder stays in the avatar until the image loads or if it
                        // fails.
                        Glide.with(FragmentMy2.this.getActivity())
                                .load(uimage)
                                .placeholder(R.mipmap.my)
                                .centerCrop()
                                .dontAnimate()
                                .into(myiv_head);
                        tv_name.setText(uname);
                        // Shows only the first 8 characters; a shorter auth throws here, which
                        // leaves the count labels below unset.
                        String substring = auth.substring(0, 8);
                        tv_hao.setText("淘气号：" + substring);
                        tvzan.setText(fabulousnum + "点赞");
                        tvfensi.setText(fansnum + "粉丝");
                        tvshouceng.setText(collectionnum + "收藏");
                        tvguanzhu.setText(follownum + "关注");
                        tv_zuopins.setText("作品" + worksnum);
                        tv_xihuans.setText("喜欢" + likenum);
                        // An empty or "0" autograph counts as none and shows the default prompt
                        // instead.
                        if (!autograph.equals("") && !autograph.equals("0")) {
                            tv_qianming.setText(autograph);
                        } else {
                            tv_qianming.setText("有趣的签名才能获得更多的关注哦");
                        }
                    } catch (Exception e) {
                        Log.e("getjsonMy2", "parse error", e);
                    }


                    break;
                case 1:
                    String tp = msg.obj.toString();

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e("logxin", "刷新5");
        // Refreshes the header on every resume; on first show this is a second request after the
        // one from initHeader, and whichever reply is handled last fills the views.
        My_Get(uid);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics session covers the time this fragment
        // is in front.
        MobclickAgent.onPause(getActivity());
    }


}
