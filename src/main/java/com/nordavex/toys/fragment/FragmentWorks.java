/*
 * Lists the current user's own works in a three-column grid, loaded page by page, and opens the
 * matching detail screen on a tap. The user id is read through TotalApi.getuid. Get requests a
 * page and hands the raw JSON to mHandler, which parses it, stores the total page count and
 * appends items to wlist, the adapter's backing list. A scroll listener requests the next page at
 * the bottom edge, with p, pages and loading as shared paging state; here loading stays set until
 * the handler takes a successful body. Setup runs once per instance, guarded by the adapter field.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapterwroks;
import com.nordavex.toys.api.MyworkslistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.MyworksBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 *  我的作品
 */
public class FragmentWorks extends Fragment implements View.OnClickListener {

    private View view;
    // 我的作品
    private RecyclerView recyclerview;
    /**
     * Doubles as the setup flag: onActivityCreated returns early once it is non-null.
     */
    private RecyclerAdapterwroks wAdapter3;
    private List<MyworksBean.ResultEntity> wlist = new ArrayList<>();
    private int uid;
    private Intent intent;
    /**
     * Total page count from the last parsed response; while it is 0 no next page is requested.
     */
    private int pages;
    //加载更多
    private int p = 1;
    private LinearLayout ll_wu;
    private LinearLayout ll_you;
    /**
     * Set by Get. The handler clears it when it takes a body; onResponse clears it directly for an
     * empty body or a non-200 status, and onFailure clears it too.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_works, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A second onActivityCreated on the same instance, with the cached view, keeps the loaded
        // list and listeners instead of fetching page 1 again.
        if (wAdapter3 != null) {
            return;
        }
        String suid = TotalApi.getuid(getActivity());
        // With a null or empty id, uid keeps its current value, 0 on a fresh instance, and the
        // request still goes out.
        if (suid != null && !suid.isEmpty()) {
            uid = Integer.parseInt(suid);
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        ll_you = (LinearLayout) getActivity().findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) getActivity().findViewById(R.id.ll_wu);
        // 我的作品
        recyclerview = (RecyclerView) getActivity().findViewById(R.id.recyclerViewwork);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(gm);

    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Get(p);
            }
        }).start();


    }

    /**
     * 初始化控件的状态
     */
    private void setWidgetState() {
        wAdapter3 = new RecyclerAdapterwroks(getActivity(), wlist);
        recyclerview.setAdapter(wAdapter3);
        // 点击监听
        wAdapter3.setOnItemClickListener(new RecyclerAdapterwroks.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes wlist directly, so it must follow the same order the adapter
                // shows.
                String worksid = wlist.get(position).getWorksid();
                int type = wlist.get(position).getType();


                Log.e("log12", worksid+"-"+type);
                // Any type other than 1 or 2 is ignored; the two screens read the id under
                // different extra keys.
                if (type == 1) {
                    intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("vids",worksid);
                    startActivity(intent);
                } else if (type == 2) {
                    intent = new Intent(getActivity(), InformalActivity2.class);
                    intent.putExtra("tid",worksid);
                    startActivity(intent);
                }
            }
        });

        //上拉加载
        // 添加一个OnScrollListener监听器，所以我们需要重写OnScrollListener方法
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // e.g. pages 5 and p 2 at the bottom edge with nothing loading advance p to 3 and
                // fetch page 3.
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    if (pages > p) {
                        p++;
                        Get(p);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The parameter p shadows the field of the same name; the field is reached as
     * FragmentWorks.this.p.
     */
    private void Get(int p) {
        loading = true;

        String branD_MO = Build.BRAND + "_" + Build.MODEL;
        String imeia = MyApplication.getIMEI(getActivity());
        String androidId = MyApplication.getAndroidId(getActivity());
        // Device string sent with each request; e.g. brand "Acme" and model "X1" give
        // phone_brand=Acme_X1.
        String str = "imei=" + imeia + "-phone_brand=" + branD_MO + "-android_id=" + androidId;

        // A new Retrofit instance is built for each call; the scalars converter delivers the body
        // as a plain String for the handler to parse.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.toyshop.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        MyworkslistApi tlApi2 = retrofit.create(MyworkslistApi.class);
        final Call<String> call = tlApi2.mMyworkslistAPI(uid, p, str);
        Log.e("getworks1", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonworks = response.body();
                        Log.e("getjsonworks1", jsonworks);
                        new Gson();

                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = jsonworks;
                            // loading is not cleared on this path; handleMessage clears it once
                            // the body is handed over, which keeps scrolls from firing a second
                            // request meanwhile.
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    } else {
                        loading = false;
                    }
                } else {
                    loading = false;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Rolls the field back only when the failed page is still the newest requested, so
                // an older failure cannot undo a later advance.
                if (p > 1 && p == FragmentWorks.this.p) {
                    FragmentWorks.this.p--;
                }
                loading = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
                // The ll_wu state appears only if nothing has loaded, so earlier pages stay
                // visible.
                if (wlist.isEmpty()) {
                    ll_wu.setVisibility(View.VISIBLE);
                    ll_you.setVisibility(View.GONE);
                }
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    // Cleared before parsing, so a parse failure below still lets the next scroll
                    // request run.
                    loading = false;
                    String js = msg.obj.toString();
                    try {
                        MyworksBean worksBean = gson.fromJson(js, MyworksBean.class);
                        String pagesi = worksBean.getPages();
                        // Pages is read before the result, so a missing or non-numeric value
                        // throws into the catch and no items from this body are added.
                        pages = Integer.parseInt(pagesi);
                        List<MyworksBean.ResultEntity> result = worksBean.getResult();

                        if (result != null && !result.isEmpty()) {
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);

                            // Appends, so wlist keeps earlier pages in arrival order and existing
                            // positions do not shift.
                            wlist.addAll(result);
                            wAdapter3.notifyDataSetChanged();
                        } else {
                            //集合为空
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e2) {
                        // On a parse failure, only a still-empty list switches to the ll_wu state.
                        if (wlist.isEmpty()) {
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    }
                    break;

                case 1:
                    msg.obj.toString();

                    break;
            }

        }
    };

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

}
