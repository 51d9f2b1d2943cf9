/*
 * Shows one user's works in a two-column grid, page by page, in the same way as
 * FragmentUserInformal but with a different second request argument and more failure handling.
 * Each onActivityCreated clears klist and resets the paging state before Get fetches page 1.
 * Responses go to mHandler, which parses the JSON, stores the total page count and appends items
 * to klist, the adapter's backing list. The scroll listener sets loading before each next-page
 * call, and both Retrofit callbacks clear it.
 */
package com.nordavex.toys.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapter3;
import com.nordavex.toys.api.FollowuserworkslistApi;
import com.nordavex.toys.bean.FollowuworksBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentUserVideo extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerview;
    private RecyclerAdapter3 lAdapter2;
    private List<FollowuworksBean.ResultEntity> klist = new ArrayList<>();
    private int uid;
    private LinearLayout ll_wu;
    private LinearLayout ll_you;
    // 加载更多
    private int p = 1;
    /**
     * Total page count from the last parsed response; while it is 0 the scroll listener requests
     * nothing until the first page has been parsed.
     */
    private int pages;
    /**
     * Set only by the scroll listener before a next-page call and cleared by both Retrofit
     * callbacks; the first Get(1) does not set it.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_like2, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = this.getArguments();

        // Arguments must hold "uid" as a decimal string; a missing bundle, key or number throws
        // here.
        String uidi = bundle.getString("uid");
        Log.e("getuid1", uidi);
        uid = Integer.parseInt(uidi);

        // Each time this runs, the fragment starts again from page 1 with an empty list instead of
        // appending to old items.
        klist.clear();
        p = 1;
        pages = 0;
        loading = false;
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        ll_you = (LinearLayout) getActivity().findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) getActivity().findViewById(R.id.ll_wu);
        recyclerview = (RecyclerView) getActivity().findViewById(R.id.recyclerViewlike2);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        GridLayoutManager gm2 = new GridLayoutManager(getActivity(), 2);
        // Replaces the linear manager just above; the two-column grid is what applies.
        recyclerview.setLayoutManager(gm2);
    }

    private void initWidget() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Get(1);
            }
        }).start();
    }

    private void setWidgetState() {
        lAdapter2 = new RecyclerAdapter3(getActivity(), klist);
        recyclerview.setAdapter(lAdapter2);

        //上拉加载,添加一个OnScrollListener监听器，所以我们需要重写OnScrollListener方法
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // e.g. pages 4 and p 2 at the bottom edge advance p to 3, mark loading and fetch
                // page 3; loading blocks repeat calls while the request runs.
                if (!recyclerView.canScrollVertically(1) && !loading && pages > p) {
                    p++;
                    loading = true;
                    Get(p);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void Get(int page) {

        String branD_MO = Build.BRAND + "_" + Build.MODEL;
        String imeia = MyApplication.getIMEI(getActivity());
        String androidId = MyApplication.getAndroidId(getActivity());
        String str = "imei=" + imeia + "-phone_brand=" + branD_MO + "-android_id=" + androidId;

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.toyshop.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        FollowuserworkslistApi tlApi2 = retrofit.create(FollowuserworkslistApi.class);

        // Second argument 1, where FragmentUserInformal passes 2; the other request values match
        // it.
        final Call<String> call = tlApi2.mFollowuserworkslistAPI(uid, 1, page, str);

        Log.e("getvideo1", call.request().url().encodedPath());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared on any response, before mHandler parses the body.
                loading = false;

                if (response.code() == 200) {
                    // An empty 200 body is dropped without a toast; only non-200 statuses show
                    // one, and only while attached.
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonvideo = response.body();
                        Log.e("getjsonvideo1", jsonvideo);
                        new Gson();

                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = jsonvideo;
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
                // Rolls p back only if the failed page is still the newest requested, so a late
                // failure of an older page does not undo a later advance; e.g. p 3 and page 3
                // failing gives p 2.
                if (page > 1 && page == FragmentUserVideo.this.p) {
                    FragmentUserVideo.this.p--;
                }
                loading = false;
                // The activity check skips the toast once the fragment is detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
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
                    String js = msg.obj.toString();
                    try {
                        FollowuworksBean worksBean = gson.fromJson(js, FollowuworksBean.class);
                        List<FollowuworksBean.ResultEntity> result = worksBean.getResult();
                        String pagesi = worksBean.getPages();
                        // Pages is stored before the result check, so an empty page still updates
                        // the scroll limit.
                        pages = Integer.parseInt(pagesi);

                        if (result != null && !result.isEmpty()) {
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);

                            // Appends, so klist keeps earlier pages in order of arrival.
                            klist.addAll(result);
                            lAdapter2.notifyDataSetChanged();
                        } else {
                            //集合为空
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e2) {
                        // Bad JSON or a missing or non-numeric pages value lands here; the ll_wu
                        // state is shown only if nothing has loaded, leaving earlier pages
                        // visible.
                        if (klist.isEmpty()) {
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
        // Paired with onPause for Umeng tracking of this screen.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

}
