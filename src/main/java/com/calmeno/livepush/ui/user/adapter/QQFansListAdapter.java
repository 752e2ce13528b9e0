/*
 * Shows a list of QQ fan entries, each row labelled with its title and number. convert sends every
 * row to setTypeRecommendValue, which binds the label and a click handler on the whole item.
 * Clicks are reported to an AdapterItemListener, and the list itself is not changed in this
 * adapter.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.calmeno.common.commonwidget.OnNoDoubleClickListener;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.QQFans;
import com.calmeno.livepush.ui.user.activity.EditAnchorInfoActivity;

import java.util.List;

public class QQFansListAdapter extends MultiItemRecycleViewAdapter<QQFans> {
    public static final int TYPE_RECOMMEND = 1;

    EditAnchorInfoActivity.AdapterItemListener deleteListener;

    /**
     * Leaves deleteListener null, so item clicks on rows bound by this instance do nothing.
     */
    public QQFansListAdapter(Context context, List<QQFans> datas) {
        super(context, datas, new MultiItemTypeSupport<QQFans>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.layout_qqfan_item;
            }

            @Override
            public int getItemViewType(int position, QQFans recommend) {
                return TYPE_RECOMMEND;
            }
        });
    }

    /**
     * Uses the same layout mapping as the other constructor, plus the listener that receives item
     * clicks.
     */
    public QQFansListAdapter(Context context,  EditAnchorInfoActivity.AdapterItemListener deleteListener, List<QQFans> datas) {
        super(context, datas, new MultiItemTypeSupport<QQFans>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.layout_qqfan_item;
            }

            @Override
            public int getItemViewType(int position, QQFans recommend) {
                return TYPE_RECOMMEND;
            }
        });
        this.deleteListener = deleteListener;
    }


    @Override
    public void convert(ViewHolderHelper helper, QQFans historyBean) {
        switch (helper.getLayoutId()) {
            case R.layout.layout_qqfan_item:
                setTypeRecommendValue(helper, historyBean, getPosition(helper));
                break;
        }
    }


    private void setTypeRecommendValue(ViewHolderHelper helper, final QQFans dataBean, int position) {
        // The label is the title followed by the number in parentheses; for example, title Fans
        // and number 12345 give Fans(12345).
        helper.setText(R.id.qqtitle, dataBean.getQqtitle()+"("+dataBean.getQqnumber()+")");
        helper.setOnClickListener(R.id.qq_fans_item, new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The item is only reported, not removed, and what to do with it is left to the
                // listener.
                if (deleteListener != null) {
                    deleteListener.OnQQFansItem(dataBean);
                }
            }
        });
    }

}
