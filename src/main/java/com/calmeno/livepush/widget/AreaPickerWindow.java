/*
 * Shows a dropdown list of area codes under a given TextView and writes the chosen code back into
 * it. The constructor inflates the layout, wires a RecyclerView to an AreaAdapter and installs a
 * click handler. The handler copies the trimmed number into the TextView, records the entry's
 * country in area and closes the window. showPicker must be called to display it. getArea reports
 * the last chosen country, or a fixed default when none has been picked.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

public class AreaPickerWindow extends PopupWindow {

    private Context mContext;

    private TextView textView;

    private View contentView;
    AreaAdapter itemAdapter;
    private RecyclerView itemPicker;
    private FrameLayout pickFl;

    private String area;


    public AreaPickerWindow(final TextView tv, final List<AreaBean.AreaCode> mList, Context context) {
        mContext = context;
        textView = tv;
        contentView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.item_area_picker, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the focusable, outside-touchable window close on outside taps
        // and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        itemPicker = (RecyclerView) contentView.findViewById(R.id.item_recycler);
        pickFl = (FrameLayout) contentView.findViewById(R.id.pick_fl);
        itemAdapter = new AreaAdapter(mList, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemPicker.setLayoutManager(linearLayoutManager);
        itemPicker.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
        itemAdapter.setOnItemClickLitener(new AreaAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Text from the first '+' onward is shown only when '+' appears after index 0. For
                // example "China +86" becomes "+86", while "+86" or a string with no '+' is shown
                // unchanged.
                String temp = mList.get(position).getNumber();
                int plusIndex = temp.indexOf("+");
                tv.setText(plusIndex > 0 ? temp.substring(plusIndex, temp.length()) : temp);
                AreaPickerWindow.this.hideColorPicker();
                // area is set only through this click or setArea, so getArea returns the default
                // until one happens.
                area = mList.get(position).getCountry();
            }
        });

    }

    public void setItemTextColor(int color) {
        itemAdapter.setTextColor(color);
        itemAdapter.notifyDataSetChanged();
    }

    public void showPicker(){
        // With more than 4 entries the list container is fixed at half the screen height so the
        // list scrolls; 4 or fewer keep their wrapped height.
        if (itemAdapter!=null && itemAdapter.getItemCount()>4) {       //大于4个高度不变
            pickFl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getScreenHeight(mContext)/2));
        }

        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // Anchors the window below textView, 10 pixels lower.
        showAsDropDown(textView, 0, 10);
    }


    public void hideColorPicker() {
        if (isShowing())
            dismiss();
    }

    public String getArea() {
        // The default is stored in area, so later calls return it until a pick or setArea replaces
        // it.
        if (area == null) {
            area = "中国大陆";
        }
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
