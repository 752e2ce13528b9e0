package com.calmeno.livepush.ui.user.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.ui.user.contract.UserInfoContract;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter for the account screen. The session values are read from the preferences at each
 * call; the picture is scaled to AVATAR_SIZE square before it is sent.
 */
public class UserInfoPresenter extends UserInfoContract.Presenter {
    private static final int AVATAR_SIZE = 200;

    @Override
    public void uploadHead(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            mView.showErrorTip("图片读取失败");
            return;
        }
        String bitStr = Utils.bitmap2String(Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true));
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String, String> param = new TreeMap<>();
        param.put("uid", uid);
        param.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        mRxManage.add(mModel.uploadHead(uid, SPUtils.getSharedStringData(mContext, "Access_token"),
                SPUtils.getSharedStringData(mContext, "Expires_time"), bitStr, mp_openid, token, DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        mView.stopLoading();
                        mView.returnUploadHead(baseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void setNickName(String nickname) {
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String, String> param = new TreeMap<>();
        param.put("uid", uid);
        param.put("nick_name", nickname);
        param.put("mp_openid", mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        mRxManage.add(mModel.setNickName("androidLive", uid, SPUtils.getSharedStringData(mContext, "Access_token"),
                SPUtils.getSharedStringData(mContext, "Expires_time"), nickname, mp_openid, token, DaoUtil.getInstance().getCurrentTime())
                .subscribeWith(new RxSubscriber<BaseBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        mView.stopLoading();
                        mView.returnSetNickName(baseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }
}
