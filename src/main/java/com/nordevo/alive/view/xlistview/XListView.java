/*
 * ListView that calls onLoadMore once whenever the last item becomes visible, if loading more is
 * enabled and a listener is set. It will not fire again until a new adapter is set.
 */
package com.nordevo.alive.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可加载更多的ListView: 滑到列表底部且允许加载时回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListViewListener;
	// 是否允许加载更多
	private boolean mEnablePullLoad = false;
	// 正在加载, 换新的adapter前不再回调
	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		// Registers itself as its own scroll listener. Calling setOnScrollListener later replaces
		// it and stops load-more.
		super.setOnScrollListener(this);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Setting an adapter is the only thing that re-arms load-more after a call.
		mPullLoading = false;
		super.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一项已可见
		if (mEnablePullLoad && !mPullLoading && mListViewListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// The flag is set before the callback, so scrolling that happens during the load
			// cannot trigger a second call.
			mPullLoading = true;
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * This class never calls onRefresh itself.
		 */
		public void onRefresh();

		public void onLoadMore();
	}
}
