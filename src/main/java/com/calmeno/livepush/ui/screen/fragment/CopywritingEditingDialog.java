/*
 * Shows a bottom-anchored dialog where the user edits a watermark's text and picks one of nine
 * text colors, working directly on the WatermarkText passed to the constructor. initView inflates
 * the layout, loads the color table, pre-fills the text and checks the swatch matching the current
 * color. Checking another swatch immediately writes the new text and stroke colors into that same
 * WatermarkText. Confirming copies the non-empty text into it, hands it to the listener and
 * dismisses. The listener is also told when the dialog is shown and dismissed, so it should be set
 * before show().
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.WatermarkText;

/**
 * Context.getDrawable(int), used for the swatch backgrounds, needs API 21.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CopywritingEditingDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener, DialogInterface.OnDismissListener {

    private EditText mCopywritingEt;
    private TextView mCopywritingConfirmTv;
    private RadioButton mCopywritingRb1;
    private RadioButton mCopywritingRb2;
    private RadioButton mCopywritingRb3;
    private RadioButton mCopywritingRb4;
    private RadioButton mCopywritingRb5;
    private RadioButton mCopywritingRb6;
    private RadioButton mCopywritingRb7;
    private RadioButton mCopywritingRb8;
    private RadioButton mCopywritingRb9;
    private RadioGroup mCopywritingRg;
    private Context mContext;
    private View mRootView;
    private int mBgColorWhite;
    /**
     * Optional, and every callback checks it for null; without it, confirming dismisses the dialog
     * without storing the edited text.
     */
    private CopywritingEditingListener mCopywritingEditingListener;
    private WatermarkText mWatermarkText;

    public void setCopywritingEditingListener(CopywritingEditingListener copywritingEditingListener) {
        mCopywritingEditingListener = copywritingEditingListener;
    }

    /**
     * Both background colors are read from resources in initView and applied to the root view; the
     * white one is used only while the eighth swatch (index 7) is checked.
     */
    private int mBgColorBlack;

    public CopywritingEditingDialog(@NonNull Context context,WatermarkText watermarkText) {
        super(context);
        mContext = context;
        mWatermarkText = watermarkText;
        // Runs from the constructor after the field initializers, so colorsRes, colors, rbIds and
        // the drawable arrays are already filled when initView uses them.
        initView();
    }

    protected void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_copywriting_editting, null);
        setContentView(mRootView);
        mCopywritingEt = (EditText) mRootView.findViewById(R.id.copywriting_et);
        mCopywritingConfirmTv = (TextView) mRootView.findViewById(R.id.copywriting_confirm_tv);
        mCopywritingRg = (RadioGroup) mRootView.findViewById(R.id.copywriting_rg);
        mCopywritingRb1 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb1);
        mCopywritingRb2 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb2);
        mCopywritingRb3 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb3);
        mCopywritingRb4 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb4);
        mCopywritingRb5 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb5);
        mCopywritingRb6 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb6);
        mCopywritingRb7 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb7);
        mCopywritingRb8 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb8);
        mCopywritingRb9 = (RadioButton) mRootView.findViewById(R.id.copywriting_rb9);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.dialog_bottom_bottom_anim;
        window.setAttributes(params);
        // Removes the default window background so the root view's own background color is what
        // shows.
        window.setBackgroundDrawable(null);
        // Must run before getColorIndex below, because until it does every entry of colors is 0.
        initColor();
        // Outside touches do not dismiss, so the dialog closes through confirm or a cancel such as
        // the back key.
        setCanceledOnTouchOutside(false);
        setOnShowListener(this);
        setOnDismissListener(this);
        setRadioButtonDrawable();
        int textColor = mWatermarkText.getTextColor(); //文字颜色获取
        String text = mWatermarkText.getText();//文字内容获取
        if (!TextUtils.isEmpty(text)) {
            mCopywritingEt.setText(text);
            mCopywritingEt.setSelection(mCopywritingEt.getText().length());
        }
        mCopywritingEt.setTextColor(textColor); // 设置文字颜色

        // A color not in the table yields 0, so the first swatch gets checked; the text keeps its
        // original color until another swatch is picked.
        int colorIndex = getColorIndex(textColor);//背景色索引获取

        mBgColorWhite = mContext.getResources().getColor(R.color.alpha_35_white);//半透明的白色
        mBgColorBlack = mContext.getResources().getColor(R.color.alpha_35_white);

        // Index 7 gets the white background and any other index the black one. The swatch is then
        // checked before the change listener below is attached, so setup does not rewrite the
        // WatermarkText.
        mRootView.setBackgroundColor(colorIndex != 7 ? mBgColorBlack : mBgColorWhite);//设置背景色
        ((RadioButton) mCopywritingRg.getChildAt(colorIndex)).setChecked(true);// 设置默认选择

        mCopywritingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Caps edits at 20 characters; the filters are installed after the pre-fill above, so they
        // apply to later input.
        InputFilter[] filters = new InputFilter[1];
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        filters[0] = lengthFilter;
        mCopywritingEt.setFilters(filters);
        mCopywritingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the checked id's position in rbIds; for example, checking
                // copywriting_rb9 gives 8, which sets the ninth color, a black stroke and the
                // mBgColorBlack background.
                int checkedIndex = getCheckedIndex();
                mCopywritingEt.setTextColor(colors[checkedIndex]);
                mWatermarkText.setTextColor(colors[checkedIndex]);
                mWatermarkText.setStrokeColor(checkedIndex == 8 ? Color.BLACK : Color.WHITE);
                mRootView.setBackgroundColor(checkedIndex != 7 ? mBgColorBlack : mBgColorWhite);
            }
        });
        mCopywritingConfirmTv.setOnClickListener(this);
    }

    /**
     * Parallel arrays: position i of colorsRes, checkedRes, normalRes, colors and rbIds all
     * describe the i-th swatch, so their order must match the order of the radio buttons in the
     * group.
     */
    private int[] colorsRes = {R.color.rb_1, R.color.rb_2, R.color.rb_3, R.color.rb_4, R.color.rb_5, R.color.rb_6, R.color.rb_7, R.color.rb_8, R.color.rb_9};

    private int[] checkedRes = {R.drawable.ic_copywriting_picker1_checked, R.drawable.ic_copywriting_picker2_checked, R.drawable.ic_copywriting_picker3_checked, R.drawable.ic_copywriting_picker4_checked,
            R.drawable.ic_copywriting_picker5_checked, R.drawable.ic_copywriting_picker6_checked, R.drawable.ic_copywriting_picker7_checked, R.drawable.ic_copywriting_picker8_checked, R.drawable.ic_copywriting_picker9_checked};

    private int[] normalRes = {R.drawable.ic_copywriting_picker1_normal, R.drawable.ic_copywriting_picker2_normal, R.drawable.ic_copywriting_picker3_normal, R.drawable.ic_copywriting_picker4_normal,
            R.drawable.ic_copywriting_picker5_normal, R.drawable.ic_copywriting_picker6_normal, R.drawable.ic_copywriting_picker7_normal, R.drawable.ic_copywriting_picker8_normal,
            R.drawable.ic_copywriting_picker9_normal};
    /**
     * Resolved ARGB values of colorsRes, filled by initColor and sized for exactly nine swatches.
     */
    private int[] colors = new int[9];

    private void initColor() {
        for (int i = 0; i < colorsRes.length; i++) {
            colors[i] = mContext.getResources().getColor(colorsRes[i]);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setRadioButtonDrawable() {
        int childCount = mCopywritingRg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton childAt = (RadioButton) mCopywritingRg.getChildAt(i);
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable normalDrawable = mContext.getDrawable(normalRes[i]);
            Drawable checkedDrawable = mContext.getDrawable(checkedRes[i]);
            stateListDrawable.addState(new int[]{android.R.attr.state_checked},checkedDrawable);
            stateListDrawable.addState(new int[]{},normalDrawable);
            childAt.setBackground(stateListDrawable);
        }
    }

    /**
     * Empty text shows a toast, refocuses the field and keeps the dialog open. Otherwise the text
     * is stored and onCopywritingConfirmed fires before dismiss(), which in turn triggers
     * onDismiss and onCopywritingEditingDismiss.
     */
    private void confirmCopywriting() {
        if (TextUtils.isEmpty(mCopywritingEt.getText())) {
            ToastUitl.showShort("文字内容不能为空");
            mCopywritingEt.requestFocus();
        } else {
            if (mCopywritingEditingListener != null) {
                mWatermarkText.setText(mCopywritingEt.getText().toString());
                mCopywritingEditingListener.onCopywritingConfirmed(mWatermarkText);
            }
            dismiss();
        }
    }


    private int[] rbIds = {R.id.copywriting_rb1, R.id.copywriting_rb2, R.id.copywriting_rb3, R.id.copywriting_rb4,
             R.id.copywriting_rb5,R.id.copywriting_rb6,R.id.copywriting_rb7,R.id.copywriting_rb8,R.id.copywriting_rb9};

    /**
     * Linear search over rbIds; if nothing matches, such as -1 when no button is checked, it
     * returns 0.
     */
    private int getCheckedIndex() {
        int index = 0;
        int checkedRadioButtonId = mCopywritingRg.getCheckedRadioButtonId();
        for (int i = 0; i < rbIds.length; i++) {
            if(checkedRadioButtonId == rbIds[i]){
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Exact ARGB match against colors. For example, a color equal to colors[4] returns 4, while
     * any other value, including one that differs only in alpha, returns 0.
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

    @Override
    public void onShow(DialogInterface dialog) {
        mCopywritingEt.requestFocus();
        // The keyboard request is posted 200 ms later on the field's handler instead of being made
        // inside onShow, and mCopywritingEt is checked for null when the task runs.
        mCopywritingEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCopywritingEt != null) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mCopywritingEt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
        if (mCopywritingEditingListener != null) {
            mCopywritingEditingListener.onCopywritingEditingShow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copywriting_confirm_tv:
                confirmCopywriting();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCopywritingEditingListener != null) {
            mCopywritingEditingListener.onCopywritingEditingDismiss();
        }
    }

    /**
     * onCopywritingConfirmed receives the same WatermarkText instance passed to the constructor,
     * now updated. onCopywritingEditingShow fires from onShow, and onCopywritingEditingDismiss
     * fires on every dismissal, including the one after confirm.
     */
    public interface CopywritingEditingListener {
        void onCopywritingConfirmed(WatermarkText watermarkText);

        void onCopywritingEditingDismiss();

        void onCopywritingEditingShow();
    }
}
