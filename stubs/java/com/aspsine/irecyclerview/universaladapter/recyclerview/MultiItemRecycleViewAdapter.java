package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IRecyclerView's universal adapter (the registry doesn't serve the library): a
 * RecyclerView adapter over a list the caller gives (kept, not copied), whose rows take their
 * view type and layout from a MultiItemTypeSupport; subclasses fill each row in convert(). Every
 * data change redraws the list.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected List<T> mDatas;
    private final MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private final PageBean mPageBean = new PageBean();

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderHelper.get(mContext, parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** The position in the list of the item last bound to the row. */
    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        return ((ViewHolderHelper) viewHolder).getHolderPosition();
    }

    public PageBean getPageBean() {
        return mPageBean;
    }

    public void add(T elem) {
        mDatas.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elements) {
        mDatas.addAll(elements);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        mDatas.remove(elem);
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAt(int index, T elem) {
        mDatas.set(index, elem);
        notifyDataSetChanged();
    }

    /** Copies elements into the adapter's list in place of its current content. */
    public void replaceAll(List<T> elements) {
        if (elements != mDatas) {
            mDatas.clear();
            if (elements != null) {
                mDatas.addAll(elements);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes elements itself the adapter's list, leaving the old list as it is: later changes to
     * elements show after a notify.
     */
    public void replaceAllNoClear(List<T> elements) {
        mDatas = elements != null ? elements : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getAll() {
        return mDatas;
    }

    public int getSize() {
        return mDatas.size();
    }
}
