/*
 * Popup with three video-definition choices. Tapping one stores its index under the
 * "Anchor_Qing_xi_du" preference, passes its label to the callback given at construction, and
 * closes the popup. The constructor inflates the views before wiring the listeners, because
 * initListener needs the TextViews that initView looks up.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

public class SelectHDPW extends PopupWindow implements View.OnClickListener {

    private Context context;

    private TextView mChaoQing_tv;
    private TextView mGaoQing_tv;
    private TextView mBiaoQing_tv;
    /**
     * Must not be null, since onClick calls it without a check.
     */
    private IPopupWindowEventCallBack iPopupWindowEventCallBack;

    public SelectHDPW(Context context, IPopupWindowEventCallBack iPopupWindowEventCallBack) {
        super(context);
        this.context = context;
        this.iPopupWindowEventCallBack = iPopupWindowEventCallBack;
        initView();
        initListener();
    }

    private void initView() {
        // With a null parent, the layout's root size params are not applied, so the popup size is
        // set below as wrap-content.
        View view = LayoutInflater.from(context).inflate(R.layout.qingxidu_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A background drawable, together with focusable and touchable, lets the popup close on an
        // outside touch or the back key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        mChaoQing_tv = (TextView) view.findViewById(R.id.ChaoQing_tv);
        mGaoQing_tv = (TextView) view.findViewById(R.id.GaoQing_tv);
        mBiaoQing_tv = (TextView) view.findViewById(R.id.BiaoQing_tv);

    }

    private void initListener() {
        mChaoQing_tv.setOnClickListener(this);
        mGaoQing_tv.setOnClickListener(this);
        mBiaoQing_tv.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Stored indexes are 0 for 超清, 1 for 高清 and 2 for 标清. Clicks from any other view id do
        // nothing.
        switch (v.getId()) {
            case R.id.ChaoQing_tv:
                // The preference is written before the callback runs, so a callback that reads
                // "Anchor_Qing_xi_du" already sees the new index.
                SPUtils.setSharedIntData(context, "Anchor_Qing_xi_du", 0);
                iPopupWindowEventCallBack.changeDefinition("超清");
                dismiss();
                break;
            case R.id.GaoQing_tv:
                SPUtils.setSharedIntData(context, "Anchor_Qing_xi_du", 1);
                iPopupWindowEventCallBack.changeDefinition("高清");
                dismiss();
                break;
            case R.id.BiaoQing_tv:
                SPUtils.setSharedIntData(context, "Anchor_Qing_xi_du", 2);
                iPopupWindowEventCallBack.changeDefinition("标清");
                dismiss();
                break;
        }
    }

}
