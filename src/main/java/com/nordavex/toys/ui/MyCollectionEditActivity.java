/*
 * Lets the user edit one collection album that arrives in intent extras, and manage the items of
 * their collection on the same screen. onCreate fills the name, description and cover from the
 * extras, then starts two paged loads: works_Get fills mclist for the grid and album_Get fills
 * alist for the move dialog. Each load requests its next page from its own callback until it
 * reaches the server's page count. Ticking grid items keeps the selected list in step, and cids()
 * turns that list into the id string that the move and delete calls send. A new cover is uploaded
 * on a background thread and replaces aimage only when the upload answers, so a save made before
 * then sends the old cover. Every album or item change goes through done(), which shows the reply
 * message and then closes the screen or reloads the collection.
 */
package com.nordavex.toys.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreCollectionAdapter;
import com.nordavex.toys.adapter.MybianjilistAdapter;
import com.nordavex.toys.api.BatchdeletecollectionApi;
import com.nordavex.toys.api.BatchmovecollectionApi;
import com.nordavex.toys.api.MycollectionalbumlistApi;
import com.nordavex.toys.api.MycollectionworksApi;
import com.nordavex.toys.api.MydeletealbumApi;
import com.nordavex.toys.api.MyeditalbumApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.ModifyHeadImageBean;
import com.nordavex.toys.bean.MycollectionBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.collectionalbumBean;
import com.nordavex.toys.utils.DataUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 编辑专辑（albumids、aimageurls、anames、atitles）：改名称、描述和封面后保存，删除专辑；下面是我的全部收藏，
 * 勾选后移动到选中的专辑或删除。
 */
