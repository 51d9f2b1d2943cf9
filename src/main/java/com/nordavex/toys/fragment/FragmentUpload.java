/*
 * Offers the upload choices: three rows each start their own upload activity, for video,
 * news-style posts and photos, and a fourth row closes the hosting activity. The layout is
 * inflated once and cached. onActivityCreated then looks the rows up and registers this fragment
 * as their shared listener, so onClick dispatches on the clicked view's id. Umeng analytics is
 * told about each resume and pause.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordavex.toys.R;
import com.nordavex.toys.ui.UploadinformalActivity;
import com.nordavex.toys.ui.UploadphotoActivity;
import com.nordavex.toys.ui.UploadvideoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户投稿
 */
public class FragmentUpload extends Fragment implements View.OnClickListener {

    /**
     * Cached root view; because it is inflated only while null, later onCreateView calls return
     * the same view instead of a fresh layout.
     */
    private View view;
    private Intent intent;
    // 拍摄视频
    private LinearLayout tv_shipin;
    // 资讯
    private LinearLayout tv_zixun;
    // 照片
    private LinearLayout tv_zhaopian;
    // 取消
    private LinearLayout ll_quxiao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_upload, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {

    }

    private void initWidget() {
        // Lookups go through the activity and rely on the fragment's view already being in its
        // hierarchy, which is why they run from onActivityCreated.
        tv_shipin = (LinearLayout) getActivity().findViewById(R.id.tv_paishe);
        tv_zixun = (LinearLayout) getActivity().findViewById(R.id.tv_zixun);
        tv_zhaopian = (LinearLayout) getActivity().findViewById(R.id.tv_zhaopian);
        ll_quxiao = (LinearLayout) getActivity().findViewById(R.id.ll_quxiao);
    }

    private void setWidgetState() {
        // Must run after initWidget, since these fields stay null until the lookups fill them.
        tv_shipin.setOnClickListener(this);
        tv_zixun.setOnClickListener(this);
        tv_zhaopian.setOnClickListener(this);
        ll_quxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_paishe://上传视频
                intent = new Intent(getActivity(), UploadvideoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zixun://上传资讯
                intent = new Intent(getActivity(), UploadinformalActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zhaopian://上传照片
                intent = new Intent(getActivity(), UploadphotoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_quxiao://取消
                // Cancel finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so Umeng can track when this screen is shown.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
