/*
 * Shows noble members in a RecyclerView with a level badge, an avatar and a nickname, and reports
 * a tapped row's NobleInfo to a NobleItemListener. Each bound row stores its NobleInfo as the root
 * view's tag and shares this adapter as its click handler, so onClick recovers the item from the
 * tapped view's tag. Taps closer than 600 ms to the previous one are dropped, and the
 * three-argument constructor switches the texts to white.
 */
package com.calmeno.livepush.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.calmeno.huomao.bean.NobleInfo;
import com.calmeno.livepush.R;

import java.util.List;

public class NobleAdapter extends MultiItemRecycleViewAdapter<NobleInfo> implements View.OnClickListener {
    public static final int TYPE_DATA = 1;
    public static final int TYPE_LINE = 2;
    /**
     * Time of the last tap in milliseconds; the starting value of -1 lets the first tap always
     * pass the 600 ms check.
     */
    long currentTime = -1;

    public interface NobleItemListener {
        void OnNobleItem(NobleInfo noble);
    }

    NobleItemListener listener;
    /**
     * Badge drawables indexed by level minus one, so level 1 uses the first entry and level 7 uses
     * the last.
     */
    int[] res = {
            R.drawable.noble_level_1,
            R.drawable.noble_level_2,
            R.drawable.noble_level_3,
            R.drawable.noble_level_4,
            R.drawable.noble_level_5,
            R.drawable.noble_level_6,
            R.drawable.noble_level_7,
    };

    public NobleItemListener getListener() {
        return listener;
    }

    public void setListener(NobleItemListener listener) {
        this.listener = listener;
    }

    public NobleAdapter(Context context, List<NobleInfo> datas) {
        super(context, datas, new MultiItemTypeSupport<NobleInfo>() {


            @Override
            public int getLayoutId(int itemType) {
                return R.layout.noble_item;
            }

            @Override
            public int getItemViewType(int position, NobleInfo recommend) {
                return TYPE_DATA;
            }
        });
    }
    /**
     * When true, the name_txt and ths texts are drawn in opaque white (0xffffffff).
     */
    boolean isVer;
    public NobleAdapter(Context context, List<NobleInfo> datas,boolean isVer) {
        this(context, datas);
        this.isVer =isVer;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final NobleInfo historyBean) {
        if (helper.getLayoutId() == R.layout.noble_item) {
            setTypeRecommendValue(helper, historyBean, getPosition(helper));
        }
    }

    private void setTypeRecommendValue(final ViewHolderHelper helper, NobleInfo
            historyBean, int position) {
        if(isVer) {
            helper.setTextColor(R.id.name_txt, 0xffffffff);
            helper.setTextColor(R.id.ths, 0xffffffff);
        }

        // Only rows with a positive level are bound, which also keeps the res index from dropping
        // below zero.
        if(historyBean.getLevel()>0) {
            helper.setImageResource(R.id.noble_level,res[historyBean.getLevel()-1]);
            Glide.with(mContext).load(historyBean.getImg()).dontAnimate().error(R.drawable.default_head_icon).placeholder(R.drawable.default_head_icon).fallback(R.drawable.default_head_icon).into(((ImageView) helper.getView(R.id.noble_avatar)));
            helper.setText(R.id.name_txt, historyBean.getNickname());

            helper.setTag(R.id.root,historyBean);
            helper.setOnClickListener(R.id.root, this);

            // ths is visible only for entries flagged isLine; both branches set visibility so a
            // recycled row is reset.
            if(historyBean.isLine()){
                helper.setVisible(R.id.ths, true);
            }else {
                helper.setVisible(R.id.ths, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap restarts the 600 ms window, even a dropped one, so steady tapping keeps being
        // dropped: taps at t, t+400 and t+900 ms fire only at t, because each later tap comes
        // under 600 ms after the one before it.
        if (System.currentTimeMillis() - currentTime < 600) {
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();

            if (listener != null && view.getTag() instanceof NobleInfo) {
                listener.OnNobleItem((NobleInfo) view.getTag());
            }
        }
    }
}
