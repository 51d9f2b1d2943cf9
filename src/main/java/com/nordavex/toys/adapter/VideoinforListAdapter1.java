/*
 * Feeds a list view with recommended-video rows, one row per entry in a list of result entities.
 * getItemViewType turns each entry's type string into a layout choice. getView inflates that
 * layout once, stores its child views in a matching holder set as the view's tag, and on every
 * pass fills the title, the counts, the author line and up to three images. Images load through
 * MyApplication.LoadImgWith, using a fixed host prefix joined to each relative path.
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

import com.nordavex.toys.R;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.VideoRecommendlist;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class VideoinforListAdapter1 extends BaseAdapter {
	private List<HashMap<String, Object>> listData3 = new ArrayList<HashMap<String, Object>>();
	private String count;
	private List<VideoRecommendlist.ResultEntity> mList;
	private Context context;
	private int scont;
	/**
	 * View-type ids must run from 0 to TYPE_COUNT - 1, because the list view uses them as indexes
	 * into its per-type recycle pools.
	 */
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int TYPE_3 = 2;
	private final int TYPE_4 = 3;
	private final int TYPE_5 = 4;
	private final int TYPE_COUNT = 5;

	int p;

	private List<BaobeiBean> all_lists;
	private long topicId;
	private String ids;

	/**
	 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged
	 * for the rows to follow.
	 */
	public VideoinforListAdapter1(Context context, List<VideoRecommendlist.ResultEntity> mList) {
		this.context = context;
		this.mList = mList;
		this.all_lists = all_lists;
	}

	@Override
	public int getItemViewType(int position) {
		// Type strings "0" to "3" map to view types 0 to 3. Any other value, numeric or not,
		// falls back to the text-only TYPE_4.
		int type;
		try {
			// A null type string also lands in the catch, since Integer.parseInt throws
			// NumberFormatException for null.
			type = Integer.parseInt(mList.get(position).getType());
		} catch (NumberFormatException e) {
			return TYPE_4;
		}
		switch (type) {
		case 0:
			return TYPE_1;
		case 1:
			return TYPE_2;
		case 2:
			return TYPE_3;
		case 3:
			return TYPE_4;

		default:
			break;
		}
		return TYPE_4;

	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null, so no row object is available through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id only matches the same entry while the list
		// order stays unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type is computed once and drives both the holder lookup and the binding switch
		// below, so the two always agree on the layout.
		final int type = getItemViewType(position);
		ViewHolder holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;

		// A fresh view is built for this type and its holder attached as the tag, so later passes
		// skip the findViewById lookups.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_home11, null);
				holder1 = new ViewHolder();
				holder1.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
				holder1.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder1.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder1.tv_author = (TextView) convertView.findViewById(R.id.tv_author);

				convertView.setTag(holder1);
				break;

			case TYPE_2:
				holder2 = new ViewHolder2();
				convertView = View.inflate(context, R.layout.item_home22, null);
				holder2.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
				holder2.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
				holder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

				holder2.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);

				holder2.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder2.tv_author = (TextView) convertView.findViewById(R.id.tv_author);

				convertView.setTag(holder2);
				break;

			case TYPE_3:
				holder3 = new ViewHolder3();
				convertView = View.inflate(context, R.layout.item_home33, null);
				holder3.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
				holder3.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
				holder3.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
				holder3.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

				holder3.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);

				holder3.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder3.tv_author = (TextView) convertView.findViewById(R.id.tv_author);

				convertView.setTag(holder3);
				break;

			case TYPE_4:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_home44, null);
				holder4 = new ViewHolder4();
				holder4.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder4.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
				holder4.tv_author = (TextView) convertView.findViewById(R.id.tv_author);

				convertView.setTag(holder4);
				break;

			case TYPE_5:
				convertView = View.inflate(context, R.layout.baobei_guanggao, null);
				holder5 = new ViewHolder5();

				holder5.ll_gao = (LinearLayout) convertView.findViewById(R.id.ll_gao);
				holder5.ll_gao3 = (LinearLayout) convertView.findViewById(R.id.ll_gao3);
				holder5.ll_zixun = (LinearLayout) convertView.findViewById(R.id.ll_zixun);
				holder5.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
				holder5.tv_title5 = (TextView) convertView.findViewById(R.id.tv_title5);
				holder5.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
				holder5.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
				holder5.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
				holder5.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
				holder5.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);

				convertView.setTag(holder5);
				break;

			}

		} else {
			// Because recycling is per type, the tag on a reused view is the holder class built
			// for this same type, and the cast matches.
			switch (type) {
			case TYPE_1:
				holder1 = (ViewHolder) convertView.getTag();
				break;
			case TYPE_2:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_3:
				holder3 = (ViewHolder3) convertView.getTag();
				break;
			case TYPE_4:
				holder4 = (ViewHolder4) convertView.getTag();
				break;
			case TYPE_5:
				holder5 = (ViewHolder5) convertView.getTag();
				break;
			}

		}

		// draw random numbers until one lies strictly between 1 and 9999
		Random r = new Random();
		boolean searching = true;
		while (searching) {
			scont = r.nextInt(9999);
			if (1 < scont && scont < 9999) {
				searching = false;
			}
		}

		switch (type) {
		case TYPE_1:
			// Any exception while binding, such as a null image list, silently ends binding for
			// this row, and the view is still returned.
			try {
				holder1.tv_title.setText(mList.get(position).getTitle());
				// Joins the watch count and the comment count with fixed labels into one stats
				// line.
				holder1.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");

				// The author line shows only for the first three rows: positions 0, 1 and 2 get
				// VISIBLE and position 3 onward gets GONE. Both branches set it, so a recycled
				// view never keeps a stale state.
				if (position <= 2) {
					holder1.tv_author.setVisibility(View.VISIBLE);
				} else {
					holder1.tv_author.setVisibility(View.GONE);

				}

				// With no image paths the single image view is hidden. Otherwise the first path is
				// appended to the host prefix and loaded.
				if (mList.get(position).getImageUrl().size() == 0) {
					holder1.iv_image1.setVisibility(View.GONE);

				} else {
					holder1.iv_image1.setVisibility(View.VISIBLE);
					MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(0), holder1.iv_image1);
				}

			} catch (Exception e) {
			}

			break;

		case TYPE_2:
			try {
				holder2.tv_title.setText(mList.get(position).getTitle());
				holder2.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");

				if (position <= 2) {
					holder2.tv_author.setVisibility(View.VISIBLE);
				} else {
					holder2.tv_author.setVisibility(View.GONE);

				}

				if (mList.get(position).getImageUrl().size() == 0) {
					// Hiding the strip hides both image views at once when there are no paths.
					holder2.ll_image.setVisibility(View.GONE);

				} else {
					holder2.ll_image.setVisibility(View.VISIBLE);
					MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(0), holder2.iv_image1);
					// With only one path, the second image is cleared so no recycled picture remains.
					if (mList.get(position).getImageUrl().size() > 1) {
						MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(1), holder2.iv_image2);
					} else {
						holder2.iv_image2.setImageDrawable(null);
					}

				}

			} catch (Exception e) {
			}

			break;

		case TYPE_3:
			try {
				holder3.tv_title.setText(mList.get(position).getTitle());
				holder3.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");

				if (position <= 2) {
					holder3.tv_author.setVisibility(View.VISIBLE);
				} else {
					holder3.tv_author.setVisibility(View.GONE);

				}

				if (mList.get(position).getImageUrl().size() == 0) {
					holder3.ll_image.setVisibility(View.GONE);

				} else {
					// The strip is shown again here, since a recycled view may have had it hidden
					// by an earlier row.
					holder3.ll_image.setVisibility(View.VISIBLE);
					MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(0), holder3.iv_image1);
					if (mList.get(position).getImageUrl().size() > 1) {
						MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(1), holder3.iv_image2);
					} else {
						holder3.iv_image2.setImageDrawable(null);
					}
					// A shorter list clears the images it has no path for, so no recycled picture remains.
					if (mList.get(position).getImageUrl().size() > 2) {
						MyApplication.LoadImgWith(context, "http://toys-api.example" + mList.get(position).getImageUrl().get(2), holder3.iv_image3);
					} else {
						holder3.iv_image3.setImageDrawable(null);
					}

				}

			} catch (Exception e) {
			}

			break;

		case TYPE_4:
			// This branch binds text only and sits outside any try, so an exception here reaches
			// the caller of getView.
			holder4.tv_title.setText(mList.get(position).getTitle());
			holder4.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");

			if (position <= 2) {
				holder4.tv_author.setVisibility(View.VISIBLE);
			} else {
				holder4.tv_author.setVisibility(View.GONE);

			}

			break;


		}
		return convertView;

	}

	/**
	 * Holder for the one-image layout. Its fields are looked up once on inflate and reused on
	 * every rebind.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_1, tv_author;

		ImageView iv_image1;

	}

	/**
	 * Holder for the two-image layout. ll_image wraps both image views so one call can hide them
	 * together.
	 */
	class ViewHolder2 {
		TextView tv_title;
		TextView tv_1, tv_author;

		LinearLayout ll_image;
		ImageView iv_image1;
		ImageView iv_image2;

	}

	/**
	 * Holder for the three-image layout. ll_image wraps all three image views.
	 */
	class ViewHolder3 {
		TextView tv_title;
		TextView tv_1, tv_author;
		LinearLayout ll_image;
		ImageView iv_image1;
		ImageView iv_image2;
		ImageView iv_image3;

	}

	/**
	 * Holder for the text-only layout, which has no image views to clear.
	 */
	class ViewHolder4 {
		TextView tv_title;
		TextView tv_1, tv_author;

	}

	/**
	 * Holds the views looked up from baobei_guanggao when a TYPE_5 view is inflated.
	 */
	class ViewHolder5 {
		LinearLayout ll_gao;
		LinearLayout ll_gao3;
		LinearLayout ll_zixun;
		TextView tv_title2;
		TextView tv_title5;
		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		ImageView iv_img5;

	}

}
