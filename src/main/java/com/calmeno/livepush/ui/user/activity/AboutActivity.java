/*
 * Shows the About screen: a title bar whose back arrow closes the page, a line with the app name
 * and its version, and a subscription on mRxManager that closes the page when a "USER_LOGOUT"
 * event is posted; startAction is the launch helper.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;

import io.reactivex.functions.Consumer;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_title_bar)
    NormalTitleBar mAboutTitleBar;

    @BindView(R.id.about_app_version)
    TextView mAboutAppVersion;

    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, AboutActivity.class);
        // A null bundle is swapped for an empty Bundle, so callers may pass null and the intent
        // still carries an extras object.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mAboutTitleBar.setTitleText(R.string.about_us);
        mAboutTitleBar.setRightImagVisibility(false);
        mAboutTitleBar.setRightTitleVisibility(false);
        mAboutTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mAboutTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The text is the app name, a space, "V" and the string from Utils.getVersionName, with no
        // other separator.
        mAboutAppVersion.setText(getString(R.string.app_name) + " V" + Utils.getVersionName(mContext));

        // Logging out elsewhere finishes this page, so a signed-out user is not left on it.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });
    }
}
