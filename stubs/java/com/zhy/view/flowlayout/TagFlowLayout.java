package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zhy's tag flow layout (the registry doesn't serve it): a FlowLayout of the views a
 * TagAdapter makes, one per item. A click on a tag goes to the OnTagClickListener first; if that
 * returns false (or there is none) the tag's selection toggles: a selected tag is
 * View.isSelected(). With a max select count of 1 selecting a tag unselects the other; with a
 * larger count no more tags are selected once it is reached; 0 or less means no limit.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private int mMaxSelectCount = -1;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        /** Returns true when it handled the click, so the selection is left as it is. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /** Makes the tags from the adapter, none selected. */
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        onChanged();
    }

    /** Makes the tags again from the adapter, which drops the selection. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener == null
                            || !mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this)) {
                        toggle(tag);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag) {
        if (tag.isSelected()) {
            tag.setSelected(false);
            return;
        }
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected++;
            }
        }
        if (mMaxSelectCount == 1 && selected > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        } else if (mMaxSelectCount > 0 && selected >= mMaxSelectCount) {
            return;
        }
        tag.setSelected(true);
    }
}
