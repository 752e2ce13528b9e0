/*
 * Popup offering three stream definitions: super, high and normal. Each maps to an index 0, 1 or 2
 * that is kept in shared preferences under one key. On build it reads that index and marks the
 * matching TextView as selected. A tap on any option updates the selected states, stores the new
 * index and passes the localized label and index to the listener. The popup then closes.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

public class DefinitionPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView mSuperTv;
    private TextView mHighTv;
    private TextView mNormalTv;
    /**
     * Index of the current option: 0 super, 1 high, 2 normal.
     */
    private int mSelection;
    private DefinitionListener mDefinitionListener;

    public DefinitionPopup(Context context, DefinitionListener definitionListener) {
        super(context);
        mContext = context;
        mDefinitionListener = definitionListener;
        initView();
    }

    public void setDefinitionListener(DefinitionListener definitionListener) {
        mDefinitionListener = definitionListener;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_definition, null);
        mSuperTv = (TextView) view.findViewById(R.id.popup_definition_super_tv);
        mHighTv = (TextView) view.findViewById(R.id.popup_definition_high_tv);
        mNormalTv = (TextView) view.findViewById(R.id.popup_definition_normal_tv);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With nothing stored yet the index defaults to 1, so high starts selected. A stored value
        // outside 0 to 2 leaves no option selected.
        mSelection = SPUtils.getSharedIntData(mContext, "Anchor_Qing_xi_du", 1);
        mSuperTv.setSelected(mSelection == 0);
        mHighTv.setSelected(mSelection == 1);
        mNormalTv.setSelected(mSelection == 2);

        mSuperTv.setOnClickListener(this);
        mHighTv.setOnClickListener(this);
        mNormalTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_definition_super_tv:
                mSelection = 0;
                mSuperTv.setSelected(true);
                mHighTv.setSelected(false);
                mNormalTv.setSelected(false);
                // The index is written before the listener runs, so a listener that reads the
                // preference sees the new value.
                SPUtils.setSharedIntData(mContext, "Anchor_Qing_xi_du", 0);
                if (mDefinitionListener != null) {
                    mDefinitionListener.onChangeDefinition(mContext.getString(R.string.definition_super), 0);
                }
                break;
            case R.id.popup_definition_high_tv:
                mSelection = 1;
                mSuperTv.setSelected(false);
                mHighTv.setSelected(true);
                mNormalTv.setSelected(false);
                SPUtils.setSharedIntData(mContext, "Anchor_Qing_xi_du", 1);
                if (mDefinitionListener != null) {
                    mDefinitionListener.onChangeDefinition(mContext.getString(R.string.definition_high), 1);
                }
                break;
            case R.id.popup_definition_normal_tv:
                mSelection = 2;
                mSuperTv.setSelected(false);
                mHighTv.setSelected(false);
                mNormalTv.setSelected(true);
                SPUtils.setSharedIntData(mContext, "Anchor_Qing_xi_du", 2);
                if (mDefinitionListener != null) {
                    mDefinitionListener.onChangeDefinition(mContext.getString(R.string.definition_normal), 2);
                }
                break;
            default:
                break;
        }
        // Reached for every click, including an unknown id, so the popup always closes after a
        // tap.
        dismiss();
    }

    /**
     * Receives the human-readable label from string resources together with the numeric index that
     * was stored.
     */
    public interface DefinitionListener {
        /**
         * 清晰度改变
         *
         * @param definition
         * @param selection
         */
        void onChangeDefinition(String definition, int selection);
    }
}
