/*
 * Shows a two-column staggered grid of followed videos for the current user, fetched page by page
 * from a Retrofit service. Get queues a request for one page. Its reply reaches mHandler as raw
 * JSON, which parses it, records the server's page count in pages and appends the items to fList1,
 * the list the adapter draws. p holds the last page asked for: pull-to-refresh and a return from
 * the video screen reset it to 1 and clear the list. Scrolling to the end raises p and fetches
 * that page only while it does not pass pages.
 */
package com.nordavex.toys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.api.FollowvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.FindvideodetailspageBean;
import com.nordavex.toys.bean.RecommendvideolistBean;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentFollowVideo extends Fragment {
    private View view;
    private JzvdStd videoPlayerStandard1;
    private ListView videoList;
    private String vids;
    private int uid;
    private int vid;
    private TextView tv_title;
    private String image;
    /**
     * Total page count from the last parsed reply. It stays 0 until a reply arrives, so a
     * load-more before then computes 0 >= 2 as false and shows the no-more-data state.
     */
    private int pages;
    private LinearLayout ll_wu;
    private LinearLayout ll_you;
    private LoadMoreWrapper loadMoreWrapper;
    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    private LinearLayout ll_left;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    public int firstVisible = 0;   // 第一个可见的item
    public int visibleCount = 1;   // 可见的项的数量
    public int totalCount = 0;     // 总共的项的数量
    /**
     * Backing list handed to loadMoreWrapperAdapter; each clear or addAll below is followed by
     * notifyDataSetChanged on loadMoreWrapper so the grid matches it.
     */
    private List<RecommendvideolistBean.ResultEntity> fList1 = new ArrayList<>();
    private String id="健身";
    /**
     * Last page requested and the page number Get sends; starts at 1.
     */
    private int p=1;
    private List<FindvideodetailspageBean.ResultEntity> vList = new ArrayList<>();
    private String brand = android.os.Build.BRAND;
    private String models = android.os.Build.MODEL;
    /**
     * Device string built once, when the fragment object is constructed, and sent with each list
     * request and each click event.
     */
    private String phone_brand = brand + "_" + models;
    private String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());


    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field, so a later onCreateView on the same instance
        // returns it instead of inflating again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fragment_follow_video, null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty stored uid means 0. Any other value must be a decimal integer, since
        // parseInt throws otherwise.
        if(TotalApi.getuid(getActivity())==null||"".equals(TotalApi.getuid(getActivity()))){
            uid=0;
        }else {
            uid=Integer.parseInt(TotalApi.getuid(getActivity()));
        }
        vid=38;
        initWidget();
        setWidgetState();

    }


    private void initWidget() {
        // Views are looked up through the activity rather than this fragment's view, so these ids
        // must be reachable from the activity's window.
        ll_you=(LinearLayout)getActivity().findViewById(R.id.ll_you1);
        ll_wu=(LinearLayout)getActivity().findViewById(R.id.ll_wu1);
        swipeRefreshLayout=(SwipeRefreshLayout)getActivity(). findViewById(R.id.swipe_refresh_layout);
        recyclerView=(RecyclerView)getActivity().findViewById(R.id.rv_recommend);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Posted so it runs after layout. The first page is fetched only when fList1 is empty, so
        // data kept by this instance is not loaded twice. The spinner stays on until Get's reply or
        // failure arrives.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (fList1.size() == 0) {
                    Get(p);
                } else {
                    swipeRefreshLayout. setRefreshing(false);
                }
            }
        });
        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList1);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
        // Two vertical columns. With gap handling off, the manager does not reshuffle items to
        // close gaps between the columns.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // No item animator, so the full-list notifications below redraw without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreWrapper);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads after 2 seconds, and only if the spinner is still showing. It restarts
                // at page 1 with an empty list and hides the spinner right after queuing the
                // request rather than waiting for the reply.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            p = 1;
                            fList1.clear();
                            loadMoreWrapper.notifyDataSetChanged();
                            Get(p);
                            swipeRefreshLayout. setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });
        // Drops any listener from an earlier call so only one endless-scroll listener can trigger
        // load-more.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading, 2: loading complete, 3: no more data
                loadMoreWrapper.setLoadState(1);
                // p rises before the check. With pages = 3 and p = 2, p becomes 3 and page 3 is
                // fetched. With p = 3, p becomes 4, 3 >= 4 fails and the footer shows no more
                // data.
                p++;
                if (pages >= p) {
                    // TimerTask runs on the timer's own thread. cancel ends that thread after this
                    // single run, the null check skips work once the fragment is detached, and the
                    // fetch itself is moved to the UI thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Get(p);
                                    // State 2 is set as soon as the request is queued, not when
                                    // its reply arrives.
                                    loadMoreWrapper.setLoadState(2);
                                }
                            });
                        }
                    }, 2000);
                } else {
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });
        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log2",fList1.get(position).getVid());
                // Opens the video screen for the tapped item's vid. Request code 7 is what
                // onActivityResult matches to reload the list.
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList1.get(position).getVid());
                startActivityForResult(intent, 7);
                MyApplication.Tongji_Get(uid, "视频点击", token);
            }

        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                Log.e("logfan7","2222");
                // Any return from the video screen reloads from page 1, whatever the result code.
                p=1;
                fList1.clear();
                loadMoreWrapper.notifyDataSetChanged();
                Get(p);
                break;
        }
    }
    private void setWidgetState() {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            this.getActivity().finish();
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Builds a client for each call and fetches one page for uid and token. A non-empty body with
     * HTTP 200 goes to mHandler as what = 0. Other codes show a toast. onFailure also shows a toast
     * and, when the failed page is the last one asked for, steps p back so it is asked for again.
     */
    private void Get(final int page) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.videos.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        // Each call carries uid, the page number and token.
        Call<String> mFollowvideolistCall = retrofit.create(FollowvideolistApi.class).mFollowvideolistAPI(uid,page,token);
        Log.e("getfollow",mFollowvideolistCall.request().url().encodedPath());
        mFollowvideolistCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only the first page ends the pull-to-refresh spinner; later pages are tracked by
                // the footer's load state.
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String s=response.body();
                        Log.e("getjsofollow",s);
                                Gson gson =new Gson();
                                try {
                                    // The raw body is handed to mHandler, so parsing and list
                                    // changes happen in handleMessage on the handler's thread.
                                    Message message = Message.obtain();
                                    message.what= 0;
                                    message.obj=s;
                                    mHandler.sendMessage(message);
                                } catch (Exception e) {

                                }
                    }
                }else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // If page 3 fails while p is still 3, p drops to 2 and the next load-more asks for
                // page 3 again. If p has already moved past page, it is left alone.
                if (page > 1 && p == page) {
                    p = page - 1;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and handleMessage runs there.
     */
    private Handler mHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson =new Gson();
            switch (msg.what) {
                case 0:
                    String s=msg.obj.toString();
                    try {
                        RecommendvideolistBean bean = gson.fromJson(s, RecommendvideolistBean.class);
                        // The server sends the page count as a string. A parse failure anywhere in
                        // this block is caught, and the message is dropped with fList1 and pages
                        // unchanged.
                        String pages = bean.getPages();
                        FragmentFollowVideo.this.pages = Integer.parseInt(pages);
                        List<RecommendvideolistBean.ResultEntity> result = bean.getResult();
                        // A non-empty result shows the content layout and appends to the grid. An
                        // empty or missing result shows the empty-state layout on any page,
                        // leaving fList1 as it was.
                        if (result != null&&!result.isEmpty()){
                            Log.e("log2","走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            fList1.addAll(result);
                            loadMoreWrapper.notifyDataSetChanged();
                        }else {
                            Log.e("log3","走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 1:
                    msg.obj.toString();

                    break;
                default:
                    break;
            }
        }};
    @Override
    public void onResume() {
        super.onResume();//重新开始执行
        // Sets the video player's shared static orientation settings each time this fragment
        // resumes.
        Jzvd.FULLSCREEN_ORIENTATION = 1;
        Jzvd.NORMAL_ORIENTATION = 1;
        // Analytics session start, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());

    }

}
