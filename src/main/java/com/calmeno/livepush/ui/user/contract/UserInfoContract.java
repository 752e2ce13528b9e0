/*
 * Declares the model, view and presenter for changing a user's nickname and uploading a head
 * image. The presenter takes only the nickname or an image path, so uid, session and signing
 * values come from its implementation. Results arrive as a BaseBean through one view callback
 * each.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;

import io.reactivex.Flowable;

public interface UserInfoContract {
    interface Model extends BaseModel {
        /**
         * setNickName carries refer, while uploadHead does not.
         */
        Flowable<BaseBean> setNickName(String refer, String uid, String access_token, String expires_time, String nick_name, String mp_openid, String token,
                String time);

        /**
         * bitStr carries the image data for the request; the Presenter builds it from a path.
         */
        Flowable<BaseBean> uploadHead(String uid, String access_token, String expires_time, String bitStr, String mp_openid, String token, String time);


    }

    interface View extends BaseView {

        void returnUploadHead(BaseBean baseBean);

        void returnSetNickName(BaseBean baseBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Only a path is given, so turning the file into the model's bitStr is the
         * implementation's job.
         */
        public abstract void uploadHead(String path);

        public abstract void setNickName(String nickname);
    }
}
