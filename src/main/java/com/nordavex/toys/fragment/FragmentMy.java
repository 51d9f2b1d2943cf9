/*
 * Shows the account page: it themes the host activity, fills a name label and a round avatar from
 * values read through TotalApi, and sends taps on five rows to other activities. onCreateView
 * inflates the layout, and onActivityCreated then looks up the widgets before attaching this
 * fragment as their shared click listener. A non-empty stored user name counts as signed in.
 * Without one, the label reads the login prompt, and rows that need an account open
 * MyEnterActivity instead.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.MyCollectionActivity;
import com.nordavex.toys.ui.MyEnterActivity;
import com.nordavex.toys.ui.MyHeadActivity;
import com.nordavex.toys.ui.MyNewsActivity;
import com.nordavex.toys.ui.MySettingActivity;
import com.nordavex.toys.ui.MySetupHelpActivity;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.view.CircleImageview;

@SuppressWarnings("deprecation")
public class FragmentMy extends Fragment implements View.OnClickListener{

    private View view;
    private TextView tv_title, tv_names;
    private LinearLayout ll_mys1, ll_mys2, ll_mys3, ll_mys4;
    private LinearLayout ll_enters, rootLayout;

    private CircleImageview iv_heads;
    private Bitmap iv_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity theme is set before inflating: NightTheme when isLightMode() returns true,
        // DayTheme otherwise.
        if (MyApplication.isLightMode()) {
            getActivity().setTheme(R.style.NightTheme);
        } else {
            getActivity().setTheme(R.style.DayTheme);
        }
        // Inflated with no parent, so the root's own layout_ parameters are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_my, null);
        if (view == null) {

        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWidget must run before setWidgetState because it assigns the row fields that
        // setWidgetState registers listeners on; in reverse order setOnClickListener would hit
        // null fields. Name and avatar are filled only here, so changes made elsewhere appear only
        // when the view is created again.
        initHeader();
        initWidget();
        setWidgetState();
    }

    private void initHeader() {

    }

    private void initWidget() {
        rootLayout = (LinearLayout) view.findViewById(R.id.activity_shezhi);
        iv_heads = (CircleImageview) view.findViewById(R.id.myiv_head);
        ll_enters = (LinearLayout) view.findViewById(R.id.ll_enter);
        ll_mys1 = (LinearLayout) view.findViewById(R.id.ll_my1);
        ll_mys2 = (LinearLayout) view.findViewById(R.id.ll_my2);
        ll_mys3 = (LinearLayout) view.findViewById(R.id.ll_my3);
        ll_mys4 = (LinearLayout) view.findViewById(R.id.ll_my4);
        tv_names = (TextView) view.findViewById(R.id.tv_name);
        // Name and avatar are each read through TotalApi for the host activity. Null and the empty
        // string both fall back: the name to the login text, the avatar to the bundled my image.
        if (TotalApi.getuname(getActivity()) != null && !"".equals(TotalApi.getuname(getActivity()))) {
            tv_names.setText(TotalApi.getuname(getActivity()));
        } else {
            tv_names.setText("登录");
        }
        if (TotalApi.getpimg(getActivity()) != null && !"".equals(TotalApi.getpimg(getActivity()))) {
            // The stored avatar value is turned into a Bitmap by DataUtils.imageBitmap and kept in
            // iv_img.
            iv_img = DataUtils.imageBitmap(TotalApi.getpimg(getActivity()));
            iv_heads.setImageBitmap(iv_img);
        } else {
            iv_heads.setImageResource(R.mipmap.my);
        }
    }

    private void setWidgetState() {
        // One listener instance serves all five rows, and onClick tells them apart by view id.
        ll_enters.setOnClickListener(this);
        ll_mys1.setOnClickListener(this);
        ll_mys2.setOnClickListener(this);
        ll_mys3.setOnClickListener(this);
        ll_mys4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_enter:
                // When signed in, this opens MyHeadActivity with the stored uid and phone as
                // extras and finishes the host activity, so pressing back does not return to it.
                // When signed out, it opens the login screen and keeps the host activity.
                if (TotalApi.getuname(getActivity()) != null && !"".equals(TotalApi.getuname(getActivity()))) {
                    Intent intent = new Intent(getActivity(), MyHeadActivity.class);
                    intent.putExtra("uid", TotalApi.getuid(getActivity()));
                    intent.putExtra("uphone", TotalApi.getuphone(getActivity()));
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().startActivity(new Intent(getActivity(), MyEnterActivity.class));
                }
                break;
            case R.id.ll_my1:
                // News opens without any sign-in check, unlike the collection row below.
                getActivity().startActivity(new Intent(getActivity(), MyNewsActivity.class));
                break;
            case R.id.ll_my2:
                if (TotalApi.getuname(getActivity()) != null && !"".equals(TotalApi.getuname(getActivity()))) {
                    getActivity().startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), MyEnterActivity.class));
                }
                break;
            case R.id.ll_my3:
                Intent intent = new Intent(getActivity(), MySetupHelpActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_my4:
                Intent intent2 = new Intent(getActivity(), MySettingActivity.class);
                getActivity().startActivity(intent2);
                break;
        }
    }
}
