/*
 * Declares the MVP contract for the summary shown after a stream is closed: one Model request, its
 * View callback and the abstract Presenter call.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.LiveFinishBean;

import io.reactivex.Flowable;

public interface LiveFinishContract {

    /**
     * Fetches the end-of-live summary for the closed stream, keyed by cid and start time.
     */
    interface Model extends BaseModel {
        //获取关闭推流后的直播结束信息
        Flowable<LiveFinishBean> getPushStreamCloseInfo(String cid, String token, String mp_openid, String uid, String time, String starttime, String expires_time, String access_token);
    }

    interface View extends BaseView {
        //获取关闭推流后的直播结束信息
        void returnPushStreamCloseInfo(LiveFinishBean o);
    }

    /**
     * The Presenter keeps the Model's full argument list, so the caller supplies every session and
     * time value.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //获取关闭推流后的直播结束信息
        public abstract void getPushStreamCloseInfo(String cid, String token, String mp_openid, String uid, String time, String starttime, String expires_time, String access_token);
    }
}
