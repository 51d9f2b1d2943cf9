/*
 * Lists locally saved drafts in a three-column grid and opens the matching editor activity when
 * one is tapped. initHeader reads up to three stored JSON strings (getimages, getinfor, getvideos)
 * from TotalApi, parses each into a DraftBean and records the first draft's uid. initWidget
 * attaches the adapter only when that uid matches the current user, and setWidgetState routes
 * clicks by draft type. Each step uses fields set by the step before it, so onActivityCreated must
 * call them in this order.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.DraftRecyclerAdapter3;
import com.nordavex.toys.adapter.DraftgvAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.DraftBean;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.tengxunyunsdk.videopublish.TCVideoPublishActivity2;
import com.nordavex.toys.ui.UploadinformalActivity2;
import com.nordavex.toys.ui.UploadphotoActivity2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentDraft extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView recyclerview;
    private DraftgvAdapter mAdapter;
    private StaggeredGridView mGridView;
    private DraftRecyclerAdapter3 rAdapter;
    private Intent intent;
    private int uid;
    /**
     * Filled in the fixed order images, infor, videos, with at most one draft per stored string.
     */
    private List<DraftBean> dlist = new ArrayList<>();
    private String getimages;
    private String getinfor;
    private String getvideos;
    /**
     * uid of the first draft in dlist, or 0 when no draft is stored.
     */
    private int caogaouid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused when the fragment's view is recreated.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_draft, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String suid = TotalApi.getuid(getActivity());
        // uid stays 0 when no id is stored.
        if (suid != null && !suid.isEmpty()) {
            uid = Integer.parseInt(suid);
        }
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {
        // Each getter returns a stored JSON string or null, and only the non-null ones become
        // drafts.
        getimages = TotalApi.getimages(getContext());
        getinfor = TotalApi.getinfor(getContext());
        getvideos = TotalApi.getvideos(getContext());
        Gson gson = new Gson();
        if (getimages != null) {
            Log.e("getimages1", getimages);
            DraftBean d = gson.fromJson(getimages, DraftBean.class);
            dlist.add(d);
            // Every branch reads index 0, so caogaouid is the uid of the first draft found. For
            // example, with only getinfor and getvideos present it is the getinfor draft's uid.
            caogaouid = dlist.get(0).getUid();
        }
        if (getinfor != null) {
            Log.e("getinfor2", getinfor);
            DraftBean d = gson.fromJson(getinfor, DraftBean.class);
            dlist.add(d);
            caogaouid = dlist.get(0).getUid();
        }
        if (getvideos != null) {
            Log.e("getvideos3", getvideos);
            DraftBean d = gson.fromJson(getvideos, DraftBean.class);
            dlist.add(d);
            caogaouid = dlist.get(0).getUid();
        }
    }

    private void initWidget() {
        recyclerview = (RecyclerView) getActivity().findViewById(R.id.recyclerViewdraft);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        rAdapter = new DraftRecyclerAdapter3(getActivity(), dlist);
        // Drafts are shown only when the first draft belongs to the current user. With no drafts
        // and no stored user id both values are 0, so the adapter is still attached, with an empty
        // list.
        if (caogaouid == uid) {
            recyclerview.setAdapter(rAdapter);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Replaces the linear manager set above, so the drafts are laid out in three columns.
        recyclerview.setLayoutManager(layoutManager);
    }

    private void setWidgetState() {
        // The listener is set even when the adapter was not attached; in that case no clicks ever
        // reach it.
        rAdapter.setOnItemClickListener(new DraftRecyclerAdapter3.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Type "1" opens TCVideoPublishActivity2 with getvideos, "2" opens
                // UploadinformalActivity2 with getinfor, and "3" opens UploadphotoActivity2 with
                // getimages; any other type does nothing.
                String type = dlist.get(pos).getType();
                if (type.equals("1")) {
                    intent = new Intent(getContext(), TCVideoPublishActivity2.class);
                    intent.putExtra("jsonurl", getvideos);
                    startActivity(intent);
                } else if (type.equals("2")) {
                    intent = new Intent(getContext(), UploadinformalActivity2.class);
                    intent.putExtra("jsonurl", getinfor);
                    startActivity(intent);
                } else if (type.equals("3")) {
                    intent = new Intent(getContext(), UploadphotoActivity2.class);
                    intent.putExtra("jsonurl", getimages);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so MobclickAgent can measure the time spent on this
        // screen.
        MobclickAgent.onPause(getActivity());
    }

}
