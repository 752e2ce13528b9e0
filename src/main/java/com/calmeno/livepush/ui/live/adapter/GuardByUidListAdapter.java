/*
 * Binds a GuardListBean's data list to rows of an AdapterView, one row per entry, showing a
 * circular avatar, a badge chosen by the entry's type, the channel name, the room number and a
 * badge shown only while live. getView inflates item_guard_by_uid only when no recycled row is
 * given and keeps its views in a ViewHolder stored as the row's tag, then rebinds every field from
 * the entry at that position.
 */
package com.calmeno.livepush.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.commonutils.GlideCircleTransfromUtil;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.utils.Utils;

public class GuardByUidListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Read on every getCount and getView call, so the rows reflect its data list as it is at that
     * moment.
     */
    private GuardListBean guardListBean;

    public GuardByUidListAdapter(Context context,GuardListBean guardListBean) {
        this.mContext = context;
        this.guardListBean = guardListBean;
    }

    @Override
    public int getCount() {
        return guardListBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return guardListBean.isStatus() ? guardListBean.getData().size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; otherwise the holder saved in the tag is reused without any
        // lookups.
        if (convertView == null) {
            convertView = Utils.inflater(mContext, R.layout.item_guard_by_uid);
            viewHolder = new ViewHolder();
            viewHolder.anchor_img = (ImageView) convertView.findViewById(R.id.guard_by_uid_item_headimg);
            viewHolder.guard_type = (ImageView)convertView.findViewById(R.id.guard_by_uid_type);
            viewHolder.liveing_type = (ImageView)convertView.findViewById(R.id.guard_by_uid_islive);
            viewHolder.anchor_nickname = (TextView)convertView.findViewById(R.id.guard_by_uid_anchor_name);
            viewHolder.anchor_roomnum = (TextView)convertView.findViewById(R.id.guard_by_uid_anchor_roomnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

            // The avatar is cropped to a circle by GlideCircleTransfromUtil, and the default head
            // icon covers both the pending and the failed load.
            Glide.with(mContext).load(guardListBean.getData().get(position).getHeadimg())
                    .placeholder(R.drawable.default_head_icon).error(R.drawable.default_head_icon).transform(new GlideCircleTransfromUtil(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .into(viewHolder.anchor_img);

            // Type "1" picks one badge and any other string picks the other; both branches set a
            // background, so a recycled row never keeps the previous entry's badge.
            if(guardListBean.getData().get(position).getType().equals("1")){
                viewHolder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_qishi);
            }else {
                viewHolder.guard_type.setBackgroundResource(R.drawable.guard_by_uid_wangzi);
            }
            viewHolder.anchor_nickname.setText(guardListBean.getData().get(position).getChannel());

            // The room number is appended to a fixed label, so room number 8001 shows as "房间号
            // 8001".
            viewHolder.anchor_roomnum.setText("房间号 "+guardListBean.getData().get(position).getRoom_number());

            // The live badge is hidden with GONE rather than left alone, so a row recycled from a
            // live entry does not show it for an entry whose is_live is not 1.
            if(guardListBean.getData().get(position).getIs_live() == 1){
                viewHolder.liveing_type.setVisibility(View.VISIBLE);
                viewHolder.liveing_type.setBackgroundResource(R.drawable.guard_by_uid_islive);
            }else {
                viewHolder.liveing_type.setVisibility(View.GONE);
            }

        return convertView;
    }

    class ViewHolder {
        private ImageView anchor_img,guard_type,liveing_type;
        private TextView anchor_nickname,anchor_roomnum;
    }

}
