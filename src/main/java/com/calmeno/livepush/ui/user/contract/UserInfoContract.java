package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;

import io.reactivex.Flowable;

/**
 * Contract for changing the nickname and profile image.
 */
public interface UserInfoContract {
    interface Model extends BaseModel {
        Flowable<BaseBean> setNickName(String user_ts, String uid, String token, String app_type, String sign_code, String nick_name, String anchor_id,
                String options);

        /**
         * refresh_img carries the image data for the request; the Presenter builds it from a path.
         */
        Flowable<BaseBean> uploadHead(String option, String anchor_id, String user_ts, String refresh_img, String sign_code, String token, String uid);


    }

    interface View extends BaseView {

        void returnUploadHead(BaseBean baseBean);

        void returnSetNickName(BaseBean baseBean);

    }

    /**
     * The Presenter takes only the file path or the nickname; identity and signing values are
     * added by the implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void uploadHead(String path);

        public abstract void setNickName(String nickname);
    }
}
