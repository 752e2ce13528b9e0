package com.calmeno.common.recyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one item layout. Subclasses fill each row in convert(). The adapter
 * works on the list given to the constructor.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> implements DataIO<T> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected OnItemClickListener<T> mOnItemClickListener;
    /**
     * Starts in refresh mode. Callers read and change it through getPageBean.
     */
    private PageBean pageBean;

    //动画
    private int mLastPosition = -1;
    /**
     * Fade length in milliseconds for each newly shown row. mLastPosition starts at -1 so that
     * position 0 fades in too.
     */
    private int mDuration = 300;
    /**
     * Builds fresh animators on every call, fading alpha from 0 to 1 on the given view.
     */
    private BaseAnimation mSelectAnimation = new BaseAnimation() {
        @Override
        public Animator[] getAnimators(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
        }
    };

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas != null ? datas : new ArrayList<T>();
        pageBean = new PageBean();
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHelper viewHolder = ViewHolderHelper.createViewHolder(mContext, parent, mLayoutId);
        setListener(parent, viewHolder);
        return viewHolder;
    }

    /**
     * Clicks read the holder's adapter position when the click happens, not the position it was
     * bound at, so they report the row where it is now.
     */
    protected void setListener(final ViewGroup parent, final ViewHolderHelper viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition is -1 (NO_POSITION) while a change is pending, and the list
                // may have shrunk since binding. In either case the click is dropped.
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mDatas.size()) {
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                // Returns false so the long press is not consumed.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        // Stored before addAnimation, which reads it through getHolderPosition.
        holder.updatePosition(position);
        addAnimation(holder);
        convert(holder, mDatas.get(position));
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    /**
     * Fades a row in the first time its position is shown.
     */
    protected void addAnimation(ViewHolderHelper holder) {
        int position = holder.getHolderPosition();
        // Only positions past the furthest one shown so far fade in, so scrolling back up does not
        // replay the fade. clear and replaceAll do not lower mLastPosition, so after a reload,
        // rows up to the old furthest position appear without a fade.
        if (position > mLastPosition) {
            for (Animator anim : mSelectAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(mDuration).start();
            }
            mLastPosition = position;
        }
    }

    /****************************DataIO**********************************/

    @Override
    public void add(T elem) {
        mDatas.add(elem);
        // Every change refreshes the whole list with notifyDataSetChanged, so RecyclerView runs no
        // per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public void addAt(int location, T elem) {
        mDatas.add(location, elem);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> elements) {
        mDatas.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public void addAllAt(int location, List<T> elements) {
        mDatas.addAll(location, elements);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T elem) {
        // Removes only the first element equal to elem. If none matches, the list is unchanged but
        // the refresh still runs.
        mDatas.remove(elem);
        notifyDataSetChanged();
    }

    @Override
    public void removeAt(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> elements) {
        mDatas.removeAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Skips the refresh when there is nothing to clear.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void replace(T oldElem, T newElem) {
        // oldElem must be in the list. Otherwise indexOf gives -1 and set throws.
        replaceAt(mDatas.indexOf(oldElem), newElem);
    }

    @Override
    public void replaceAt(int index, T elem) {
        mDatas.set(index, elem);
        notifyDataSetChanged();
    }

    /**
     * Copies elements into the adapter's list in place of its current content.
     */
    @Override
    public void replaceAll(List<T> elements) {
        // If the adapter's own list were passed in (for example from getAll), clearing it first
        // would leave nothing to copy and empty the adapter. A null argument just empties the
        // adapter.
        if (elements != mDatas) {
            mDatas.clear();
            if (elements != null) {
                mDatas.addAll(elements);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getAll() {
        // Returns the live list, not a copy. Changes made to it show only after a notify call.
        return mDatas;
    }

    @Override
    public T get(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    public boolean contains(T elem) {
        return mDatas.contains(elem);
    }
}
