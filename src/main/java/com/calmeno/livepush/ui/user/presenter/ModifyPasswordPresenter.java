/*
 * Sends a password change to the model, signed with a token over the uid, the MD5 of the old
 * password, the new and confirm passwords, and mp_openid. Cached preference values fill the
 * request's access fields. The server's status then decides whether the view gets the result or an
 * error.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.UpdatePasswordBean;
import com.calmeno.livepush.ui.user.contract.ModifyPasswordContract;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

public class ModifyPasswordPresenter extends ModifyPasswordContract.Presenter {

    /**
     * These are read by field initializers when the presenter is created and are never reloaded.
     */
    private String access_token = SPUtils.getSharedStringData(mContext, "Access_token");
    private String expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
    private String uid = SPUtils.getSharedStringData(mContext, "uid");




    @Override
    public void UpdatePwd(String confirm_pwd, String new_pwd, String old_pwd) {

        String mp_token = DaoUtil.getInstance().getmp_token(mContext);
        String timeStamp = DaoUtil.getInstance().getCurrentTime();
        //签名参数
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        // Only the old password is hashed; new_pwd and confirm_pwd are signed and sent exactly as
        // typed.
        param.put("old_pwd", Utils.encodeByMD5(old_pwd));
        param.put("new_pwd",new_pwd);
        param.put("confirm_pwd",confirm_pwd);
        param.put("mp_openid",mp_token);
        String token = DaoUtil.getInstance().getToken(mContext, param);

        String refer= "androidLive";
        // Hashing the same input again gives the same value as the signed old_pwd, so the old
        // password that is sent matches the one that was signed.
        String encode_pwd = Utils.encodeByMD5(old_pwd);
        // refer fills both the first and the eighth argument.
        mRxManage.add(mModel.UpdatePwd(refer, access_token, confirm_pwd, expires_time, mp_token, new_pwd, encode_pwd, refer, timeStamp, token, uid)
                .subscribeWith(new RxSubscriber<UpdatePasswordBean>(mContext,false) {
                    @Override
                    protected void _onNext(UpdatePasswordBean updatePasswordBean) {
                        mView.stopLoading();
                        // Status 1 is the only success; any other status shows the server's
                        // message as an error.
                        if(updatePasswordBean.getStatus() == 1){
                            mView.returnUpdatePwd(updatePasswordBean);
                        }else{
                            mView.showErrorTip(updatePasswordBean.getMessage());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();;
                        mView.showErrorTip(message);
                    }
                }));

    }
}
