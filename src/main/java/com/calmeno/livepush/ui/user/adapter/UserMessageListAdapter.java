/*
 * Lists user messages in a RecyclerView, each row showing title, body and time. convert routes
 * every row to setTypeRecommendValue. Tapping a row opens MessageInfoActivity with that message's
 * title, time and body.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.calmeno.common.commonwidget.OnNoDoubleClickListener;
import com.calmeno.huomao.bean.MessageBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.activity.MessageInfoActivity;

import java.util.List;

public class UserMessageListAdapter extends MultiItemRecycleViewAdapter<MessageBean.DataBean.MessageListBean> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_RECOMMEND = 1;

    private int index_position;

    private boolean isDisplayDeleteBtn = false;

    public UserMessageListAdapter(Context context, List<MessageBean.DataBean.MessageListBean> datas) {
        // Every position uses layout_message_item and view type TYPE_RECOMMEND, matching the
        // single case in convert.
        super(context, datas, new MultiItemTypeSupport<MessageBean.DataBean.MessageListBean>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.layout_message_item;
            }

            @Override
            public int getItemViewType(int position, MessageBean.DataBean.MessageListBean recommend) {
                    return TYPE_RECOMMEND;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper helper, MessageBean.DataBean.MessageListBean historyBean) {
        switch (helper.getLayoutId()) {
            case R.layout.layout_message_item:
                setTypeRecommendValue(helper, historyBean, getPosition(helper));
                break;
        }
    }


    private void setTypeRecommendValue(ViewHolderHelper helper, final MessageBean.DataBean.MessageListBean dataBean, int position) {
        helper.setText(R.id.title_tv, dataBean.getTitle());
        helper.setText(R.id.content_tv, dataBean.getMessage());
        // The time is shown as the raw string from the bean, with no formatting.
        helper.setText(R.id.time_tv, dataBean.getTime());
        helper.setOnClickListener(R.id.message_info_rl, new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // mContext comes from the base adapter, and the arguments go in title, time,
                // message order, which differs from the bind order above.
                MessageInfoActivity.startAction(mContext, dataBean.getTitle(), dataBean.getTime(), dataBean.getMessage());
            }
        });
    }

}
