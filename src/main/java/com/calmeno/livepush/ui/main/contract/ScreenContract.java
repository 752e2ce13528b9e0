/*
 * Declares the MVP contract for the screen-push settings fragment. Each Presenter method has a
 * Model counterpart with the same parameters that returns a Flowable. Stream info goes back to the
 * View through returnAnchorStreamInfo, and the room setting outcome through
 * returnRoomSettingResult.
 */
package com.calmeno.livepush.ui.main.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;

import io.reactivex.Flowable;

public interface ScreenContract {
	interface View extends BaseView {
		//返回主播秀场流信息
		void returnAnchorStreamInfo(AnchorStreamInfo mData);
		//返回上传车间后台设置数据结果
		void returnRoomSettingResult(BaseResponse baseResponse);
	}
	abstract class Presenter extends BasePresenter<ScreenContract.View, ScreenContract.Model> {
		/**
		 * ScreenMainFragment passes its computed signature as token and the literal androidLive as
		 * refer.
		 */
		public abstract void getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);
		public abstract void getRoomSettingResult(String refer ,String url ,String token ,String time);
	}
	interface Model extends BaseModel {
		Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);
		Flowable<BaseResponse> getRoomSettingResult(String refer ,String url ,String token ,String time);
	}
}
