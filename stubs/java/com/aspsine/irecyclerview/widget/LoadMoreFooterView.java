package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for IRecyclerView's load-more footer (the registry doesn't serve the library): a line
 * of text for the loading, error and end states, and nothing (no height) for GONE.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final TextView mText;
    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a line of text here, unlike the library's footer, which inflates its own loading,
        // error and end layouts.
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                mText.setText("正在加载…");
                break;
            case ERROR:
                mText.setText("加载失败，点击重试");
                break;
            case THE_END:
                mText.setText("没有更多了");
                break;
            default:
                mText.setText("");
                break;
        }
        mText.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    }

    public Status getStatus() {
        return mStatus;
    }
}
