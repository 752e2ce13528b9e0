/*
 * Fetches a user's monthly streaming history from the model layer and hands the parsed results to
 * the view. The constructor loads the uid and the two access values from shared preferences once,
 * and both request methods reuse them on every call. Each request reads mp_openid, signs a sorted
 * map of uid, year, month and mp_openid into a token, and stamps the current time. It then
 * subscribes to the model's observable and registers that subscription with mRxManage. On success
 * the bean goes to the view before loading stops; on failure loading stops and the error text is
 * shown. A helper also builds a record bean from an embedded JSON string with Gson.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.google.gson.Gson;
import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.HistoryRecordBean;
import com.calmeno.livepush.ui.user.contract.HistoryContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

public class HistoryPresenter extends HistoryContract.Presenter {





    /**
     * These cached values are read once in the constructor, and both requests send all three of
     * them, but only uid also goes into the signed parameter map.
     */
    private String uid;
    private String access_token;
    private String expires_time;

    /**
     * Reads the values stored under the keys uid, Access_token and Expires_time. Nothing in this
     * class reloads them, so later changes to those preferences are not seen by this instance.
     */
    public HistoryPresenter() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
    }



    @Override
    public void getHistoryOverview(String year, String month) {
        // mp_openid is fetched fresh on each call rather than cached, and it is used both as a
        // request argument and as one of the signed values.
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        // A TreeMap keeps its keys in natural string order, so the map handed to getToken iterates
        // as month, mp_openid, uid, year, whatever the put order. The signed set is only these
        // four values; refers, the access values and the timestamp are not in it.
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        param.put("year",year);
        param.put("month",month);
        param.put("mp_openid",mp_openid);
        // The token is computed before the request is built and is passed to the model alongside
        // the raw values it was computed from.
        String token = DaoUtil.getInstance().getToken(mContext, param);
        String refers = "androidLive";
        // The timestamp comes from DaoUtil at call time and is sent without being signed.
        String timeStamp = DaoUtil.getInstance().getCurrentTime();
        // The model takes nine strings in a fixed order: year, month, refers, access_token,
        // expires_time, mp_openid, token, timeStamp, uid. Swapping two same-typed arguments still
        // compiles, so this order has to stay aligned with the model's signature by hand.
        // subscribeWith returns the subscriber itself, and that is what gets added to mRxManage.
        mRxManage.add(mModel.getHistoryOverview(year, month,refers,access_token, expires_time, mp_openid, token,timeStamp,uid)
                .subscribeWith(new RxSubscriber<HistoryOverviewBean>(mContext,false) {
                    @Override
                    protected void _onNext(HistoryOverviewBean overviewBean) {
                        // The view gets the data before stopLoading is called.
                        mView.returnHistoryOverview(overviewBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure path also ends loading, but it stops loading first and then
                        // shows the message delivered by RxSubscriber.
                        mView.stopLoading();;
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getHistoryRecord(String year, String month) {
        // Uses the same signing steps and the same four keys as getHistoryOverview; only the model
        // call and the result bean differ.
        String mp_openid = DaoUtil.getInstance().getmp_token(mContext);
        Map<String,String> param = new TreeMap<>();
        param.put("uid",uid);
        param.put("year",year);
        param.put("month",month);
        param.put("mp_openid",mp_openid);
        String token = DaoUtil.getInstance().getToken(mContext, param);
        String refers = "androidLive";
        String timeStamp = DaoUtil.getInstance().getCurrentTime();
        mRxManage.add(mModel.getHistoryRecord(year, month,refers,access_token, expires_time, mp_openid, token,timeStamp,uid)
                .subscribeWith(new RxSubscriber<HistoryRecordBean>(mContext,false) {
                    @Override
                    protected void _onNext(HistoryRecordBean recordBean) {
                        // Follows the same order as the overview path: deliver the record bean,
                        // then stop loading.
                        mView.returnHistoryRecord(recordBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * Builds a HistoryRecordBean without any network call by parsing a fixed JSON literal with a
     * new Gson instance. Nothing here touches mModel, mView or the cached fields.
     */
    HistoryRecordBean mockHistoryRecordData(){
        Gson gson = new Gson();
        // The literal holds code, status, message, a data object and a timeStamp. data holds
        // totals and a list of days, each with a when_long hour/minute/second and a list of
        // sessions whose len equals end_time minus start_time. For example, the first day's only
        // session has len 21800 seconds, which matches its when_long of 6 h 3 min 20 s (21600 +
        // 180 + 20). The second day's three sessions sum to 23413 + 584 + 3085 = 27082 seconds,
        // which is 7 h 31 min 22 s.
        String str = "{\"code\":\"100\",\"status\":true,\"message\":\"处理成功\",\"data\":{\"date\":\"2017-08\",\"total_len\":63880,\"total_gift\":0,\"list\":[{\"when_long\":{\"hour\":6,\"minute\":3,\"second\":20},\"list\":[{\"id\":\"547571\",\"stream_id\":\"3791535\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503209383\",\"end_time\":\"1503231183\",\"len\":\"21800\",\"addtime\":\"1503234002\"}],\"day\":\"2017-08-20\"},{\"when_long\":{\"hour\":7,\"minute\":31,\"second\":22},\"list\":[{\"id\":\"549481\",\"stream_id\":\"3793562\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503288592\",\"end_time\":\"1503312005\",\"len\":\"23413\",\"addtime\":\"1503313201\"},{\"id\":\"549693\",\"stream_id\":\"3794409\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503313969\",\"end_time\":\"1503314553\",\"len\":\"584\",\"addtime\":\"1503316802\"},{\"id\":\"549838\",\"stream_id\":\"3794563\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503315944\",\"end_time\":\"1503319029\",\"len\":\"3085\",\"addtime\":\"1503320402\"}],\"day\":\"2017-08-21\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"},{\"when_long\":{\"hour\":4,\"minute\":9,\"second\":58},\"list\":[{\"id\":\"551722\",\"stream_id\":\"3795952\",\"uid\":\"657\",\"stream\":\"39fnzA33944\",\"start_time\":\"1503377580\",\"end_time\":\"1503392578\",\"len\":\"14998\",\"addtime\":\"1503396001\"}],\"day\":\"2017-08-22\"}],\"total_time\":{\"hour\":17,\"minute\":44,\"second\":40}},\"invalid\":false,\"timeStamp\":1512114718}";
        // Gson matches JSON keys to bean fields by name or by @SerializedName, and keys with no
        // matching field are ignored rather than raising an error.
        HistoryRecordBean recordBean = gson.fromJson(str, HistoryRecordBean.class);
        return recordBean;
    }
}
