/*
 * Popup showing gifts in a vertical RecyclerView. Tapping a gift writes its name and price into
 * the attached TextView, stores the gift bean as that view's tag, and closes the popup. It can
 * open below or above the TextView's parent row. While it is shown, the row's third child is
 * marked selected, and the mark is cleared on dismiss. Both show methods do nothing until
 * setTextView has been called.
 */
package com.calmeno.livepush.ui.lottery.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.ui.lottery.adapter.GiftSpinnerAdapter;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

public class GiftPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private RecyclerView itemPicker;
    GiftSpinnerAdapter itemAdapter;

    private TextView textView;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * mList is final because the click listener below looks up the tapped gift in it by adapter
     * position.
     */
    public GiftPopupWindow(final List<LotteryGiftBean.DataBean> mList, Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.gift_popup_window, null);

        setContentView(contentView);
        setWidth(Utils.dp2Px(context, 320));
        setHeight(Utils.dp2Px(context, 130));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        itemPicker = (RecyclerView) contentView.findViewById(R.id.item_recycler);
        itemAdapter = new GiftSpinnerAdapter(context, mList);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置纵向显示
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        itemPicker.setLayoutManager(linearLayoutManager);

        itemPicker.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickLitener(new GiftSpinnerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {


                StringBuilder price = new StringBuilder("");
                LotteryGiftBean.DataBean temp = mList.get(position);
                // The price is appended only when the name is non-empty. A gift named "Rose"
                // priced 10 shows "Rose     10猫币", while a gift with an empty name shows only the
                // five spaces.
                if (temp.getName() != null && !temp.getName().equals("")) {
                    price.append(temp.getPrice() + "猫币");
                }

                if (textView != null) {

                    textView.setText(temp.getName() + "     " + price);
                    textView.setTag(temp);
                }
                hideColorPicker();


            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Swallows the exception from a missing TextView or from a row with fewer than
                // three children, so dismissal completes.
                try {
                    ((ViewGroup) textView.getParent()).getChildAt(2).setSelected(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setData(List<LotteryGiftBean.DataBean> mList) {
        itemAdapter.setData(mList);
    }

    /**
     * 向下弹出
     */
    public void showBelow() {
        if (this.textView != null) {
            ((ViewGroup) textView.getParent()).getChildAt(2).setSelected(true);

            // With no vertical offset, the popup hangs directly below the parent row, shifted 9dp
            // left.
            this.showAsDropDown((LinearLayout) this.textView.getParent(), -Utils.dp2Px(context, 9), 0);

        }

    }

    /**
     * 向上弹出
     */
    public void showAbove() {

        if (this.textView != null) {
            ((ViewGroup) textView.getParent()).getChildAt(2).setSelected(true);

            // Same anchor as showBelow, but lifted by the popup's 130dp height plus the row height
            // so its bottom edge meets the row's top. A 40px row and a height converted to 390px
            // give y = -430.
            this.showAsDropDown((LinearLayout) this.textView.getParent(), 0 - Utils.dp2Px(context, 9), 0 - Utils.dp2Px(context, 130) - ((LinearLayout) this.textView.getParent()).getHeight());

        }

    }


    /**
     * 隐藏弹窗
     */
    public void hideColorPicker() {
        // Checks isShowing first, so calling this on a popup that is already closed does nothing.
        if (this.isShowing()) {
            dismiss();
        }

    }
}
