/*
 * Popup that lists gifts by name in a ListView and reports which list position the user taps. The
 * entry whose id matches the initially chosen gift is highlighted. Each row's name view carries
 * its list index as a tag, and a tap passes that index to the listener and dismisses.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calmeno.common.recyclerview.CommonAdapter;
import com.calmeno.common.recyclerview.CommonViewHolder;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LivePkGiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftSelectPopup extends PopupWindow {
    private Context mContext;
    private GiftSelectionListener mGiftSelectionListener;
    private List<LivePkGiftBean.SameGift> mGiftList = new ArrayList<>();

    private ListView mGiftLv;
    /**
     * Id of the highlighted gift, or -1 when no initial selection was given.
     */
    private int mSelectedId;

    public GiftSelectPopup(Context context, List<LivePkGiftBean.SameGift> giftList, int selection, GiftSelectionListener giftSelectionListener) {
        super(context);
        mContext = context;
        mGiftList = giftList;
        // selection is a list index, and -1 means none. Any other value must be a valid index into
        // giftList.
        if (selection != -1) {
            mSelectedId = mGiftList.get(selection).getId();
        }else{
            mSelectedId = -1;
        }
        mGiftSelectionListener = giftSelectionListener;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_gift_selection, null);
        mGiftLv = (ListView) view.findViewById(R.id.popup_gift_selection_lv);
        mGiftLv.setAdapter(new CommonAdapter<LivePkGiftBean.SameGift>(mContext, mGiftList, R.layout.item_popup_gift_selection) {
            @Override
            public void convert(CommonViewHolder helper, LivePkGiftBean.SameGift item) {
                helper.setText(R.id.popup_gift_name_tv, item.getName());
                // indexOf returns the first equal element, so duplicate entries would all carry
                // the first one's index.
                helper.getView(R.id.popup_gift_name_tv).setTag(mGiftList.indexOf(item));
                // The highlight matches on id, not position. Every row sharing the chosen gift's
                // id is marked.
                if (mSelectedId == item.getId()) {
                    helper.getView(R.id.popup_gift_name_tv).setSelected(true);
                }else{
                    helper.getView(R.id.popup_gift_name_tv).setSelected(false);
                }
                helper.getView(R.id.popup_gift_name_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets the list position read from the tag, not the gift id.
                        int position = (int) v.getTag();
                        if (mGiftSelectionListener != null) {
                            mGiftSelectionListener.onSelectedGift(position);
                        }
                        dismiss();
                    }
                });
            }
        });


        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public interface GiftSelectionListener {
        void onSelectedGift(int position);
    }
}
