/*
 * Shows mic-link candidates in a RecyclerView, each row with a circular avatar, a nickname, a view
 * count and one action button whose label and click event depend on the mode held in is_show. The
 * mode and the RxManager come from liveMicFragment, while setShow_Type changes only the mode. Taps
 * do not act directly: they post the row's DataBean on the RxManager under an event name.
 */
package com.calmeno.livepush.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.GlideCircleTransfromUtil;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LivepushMicBean;

import java.util.List;

public class LivePushMicAdapter extends MultiItemRecycleViewAdapter<LivepushMicBean.DataBean> {

    /**
     * Set only by liveMicFragment, and the button listener calls post on it, so that method must
     * run before any button is tapped.
     */
    private RxManager mRxManager;
    public static final int TYPE_RECOMMEND = 1;

    public static final int TYPE_BANNER = 0;

    private int index_position;
    private boolean isDisplayDeleteBtn = false;
    //2主播发起 ，1主播接受 ，3 用户申请
    private int is_show = 2;
    public LivePushMicAdapter(Context context, List<LivepushMicBean.DataBean> datas) {
        // Every item uses activity_livepush_mic_item and reports TYPE_BANNER, so the layout check
        // in convert passes for each row.
        super(context, datas, new MultiItemTypeSupport<LivepushMicBean.DataBean>() {


            @Override
            public int getLayoutId(int itemType) {
                return R.layout.activity_livepush_mic_item;

            }

            @Override
            public int getItemViewType(int position, LivepushMicBean.DataBean recommend) {


                return TYPE_BANNER;

            }
        });
    }

    public void liveMicFragment(RxManager mRxManager,int is_show){
        this.mRxManager = mRxManager;
        this.is_show = is_show;
    }

    public void setShow_Type(int is_show){
        this.is_show = is_show;
    }
    @Override

    public void convert(final ViewHolderHelper helper, final LivepushMicBean.DataBean dataBean) {
        if (helper.getLayoutId() == R.layout.activity_livepush_mic_item) {
            setTypeRecommendValue(helper, dataBean, getPosition(helper));
        }

    }

    private void setTypeRecommendValue(ViewHolderHelper helper, final LivepushMicBean.DataBean dataBean, int position) {
        // Modes 2 and 1 each have a fixed label; mode 3 shows an in-progress label when the
        // candidate's is_conmic is "1" and the invite label otherwise.
        if(is_show == 2){
            helper.setText(R.id.livepush_mic_send_bt,"与TA连麦");
        }else if (is_show == 1){
            helper.setText(R.id.livepush_mic_send_bt,"接受连麦");
        }else if(is_show ==3){
            if(dataBean.getIs_conmic().equals("1")){
                helper.setText(R.id.livepush_mic_send_bt,"连麦中");
            }else {
                helper.setText(R.id.livepush_mic_send_bt,"与TA连麦");
            }
        }
        Glide.with(mContext).load(dataBean.getHeadimg()).dontAnimate().transform(new GlideCircleTransfromUtil(mContext)).error(R.drawable.default_head_icon).into(((ImageView) helper.getView(R.id.livepush_mic_avator)));
        helper.setText(R.id.livepush_mic_nickname_tv, dataBean.getNickname());

        helper.setText(R.id.livepush_mic_live_people_number, dataBean.getViews());


        // The listener reads is_show when tapped, not when bound, so a setShow_Type call after
        // binding changes which event a tap posts even before the labels are redrawn. Modes 2 and
        // 3 post LIVE_SEND_MIC_ANCHOR, mode 1 posts LIVE_MIC_APPLY_LIST_AGREE, and in mode 3 a
        // candidate whose is_conmic is "1" posts nothing.
        helper.setOnClickListener(R.id.livepush_mic_send_bt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_show == 2) {
                    mRxManager.post("LIVE_SEND_MIC_ANCHOR", dataBean);
                }else if(is_show == 1){
                    mRxManager.post("LIVE_MIC_APPLY_LIST_AGREE", dataBean);
                }else if(is_show == 3){
                    if(!dataBean.getIs_conmic().equals("1")) {
                        mRxManager.post("LIVE_SEND_MIC_ANCHOR", dataBean);
                    }
                }
            }
        });
    }



}
