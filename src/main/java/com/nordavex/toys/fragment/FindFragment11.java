/*
 * Shows videos in a two-column staggered grid, fetched page by page from a remote list endpoint,
 * with pull-to-refresh and load-more on scroll. Every loaded item lives in fList9, which the
 * adapter reads directly. Get appends each page to that list and notifies the wrapper. The field p
 * records the last page asked for, and pages holds the total from the latest response. The two are
 * compared to decide whether to fetch, drop an out-of-date answer or show the end footer.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.adapter.VideogvAdapter;
import com.nordavex.toys.api.FindvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FindFragment11 extends Fragment {

    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    private LoadMoreWrapperAdapter loadMoreWrapperAdapter;
    /**
     * Shared with the adapter: clearing or appending here changes what the grid shows once the
     * wrapper is notified.
     */
    private List<RecommendvideolistBean.ResultEntity> fList9 = new ArrayList<RecommendvideolistBean.ResultEntity>();

    private VideogvAdapter mAdapter;
    private StaggeredGridView mGridView;
    private LoadMoreWrapper loadMoreWrapper;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private List<RecommendvideolistBean.ResultEntity> mData;
    private View view;
    private String id = "健身";
    /**
     * Page number of the latest request, starting at 1; refresh resets it, load-more raises it and
     * a failed load-more lowers it again.
     */
    private int p = 1;
    private int uid;

    /**
     * Total page count from the last parsed response; it stays 0 until a page arrives, so a scroll
     * before that goes straight to footer state 3.
     */
    private int pages;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find11, container, false);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null or empty stored id falls back to 0; any other value is parsed as an integer.
        if (TotalApi.getuid(getActivity()) != null && !"".equals(TotalApi.getuid(getActivity()))) {
            uid = Integer.parseInt(TotalApi.getuid(getActivity()));

        } else {
            uid = 0;
        }

        initHeader();

        initWidget();

        setWidgetState();
    }

    private void initHeader() {

        // Views are found through the activity rather than this fragment's own view, so these ids
        // must already be in the activity's hierarchy here.
        swipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout11);
        recyclerView = getActivity().findViewById(R.id.rv_recommend11);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));


        // Posted so the spinner starts once the view is attached; page 1 is fetched only while the
        // list is empty, so an instance that already holds items does not reload.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (fList9.size() == 0) {
                    swipeRefreshLayout.setRefreshing(true);

                    Get(p);
                }
            }
        });

        loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList9);
        loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);


        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        recyclerView.setAdapter(loadMoreWrapper);

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The grid empties at once, because the list is cleared and the wrapper notified
                // right after the request is queued; page 1 fills it when its response arrives.
                fList9.clear();
                p = 1;
                Get(p);

                loadMoreWrapper.notifyDataSetChanged();
                // Stops the spinner after 2000 ms if it is still on, because Get leaves it running
                // when the response is not 200 or has an empty body.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(1);
                p++;
                // Example: with pages 3 and p 2, p becomes 3 and a fetch is scheduled; the next
                // scroll makes p 4, which exceeds 3, so only footer state 3 is set.
                if (pages >= p) {
                    final int page = p;
                    // Delays the fetch by 2000 ms; the timer cancels itself on its single run so
                    // its thread ends, and the work moves to the UI thread because views and the
                    // list are touched there.
                    final Timer timer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Fetches only if p is unchanged since scheduling; a
                                            // refresh that reset p to 1 in the meantime makes this
                                            // fetch stale, so it is skipped.
                                            if (page == p) {
                                                Get(p);
                                            }
                                            loadMoreWrapper.setLoadState(2);
                                        }
                                    });
                                }
                            },
                            2000
                    );
                } else {
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });

        loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log2", fList9.get(position).getVid());
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("vids", fList9.get(position).getVid());
                startActivity(intent);
            }
        });

    }


    /**
     * The parameter p is the requested page and shadows the field; the callbacks compare it with
     * FindFragment11.this.p to spot out-of-date answers.
     */
    private void Get(final int p) {

        String imsi = Build.BRAND + "_" + Build.MODEL;
        String totalID = "imei=" + MyApplication.getIMEI(getActivity()) + "-"
                + "phone_brand=" + imsi + "-"
                + "android_id=" + MyApplication.getAndroidId(getActivity());

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://videos.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistApi mfindvideolistAPI = mRetrofit.create(FindvideolistApi.class);
        Call<String> call = mfindvideolistAPI.mFindvideolistAPI(uid, id, p, totalID);
        Log.e("getfl9", call.request().url().encodedPath() + "");
        call.enqueue(new Callback<String>() {


            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Drops a response for a page above the current p, as when a refresh resets p to 1
                // while page 3 is still in flight.
                if (p > FindFragment11.this.p) {
                    return;
                }
                // Only a 200 with a non-empty body is parsed and appended; an empty 200 body
                // changes nothing, not even the spinner.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json_temp = response.body();
                        Gson gson = new Gson();
                        try {
                            RecommendvideolistBean recommendvideolistBean = gson.fromJson(json_temp, RecommendvideolistBean.class);
                            String pag = recommendvideolistBean.getPages();
                            pages = Integer.parseInt(pag);
                            List<RecommendvideolistBean.ResultEntity> tempList = recommendvideolistBean.getResult();
                            fList9.addAll(tempList);
                            loadMoreWrapper.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Rolls back p when the current load-more page fails, so the next scroll retries
                // it: if page 3 fails, p becomes 2 and the next scroll raises it to 3 again.
                if (p > 1 && p == FindFragment11.this.p) {
                    FindFragment11.this.p--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    private void initWidget() {
    }

    private void setWidgetState() {
    }

}
