/*
 * Shows the user's liked items in a two-column grid, loaded page by page from the server.
 * onActivityCreated reads the user id, resets the list and page counter, binds the views, starts
 * the first request, and attaches the adapter and a scroll listener. Each response goes through
 * mHandler, which appends results to klist (the adapter's own list) and switches between the
 * content layout and the empty layout. Reaching the bottom requests the next page while p is below
 * pages. A failed page request steps p back so that the page can be retried.
 */
package com.nordavex.toys.fragment;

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
import com.nordavex.toys.adapter.RecyclerAdapter2;
import com.nordavex.toys.api.MylikeslistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.MylikesBean;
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

public class FragmentLike extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout ll_you, ll_wu;
    private RecyclerView recyclerview;
    private RecyclerAdapter2 lAdapter2;
    /**
     * User id sent with each request. It keeps its previous value, initially 0, when no stored id
     * is found.
     */
    private int uid;

    /**
     * Highest page requested so far, starting at 1. It is compared with pages, the total page
     * count from the last response, before more is fetched.
     */
    private int p = 1;
    private int pages;

    /**
     * Backing list shared with the adapter. Responses only append to it, so items accumulate in
     * the order the pages arrive.
     */
    private List<MylikesBean.ResultEntity> klist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated once and kept. With a null parent, the root layout params in the XML are
            // not applied.
            view = inflater.inflate(R.layout.fragment_like, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-numeric stored id makes parseInt throw here.
        String suid = TotalApi.getuid(getActivity());
        if (suid != null && !suid.isEmpty()) {
            uid = Integer.parseInt(suid);
        }
        // Cleared and reset so that re-entering reloads from page 1 instead of appending to old
        // items.
        klist.clear();
        p = 1;
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        ll_you = (LinearLayout) view.findViewById(R.id.ll_you);
        ll_wu = (LinearLayout) view.findViewById(R.id.ll_wu);
        // The RecyclerView is looked up in the activity, not in this fragment's view.
        recyclerview = (RecyclerView) getActivity().findViewById(R.id.recyclerViewlike);
        //创建布局管理器
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        //设置布局管理器
        recyclerview.setLayoutManager(manager);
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
        lAdapter2 = new RecyclerAdapter2(getActivity(), klist);
        recyclerview.setAdapter(lAdapter2);
        // Removing old listeners first keeps a re-created fragment from firing several page loads
        // per scroll.
        recyclerview.clearOnScrollListeners();
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down. With
                // pages 3 and p 1, the first time the bottom is reached page 2 is requested, the
                // next time page 3, and after that nothing more is fetched.
                if (!recyclerView.canScrollVertically(1)) {// 手指不能向上滑动了
                    // 到底后加载下一页，直到超过总页数
                    if (pages > p) {
                        // p advances before the response arrives, so further scroll events at the
                        // bottom ask for the following page instead of repeating this one.
                        p++;
                        Get(p);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }


    private void Get(int page) {
        String code = Build.BRAND + "_" + Build.MODEL;
        String a_id = MyApplication.getAndroidId(getActivity());
        String im = MyApplication.getIMEI(getActivity());//手机IMEI
        String one = "imei=" + im + "-phone_brand=" + code + "-android_id=" + a_id;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        MylikeslistApi mMylikeslistApi = retrofit.create(MylikeslistApi.class);
        Call<String> call = mMylikeslistApi.mMylikeslistAPI(uid,page,one);
        Log.e("getlikes1", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    String result1 = response.body();
                    if (!Utilss.isEmpty(result1)) {
                        String result = response.body();
                        Log.e("getjsonlikes1", result);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // p is rolled back only when this was the latest page requested. For example, if
                // page 2 fails while p is 2, p returns to 1 and the next time the bottom is
                // reached page 2 is requested again. Page 1 is never rolled back.
                if (page > 1 && page == FragmentLike.this.p) {
                    FragmentLike.this.p--;
                }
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
                    String result = msg.obj.toString();
                    try {
                        // The page count arrives as a string, and a null or non-numeric value
                        // throws into the error toast. The local p here is that string, not the
                        // page counter field.
                        MylikesBean mMylikes = gson.fromJson(result, MylikesBean.class);
                        List<MylikesBean.ResultEntity> results= mMylikes.getResult();
                        String p=mMylikes.getPages();
                        pages=Integer.parseInt(p);
                        // A later page with no results leaves the existing items and layouts as
                        // they are. Only an empty result while klist is also empty shows ll_wu.
                        if (results != null && !results.isEmpty()) {
                            Log.e("log2", "走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            klist.addAll(results);
                            lAdapter2.notifyDataSetChanged();
                        } else if (klist.isEmpty()) {
                            Log.e("log3", "走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 1:
                    String result1 = msg.obj.toString();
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
