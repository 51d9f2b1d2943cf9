/*
 * Shows the message tab: three count cells (ll_fensi, ll_zan, ll_pinglun) and a list of notices
 * for the stored user id. Each count and the notice page come from their own Retrofit call. That
 * call's callback hands the raw JSON body to mHandler with a what code: 0 for the list and 1, 2
 * and 3 for the three counts. The handler then parses the body and updates the matching view.
 * onActivityCreated looks up the views before it starts any request, because the handler writes
 * into those fields. The counts are fetched again on every onResume and whenever an activity
 * started with request code 7 returns.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.NewsListAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addfansApi;
import com.nordavex.toys.api.addpingApi;
import com.nordavex.toys.api.addzanApi;
import com.nordavex.toys.api.newnumberApi;
import com.nordavex.toys.api.newslistApi;
import com.nordavex.toys.bean.NewslistBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.addfansBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.NewsCommentActivity;
import com.nordavex.toys.ui.NewsFabulousActivity;
import com.nordavex.toys.ui.NewsFansActivity;
import com.nordavex.toys.ui.NoticeActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentNews extends Fragment implements View.OnClickListener{
    private View view;
    private Intent intent;
    private TextView tv_title;
    private TextView tv_fensinum;
    private TextView tv_zannum;
    private TextView tv_pinglunnum;
    private LinearLayout ll_fensi;
    private LinearLayout ll_zan;
    private LinearLayout ll_pinglun;
    private NoScrollListView lvxiaoxi;
    /**
     * Stays 0 when no uid is stored, and every request below sends it as it is.
     */
    private int uid;
    /**
     * The adapter holds this same list, so it must be changed in place and not reassigned. Message
     * 0 replaces its contents with the page.
     */
    private List<NewslistBean.ResultEntity> nlist = new ArrayList<>();
    private NewsListAdapter nAdapter;
    /**
     * Total page count from the last list response. Only message 0 sets it.
     */
    private int pages;
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Device descriptor built once, when the fragment object is constructed, from the brand, the
     * model and the two MyApplication ids. Every request passes it unchanged.
     */
    String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(getActivity());
    /**
     * Page number passed to news_Get. It starts at 1 and nothing in this class changes it.
     */
    private int p=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so a rebuilt fragment view gets
        // the same widgets back. Inflating with a null root means layout params on the XML root
        // are not applied.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_news, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing or empty stored uid leaves uid at 0. Any other value must be a decimal string,
        // because Integer.parseInt throws on non-numeric input.
        String suid=TotalApi.getuid(getActivity());
        if(suid!=null&&!suid.isEmpty()){
            uid=Integer.parseInt(suid);
        }
        // The order matters. initWidget assigns the views and starts the requests, and
        // setWidgetState attaches listeners to those views, so it would hit null fields if it ran
        // first.
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader(){
        tv_title= (TextView) getActivity().findViewById(R.id.tv_main_title);
        // The title view belongs to the host activity, so this overwrites whatever title was shown
        // there before.
        tv_title.setText("消息");
    }


    private void initWidget(){
        // These ids are looked up through the activity, so they must already be in its view
        // hierarchy. That holds once this fragment's view is attached. The cells of 我的 hold
        // tv_zannum too, so that one is looked up in this fragment's own view.
        tv_fensinum= (TextView) getActivity().findViewById(R.id.tv_fensinum);
        tv_zannum= (TextView) view.findViewById(R.id.tv_zannum);
        tv_pinglunnum= (TextView) getActivity().findViewById(R.id.tv_pinglunnum);
        ll_fensi= (LinearLayout) getActivity().findViewById(R.id.ll_fensi);
        ll_zan= (LinearLayout) getActivity().findViewById(R.id.ll_zan);
        ll_pinglun= (LinearLayout) getActivity().findViewById(R.id.ll_pinglun);
        lvxiaoxi= (NoScrollListView) getActivity().findViewById(R.id.lv_xiaoxi);

        // Each *_Get call only builds and enqueues a Retrofit call, so this thread finishes
        // quickly. On Android, Retrofit delivers the responses through callbacks on the main
        // thread, not on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addfans_Get(uid);
                addzan_Get(uid);
                addping_Get(uid);
                news_Get(uid,p);
            }
        }).start();

        // The adapter is attached after the requests start. Message 0, which uses nAdapter, is
        // handled on the main thread, and this method also runs there, so that message can only be
        // processed after the method returns.
        nAdapter=new NewsListAdapter(getActivity(),nlist);
        lvxiaoxi.setAdapter(nAdapter);
    }

    private void setWidgetState(){
        ll_fensi.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        lvxiaoxi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                // position indexes nlist directly, so the list view must show exactly nlist's
                // rows, with no extra header rows.
                intent.putExtra("nids",nlist.get(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onClick uses request code 7 for all three screens, so any of them returning refreshes
        // all three counts. onResume runs right after this and requests them again.
        if (requestCode == 7) {
            Log.e("logxin","刷新5");
            addfans_Get(uid);
            addzan_Get(uid);
            addping_Get(uid);
        }
    }

    @Override
    public void onClick(View v) {
        // Each cell first reports its type to the server (1, 2 or 3) and then opens its screen for
        // a result. The report is asynchronous and can complete after the new screen is already
        // showing.
        switch (v.getId()){
            case R.id.ll_fensi:
                newsnumber_Get(uid,1);
                intent=new Intent(getActivity(), NewsFansActivity.class);
                startActivityForResult(intent,7);
                break;
            case R.id.ll_zan:
                newsnumber_Get(uid,2);
                intent=new Intent(getActivity(),NewsFabulousActivity.class);
                startActivityForResult(intent, 7);
                break;
            case R.id.ll_pinglun:
                newsnumber_Get(uid,3);
                intent=new Intent(getActivity(),NewsCommentActivity.class);
                startActivityForResult(intent,7);
                break;
            default:break;
        }
    }

    /**
     * Receives the raw JSON bodies posted by the request callbacks. The Handler is bound to the
     * looper of the thread that constructs the fragment, so every view update below runs on that
     * thread. Parse errors in every case are swallowed and show nothing to the user.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            NewslistBean nbean;
            addfansBean abean;
            switch (msg.what) {
                case 0:
                    String params=msg.obj.toString();
                    try {
                        nbean=gson.fromJson(params,NewslistBean.class);
                        List<NewslistBean.ResultEntity> result=nbean.getResult();
                        // pages is parsed before the list is cleared, so a missing or non-numeric
                        // page count throws here and leaves the current rows in place.
                        String pg=nbean.getPages();
                        pages=Integer.parseInt(pg);
                        nlist.clear();
                        nlist.addAll(result);
                        nAdapter.notifyDataSetChanged();
                    }catch (Exception e){

                    }
                 break;
                case 1:
                    String params1=msg.obj.toString();
                    try {
                        abean=gson.fromJson(params1,addfansBean.class);
                        // Cases 1 to 3 parse the same addfansBean shape and read getFansnumber,
                        // and differ only in the badge they update. The count stays a string:
                        // exactly "0" hides the badge, while any other text, such as "12" or "00",
                        // is shown as it is.
                        String fensinum=abean.getData().getFansnumber();
                        Log.e("lognum7",fensinum);
                        if(fensinum.equals("0")){
                            tv_fensinum.setVisibility(View.GONE);
                        }else {
                            tv_fensinum.setVisibility(View.VISIBLE);
                            tv_fensinum.setText(fensinum);
                        }
                    }catch (Exception e){

                    }
                 break;
                case 2:
                    String params2=msg.obj.toString();
                    try {
                        abean=gson.fromJson(params2,addfansBean.class);
                        String fensinum=abean.getData().getFansnumber();
                        Log.e("lognum7",fensinum);
                        if(fensinum.equals("0")){
                            tv_zannum.setVisibility(View.GONE);
                        }else {
                            tv_zannum.setVisibility(View.VISIBLE);
                            tv_zannum.setText(fensinum);
                        }
                    }catch (Exception e){

                    }
                 break;
                case 3:
                    String params3=msg.obj.toString();
                    try {
                        abean=gson.fromJson(params3,addfansBean.class);
                        String fensinum=abean.getData().getFansnumber();
                        Log.e("lognum7",fensinum);
                        if(fensinum.equals("0")){
                            tv_pinglunnum.setVisibility(View.GONE);
                        }else {
                            tv_pinglunnum.setVisibility(View.VISIBLE);
                            tv_pinglunnum.setText(fensinum);
                        }
                    }catch (Exception e){

                    }
                break;
                default:
                break;
            }
        }

    };

    /**
     * Requests one notice page for uid. The callback never touches views itself; it posts the body
     * as message 0 so that mHandler does the parsing.
     */
    private void news_Get(int uid,int page) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        newslistApi fc = retrofitc.create( newslistApi.class);
        Call<String> cp=fc.mnewslistAPI(uid,page,token);
        Log.e("getnewssss", cp.request().url().encodedPath());
        cp.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 is handled and any other code shows a toast. Transport failures go
                // to onFailure, which also shows a toast.
                if (response.code() == 200) {

                    // An empty body sends no message, so the list keeps its current rows.
                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjsonnewssss", fjson);
                        Gson gson=new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what= 0;
                            msg.obj = fjson;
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
                // Unlike the three count requests, a transport failure here shows a toast, but
                // only while the fragment is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Follows the same pattern as news_Get but posts message 1. A transport failure is ignored
     * without a toast, so the ll_fensi badge keeps its last value.
     */
    private void addfans_Get(int uid) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        addfansApi fc = retrofitc.create( addfansApi.class);
        Call<String> cp=fc.maddfansAPI(uid,token);
        Log.e("getaddfans", cp.request().url().encodedPath());
        cp.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {

                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjsonaddfans", fjson);
                        Gson gson=new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what= 1;
                            msg.obj = fjson;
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

            }
        });
    }
    /**
     * Follows the same pattern but posts message 2, which updates tv_zannum. Failures leave that
     * badge unchanged.
     */
    private void addzan_Get(int uid) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        addzanApi fc = retrofitc.create( addzanApi.class);
        Call<String> cp=fc.maddzanAPI(uid,token);
        Log.e("getaddzan", cp.request().url().encodedPath());
        cp.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {

                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjsonaddzan", fjson);
                        Gson gson=new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what= 2;
                            msg.obj = fjson;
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

            }
        });
    }

    /**
     * Follows the same pattern but posts message 3, which updates tv_pinglunnum. Failures leave
     * that badge unchanged.
     */
    private void addping_Get(int uid) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        addpingApi fc = retrofitc.create( addpingApi.class);
        Call<String> cp=fc.maddpingAPI(uid,token);
        Log.e("getaddping", cp.request().url().encodedPath());
        cp.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {

                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjsonaddping", fjson);
                        Gson gson=new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what= 3;
                            msg.obj = fjson;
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

            }
        });
    }

    /**
     * Reports which cell type was opened. A 200 body is parsed and its status read, but nothing in
     * the UI changes. A parse error or a transport failure is ignored, and only a non-200 code
     * produces output, a toast.
     */
    private void newsnumber_Get(int uid,int type) {
        Retrofit retrofitc = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
        newnumberApi fc = retrofitc.create( newnumberApi.class);
        Call<String> cp=fc.mnewnumberAPI(uid,type,token);
        Log.e("getnewsnumber", cp.request().url().encodedPath());
        cp.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {

                    if (!Utilss.isEmpty(response.body())){
                        String fjson=response.body();
                        Log.e("getjsnewsnumber", fjson);
                        Gson gson=new Gson();
                        TongyongBean bbean;
                        try {
                            bbean=gson.fromJson(fjson,TongyongBean.class);
                            bbean.getData().getStatus();

                        }catch (Exception e){

                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("logxin","刷新5");
        // onActivityCreated runs before the first onResume, so on first display each count is
        // requested twice: once from initWidget's thread and once here.
        addfans_Get(uid);
        addzan_Get(uid);
        addping_Get(uid);
        // The analytics onResume and onPause calls are paired over this fragment's lifecycle.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

}
