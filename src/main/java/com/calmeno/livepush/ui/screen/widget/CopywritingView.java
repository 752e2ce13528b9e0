/*
 * Displays one on-screen watermark text with close and scale handles, and moves it through three
 * statuses: DONE, IDLE and EDITING. The constructor copies text, size and colours from the
 * WatermarkText, and updateStatus maps the status to selection and handle visibility. Clicks are
 * debounced at 500 ms. A tap on the text advances the status and notifies the listener. Close and
 * scale act only while IDLE: close removes the view from its parent, and scale cycles the size
 * through ints. The WatermarkText object is shared with the listener and is updated in place by
 * scaling, setPosition and fullExitEditing.
 */
package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.WatermarkText;

/**
 * 文案view
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CopywritingView extends RelativeLayout implements View.OnClickListener {

    public static final int STATUS_DONE = 0;
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_EDITING = 2;

    /**
     * The status normally comes from the constructor. STATUS_DONE is the value the two-argument
     * constructor passes.
     */
    private int mStatus = STATUS_DONE;

    /**
     * Allowed text sizes in sp. A stored size not in this list is treated as index 0, which is 12.
     */
    public int[] ints = new int[]{12, 14, 16, 18, 22, 24, 26, 28, 30};

    private Context mContext;

    StrokeTextView mCopywritingTv;
    ImageView mCopywritingCloseIv;
    ImageView mCopywritingScaleIv;

    private CopywritingListener mCopywritingListener;

    private String mText;

    private ViewGroup mViewParent;

    /**
     * Time of the last accepted click, used by the 500 ms debounce in onClick.
     */
    private long mClickTime;

    private WatermarkText mWatermarkText;

    /**
     * Index into ints for the current size. It is written back to the WatermarkText by
     * updateViewParams.
     */
    private int sizeIndex;

    public CopywritingView(Context context, WatermarkText watermarkText, int status) {
        super(context);
        mContext = context;
        mStatus = status;
        mWatermarkText = watermarkText;
        initView();
    }

    public CopywritingView(Context context, WatermarkText watermarkText) {
        this(context, watermarkText, STATUS_DONE);
    }

    public void setCopywritingListener(CopywritingListener listener) {
        mCopywritingListener = listener;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_copywriting, this);

        mCopywritingTv = (StrokeTextView) findViewById(R.id.copywriting_tv);
        mCopywritingCloseIv = (ImageView) findViewById(R.id.copywriting_close_iv);
        mCopywritingScaleIv = (ImageView) findViewById(R.id.copywriting_scale_iv);

        mCopywritingCloseIv.setOnClickListener(this);
        mCopywritingScaleIv.setOnClickListener(this);
        mCopywritingTv.setOnClickListener(this);

        mText = mWatermarkText.getText();
        // An empty or null text shows the hint instead, so a new watermark is visible before
        // anything is typed.
        if (TextUtils.isEmpty(mText)) {
            mCopywritingTv.setHint(mContext.getString(R.string.copywriting_hint));
        } else {
            mCopywritingTv.setText(mText);
        }

        int size = mWatermarkText.getTextSize();
        // The index is derived from the stored size. For example, a size of 20 is not in ints, so
        // sizeIndex becomes 0 while the view still shows 20 sp.
        sizeIndex = getSizeIndex();

        //默认单位是SP
        mCopywritingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // The text colour and stroke colour are both taken from the WatermarkText.
        mCopywritingTv.setTextColor(mWatermarkText.getTextColor());
        mCopywritingTv.setStrokeColor(mWatermarkText.getStrokeColor());

        // Status visuals are applied only after all child views exist.
        updateStatus();
    }

    @Override
    public void onClick(View v) {
        // Only accepted clicks reset mClickTime. With clicks at 0, 300 and 600 ms, the 300 ms
        // click is ignored and the 600 ms click passes, because 600 - 0 is at least 500.
        if (System.currentTimeMillis() - mClickTime < 500) {
            return;
        } else {
            mClickTime = System.currentTimeMillis();
        }
        switch (v.getId()) {
            case R.id.copywriting_tv :
                toggleEditing();
                break;
            case R.id.copywriting_close_iv :
                closeCopywriting();
                break;
            case R.id.copywriting_scale_iv :
                scaleCopywriting();
                break;
        }
    }

    /**
     * The cycle is DONE to IDLE (onIdle), IDLE to EDITING (onEditing), and EDITING back to IDLE.
     * Leaving EDITING also calls onEditing, not onIdle.
     */
    private void toggleEditing() {
        if (mStatus == STATUS_DONE) {
            mStatus = STATUS_IDLE;
            if (mCopywritingListener != null) {
                mCopywritingListener.onIdle(mWatermarkText);
            }
        } else if (mStatus == STATUS_IDLE) {
            mStatus = STATUS_EDITING;
            if (mCopywritingListener != null) {
                mCopywritingListener.onEditing(mWatermarkText);
            }
        } else {
            mStatus = STATUS_IDLE;
            if (mCopywritingListener != null) {
                mCopywritingListener.onEditing(mWatermarkText);
            }
        }
        updateStatus();
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * This does not call updateStatus, so callers must refresh the visuals themselves.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Returns to IDLE and reloads the text, size and colour from the WatermarkText, so any display
     * change not stored there is undone.
     */
    public void exitEditing() {
        mStatus = STATUS_IDLE;
        updateStatus();

        mCopywritingTv.setText(mWatermarkText.getText());
        // TextView.setTextSize(float) uses sp, the same unit that initView sets explicitly.
        mCopywritingTv.setTextSize(mWatermarkText.getTextSize());
        mCopywritingTv.setTextColor(mWatermarkText.getTextColor());
    }

    /**
     * Returns true only if the view was not already DONE, so callers can tell whether anything was
     * left open.
     */
    public boolean fullExitEditing() {
        boolean ret = false;
        if (mStatus != STATUS_DONE) {
            ret = true;
        }
        mStatus = STATUS_DONE;
        updateStatus();
        //需要更新WatermarkText的信息
        updateViewParams();
        return ret;
    }

    /**
     * Only records the bounds in the WatermarkText and does not move this view.
     */
    public void setPosition(int left, int top, int right, int bottom) {
        mWatermarkText.setLeft(left);
        mWatermarkText.setTop(top);
        mWatermarkText.setRight(right);
        mWatermarkText.setBottom(bottom);
    }

    /**
     * Caches the parent on first use. Writes the size from sizeIndex and the currently shown
     * colour back into the WatermarkText.
     */
    private void updateViewParams() {
        if (mViewParent == null) {
            mViewParent = (ViewGroup) getParent();
        }
        mWatermarkText.setTextSize(ints[sizeIndex]);
        mWatermarkText.setTextColor(mCopywritingTv.getCurrentTextColor());
    }

    /**
     * A status value outside the three constants leaves the views as they are.
     */
    public void updateStatus() {
        switch (mStatus) {
            case STATUS_DONE :
                mCopywritingTv.setSelected(false);
                mCopywritingScaleIv.setVisibility(GONE);
                mCopywritingCloseIv.setVisibility(GONE);
                break;
            case STATUS_IDLE :
                mCopywritingTv.setSelected(true);
                mCopywritingScaleIv.setVisibility(VISIBLE);
                mCopywritingCloseIv.setVisibility(VISIBLE);
                break;
            case STATUS_EDITING :
                mCopywritingTv.setSelected(true);
                mCopywritingScaleIv.setVisibility(GONE);
                mCopywritingCloseIv.setVisibility(GONE);
                break;
        }
    }

    private void closeCopywriting() {
        // Deletion is allowed only while IDLE, so a DONE or EDITING view ignores taps on its close
        // icon.
        if (mStatus != STATUS_IDLE) {
            return;
        }
        if (mViewParent == null) {
            mViewParent = (ViewGroup) getParent();
        }

        // The view is removed before the listener is told, so onDelete sees it already detached.
        mViewParent.removeView(this);
        if (mCopywritingListener != null) {
            mCopywritingListener.onDelete(this, mWatermarkText);
        }
    }

    /**
     * 点击放大字体
     */
    private void scaleCopywriting() {
        if (mStatus != STATUS_IDLE) {
            return;
        }

        // The index is recomputed from the stored size first, so a size not in ints restarts the
        // cycle from index 0.
        sizeIndex = getSizeIndex();
        sizeIndex += 1;
        // Wraps around: from 30 at index 8, the next index is 9 % 9 = 0, which gives 12.
        sizeIndex %= ints.length;

        mCopywritingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ints[sizeIndex]);
        // The new size is stored in the WatermarkText immediately, so exitEditing keeps it.
        mWatermarkText.setTextSize(ints[sizeIndex]);
    }

    /**
     * Linear search of ints for the stored size. It returns the first matching index, or 0 when
     * there is no match.
     */
    public int getSizeIndex() {
        int size = mWatermarkText.getTextSize();
        for (int i = 0; i < ints.length; i++) {
            if (size == ints[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Callbacks for status changes and deletion, each carrying the shared WatermarkText.
     */
    public interface CopywritingListener {
        public void onIdle(WatermarkText watermarkText);
        public void onEditing(WatermarkText watermarkText);
        public void onEdited(CopywritingView copywritingView, WatermarkText watermarkText);
        public void onDelete(CopywritingView copywritingView, WatermarkText watermarkText);
    }
}
