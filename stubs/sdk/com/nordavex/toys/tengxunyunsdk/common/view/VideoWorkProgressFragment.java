/*
 * Stand-in for the Tencent UGC demo's upload progress dialog (see CustomProgressDialog): the text, the
 * percentage and a stop button.
 */
package com.nordavex.toys.tengxunyunsdk.common.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VideoWorkProgressFragment extends DialogFragment {
    private TextView tvProgress;
    private View.OnClickListener stopListener;
    private int progress;

    public static VideoWorkProgressFragment newInstance(String text) {
        VideoWorkProgressFragment fragment = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        tvProgress = new TextView(getContext());
        Button stop = new Button(getContext());
        stop.setText("停止");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopListener != null) {
                    stopListener.onClick(v);
                }
            }
        });
        layout.addView(tvProgress);
        layout.addView(stop);
        setProgress(progress);
        return layout;
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        stopListener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (tvProgress != null) {
            tvProgress.setText(getArguments().getString("text") + progress + "%");
        }
    }
}
