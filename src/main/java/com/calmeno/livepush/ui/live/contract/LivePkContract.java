package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivePkGiftBean;

import io.reactivex.Flowable;

/**
 * MVP contract for starting a PK battle and choosing the gifts used in it.
 */
public interface LivePkContract {


    /**
     * beginPK carries a gift id, which is expected to come from the getPKSameGift result.
     */
    interface Model extends BaseModel {

        //获取相同的礼物
        Flowable<LivePkGiftBean> getPKSameGift(String uid,String sub_cid,String access_token, String expires_time, String mp_openid, String refer, String token, String time);

        //发起Pk
        Flowable<LivePkBean> beginPK(String uid, String sub_uid, String is_cancel, String pkTime, String pkRuleType, String gift_id, String access_token, String expires_time, String mp_openid, String refer, String token, String time);
    }

    /**
     * Results come back as separate callbacks for the gift list and for PK start status.
     */
    interface View extends BaseView {
        //获取PK的礼物列表
        void returnPkGiftList(LivePkGiftBean o);

        //返回开启PK的结果
        void returnPkStatus(LivePkBean o);

    }

    /**
     * The presenter reduces both calls to a few arguments and supplies the session, token and
     * time fields itself.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        //获取相同的礼物
        public abstract void getPKSameGift(String sub_cid);

        //发起PK
        public abstract void beginPK(String sub_uid, String is_cancel, String pkTime,String pkRuleType,String gift_id);


    }

}
