package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for zhy's flowlayout tag adapter (the registry doesn't serve the library): the items of
 * a TagFlowLayout and the view of each.
 */
public abstract class TagAdapter<T> {
    private final List<T> mDatas;

    /** A null list counts as empty. */
    public TagAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
