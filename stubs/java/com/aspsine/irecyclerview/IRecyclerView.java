package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

/**
 * Stand-in for IRecyclerView (the registry doesn't serve it): a RecyclerView whose adapter is
 * wrapped with four extra rows, a refresh header, a header area, a footer area and the load-more
 * footer, in that order around the adapter's items. Pulling the list down past the header's
 * height, or setRefreshing(true), tells the refresh listener once until setRefreshing(false).
 * Scrolling so that the last item shows tells the load-more listener, while load more is enabled,
 * the footer status is GONE and the adapter has items; a tap on the ERROR footer asks again.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;
    /** Rows of the wrapper before the adapter's first item. */
    private static final int LEADING_ROWS = 2;

    private final TextView mRefreshHeader;
    private final LinearLayout mHeaderContainer;
    private final LinearLayout mFooterContainer;
    private final LoadMoreFooterView mLoadMoreFooterView;
    private final int mRefreshHeight;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    /** Set once load more was asked for, until the end leaves view, a drag starts or the status is set. */
    private boolean mLoadMoreAsked;
    private int mPullHeight;
    private float mLastY = -1;
    private Adapter mAdapter;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The refresh header here is a fixed line of text, unlike IRecyclerView, which takes the
        // app's own header view through setRefreshHeaderView.
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContainer = newContainer(context);
        mFooterContainer = newContainer(context);
        mLoadMoreFooterView = new LoadMoreFooterView(context);
        mLoadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreFooterView.getStatus() == LoadMoreFooterView.Status.ERROR && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
                }
            }
        });
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    /** In a staggered grid the extra rows take the full width. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // RecyclerView's constructor may set a layout manager before the extra rows exist.
        if (layout instanceof StaggeredGridLayoutManager && mRefreshHeader != null) {
            for (View view : new View[]{mRefreshHeader, mHeaderContainer, mFooterContainer, mLoadMoreFooterView}) {
                StaggeredGridLayoutManager.LayoutParams lp =
                        new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void addHeaderView(View view) {
        mHeaderContainer.addView(view);
    }

    public void addFooterView(View view) {
        mFooterContainer.addView(view);
    }

    public LinearLayout getFooterContainer() {
        return mFooterContainer;
    }

    public LoadMoreFooterView getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        mLoadMoreFooterView.setStatus(status);
        mLoadMoreAsked = false;
    }

    /**
     * true shows the refresh header and, if not refreshing yet, tells the refresh listener; false
     * hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mRefreshHeader.setText("正在刷新…");
            setPullHeight(mRefreshHeight);
            if (!mRefreshing) {
                mRefreshing = true;
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        } else {
            mRefreshing = false;
            setPullHeight(0);
        }
    }

    private void setPullHeight(int height) {
        mPullHeight = height;
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        mRefreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshEnabled && !mRefreshing) {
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
                        // Heights change at once in this stub; IRecyclerView animates its header
                        // back to zero or to the refreshing height.
                        setPullHeight(Math.max(0, mPullHeight + (int) (dy / 2)));
                        mRefreshHeader.setText(mPullHeight >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                        if (mPullHeight > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    if (mPullHeight >= mRefreshHeight) {
                        setRefreshing(true);
                    } else if (mPullHeight > 0) {
                        setPullHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Whether the list is at its top: the refresh header row is on screen from its start. */
    private boolean isTopShown() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mLoadMoreAsked = false;
        } else if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!isLastItemShown()) {
            mLoadMoreAsked = false;
        } else if (dx > 0 || dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (mLoadMoreAsked || !mLoadMoreEnabled || mRefreshing || mOnLoadMoreListener == null
                || mAdapter == null || mAdapter.getItemCount() == 0
                || mLoadMoreFooterView.getStatus() != LoadMoreFooterView.Status.GONE || !isLastItemShown()) {
            return;
        }
        mLoadMoreAsked = true;
        mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
    }

    /** Whether the adapter's last item, or a row after it, is on screen. */
    private boolean isLastItemShown() {
        if (mAdapter == null || getAdapter() == null) {
            return false;
        }
        LayoutManager lm = getLayoutManager();
        int last = NO_POSITION;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last != NO_POSITION && last >= mAdapter.getItemCount() + LEADING_ROWS - 1;
    }

    /** Puts the four extra rows around the app's adapter and passes its changes on. */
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
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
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
            return mInner.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getItemCount();
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == count - 2) {
                return TYPE_FOOTER;
            } else if (position == count - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mInner.getItemViewType(position - LEADING_ROWS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    return new ViewHolder(mRefreshHeader) { };
                case TYPE_HEADER:
                    return new ViewHolder(mHeaderContainer) { };
                case TYPE_FOOTER:
                    return new ViewHolder(mFooterContainer) { };
                case TYPE_LOAD_MORE_FOOTER:
                    return new ViewHolder(mLoadMoreFooterView) { };
                default:
                    return mInner.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtraRow(position)) {
                mInner.onBindViewHolder(holder, position - LEADING_ROWS);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isExtraRow(position)) {
                mInner.onBindViewHolder(holder, position - LEADING_ROWS, payloads);
            }
        }

        private boolean isExtraRow(int position) {
            return position < LEADING_ROWS || position >= getItemCount() - 2;
        }
    }
}
