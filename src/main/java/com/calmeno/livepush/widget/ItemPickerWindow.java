/*
 * Dropdown picker that lists plain strings under a TextView and writes the chosen one back into
 * it. The constructor inflates the layout, attaches an ItemAdapter in a vertical RecyclerView and
 * installs a click handler. The handler shows the text trimmed from '+' and closes the window.
 * showPicker must be called to display it. Unlike the area picker, it caps no height and remembers
 * nothing.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.livepush.R;

import java.util.List;

public class ItemPickerWindow extends PopupWindow {

    private TextView textView;

    private View contentView;
    ItemAdapter itemAdapter;
    private RecyclerView itemPicker;


    public ItemPickerWindow(TextView view, final List<String> mList, Context context) {
        textView = view;
        contentView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.item_picker, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background allows outside taps and the back key to dismiss the focusable window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        itemPicker = (RecyclerView) contentView.findViewById(R.id.item_recycler);
        itemAdapter = new ItemAdapter(mList, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemPicker.setLayoutManager(linearLayoutManager);
        itemPicker.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
        itemAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                String temp = mList.get(position);
                int plusIndex = temp.indexOf("+");
                // For example, "Hong Kong +852" shows "+852". A '+' at index 0, or no '+' at all,
                // keeps the whole string.
                textView.setText(plusIndex > 0 ? temp.substring(plusIndex, temp.length()) : temp);
                ItemPickerWindow.this.hideColorPicker();
            }
        });

    }

    public void setItemTextColor(int color) {
        itemAdapter.setTextColor(color);
        // Only rows created after this call get the new color.
        itemAdapter.notifyDataSetChanged();
    }

    public void showPicker(){

        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // Places the window under textView with a 10-pixel downward offset.
        showAsDropDown(textView, 0, 10);
    }


    /**
     * Safe to call when already hidden. It dismisses only if the window is showing.
     */
    public void hideColorPicker() {
        if (isShowing())
            dismiss();
    }
}
