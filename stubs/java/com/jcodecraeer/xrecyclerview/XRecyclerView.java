package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for XRecyclerView (the registry doesn't serve it): a RecyclerView whose adapter is
 * wrapped with a refresh header row before the items and a load-more footer row after them.
 * Pulling the list down past the header's height (while pull refresh is enabled) calls onRefresh
 * until refreshComplete(). Scrolling so that the last item shows calls onLoadMore (while loading
 * more is enabled, the adapter has items and no refresh, load or "no more" is on) until
 * loadMoreComplete() or setNoMore(true); a refresh clears "no more". The progress styles are
 * taken and not used: the header and footer show plain text.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout mRefreshHeader;
    private final ImageView mArrow;
    private final TextView mRefreshText;
    private final FrameLayout mFooter;
    private final TextView mFooterText;
    private final int mRefreshHeight;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private int mPullHeight;
    private float mLastY = -1;
    private Adapter mAdapter;
    private LoadingListener mLoadingListener;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrow = new ImageView(context);
        mRefreshHeader.addView(mArrow);
        mRefreshText = new TextView(context);
        mRefreshHeader.addView(mRefreshText);

        mFooter = new FrameLayout(context);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooterText.setVisibility(View.GONE);
        mFooter.addView(mFooterText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The arrow shown in the header while the list is pulled. */
    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    public void refreshComplete() {
        mRefreshing = false;
        setPullHeight(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        showFooter(mNoMore ? "没有更多了" : null);
    }

    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        showFooter(noMore ? "没有更多了" : null);
    }

    private void showFooter(String text) {
        mFooterText.setText(text);
        mFooterText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void setPullHeight(int height) {
        mPullHeight = height;
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        mRefreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPullRefreshEnabled && !mRefreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mLastY < 0) {
                        mLastY = e.getRawY();
                    }
                    float dy = e.getRawY() - mLastY;
                    mLastY = e.getRawY();
                    if (isTopShown() && (dy > 0 || mPullHeight > 0)) {
                        setPullHeight(Math.max(0, mPullHeight + (int) (dy / 2)));
                        boolean ready = mPullHeight >= mRefreshHeight;
                        mArrow.setVisibility(View.VISIBLE);
                        mArrow.setRotation(ready ? 180 : 0);
                        mRefreshText.setText(ready ? "释放立即刷新" : "下拉刷新");
                        if (mPullHeight > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    if (mPullHeight >= mRefreshHeight) {
                        startRefresh();
                    } else if (mPullHeight > 0) {
                        setPullHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private void startRefresh() {
        mRefreshing = true;
        mArrow.setVisibility(View.GONE);
        mRefreshText.setText("正在刷新…");
        setPullHeight(mRefreshHeight);
        setNoMore(false);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    /** Whether the list is at its top: the refresh header row is on screen from its start. */
    private boolean isTopShown() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx > 0 || dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (!mLoadingMoreEnabled || mLoadingMore || mNoMore || mRefreshing || mLoadingListener == null
                || mAdapter == null || mAdapter.getItemCount() == 0 || !isLastItemShown()) {
            return;
        }
        mLoadingMore = true;
        showFooter("正在加载…");
        mLoadingListener.onLoadMore();
    }

    /** Whether the adapter's last item, or the footer after it, is on screen. */
    private boolean isLastItemShown() {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        return last != NO_POSITION && last >= mAdapter.getItemCount();
    }

    /** Puts the header and footer rows around the app's adapter and passes its changes on. */
    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInner.registerAdapterDataObserver(mObserver);
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.unregisterAdapterDataObserver(mObserver);
            mInner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(mRefreshHeader) { };
            } else if (viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooter) { };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position > 0 && position < getItemCount() - 1) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
