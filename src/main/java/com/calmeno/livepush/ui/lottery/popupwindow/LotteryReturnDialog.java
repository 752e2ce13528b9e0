/*
 * Informational dialog built from dialog_lottery_return whose only wired control is the close
 * button, which dismisses it.
 */
package com.calmeno.livepush.ui.lottery.popupwindow;

import android.content.Context;
import android.view.View;

import com.calmeno.common.base.BaseDialog;
import com.calmeno.livepush.R;

public class LotteryReturnDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    @Override
    public void setAttribute(String title, Class toActivity, String buttonStr) {
    }

    public LotteryReturnDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    @Override
    protected void init() {
        super.init();
        view.findViewById(R.id.close).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_return;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }


    @Override
    public void onClick(View v) {
        // The click is checked by id, so any other view later given this listener would be ignored
        // rather than closing the dialog.
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }


}
