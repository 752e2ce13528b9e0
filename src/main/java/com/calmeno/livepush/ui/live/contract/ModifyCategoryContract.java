/*
 * Declares the MVP contract that loads every live category for the category-change screen: one
 * Model request, its View callback and an argument-free Presenter call.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.LiveCategoryBean;

import io.reactivex.Flowable;

public interface ModifyCategoryContract {


    /**
     * The seven arguments are all session, user, token and time fields; none of them narrows which
     * categories come back.
     */
    interface Model extends BaseModel {

        //获取所有分类
        Flowable<LiveCategoryBean> getLiveCategory(String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid);

    }

    interface View extends BaseView {
        //获取所有分类
        void returnLiveCategory(LiveCategoryBean o);

    }

    /**
     * Takes no arguments; the presenter supplies the uid, session, token and time.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        //获取所有分类
        public abstract void getLiveCategory();
    }

}
