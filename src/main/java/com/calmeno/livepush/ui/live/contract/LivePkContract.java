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
     * beginPK carries five gift ids, which are expected to come from the getPKSameGift result.
     */
    interface Model extends BaseModel {

        //获取相同的礼物
        Flowable<LivePkGiftBean> getPKSameGift(String aaid,String token,String hm_token, String uid, String device_type, String ver_code, String ts, String sign);

        //发起Pk
        Flowable<LivePkBean> beginPK(String roomNumber, String token, String receiveRoom, String aaid, String ChannelName, String ts, String sign, String giftId1, String giftId2, String giftId3, String giftId4, String giftId5);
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
     * The presenter reduces both calls to a few arguments and supplies ts, sign and user fields
     * itself.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        //获取相同的礼物
        public abstract void getPKSameGift(String aaid);

        //发起PK
        public abstract void beginPK(String roomNumber, String token, String receiveRoom,String aaid,String channlName);


    }

}
