package com.calmeno.common.commonwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: a back area on the left (icon and "返回" text), a centred title, and a right icon and
 * right text. The child views are built in code.
 */
public class NormalTitleBar extends RelativeLayout {

    private LinearLayout llBack;
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, because the other two chain to this one.
        initView(context);
    }

    private void initView(Context context) {
        int padding = dp(12);

        llBack = new LinearLayout(context);
        llBack.setOrientation(LinearLayout.HORIZONTAL);
        llBack.setGravity(Gravity.CENTER_VERTICAL);
        llBack.setPadding(padding, 0, padding, 0);
        ivBack = new ImageView(context);
        llBack.addView(ivBack, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setTextColor(0xff333333);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        llBack.addView(tvBack, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The back area fills the bar's height, so the whole left strip takes the back click, not
        // just the icon and text.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(llBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xff333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The title is limited to half the screen width: 540 px on a 1080 px screen. Anything
        // longer is cut with an ellipsis at the end.
        tvTitle.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        ivRight = new ImageView(context);
        ivRight.setPadding(padding, 0, padding, 0);
        // Hidden until setRightImagVisibility(true). It sits at the right edge, in the same place
        // as tvRight.
        ivRight.setVisibility(GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(ivRight, rightImageParams);

        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setTextColor(0xff333333);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Hidden until setRightTitleVisibility(true).
        tvRight.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightTextParams);

        // This 48 dp is the height that onMeasure imposes when the layout gives no exact height.
        setMinimumHeight(dp(48));
    }

    /**
     * Unless the layout gives an exact height, the bar is its minimum height: its side views fill
     * the bar's height, which would otherwise take all the height the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, wrap_content at density 3 measures as exactly 144 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 管理返回按钮文字
     */
    public void setTvLeftVisiable(boolean visible) {
        // Hides only the "返回" text. The icon and the clickable back area stay.
        tvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 返回按钮图标
     */
    public void setLeftImagSrc(int resId) {
        // resId is a drawable resource.
        ivBack.setImageResource(resId);
    }

    /**
     * 标题
     */
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * resId is a string resource.
     */
    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 右图标
     */
    public void setRightImagVisibility(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 右文字
     */
    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTitle(CharSequence text) {
        tvRight.setText(text);
    }

    public void setRightTitleColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * @param size text size in sp
     */
    public void setRightTitleSize(float size) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /*
     * 点击事件
     */
    public void setOnBackListener(View.OnClickListener listener) {
        // The listener covers the whole back area: icon, text and the full bar height.
        llBack.setOnClickListener(listener);
    }

    public void setOnRightTextListener(View.OnClickListener listener) {
        // Only the right text takes this listener. The right icon gets none here.
        tvRight.setOnClickListener(listener);
    }
}
