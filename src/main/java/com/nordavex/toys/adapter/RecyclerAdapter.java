/*
 * Feeds a RecyclerView from a list of TitlistBean.ResultEntity items and adds one footer row after
 * them. getItemViewType turns each item's numeric type string into one of four layouts,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the views from the
 * item's counts, state, title and image URLs. The footer shows a loading tip or an end-of-data tip
 * depending on hasMore. The constructor and updateList set hasMore, and the footer's delayed hide
 * sets it back to true. Callers page in data with updateList, which appends and refreshes, and can
 * call isFadeTips to learn whether the end tip has faded.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {

	/**
	 * View-type codes returned by getItemViewType for item type values 0 to 3; they must stay
	 * distinct from footType.
	 */
	private final int TYPE_1 = 0; // 一张图的
	private final int TYPE_2 = 1; // 两张图的
	private final int TYPE_3 = 2; // 三张图的
	private final int TYPE_4 = 3; // 纯文字的

	private final int TYPE_COUNT = 4;
	private int normalType = 0; // 普通布局

	/**
	 * Footer view type; 5 lies outside 0 to 3, so it cannot be mistaken for an item layout.
	 */
	private int footType = 5; // 脚布局

	private Context context;
	private List<TitlistBean.ResultEntity> mList;

	private int scont;
	/**
	 * Picks the footer text; set by the constructor and updateList, and set back to true after the
	 * end tip fades.
	 */
	private boolean hasMore = true;// 是否还有更多数据
	private String[] strs = new String[100];
	/**
	 * Read through isFadeTips; becomes true 500 ms after the end tip is shown, and false whenever
	 * the footer is bound while more data is expected.
	 */
	private boolean fadeTips = false;// 底部提示是否已隐藏

	/**
	 * Bound to the main looper, so the delayed footer hide runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private FragmentActivity mContext;

	/**
	 * hasFootView only seeds hasMore; the footer row exists whenever the list is non-null,
	 * whatever this flag is.
	 */
	public RecyclerAdapter(Context context, List<TitlistBean.ResultEntity> list, boolean hasFootView) {
		this.context = context;
		this.mList = list;
		this.hasMore = hasFootView;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer check comes first, so mList.get is never called with index mList.size(); with
		// 3 items, position 3 is the footer.
		if (position == getItemCount() - 1) {
			return footType;
		} else {
			// Integer.parseInt throws NumberFormatException on a null or non-numeric type string.
			switch (Integer.parseInt(mList.get(position).getType())) {
			case 0:// 一张图的
				return TYPE_1;
			case 1:// 两张图的
				return TYPE_2;
			case 2:// 三张图的
				return TYPE_3;
			case 3:// 纯文字的
				return TYPE_4;
			}

			// Numeric types other than 0 to 3 fall through to -1, and onCreateViewHolder answers
			// that with a blank view.
			return -1;
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the footer; a null list gives 0 rows, so no footer either.
		return mList == null ? 0 : mList.size() + 1;
	}

	/**
	 * Equals the adapter position of the footer row, one past the last real item.
	 */
	public int getRealLastPosition() {
		return mList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == TYPE_1) {
			View view = View.inflate(parent.getContext(), R.layout.item_informal1, null);
			return new Myholder1(view);
		} else if (viewType == TYPE_2) {
			View view = View.inflate(parent.getContext(), R.layout.item_informal2, null);
			return new Myholder2(view);
		} else if (viewType == TYPE_3) {
			View view = View.inflate(parent.getContext(), R.layout.item_informal3, null);
			return new Myholder3(view);
		} else if (viewType == TYPE_4) {
			View view = View.inflate(parent.getContext(), R.layout.item_informal4, null);
			return new Myholder4(view);
		} else if (viewType == footType) {
			View view = View.inflate(parent.getContext(), R.layout.footview, null);
			return new FootHolder(view);
		}
		// Fallback for unknown view types such as -1: an empty View that no branch of
		// onBindViewHolder fills.
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {
		};

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The footer row also gets these listeners and reports position mList.size(); each
		// listener keeps the position it had when it was bound.
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onClick(position);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mOnItemClickListener.onLongClick(position);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}

		if (holder instanceof Myholder2) {
			// 两张图的//type是1
			Myholder2 h = (Myholder2) holder;

			try {
				// Builds the counts line; watch count 12 and comment count 3 give "浏览量：12    3评".
				h.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
				String state = mList.get(position).getState();

				String title = mList.get(position).getTitle();
				// Hidden first so a recycled view never keeps an earlier badge; states 1, 3 and
				// 1,2,3 show it again.
				h.tv_author.setVisibility(View.GONE);
				// State is matched as an exact string. The combined case must be exactly "1,2,3",
				// and any other value leaves the title as the recycled view had it.
				if (state.equals("0")) {
					h.tv_title.setText(title);

				} else if (state.equals("1")) {
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("置顶");
					h.tv_title.setText(title);

				} else if (state.equals("2")) {
					// The prefix puts "专题" at indices 0 to 2. For title "X" the text is "专题 X"
					// with start 0 and end 2, so the ImageSpan draws zhuanti1 over those two
					// characters and the white colour span covers the same range.
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);

				} else if (state.equals("3")) {
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("热");
					h.tv_title.setText(title);

				} else if (state.equals("1,2,3")) {
					h.tv_author.setVisibility(View.VISIBLE);// 置顶
					h.tv_author.setText("置顶");
					// 专题
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);
				}

				if (mList.get(position).getImageUrl().size() == 0) {
					h.ll_image.setVisibility(View.GONE);

				} else {
					h.ll_image.setVisibility(View.VISIBLE);
					// Cleared before loading so a recycled row does not show another item's second
					// image.
					h.iv_image2.setImageDrawable(null);

					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(0), h.iv_image1);
					// With only one URL, get(1) throws IndexOutOfBoundsException. The catch
					// swallows it, the first image still loads, and the second slot stays cleared.
					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(1), h.iv_image2);
				}
			} catch (Exception e) {
				// 数据不完整时忽略
			}

		} else if (holder instanceof Myholder1) {
			// one
			Myholder1 h = (Myholder1) holder;
			try {
				// With no URLs the single image is hidden; otherwise it is shown again, because a
				// recycled view may have been hidden.
				if (mList.get(position).getImageUrl().size() == 0) {
					h.iv_image1.setVisibility(View.GONE);
				} else {
					h.iv_image1.setVisibility(View.VISIBLE);
					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(0), h.iv_image1);
				}
				h.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");

				String state = mList.get(position).getState();
				String title = mList.get(position).getTitle();
				h.tv_author.setVisibility(View.GONE);
				if (state.equals("0")) {
					h.tv_title.setText(title);

				} else if (state.equals("1")) {
					h.tv_author.setVisibility(View.VISIBLE);// 置顶
					h.tv_author.setText("置顶");
					h.tv_title.setText(title);

				} else if (state.equals("2")) {
					// 专题
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);

				} else if (state.equals("3")) {
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("热");
					h.tv_title.setText(title);

				} else if (state.equals("1,2,3")) {

					// 置顶
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("置顶");

					// 专题
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);

				}

			} catch (Exception e) {
				// 数据不完整时忽略
			}

		} else if (holder instanceof Myholder3) {
			// three
			Myholder3 h = (Myholder3) holder;
			try {
				h.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
				String state = mList.get(position).getState();
				String title = mList.get(position).getTitle();
				h.tv_author.setVisibility(View.GONE);
				if (state.equals("0")) {
					h.tv_title.setText(title);

				} else if (state.equals("1")) {
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("置顶");
					h.tv_title.setText(title);

				} else if (state.equals("2")) {
					// 专题
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);

				} else if (state.equals("3")) {
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("热");
					h.tv_title.setText(title);

				} else if (state.equals("1,2,3")) {

					// 置顶
					h.tv_author.setVisibility(View.VISIBLE);
					h.tv_author.setText("置顶");

					// 专题
					String str = "专题 " + title;// 专题
					int start = str.indexOf("专题");
					int endstare = start + "专题".length();
					int start2 = str.indexOf("专题");
					int endstare2 = start2 + "专题".length();
					SpannableStringBuilder spannable = new SpannableStringBuilder(str);

					spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					h.tv_title.setText(spannable);

				}

				// Needs at least three URLs. With fewer, get throws after the earlier loads have
				// started, and the catch leaves the later slots cleared.
				if (mList.get(position).getImageUrl().size() == 0) {
					h.ll_image.setVisibility(View.GONE);

				} else {
					h.ll_image.setVisibility(View.VISIBLE);
					h.iv_image2.setImageDrawable(null);
					h.iv_image3.setImageDrawable(null);

					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(0), h.iv_image1);
					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(1), h.iv_image2);
					MyApplication.LoadImgWith(context, "http://toys-server.example" + mList.get(position).getImageUrl().get(2), h.iv_image3);
				}
			} catch (Exception e) {
				// 数据不完整时忽略
			}

		} else if (holder instanceof Myholder4) {
			// 纯文字 //type是3
			Myholder4 h = (Myholder4) holder;

			// This branch has no try block, so a null state throws NullPointerException out of
			// onBindViewHolder.
			h.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
			String state = mList.get(position).getState();
			String title = mList.get(position).getTitle();
			h.tv_author.setVisibility(View.GONE);
			if (state.equals("0")) {
				h.tv_title.setText(title);

			} else if (state.equals("1")) {
				h.tv_author.setVisibility(View.VISIBLE);
				h.tv_author.setText("置顶");
				h.tv_title.setText(title);

			} else if (state.equals("2")) {
				// 专题
				String str = "专题 " + title;// 专题
				int start = str.indexOf("专题");
				int endstare = start + "专题".length();
				int start2 = str.indexOf("专题");
				int endstare2 = start2 + "专题".length();
				SpannableStringBuilder spannable = new SpannableStringBuilder(str);

				spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				h.tv_title.setText(spannable);

			} else if (state.equals("3")) {
				h.tv_author.setVisibility(View.VISIBLE);
				h.tv_author.setText("热");
				h.tv_title.setText(title);

			} else if (state.equals("1,2,3")) {

				// 置顶
				h.tv_author.setVisibility(View.VISIBLE);
				h.tv_author.setText("置顶");

				// 专题
				String str = "专题 " + title;// 专题
				int start = str.indexOf("专题");
				int endstare = start + "专题".length();
				int start2 = str.indexOf("专题");
				int endstare2 = start2 + "专题".length();
				SpannableStringBuilder spannable = new SpannableStringBuilder(str);

				spannable.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start, endstare, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start2, endstare2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				h.tv_title.setText(spannable);

			}

		} else if (holder instanceof FootHolder) {
			FootHolder f = (FootHolder) holder;
			// Made visible on every bind, undoing an earlier delayed hide on a recycled footer.
			f.tips.setVisibility(View.VISIBLE);
			if (hasMore == true) {
				fadeTips = false;
				// With an empty list the tip keeps whatever text it already had.
				if (mList.size() > 0) {
					f.tips.setText("正在加载更多...");
				}
			} else {
				if (mList.size() > 0) {
					f.tips.setText("没有更多数据了");
					// After 500 ms the tip is hidden, fadeTips becomes true and hasMore goes back
					// to true. The next footer bind then shows the loading text, unless updateList
					// sets hasMore to false again.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							((FootHolder) holder).tips.setVisibility((View.GONE));
							fadeTips = true;
							hasMore = true;
						}
					}, 500);
				}

			}

		}

	}

	/**
	 * Footer holder; tips is the only view the adapter changes.
	 */
	class FootHolder extends RecyclerView.ViewHolder {
		private TextView tips;

		public FootHolder(View itemView) {
			super(itemView);
			tips = (TextView) itemView.findViewById(R.id.tips);
		}
	}

	// one
	private class Myholder1 extends RecyclerView.ViewHolder {
		TextView tv_title, tv_author, tv_1;
		ImageView iv_image1;

		public Myholder1(View view) {
			super(view);
			iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_1 = (TextView) view.findViewById(R.id.tv_1);
			tv_author = (TextView) view.findViewById(R.id.tv_author);
		}

	}

	// two
	private class Myholder2 extends RecyclerView.ViewHolder {
		TextView tv_title, tv_author, tv_1;
		ImageView iv_image1, iv_image2;
		LinearLayout ll_image;

		public Myholder2(View view) {
			super(view);
			iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
			iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
			tv_1 = (TextView) view.findViewById(R.id.tv_1);
			tv_author = (TextView) view.findViewById(R.id.tv_author);
		}

	}

	// three
	private class Myholder3 extends RecyclerView.ViewHolder {
		TextView tv_title, tv_author, tv_1;
		ImageView iv_image1, iv_image2, iv_image3;
		LinearLayout ll_image;

		public Myholder3(View view) {
			super(view);
			iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
			iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
			iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
			tv_1 = (TextView) view.findViewById(R.id.tv_1);
			tv_author = (TextView) view.findViewById(R.id.tv_author);

		}

	}

	// four
	private class Myholder4 extends RecyclerView.ViewHolder {
		/**
		 * Text-only holder with no image views, matching the bind branch that loads no images.
		 */
		TextView tv_title, tv_1;
		TextView tv_author;

		public Myholder4(View view) {
			super(view);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_1 = (TextView) view.findViewById(R.id.tv_1);
			tv_author = (TextView) view.findViewById(R.id.tv_author);
		}

	}

	/**
	 * True once the end-of-data tip has been hidden by its delayed runnable.
	 */
	public boolean isFadeTips() {
		return fadeTips;
	}

	/**
	 * Swaps in a new empty list without notifying the RecyclerView; the change appears only after
	 * the next refresh, such as one from updateList.
	 */
	public void resetDatas() {
		mList = new ArrayList<TitlistBean.ResultEntity>();
	}

	// 追加数据并刷新列表
	public void updateList(List<TitlistBean.ResultEntity> newList, boolean hasMore) {
		// A null newList leaves the items unchanged, but hasMore is still updated and the list
		// redrawn; mList must be non-null here.
		if (null != newList) {
			mList.addAll(newList);
		}
		this.hasMore = hasMore;
		// A full refresh rebinds every row, including the footer, which then reads the new
		// hasMore.
		notifyDataSetChanged();

	}

	/**
	 * While this is null, onBindViewHolder attaches no click handlers; rows that are already bound
	 * get listeners only when they are rebound.
	 */
	OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Receives the position captured at bind time, which for the footer is mList.size().
	 */
	public interface OnItemClickListener {
		void onClick(int position);

		void onLongClick(int position);
	}
}
