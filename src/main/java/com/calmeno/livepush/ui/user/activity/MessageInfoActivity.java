/*
 * Shows a single message's time, title and body, which startAction passes as intent extras.
 * initView reads them through initData and puts them into three text views, and both the back
 * button and a USER_LOGOUT event finish the screen.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

import io.reactivex.functions.Consumer;

public class MessageInfoActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    private String time;
    private String title;
    private String message;

    /**
     * The keys "title", "time" and "message" must match the ones initData reads back; if a key is
     * missing, getStringExtra returns null.
     */
    public static void startAction(Context mContext, String title, String time, String message) {
        Intent intent = new Intent(mContext, MessageInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("message", message);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_info;
    }

    /**
     * This screen has no presenter, so there is nothing to bind.
     */
    @Override
    public void initPresenter() {
        //do nothing
    }

    @Override
    public void initView() {
        // Must come before the setText calls, which read the fields it fills.
        initData();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.message_content));
        timeTv.setText(time);
        titleTv.setText(title);
        contentTv.setText(message);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //接收到退出登录的广播，关闭页面。
                finish();
            }
        });
    }

    public void initData() {
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
    }

}
