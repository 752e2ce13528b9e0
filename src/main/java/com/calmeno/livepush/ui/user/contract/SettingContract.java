/*
 * Declares the model, view and presenter for the settings screen: an update check, the cache size,
 * and clearing the cache. The presenter methods take no arguments, so the token and time for the
 * update check come from its implementation.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.UpdateBean;

import io.reactivex.Flowable;

public interface SettingContract {
    interface Model extends BaseModel {
        Flowable<UpdateBean> checkUpdate(String token,String time);

        Flowable<String> getCacheSize();

        /**
         * Clearing yields a String, which the view receives through returnClearResult as
         * isSuccess.
         */
        Flowable<String> clearCache();
    }

    interface View extends BaseView {
        void returnVersionUpdataState(UpdateBean updateBean);

        void returnCacheSize(String cacheSize);

        void returnClearResult(String isSuccess);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void checkUpdate();

        public abstract void getCacheSize();

        public abstract void clearCache();
    }
}
