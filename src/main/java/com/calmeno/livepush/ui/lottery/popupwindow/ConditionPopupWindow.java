/*
 * Popup for picking a lottery's entry condition and its countdown from two grids, which writes the
 * pair into an attached TextView. Both grids use ConditionAdapter and report clicks back to this
 * window, which keeps the latest choice from each and rewrites the label. Showing it marks the
 * third child of the TextView's parent as selected, and dismissing clears that mark.
 */
package com.calmeno.livepush.ui.lottery.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.lottery.adapter.ConditionAdapter;
import com.calmeno.livepush.utils.Utils;

public class ConditionPopupWindow extends PopupWindow implements ConditionAdapter.OnItemClickListener {

    private Context context;
    private View contentView;
    GridView conditionGV;
    GridView countdownGV;
    ConditionAdapter conditionAdapter;
    ConditionAdapter countdownAdapter;
    private TextView textView;

    String[] conditionData = new String[]{"全部水友", "已订阅水友", "平台等级大于10级", "粉丝等级大于6级"};
    String[] countdownData = new String[]{"5分钟", "10分钟", "20分钟", "30分钟", "24小时"};
    //默认选择第一个
    String conditionStr = conditionData[0];
    String countdownStr = countdownData[0];


    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ConditionPopupWindow(Context context) {

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.condition_popup_window, null);

        setContentView(contentView);
        setWidth(Utils.dp2Px(context, 320));
        setHeight(Utils.dp2Px(context, 228));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        conditionGV = (GridView) contentView.findViewById(R.id.conditionGV);
        countdownGV = (GridView) contentView.findViewById(R.id.countdownGV);
        conditionAdapter = new ConditionAdapter(context, conditionData);
        countdownAdapter = new ConditionAdapter(context, countdownData);

        conditionAdapter.setOnItemClickListener(this);
        countdownAdapter.setOnItemClickListener(this);

        conditionGV.setAdapter(conditionAdapter);
        countdownGV.setAdapter(countdownAdapter);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Catches the exception thrown when no TextView was attached or its parent has
                // fewer than three children, so dismissal still completes.
                try {
                    ((ViewGroup) textView.getParent()).getChildAt(2).setSelected(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * 向上弹出
     */
    public void showAbove() {

        if (this.textView != null) {
            ((ViewGroup) textView.getParent()).getChildAt(2).setSelected(true);

            // The popup is shifted 9dp left. With showAsDropDown it would hang below the row, so
            // the y offset lifts it by its own 228dp height plus the row height, which puts its
            // bottom edge at the row's top. For example, a 48px row and a height converted to
            // 600px give y = -648.
            this.showAsDropDown((LinearLayout) this.textView.getParent(), 0 - Utils.dp2Px(context, 9), 0 - Utils.dp2Px(context, 228) - ((LinearLayout) this.textView.getParent()).getHeight());

        }

    }


    /**
     * 隐藏弹窗
     */
    public void hideColorPicker() {
        if (this.isShowing()) {
            dismiss();
        }

    }

    @Override
    public void onItemClick(ConditionAdapter view, String selectStr) {
        // The two adapters are told apart by identity. A click in the condition grid replaces only
        // conditionStr, and a click from any other adapter replaces countdownStr.
        if (view == conditionAdapter) {
            conditionStr = selectStr;
        } else {
            countdownStr = selectStr;
        }
        // textView is used here without a null check, so setTextView must be called before any
        // item can be clicked.
        textView.setText(conditionStr + "," + countdownStr);

    }
}
