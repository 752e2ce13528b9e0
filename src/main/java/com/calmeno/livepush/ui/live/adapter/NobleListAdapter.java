/*
 * Shows noble seat entries in a RecyclerView, each with an avatar and a small level badge, and
 * passes the tapped entry to a NobleItemListener. Binding stores the NobleInfo as the noble_rl
 * view's tag and registers the adapter itself as the click handler, so one onClick serves every
 * row.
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

public class NobleListAdapter extends MultiItemRecycleViewAdapter<NobleInfo> implements View.OnClickListener {
    public static final int TYPE_DATA = 1;
    public static final int TYPE_LINE = 2;

    public interface NobleItemListener {
        void OnNobleItem(NobleInfo noble);
    }

    NobleItemListener listener;
    /**
     * Small badge drawables indexed by level minus one, so level 3 maps to res[2].
     */
    int[] res = {
            R.drawable.noble_level_small_1,
            R.drawable.noble_level_small_2,
            R.drawable.noble_level_small_3,
            R.drawable.noble_level_small_4,
            R.drawable.noble_level_small_5,
            R.drawable.noble_level_small_6,
            R.drawable.noble_level_small_7,
    };

    public NobleItemListener getListener() {
        return listener;
    }

    public void setListener(NobleItemListener listener) {
        this.listener = listener;
    }

    public NobleListAdapter(Context context, List<NobleInfo> datas) {
        super(context, datas, new MultiItemTypeSupport<NobleInfo>() {


            @Override
            public int getLayoutId(int itemType) {
                return R.layout.noble_seat_item;
            }

            @Override
            public int getItemViewType(int position, NobleInfo recommend) {
                return TYPE_DATA;
            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper helper, final NobleInfo historyBean) {
        if (helper.getLayoutId() == R.layout.noble_seat_item) {
            setTypeRecommendValue(helper, historyBean, getPosition(helper));
        }
    }

    private void setTypeRecommendValue(final ViewHolderHelper helper, NobleInfo
            historyBean, int position) {

        // The avatar loads for every entry; fallback covers a null image URL, while error covers a
        // failed load.
        Glide.with(mContext).load(historyBean.getImg()).error(R.drawable.default_head_icon).placeholder(R.drawable.default_head_icon).fallback(R.drawable.default_head_icon).dontAnimate().into(((ImageView) helper.getView(R.id.noble_head)));
        // The badge is set only for a positive level, which keeps the index at zero or above.
        if(historyBean.getLevel()>0)
            helper.setImageResource(R.id.noble_tag, res[historyBean.getLevel()-1]);

        // The tag and listener are set for every row whatever its level, unlike the badge.
        helper.setTag(R.id.noble_rl,historyBean);
        helper.setOnClickListener(R.id.noble_rl, this);
    }

    @Override
    public void onClick(View view) {
        // Unlike NobleAdapter, taps are not debounced: each tap on a row whose tag is a NobleInfo
        // reaches the listener whenever one is set.
        if (listener != null && view.getTag() instanceof NobleInfo) {
            listener.OnNobleItem((NobleInfo) view.getTag());
        }
    }
}