public class MyCollectionEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK = 1;
    private static final String HOST = "https://api.server.example";
    private EditText ed_name, ed_title;
    private ImageView iv_image;
    private LoadMoreCollectionAdapter mAdapter;
    /**
     * Backing list shared with the grid adapter; works_Get appends each page to it and clears it
     * only when page 1 arrives.
     */
    private List<MycollectionBean.ResultEntity> mclist = new ArrayList<>();
    /**
     * Ticked items, which are the same objects held in mclist; it is cleared together with mclist
     * on a page-1 reload so ticks on items that are gone are not sent later.
     */
    private List<MycollectionBean.ResultEntity> selected = new ArrayList<>();
    /**
     * Albums offered as move targets; album_Get appends every page here and nothing clears it.
     */
    private List<collectionalbumBean.ResultEntity> alist = new ArrayList<>();
    /**
     * Both values are sent with every request; either one not parsing as an int makes onCreate
     * throw.
     */
    private int uid, albumid;
    /**
     * Cover value sent on save: first the aimageurls extra, then HOST plus the uploaded path once
     * an upload succeeds.
     */
    private String aimage;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    /**
     * Device string sent as the token parameter, joined with dashes; for example, a brand of A and
     * a model of B give a phone_brand of A_B.
     */
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);
    /**
     * One client shared by all calls; the scalars converter returns each body as a raw String,
     * which the callbacks then parse with Gson.
     */
    private Retrofit retrofit = new Retrofit.Builder().baseUrl(HOST + "/")
            .addConverterFactory(ScalarsConverterFactory.create()).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_edit);
        uid = Integer.parseInt(TotalApi.getuid(content));
        Intent intent = getIntent();
        // The album id arrives as a string extra and must parse to an int.
        albumid = Integer.parseInt(intent.getStringExtra("albumids"));
        aimage = intent.getStringExtra("aimageurls");
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("编辑专辑");
        TextView tvright_title = (TextView) findViewById(R.id.tv_right_title);
        tvright_title.setText("保存");
        tvright_title.setTextColor(MyApplication.NEW_RED_BACKGROUND);
        tvright_title.setOnClickListener(this);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_title = (EditText) findViewById(R.id.ed_title);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        ed_name.setText(intent.getStringExtra("anames"));
        ed_title.setText(intent.getStringExtra("atitles"));
        if (!TextUtils.isEmpty(aimage)) {
            // Relative cover paths are joined to the image host and values starting with http are
            // used as they are; an empty value keeps the layout's default image.
            MyApplication.LoadImgWith(content, aimage.startsWith("http") ? aimage : "http://toys.example" + aimage, iv_image);
        }
        // The cover, move, delete and delete-album views all route to onClick below.
        for (int id : new int[] {R.id.iv_image, R.id.tv_move, R.id.tv_delete, R.id.tv_delete_album}) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(content, 2));
        mAdapter = new LoadMoreCollectionAdapter(content, mclist);
        mAdapter.setOnShowItemClickListener(new LoadMoreCollectionAdapter.OnShowItemClickListener() {
            @Override
            public void onShowItemClick(MycollectionBean.ResultEntity item) {
                // Removing first and re-adding only when checked means an item is held at most
                // once, so a repeated tick event cannot add a duplicate and an untick simply drops
                // it.
                selected.remove(item);
                if (item.isChecked()) {
                    selected.add(item);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The two loads are independent and each keeps paging on its own.
        works_Get(1);
        album_Get(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_right_title://保存
                // Name and description are trimmed and must both be non-empty, checked in that
                // order; the cover sent is whatever aimage holds at this moment.
                String aname = ed_name.getText().toString().trim();
                String atitle = ed_title.getText().toString().trim();
                if (aname.equals("")) {
                    Toast.makeText(content, "请输入专辑名称", Toast.LENGTH_SHORT).show();
                } else if (atitle.equals("")) {
                    Toast.makeText(content, "对专辑进行描述", Toast.LENGTH_LONG).show();
                } else {
                    // Passing true makes a successful save close the screen.
                    done(retrofit.create(MyeditalbumApi.class).mMyeditalbumAPI(uid, albumid, aimage, aname, atitle, token), true);
                }
                break;
            case R.id.iv_image://换封面
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
                break;
            case R.id.tv_move://移动到选中的专辑
                // The dialog shows alist as it is when tapped, so albums on pages that have not
                // arrived yet are missing from it.
                new AlertDialog.Builder(content).setTitle("移动到")
                        .setAdapter(new MybianjilistAdapter(content, alist), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the row index into alist; the ticked items move from
                                // this album to malbumid, and passing false keeps the screen open
                                // and reloads the grid.
                                int malbumid = Integer.parseInt(alist.get(which).getAlbumid());
                                done(retrofit.create(BatchmovecollectionApi.class)
                                        .mBatchmovecollectionAPI(uid, cids(), albumid, malbumid, token), false);
                            }
                        }).show();
                break;
            case R.id.tv_delete://删除勾选的收藏
                // Deletes the ticked items from this album; with nothing ticked, cids() returns an
                // empty string.
                done(retrofit.create(BatchdeletecollectionApi.class).mBatchdeletecollectionAPI(uid, cids(), albumid, token), false);
                break;
            case R.id.tv_delete_album:
                // Deletes the whole album and closes the screen on success.
                done(retrofit.create(MydeletealbumApi.class).mMydeletealbumAPI(uid, albumid, token), true);
                break;
        }
    }

    /** 勾选的收藏的 cid，逗号分隔 */
    private String cids() {
        // Walks selected in the order of the last tick, so ticking cid 7 and then cid 3 gives
        // "7,3".
        List<String> ids = new ArrayList<>();
        for (MycollectionBean.ResultEntity item : selected) {
            ids.add(item.getCid());
        }
        return TextUtils.join(",", ids);
    }

    /** 提示后台的结果；成功后关闭（保存、删除专辑）或重新读出收藏（移动、删除收藏） */
    private void done(Call<String> call, final boolean close) {
        call.enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                // The msg is toasted whatever the status; only status 1 goes on to close or
                // reload, and any other status leaves the screen as it is.
                TongyongBean bean = new Gson().fromJson(json, TongyongBean.class);
                Toast.makeText(content, bean.getMsg(), Toast.LENGTH_SHORT).show();
                if (bean.getData().getStatus() == 1) {
                    if (close) {
                        finish();
                    } else {
                        // Reloading from page 1 clears both mclist and selected, so moved or
                        // deleted items disappear and no ticks remain.
                        works_Get(1);
                    }
                }
            }
        });
    }

    /** 第 p 页我的收藏（都显示勾选框），读到最后一页 */
    private void works_Get(final int p) {
        retrofit.create(MycollectionworksApi.class).mMycollectionworksAPI(uid, p, token).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                MycollectionBean bean = new Gson().fromJson(json, MycollectionBean.class);
                // Only page 1 clears the lists, so later pages append; this is also what lets a
                // reload after a move or delete start from an empty grid.
                if (p == 1) {
                    mclist.clear();
                    selected.clear();
                }
                for (MycollectionBean.ResultEntity item : bean.getResult()) {
                    item.setShow(true);
                    mclist.add(item);
                }
                // The adapter is refreshed after every page, so the grid fills up as pages arrive.
                mAdapter.notifyDataSetChanged();
                // The next page is requested from inside the callback, so pages arrive in order;
                // when pages is "3", the calls go 1, 2, 3 and then stop.
                if (p < Integer.parseInt(bean.getPages())) {
                    works_Get(p + 1);
                }
            }
        });
    }

    /** 可以移动到的专辑，读到最后一页 */
    private void album_Get(final int p) {
        retrofit.create(MycollectionalbumlistApi.class).mMycollectionalbumlistAPI(uid, p, token).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                collectionalbumBean bean = new Gson().fromJson(json, collectionalbumBean.class);
                // Appends each page without clearing.
                alist.addAll(bean.getResult());
                if (p < Integer.parseInt(bean.getPages())) {
                    album_Get(p + 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and other request codes are ignored.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bm;
                // The inner try/finally closes the stream even when decoding throws, and the outer
                // catch turns any failure into a toast.
                try {
                    bm = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // The picked image shows at once, before the upload has finished.
                iv_image.setImageBitmap(bm);
                // Sent as a data URI built from the base64 text that DataUtils.ImageString
                // returns.
                image_Post("data:image/jpg;base64," + DataUtils.ImageString(bm));
            } catch (Exception e) {
                Toast.makeText(content, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 上传新封面（与创建专辑相同的图片上传），保存时把它的地址交给后台 */
    private void image_Post(final String image) {
        // DefaultHttpClient blocks, so the upload runs on a plain thread and hands its results
        // back through runOnUiThread.
        new Thread() {
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpPost post = new HttpPost(HOST + "/Taoqi/UploadPicture");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("image", image));
                    params.add(new BasicNameValuePair("uid", "" + uid));
                    params.add(new BasicNameValuePair("token", token));
                    // The image, uid and token fields are form-encoded as UTF-8.
                    post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    HttpResponse response = client.execute(post);
                    // Only HTTP 200 is parsed; any other status, or an exception, goes to
                    // uploadFailed.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String json = EntityUtils.toString(response.getEntity(), "utf-8");
                        final String path = new Gson().fromJson(json, ModifyHeadImageBean.class).getData().getImage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned on the UI thread, where onClick reads it, so the next
                                // save sends the uploaded path joined to HOST.
                                aimage = HOST + path;
                            }
                        });
                    } else {
                        uploadFailed();
                    }
                } catch (Exception e) {
                    uploadFailed();
                } finally {
                    // Shuts down the client's connections on every path, whether the upload
                    // succeeded or failed.
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /** 封面上传失败：提示并恢复原来的封面 */
    private void uploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(content, "封面上传失败", Toast.LENGTH_SHORT).show();
                // aimage still holds the last good cover because it is overwritten only on
                // success, so this puts back the image shown before the pick.
                if (!TextUtils.isEmpty(aimage)) {
                    MyApplication.LoadImgWith(content, aimage.startsWith("http") ? aimage : "http://toys.example" + aimage, iv_image);
                } else {
                    // With no earlier cover, the default cover image is shown instead.
                    iv_image.setImageResource(R.mipmap.fengmian);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired here with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
