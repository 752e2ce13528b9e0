package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.MessageBean;

import io.reactivex.Flowable;

/**
 * Contract for the user's message list, one page at a time.
 */
public interface MineMessageContract {
    interface Model extends BaseModel {
        /**
         * Every argument, page and page size included, is a String.
         */
        Flowable<MessageBean> getUserMessage(String refers, String access_token, String expert_time, String mp_token, String page,
                                             String page_size, String refer, String time, String token, String uid);
    }

    interface View extends BaseView {
        /**
         * Called with one page of the user's messages.
         */
        void returnUserMessage(MessageBean messageBean);
    }

    /**
     * token comes before time here, the other way round from the Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * An implementation that passes its arguments to the Model in order sends token as time
         * and time as token.
         */
        public abstract void getUserMessage(String refers, String access_token, String expert_time, String mp_token, String page,
                                            String page_size, String refer, String token, String time, String uid);
    }
}
