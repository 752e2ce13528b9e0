/*
 * Shows a dialog after a push-stream error, with the user's avatar and nickname read from shared
 * preferences. Its back view posts LIVE_ERROR_CLOSE on the RxManager bus, so whoever subscribes to
 * that event closes the page. initView writes to the @BindView fields, so it relies on the binding
 * having already filled them.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

/**
 * 推流异常页
 */

public class LiveErrorFragment extends BaseDialogFragment {


    @BindView(R.id.live_error_avatar_iv)
    ImageView mLiveErrorAvatarIv;
    @BindView(R.id.live_error_nickname_tv)
    TextView mLiveErrorNicknameTv;
    @BindView(R.id.live_error_back_tv)
    TextView mLiveFinishBackTv;

    private Context mContext;
    private String mAvatarUrl;
    private String mNickname;

    /**
     * Always attaches a Bundle, using an empty one when given null, so getArguments() on this
     * fragment is non-null.
     */
    public static LiveErrorFragment getInstance(Bundle bundle) {
        LiveErrorFragment pushFragment = new LiveErrorFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        pushFragment.setArguments(bundle);
        return pushFragment;
    }

    /**
     * No presenter is wired up, because the page only reads locally stored data.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_error;
    }

    @Override
    protected void initView() {
        // The hosting activity is the context for both the preference reads and the Glide request
        // below.
        mContext = getActivity();
        getArguments();


        // Avatar and nickname come from shared preferences under fixed keys, not from the fragment
        // arguments.
        mAvatarUrl = SPUtils.getSharedStringData(mContext, "avatar");
        mNickname = SPUtils.getSharedStringData(mContext, "nickname");

        //用户头像
        Glide.with(mContext).load(mAvatarUrl)
                .error(R.drawable.default_head_icon)
                .dontAnimate()
                .into(mLiveErrorAvatarIv);
        //用户昵称
        mLiveErrorNicknameTv.setText(mNickname);
    }


    @OnClick(R.id.live_error_back_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_error_back_tv:
                // Closing goes through the bus: an empty payload under LIVE_ERROR_CLOSE, which the
                // subscriber to that name acts on.
                mRxManager.post("LIVE_ERROR_CLOSE", "");
                break;
        }
    }
}
