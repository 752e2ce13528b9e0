package com.aspsine.irecyclerview.universaladapter.recyclerview;

/**
 * Stand-in for IRecyclerView's universal adapter (the registry doesn't serve the library): tells
 * MultiItemRecycleViewAdapter each item's view type and each type's layout.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
