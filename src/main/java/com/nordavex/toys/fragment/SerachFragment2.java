/*
 * Shows paged search results of TitlistBean items for a keyword from the fragment arguments, in a
 * LoadMoreListView with pull-to-refresh. Get enqueues a request for one page and passes a
 * non-empty 200 body to mHandler. The handler parses it, stores the page count in pages, appends
 * the items to mList2 and switches between ll_you and ll_wu. Refresh and load-more each wait 2 s
 * on a main-thread Handler before changing p, and the failure callback can roll p back.
 * onViewCreated calls initHeader, initWidget and setWidgetState in that order, so mAdapter exists
 * before the posted first fetch can deliver data.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.HomeListAdapter1;
import com.nordavex.toys.api.SearchinforlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SerachFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    //推荐——下拉刷新
    private SwipeRefreshLayout swip;
    //推荐——上拉加载更多
    private LoadMoreListView mListView;
    //推荐
    private HomeListAdapter1 mAdapter;
    /**
     * Backing list for mAdapter. Item clicks index it by position, refresh and return from a
     * detail screen clear it, and mHandler appends to it.
     */
    private List<TitlistBean.ResultEntity> mList2 = new ArrayList<>();
    private List<InformalBean.ResultEntity> inList2 = new ArrayList<>();
    private List<String> b_lists;
    private List<BaobeiBean> all_lists = new ArrayList<>();
    private int id = 1;
    private Intent intent;
    private String names;
    private String http;
    /**
     * Page number of the latest request, starting at 1. It is shared by refresh, loadMore,
     * onActivityResult and the failure rollback.
     */
    private int p = 1;
    private String titles;
    private String url;
    private String planid;
    private String channelName;
    private String urltype;

    /**
     * Total page count from the last successful parse. While it is still 0, loadMore pushes p to
     * 2, finds 0 < 2, and rolls back with a toast.
     */
    private int pages;
    private int uid;
    private LinearLayout ll_you, ll_wu;
    private String keywords;
    private int numbers;
    private String num;

    String brand = Build.BRAND;//手机品牌
    String models = Build.MODEL;//手机型号
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the fragment object is constructed, and sent with each search request and
     * click statistic.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_serach2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            // Falls back to 0 when TotalApi has no uid. Integer.parseInt throws if the stored text
            // is not a number.
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));
        } else {
            uid = 0;
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null, and the keyword must be stored under "chuanzhi".
        keywords = arguments.getString("chuanzhi");
        Log.e("words22", keywords);
    }

    private void initWidget() {
        // The empty and result layouts come from this fragment's own view, while the list and
        // swipe layout are looked up in the activity.
        ll_you = (LinearLayout) getView().findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) getView().findViewById(R.id.ll_wu);
        mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView1);
        mListView.setLoadMoreListen(this);//下载更多监听

        swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index1);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posted so the spinner shows after layout. When the fetch runs, setWidgetState has
        // already created mAdapter in the same onViewCreated call.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                Get(1);
            }
        });
    }

    private void setWidgetState() {
        mAdapter = new HomeListAdapter1(getActivity(), mList2, all_lists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // getType() must be non-null. "1" opens InformalActivity2 and "2" opens
                // InformalActivity1, both with the item's tid. Any other type opens nothing, but
                // the click statistic is still sent.
                final String type = mList2.get(position).getType();
                if (type.equals("1")) {
                    intent = new Intent(getActivity(), InformalActivity2.class);
                    intent.putExtra("tid", mList2.get(position).getTid());
                    startActivityForResult(intent, 7);
                } else if (type.equals("2")) {
                    intent = new Intent(getActivity(), InformalActivity1.class);
                    intent.putExtra("tid", mList2.get(position).getTid());
                    startActivityForResult(intent, 7);
                }
                MyApplication.Tongji_Get(uid, "图文点击", token);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires for any result code on return from either detail activity. The list is cleared and
        // page 1 is loaded again.
        if (requestCode == 7) {//要打印，才能在调试窗口中看见，追踪语句的执行顺序
            Log.e("logfan7", "2222");
            p = 1;
            mList2.clear();
            mAdapter.notifyDataSetChanged();
            Get(p);
        }
    }

    @Override
    public void onRefresh() {
        // Acts after a 2000 ms delay. The toast appears as soon as the request is queued, before
        // the data arrives. If the spinner is not shown, onResponse or onFailure hides it later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    p = 1;
                    mList2.clear();
                    mAdapter.notifyDataSetChanged();
                    Get(p);
                if (swip.isShown()) {
                    swip.setRefreshing(false);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    // p is incremented and then checked. For example, with pages 2 and p 2, p
                    // becomes 3, 2 < 3 holds, so p returns to 2 and the no-new-data toast shows.
                    // onLoadComplete runs in both branches, before any response arrives.
                    p++;
                if (pages < p) {
                    p--;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
                    }
                    swip.setRefreshing(false);
                } else {
                    Get(p);
                }
                mListView.onLoadComplete();
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Bound to the constructing thread's Looper, so view and adapter changes in handleMessage
     * happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            TitlistBean mBean2;
            switch (msg.what) {
                case 0:
                    String s = msg.obj.toString();
                    try {
                        // A parse error or a missing or non-numeric page count is swallowed by the
                        // empty catch. mList2 and pages then stay as they were.
                        mBean2 = gson.fromJson(s, TitlistBean.class);
                        String pages = mBean2.getPages();
                        SerachFragment2.this.pages = Integer.parseInt(pages);
                        List<TitlistBean.ResultEntity> result = mBean2.getResult();

                        // An empty or missing result shows ll_wu for any page, and items already
                        // in mList2 are kept.
                        if (result != null && !result.isEmpty()) {
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            mList2.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    String str = msg.obj.toString();
                    break;
            }
        }
    };

    private void Get(int p) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SearchinforlistApi mSearchinforlistAPI = retrofit.create(SearchinforlistApi.class);
        // The arguments are uid, the fixed value 2, the requested page, the keyword and the device
        // token. The body comes back as a raw String through the scalars converter.
        Call<String> call = mSearchinforlistAPI.mSearchinforlistAPI(uid, 2, p, keywords, token);
        Log.e("getsousuo2", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is stopped on any HTTP response. A 200 with an empty body does
                // nothing further, and non-200 codes show a toast.
                swip.setRefreshing(false);
                int code = response.code();
                if (code == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String str = response.body();
                        Log.e("getjsonData2", str);
                        Gson gson = new Gson();
                        try {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = str;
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
                // The parameter p shadows the field. The field is decremented only if the failed
                // page is above 1 and is still current, so a failed page 3 with p 3 leaves p at 2
                // and the next load-more retries page 3.
                if (p > 1 && p == SerachFragment2.this.p) {
                    SerachFragment2.this.p--;
                }
                swip.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page-time tracking is paired with the onPause call below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
