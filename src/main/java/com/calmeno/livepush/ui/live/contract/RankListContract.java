/*
 * Declares the MVP contract for a room's day, week and all-time contribution rankings. Each of the
 * three Model requests has one View callback, and each emits a list of RankBean.DataBean, the
 * element type RankAdapter binds.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.RankBean;

import io.reactivex.Flowable;

import java.util.List;

public interface RankListContract {


    /**
     * The three requests take the same five arguments and differ only in the period they ask for.
     */
    interface Model extends BaseModel {

        //获取日排行榜
        Flowable<List<RankBean.DataBean>> getRankDayList(String refer, String cid, String refers, String time, String token);

        //获取周排行榜
        Flowable<List<RankBean.DataBean>> getRankWeekList(String refer, String cid, String refers, String time, String token);

        //获取贡献榜
        Flowable<List<RankBean.DataBean>> getRankAllList(String refer, String cid, String refers, String time, String token);
    }

    /**
     * Each callback receives the list as emitted, with no wrapper bean around it.
     */
    interface View extends BaseView {

        //获取日排行榜
        void returnRankDayListData(List<RankBean.DataBean> list);

        //获取周排行榜
        void returnRankWeekListData(List<RankBean.DataBean> list);

        //获取贡献榜
        void returnRankAllListData(List<RankBean.DataBean> list);
    }


    /**
     * Only the room's cid is passed; refer, time and token are added by the presenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //获取日排行榜
        public abstract void getRankDayListRequest(String cid);
        //获取周排行榜
        public abstract void getRankWeekListRequest(String cid);
        //获取贡献榜
        public abstract void getRankAllListRequest(String cid);
    }
}
