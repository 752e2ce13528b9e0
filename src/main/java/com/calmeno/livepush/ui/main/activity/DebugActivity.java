/*
 * Debug screen that lists fixed server addresses and lets the tester pick one. Tapping a row
 * stores that address in shared preferences under DEBUG_SERVER, restarts the app through
 * SplashActivity and closes this screen. If it is launched from the launcher into a task that
 * already has other activities, it closes at once instead.
 */
package com.calmeno.livepush.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.common.recyclerview.CommonRecycleViewAdapter;
import com.calmeno.common.recyclerview.ViewHolderHelper;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BaseActivity {


    @BindView(R.id.debug_title_bar)
    NormalTitleBar mDebugTitleBar;
    @BindView(R.id.debug_server_rcv)
    RecyclerView mDebugServerRcv;
    List<String> mServerList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a launcher MAIN intent triggers this, so tapping the app icon while a task is
        // already running returns to that task rather than stacking a fresh copy of this screen
        // over it.
        if (!this.isTaskRoot()) {//如果当前界面不为首界面则finish
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initView() {

        mDebugTitleBar.setTitleText("选择服务器列表");
        mDebugTitleBar.setRightImagVisibility(false);
        mDebugTitleBar.setTvLeftVisiable(false);
        mDebugTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mDebugTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Entries are added in display order, so the first one is the top row; to offer another
        // server, append a line here before the adapter is set.
        mServerList.add("https://api.example");
        mServerList.add("http://dev01.example");
        mServerList.add("http://dev02.example");
        mServerList.add("http://qa.example");
        mServerList.add("http://test1.api.example");
        mServerList.add("http://203.0.113.10");
        mServerList.add("http://staging2.api.example");
        mServerList.add("http://dev03.example");
        mServerList.add("http://dev04.example");
        mServerList.add("http://dev05.example");
        mServerList.add("http://dev06.example");

        mServerList.add("http://dev07.example");
        mServerList.add("http://dev08.example");
        mServerList.add("http://dev09.example");

        mDebugServerRcv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row is bound by convert, with the row's address used as both its text and its tag.
        mDebugServerRcv.setAdapter(new CommonRecycleViewAdapter<String>(mContext,R.layout.item_server, mServerList) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.item_server_tv,s);
                // The address is stored as the row's tag so the click listener reads it back from
                // the clicked view rather than from the bound item.
                helper.setTag(R.id.item_server_rl,s);
                helper.setOnClickListener(R.id.item_server_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String server = (String) v.getTag();
                        // The address is saved before the restart, so it is already in place when
                        // SplashActivity starts; finish removes this screen from the back stack.
                        SPUtils.setSharedStringData(mContext,"DEBUG_SERVER",server);
                        Utils.startActivity(mContext,SplashActivity.class);
                        finish();
                    }
                });
            }
        });

    }
}
