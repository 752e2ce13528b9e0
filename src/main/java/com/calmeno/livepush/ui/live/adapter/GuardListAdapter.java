/*
 * Feeds guard entries from a GuardListBean into item_audience rows, each showing the guard's
 * avatar in a CircleImageView and a badge picked by the entry's type. getView reuses rows through
 * a ViewHolder kept in the view's tag and rebinds both views from the entry at the given position.
 */
package com.calmeno.livepush.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.commonwidget.CircleImageView;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.utils.Utils;

public class GuardListAdapter extends BaseAdapter{

    private Context mContext;
    private int guardCount;
    private GuardListBean guardListBean;

    public GuardListAdapter(Context context,GuardListBean guardListBean) {
        this.mContext = context;
        this.guardListBean = guardListBean;
    }

    @Override
    public int getCount() {
        // When the bean's status is false the list reports zero rows, so nothing is shown whatever
        // getData() holds.
        return guardListBean.isStatus() ? guardListBean.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return guardListBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = Utils.inflater(mContext, R.layout.item_audience);
            viewHolder = new ViewHolder();
            viewHolder.img_guard_headimg = (CircleImageView) convertView.findViewById(R.id.img_guard_headimg);
            viewHolder.guard_type = (ImageView) convertView.findViewById(R.id.guard_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //加载图片
        Glide.with(mContext)
                .load(guardListBean.getData().get(position).getHeadimg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存策略(无加载动画)
                .dontAnimate()
                .placeholder(R.drawable.live_loading_bg)
                .error(R.drawable.live_loading_bg)
                .into(viewHolder.img_guard_headimg);

        // Type "1" selects one badge and every other value the other; setting the background in
        // both branches keeps a recycled row from showing a stale badge.
        if(guardListBean.getData().get(position).getType().equals("1")){
            viewHolder.guard_type.setBackgroundResource(R.drawable.guardlist_qishi);
        }else {
            viewHolder.guard_type.setBackgroundResource(R.drawable.guardlist_wangzi);
        }

        return convertView;
    }

    class ViewHolder {
        private CircleImageView img_guard_headimg;
        private ImageView guard_type;
    }


}
