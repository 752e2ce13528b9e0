/*
 * Lists muted users in a RecyclerView, one layout per row, showing nickname, mute date and mute
 * kind. convert routes each row to setTypeRecommendValue, which binds the texts and the cancel
 * button. The cancel button first hands the item to the AdapterItemListener and then drops it from
 * the adapter's data. The listener is optional, and with none the row is still removed locally.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.calmeno.common.commonwidget.OnNoDoubleClickListener;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.MuteItem;
import com.calmeno.livepush.ui.user.activity.EditAnchorInfoActivity;
import com.calmeno.livepush.utils.Utils;

import java.util.List;

public class MuteListAdapter extends MultiItemRecycleViewAdapter<MuteItem> {
    public static final int TYPE_RECOMMEND = 1;

    /**
     * Receives OnCancel for each cancelled mute; it may be null.
     */
    EditAnchorInfoActivity.AdapterItemListener deleteListener;

    public MuteListAdapter(Context context,  EditAnchorInfoActivity.AdapterItemListener deleteListener, List<MuteItem> datas) {
        // Every position maps to layout_mute_item with view type TYPE_RECOMMEND, so convert's
        // switch only ever hits its single case.
        super(context, datas, new MultiItemTypeSupport<MuteItem>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.layout_mute_item;
            }

            @Override
            public int getItemViewType(int position, MuteItem recommend) {
                return TYPE_RECOMMEND;
            }
        });
        this.deleteListener = deleteListener;
    }


    @Override
    public void convert(ViewHolderHelper helper, MuteItem historyBean) {
        switch (helper.getLayoutId()) {
            case R.layout.layout_mute_item:
                setTypeRecommendValue(helper, historyBean, getPosition(helper));
                break;
        }
    }


    private void setTypeRecommendValue(ViewHolderHelper helper, final MuteItem dataBean, int position) {
        helper.setText(R.id.nickname, dataBean.getNickname());
        helper.setText(R.id.mute_date, Utils.FromYearToDay(dataBean.getTime()));
        // type "1" means a permanent mute, anything else a 24-hour one
        helper.setText(R.id.type, "1".equals(dataBean.getType())?"永久禁言":"24小时");
        helper.setOnClickListener(R.id.mute_cancel, new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener sees the item before remove runs, so it can still act on it, while
                // a null listener skips straight to removal.
                if (deleteListener != null){
                    deleteListener.OnCancel(dataBean);
                }
                remove(dataBean);
            }
        });
    }

}
