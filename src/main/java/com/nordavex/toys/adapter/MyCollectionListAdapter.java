/*
 * Binds a list of collection entries to a ListView, choosing one of four row layouts from each
 * entry's type: one image, two images, three images, or text only. getItemViewType picks the
 * layout. getView inflates that layout only when no recycled row is passed, keeps its child views
 * in a holder stored as the view's tag, then fills the title, a random view count, the author
 * label and image loads through MyApplication.LoadImgWith. New_get asks the comment SDK for a
 * topic's comment count asynchronously and caches the answer in the count field. getListItemData
 * flattens a comment into a map keyed by img, id, nickname, time and content.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.CollectionlistBean;
import com.nordavex.toys.ui.MyApplication;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MyCollectionListAdapter extends BaseAdapter {
	private Context context;
	private List<CollectionlistBean.ResultEntity> mList;

	/**
	 * Last random view count drawn in getView; every bind overwrites it, so it only matters while
	 * one row is being filled.
	 */
	private int scont;
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int TYPE_3 = 2;
	private final int TYPE_4 = 3;
	/**
	 * Must equal the number of TYPE_ values (0..3), because the list recycles views by type index
	 * and every index returned by getItemViewType has to lie below this count.
	 */
	private final int TYPE_COUNT = 4;
	/**
	 * Written by the success callback in New_get and returned by later calls to it; null until the
	 * first success.
	 */
	private String count;
	private long topicId;
	private List<HashMap<String, Object>> listData3 = new ArrayList<HashMap<String, Object>>();
	private String ids;

	public MyCollectionListAdapter(Context context,
			List<CollectionlistBean.ResultEntity> mList) {
		super();
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Maps entry type 0..3 onto TYPE_1..TYPE_4. Any other type falls back to the text-only
	 * TYPE_4.
	 */
	@Override
	public int getItemViewType(int position) {
		CollectionlistBean.ResultEntity resultEntity = mList.get(position);
		int ret = -1;
		// For example, an entry of type 2 gets TYPE_3 and the three-image layout, while type 7
		// gets TYPE_4.
		int type = mList.get(position).getType();
		switch (type) {
		case 0:
			ret = TYPE_1;
			break;
		case 1:
			ret = TYPE_2;
			break;
		case 2:
			ret = TYPE_3;
			break;
		case 3:
			ret = TYPE_4;
			break;

		default:
			ret = TYPE_4;
			break;
		}
		return ret;
	}

	@Override
	public int getCount() {

		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ViewHolder2 viewHolder2 = null;
		ViewHolder3 viewHolder3 = null;
		ViewHolder4 viewHolder4 = null;
		int viewType = getItemViewType(position);
		// A recycled row always comes from the same view type, so the holder cast from its tag in
		// the else branch matches the layout chosen here.
		if (convertView == null) {
			switch (viewType) {
			case TYPE_1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home11, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_image1 = (ImageView) convertView
						.findViewById(R.id.iv_image1);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tv_1 = (TextView) convertView
						.findViewById(R.id.tv_1);
				viewHolder.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);

				// The tag carries the holder, so a recycled row skips these findViewById lookups.
				convertView.setTag(viewHolder);
				break;
			case TYPE_2:
				viewHolder2 = new ViewHolder2();
				convertView = View.inflate(context, R.layout.item_home22, null);
				viewHolder2.iv_image1 = (ImageView) convertView
						.findViewById(R.id.iv_image1);
				viewHolder2.iv_image2 = (ImageView) convertView
						.findViewById(R.id.iv_image2);

				viewHolder2.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder2.ll_image = (LinearLayout) convertView
						.findViewById(R.id.ll_image);
				viewHolder2.tv_1 = (TextView) convertView
						.findViewById(R.id.tv_1);
				viewHolder2.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);
				convertView.setTag(viewHolder2);
				break;
			case TYPE_3:
				viewHolder3 = new ViewHolder3();
				convertView = View.inflate(context, R.layout.item_home33, null);
				viewHolder3.iv_image1 = (ImageView) convertView
						.findViewById(R.id.iv_image1);
				viewHolder3.iv_image2 = (ImageView) convertView
						.findViewById(R.id.iv_image2);
				viewHolder3.iv_image3 = (ImageView) convertView
						.findViewById(R.id.iv_image3);

				viewHolder3.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder3.ll_image = (LinearLayout) convertView
						.findViewById(R.id.ll_image);
				viewHolder3.tv_1 = (TextView) convertView
						.findViewById(R.id.tv_1);
				viewHolder3.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);
				convertView.setTag(viewHolder3);
				break;
			case TYPE_4:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_home44, null);
				viewHolder4 = new ViewHolder4();
				viewHolder4.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder4.tv_1 = (TextView) convertView
						.findViewById(R.id.tv_1);
				viewHolder4.tv_author = (TextView) convertView
						.findViewById(R.id.tv_author);

				convertView.setTag(viewHolder4);
				break;
			}
		} else {
			switch (viewType) {
			case TYPE_1:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_2:
				viewHolder2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_3:
				viewHolder3 = (ViewHolder3) convertView.getTag();
				break;
			case TYPE_4:
				viewHolder4 = (ViewHolder4) convertView.getTag();
				break;

			}
		}
		boolean flag = false;

		// nextInt(9999) yields 0..9998 and the loop redraws only on 0 or 1, so the shown count is
		// 2..9998: a draw of 1 is rejected, a draw of 537 is kept. Each bind draws again, so a row
		// scrolled back into view shows a different number.
		Random ran = new Random();
		do {
			scont = ran.nextInt(9999);
			if (1 < scont && scont < 9999) {
				flag = true;
			}
		} while (!flag);
		/**
		 * init view and data
		 */
		switch (viewType) {
		case TYPE_1:

			// Any exception while filling this row is caught and dropped, leaving the views with
			// whatever was set before it was thrown.
			try {
				viewHolder.tv_title.setText(mList.get(position).getTitle());
				viewHolder.tv_1.setText("浏览量：" + scont);

				// The author label shows only for positions 0, 1 and 2.
				if (position <= 2) {
					viewHolder.tv_author.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tv_author.setVisibility(View.GONE);

				}
				List<String> imageUrl = mList.get(position).getImageUrl();
				// With no image path the image view is hidden; otherwise the first path is
				// appended to a fixed host prefix and loaded. Setting VISIBLE again is needed
				// because a recycled row may have been hidden for an earlier entry.
				if (imageUrl.size() == 0) {
					viewHolder.iv_image1.setVisibility(View.GONE);

				} else {
					viewHolder.iv_image1.setVisibility(View.VISIBLE);
					String url = "http://media.example"
							+ mList.get(position).getImageUrl().get(0);
					MyApplication.LoadImgWith(context, url,
							viewHolder.iv_image1);
				}

			} catch (Exception e) {
			}

			break;

		case TYPE_2:
			try {
				viewHolder2.tv_title.setText(mList.get(position).getTitle());
				viewHolder2.tv_1.setText("浏览量：" + scont);

				if (position <= 2) {
					viewHolder2.tv_author.setVisibility(View.VISIBLE);
				} else {
					viewHolder2.tv_author.setVisibility(View.GONE);

				}
				List<String> imageUrl = mList.get(position).getImageUrl();
				if (imageUrl.size() == 0) {
					// Hiding the whole image strip covers both image views at once when the entry
					// has no paths.
					viewHolder2.ll_image.setVisibility(View.GONE);

				} else {
					// This branch shows up to two image paths. An image view without a matching
					// path is cleared.
					viewHolder2.ll_image.setVisibility(View.VISIBLE);
					String url = "http://media.example"
							+ mList.get(position).getImageUrl().get(0);
					MyApplication
							.LoadImgWith(context, url, viewHolder2.iv_image1);

					if (imageUrl.size() > 1) {
						String url2 = "http://media.example"
								+ mList.get(position).getImageUrl().get(1);
						MyApplication
								.LoadImgWith(context, url2, viewHolder2.iv_image2);
					} else {
						// Clearing stops a recycled row from keeping a picture loaded for an
						// earlier entry.
						viewHolder2.iv_image2.setImageDrawable(null);
					}
				}

			} catch (Exception e) {
			}
			break;

		case TYPE_3:
			try {
				viewHolder3.tv_title.setText(mList.get(position).getTitle());
				viewHolder3.tv_1.setText("浏览量：" + scont);

				if (position <= 2) {
					viewHolder3.tv_author.setVisibility(View.VISIBLE);
				} else {
					viewHolder3.tv_author.setVisibility(View.GONE);

				}
				List<String> imageUrl = mList.get(position).getImageUrl();
				if (imageUrl.size() == 0) {
					viewHolder3.ll_image.setVisibility(View.GONE);

				} else {
					// This branch shows up to three image paths. Image views without a matching
					// path are cleared.
					viewHolder3.ll_image.setVisibility(View.VISIBLE);
					String url = "http://media.example"
							+ mList.get(position).getImageUrl().get(0);
					MyApplication
							.LoadImgWith(context, url, viewHolder3.iv_image1);

					if (imageUrl.size() > 1) {
						String url2 = "http://media.example"
								+ mList.get(position).getImageUrl().get(1);
						MyApplication
								.LoadImgWith(context, url2, viewHolder3.iv_image2);
					} else {
						viewHolder3.iv_image2.setImageDrawable(null);
					}

					// With two paths only iv_image3 is cleared; with one path both iv_image2 and
					// iv_image3 are.
					if (imageUrl.size() > 2) {
						String url3 = "http://media.example"
								+ mList.get(position).getImageUrl().get(2);
						MyApplication
								.LoadImgWith(context, url3, viewHolder3.iv_image3);
					} else {
						viewHolder3.iv_image3.setImageDrawable(null);
					}
				}

			} catch (Exception e) {
			}

			break;
		// Text-only rows load no images, so this branch runs outside a try block.
		case TYPE_4:
			viewHolder4.tv_title.setText(mList.get(position).getTitle());
			viewHolder4.tv_1.setText("浏览量：" + scont);

			if (position <= 2) {
				viewHolder4.tv_author.setVisibility(View.VISIBLE);
			} else {
				viewHolder4.tv_author.setVisibility(View.GONE);

			}

			break;
		}

		return convertView;
	}

	/**
	 * Starts an asynchronous comment-count request for topic tid and returns the count field
	 * straight away, so the result is whatever an earlier successful callback stored, or null if
	 * none has arrived yet. Success shows the count in a toast and stores it with a trailing
	 * space; failure shows the error message and leaves count unchanged.
	 */
	public String New_get(int tid) {

		MyApplication.sdk.getCommentCount("CYAN_APP_ID" + tid, "", tid,
				new CyanRequestListener<TopicCountResp>() {

					@Override
					public void onRequestSucceeded(TopicCountResp data) {
						Toast.makeText(context, String.valueOf(data.count),
								Toast.LENGTH_SHORT).show();
						count = data.count + " ";
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(context, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});

		return count;
	}

	/**
	 * 获取每条评论数据
	 * 
	 * @param comment
	 */
	private HashMap<String, Object> getListItemData(Comment comment) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("img", comment.passport.img_url);
		item.put("id", comment.passport.isv_refer_id);
		item.put("nickname", comment.passport.nickname);
		// create_time is passed to Date as milliseconds and formatted with the application's
		// shared formatter.
		item.put("time", MyApplication.sdf.format(new Date(comment.create_time)));
		item.put("content", comment.content);
		return item;
	}

	/**
	 * Child views of the one-image layout, cached so that binding a recycled row needs no lookups.
	 */
	class ViewHolder {
		ImageView iv_image1;
		TextView tv_title;
		TextView tv_1;
		TextView tv_author;

	}

	/**
	 * Child views of the two-image layout; ll_image is the strip that is hidden when the entry has
	 * no image paths.
	 */
	class ViewHolder2 {
		ImageView iv_image1, iv_image2;
		TextView tv_title;
		TextView tv_1;
		LinearLayout ll_image;
		TextView tv_author;

	}

	/**
	 * Child views of the three-image layout, with the same hidden strip as the two-image holder.
	 */
	class ViewHolder3 {
		ImageView iv_image1, iv_image2, iv_image3;
		TextView tv_title;
		TextView tv_1;
		LinearLayout ll_image;
		TextView tv_author;

	}

	/**
	 * Child views of the text-only layout.
	 */
	class ViewHolder4 {
		TextView tv_title;
		TextView tv_1;
		TextView tv_author;

	}

}
