package com.calmeno.livepush.ui.main.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;

import io.reactivex.Flowable;

/**
 * Contract for the screen-pushing settings page, implemented on the view side by
 * ScreenMainFragment.
 */
public interface ScreenContract {
	interface View extends BaseView {
		//返回主播秀场流信息
		void returnAnchorStreamInfo(AnchorStreamInfo mData);
		//返回上传车间后台设置数据结果
		void returnRoomSettingResult(BaseResponse baseResponse);
	}
	abstract class Presenter extends BasePresenter<ScreenContract.View, ScreenContract.Model> {
		/**
		 * Six string arguments in this order; ScreenMainFragment passes the access token in the
		 * version slot and the expiry time in the time slot, so the names here do not match the
		 * call site.
		 */
		public abstract void getAnchorStreamInfo(String uid, String source, String version, String time, String device, String sign);
		/**
		 * ScreenMainFragment passes the sign in the app_version slot and the current time in the
		 * token slot.
		 */
		public abstract void getRoomSettingResult(String source ,String stream ,String app_version ,String token);
	}
	interface Model extends BaseModel {
		Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid, String source, String version, String time, String device, String sign);
		Flowable<BaseResponse> getRoomSettingResult(String source ,String stream ,String app_version ,String token);
	}
}
