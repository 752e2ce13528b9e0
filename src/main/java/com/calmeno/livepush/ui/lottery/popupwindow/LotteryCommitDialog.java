/*
 * Confirmation dialog that summarises a lottery before it is submitted, filled from an untyped
 * Map. The map's keys cover the prize gift and its count, the delivery method, the entry
 * precondition and the entry type. OK hands that same map to an OnCommitClickListener and leaves
 * the dialog open, while a click on any other view closes it. setData swaps in a new map and
 * redraws the same views.
 */
package com.calmeno.livepush.ui.lottery.popupwindow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.base.BaseDialog;
import com.calmeno.livepush.R;

import java.util.Map;

public class LotteryCommitDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    /**
     * Kept so that onClick returns exactly the map the views were filled from.
     */
    private Map data;
    OnCommitClickListener commitClickListener;

    public void setCommitClickListener(OnCommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public void setData(Map data) {
        this.data = data;
        initData(data);
    }

    @Override
    public void setAttribute(String title, Class toActivity, String buttonStr) {
    }

    public LotteryCommitDialog(Context context, int style, Map data, OnCommitClickListener commitClickListener) {
        super(context, style, 5);
        this.commitClickListener = commitClickListener;
        this.context = context;
        this.data = data;
        initData(data);
    }

    @Override
    protected void init() {
        super.init();
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);

    }

    /**
     * A null map leaves every view untouched. Values become text through string concatenation, so
     * a missing key prints "null". For gift_name "Rose" and gift_num 3, the info line reads
     * "Rose,3个" with both values highlighted.
     */
    private void initData(Map map) {
        if (map != null) {
            // A missing or empty gift_url hides the prize image. Otherwise the image loads with
            // the default head icon as both placeholder and error image.
            if (map.get("gift_url") != null && !"".equals(map.get("gift_url"))) {
                Glide.with(context).load(map.get("gift_url") + "")
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.default_head_icon)
                        .dontAnimate()
                        .error(R.drawable.default_head_icon)
                        .into(((ImageView) view.findViewById(R.id.gift_image)));
            } else {
                view.findViewById(R.id.gift_image).setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.gift_info)).setText
                    (Html.fromHtml("<font color=#fc4c26>" + map.get("gift_name") + "</font>,<font color=" +
                            "#fc4c26>" + map.get("gift_num") + "</font>个"));
            ((TextView) view.findViewById(R.id.sendWay)).setText(map.get("receive") + "");
            ((TextView) view.findViewById(R.id.premise)).setText(
                    Html.fromHtml("抽奖前提：<font color=#666666>" + map.get("conditionStr") + "</font>"));
            ((TextView) view.findViewById(R.id.condition)).setText
                    (Html.fromHtml("抽奖条件：<font color=#666666>" + ("barrage".equals(map.get("type")) ?
                            "发送弹幕口令如下" : "送出如下礼物即可参与") +
                            "</font>"));
            // A type of "barrage" matches the condition line's barrage-phrase wording: it hides
            // the gift icon and shows content as plain text. Any other type loads the required
            // gift image from needGiftUrl and shows its count, for example "X5".
            if ("barrage".equals(map.get("type"))) {
                view.findViewById(R.id.need_gift_iv).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.need_gift_num)).setText(map.get("content") + "");
            } else {
                Glide.with(getContext()).load(map.get("needGiftUrl") + "")
                        .error(R.drawable.default_head_icon)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(((ImageView) view.findViewById(R.id.need_gift_iv)));
                // The image is made visible again because an earlier barrage map passed through
                // setData may have hidden it.
                view.findViewById(R.id.need_gift_iv).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.need_gift_num)).setText("X" + map.get("needGiftNum"));
            }


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_commit;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }


    @Override
    public void onClick(View v) {
        // Only OK notifies the listener, and with no listener set the click does nothing. The
        // dialog stays open after a commit, so closing it is left to the listener.
        if (v.getId() == R.id.ok) {
            if (commitClickListener != null) {
                commitClickListener.onCommit(data);
            }
        } else {
            dismiss();
        }
    }


    public interface OnCommitClickListener {
        void onCommit(Map data);

    }
}
