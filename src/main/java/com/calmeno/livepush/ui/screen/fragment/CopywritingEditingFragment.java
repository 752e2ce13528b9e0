/*
 * Dialog-fragment version of the watermark text editor. getInstance stores a WatermarkText in the
 * arguments, and initView reads it back, pre-fills the text, applies its color and checks the
 * matching swatch from a fixed nine-color table. After setup, every edit of the text is forwarded
 * to the optional CopywritingTextChangeListener. The view fields are injected through the binding
 * class, so they must be bound before initView runs.
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.WatermarkText;

public class CopywritingEditingFragment extends BaseDialogFragment {
    @BindView(R.id.copywriting_et)
    EditText mCopywritingEt;
    @BindView(R.id.copywriting_confirm_tv)
    TextView mCopywritingConfirmTv;
    @BindView(R.id.copywriting_ll)
    LinearLayout mCopywritingLl;
    @BindView(R.id.copywriting_divider)
    View mCopywritingDivider;
    @BindView(R.id.copywriting_rb1)
    RadioButton mCopywritingRb1;
    @BindView(R.id.copywriting_rb2)
    RadioButton mCopywritingRb2;
    @BindView(R.id.copywriting_rb3)
    RadioButton mCopywritingRb3;
    @BindView(R.id.copywriting_rb4)
    RadioButton mCopywritingRb4;
    @BindView(R.id.copywriting_rb5)
    RadioButton mCopywritingRb5;
    @BindView(R.id.copywriting_rb6)
    RadioButton mCopywritingRb6;
    @BindView(R.id.copywriting_rb7)
    RadioButton mCopywritingRb7;
    @BindView(R.id.copywriting_rb8)
    RadioButton mCopywritingRb8;
    @BindView(R.id.copywriting_rb9)
    RadioButton mCopywritingRb9;
    @BindView(R.id.copywriting_rg)
    RadioGroup mCopywritingRg;
    private CopywritingTextChangeListener mCopywritingTextChangeListener;
    private WatermarkText mWatermarkText;
    /**
     * Fixed ARGB table indexed like the radio buttons; getColorIndex compares text colors against
     * it exactly.
     */
    private int[] colors = {
            Color.parseColor("#FF0000"), Color.parseColor("#FF6633"),
            Color.parseColor("#FFFF00"), Color.parseColor("#009900"),
            Color.parseColor("#1E90FF"), Color.parseColor("#0000FF"),
            Color.parseColor("#6600FF"), Color.parseColor("#000000"),
            Color.parseColor("#FFFFFF")
    };

    /**
     * May be set after creation; the watcher reads this field on every change, so a listener set
     * later still receives the edits that follow.
     */
    public void setCopywritingTextChangeListener(CopywritingTextChangeListener copywritingTextChangeListener) {
        mCopywritingTextChangeListener = copywritingTextChangeListener;
    }

    /**
     * Packing the WatermarkText under "WATER_MARK" in the arguments Bundle lets it survive
     * fragment recreation, which is why it travels as a Parcelable.
     */
    public static CopywritingEditingFragment getInstance(WatermarkText watermarkText) {
        CopywritingEditingFragment copywritingEditingFragment = new CopywritingEditingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("WATER_MARK", watermarkText);
        copywritingEditingFragment.setArguments(bundle);
        return copywritingEditingFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_copywriting_editting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Pins the dialog window to the top at full height with the bottom-slide animation style.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.dialog_bottom_bottom_anim;
        window.setAttributes(params);
        Bundle arguments = getArguments();
        // Null or absent arguments leave mWatermarkText unset, and the getters below need it, so
        // the fragment has to be created through getInstance with a non-null WatermarkText.
        if (arguments != null && arguments.getParcelable("WATER_MARK") != null) {
            mWatermarkText = arguments.getParcelable("WATER_MARK");
        }

        int textColor = mWatermarkText.getTextColor(); //文字颜色获取
        String text = mWatermarkText.getText();//文字内容获取
        if (!TextUtils.isEmpty(text)) {
            mCopywritingEt.setText(text);
            mCopywritingEt.setSelection(mCopywritingEt.getText().length());
        }
        mCopywritingEt.setTextColor(textColor); // 设置文字颜色

        // An unmatched color returns 0; for example, a text color equal to colors[7] checks the
        // eighth child of the group.
        int colorIndex = getColorIndex(textColor);//背景色索引获取

        ((RadioButton) mCopywritingRg.getChildAt(colorIndex)).setChecked(true);// 设置默认选择

        // Added after the pre-fill, so setting the initial text does not notify the listener; each
        // later change passes the whole current text.
        mCopywritingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCopywritingTextChangeListener != null) {
                    mCopywritingTextChangeListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.copywriting_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copywriting_confirm_tv:
                confirmCopywriting();
                break;
        }
    }

    /**
     * Empty text shows a toast and moves focus back to the field.
     */
    private void confirmCopywriting() {
        if (TextUtils.isEmpty(mCopywritingEt.getText())) {
            ToastUitl.showShort("文字内容不能为空");
            mCopywritingEt.requestFocus();
        }
    }


    /**
     * Linear exact match over colors, returning the first matching position, or 0 when no entry
     * matches.
     */
    public int getColorIndex(int color) {
        int index = 0;
        for (int i = 0; i < colors.length; i++) {
            if (color == colors[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Receives the full current text after each change, called from onTextChanged.
     */
    public interface CopywritingTextChangeListener {
        void onTextChanged(CharSequence s);
    }
}
