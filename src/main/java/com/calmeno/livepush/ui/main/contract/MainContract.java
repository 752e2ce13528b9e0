/*
 * Declares the main screen's MVP contract. The View receives user info, a chat room port and the
 * update state, and can be told to show a forced-update prompt or to log in again; the Presenter
 * base has three no-argument actions; the Model returns RxJava Flowables.
 */
package com.calmeno.livepush.ui.main.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;

import io.reactivex.Flowable;

public interface MainContract {
	interface View extends BaseView {
		//返回用户信息
		void returnUserInfo(UserInfoData userInfo);
		//返回聊天室分配端口
		void returnChatRoomPort(ImPort imData);
		//返回版本更新状态
		void returnVersionUpdataState(UpdateBean versionData);
		// 显示强制更新对话框
		void showNoticeDialog(String downloadUrl);
		// 重新登录
		void reLogin(String msg);
	}
	abstract class Presenter extends BasePresenter<MainContract.View, MainContract.Model> {
		public abstract void getUserInfo();
		public abstract void getChatRoomPort();
		public abstract void checkUpdate();
	}
	interface Model extends BaseModel {
		/**
		 * Presenter.getUserInfo takes nothing, but this call needs six string values, so a
		 * presenter implementation has to gather them itself.
		 */
		Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token);
		Flowable<ImPort> getChatRoomPort();
		/**
		 * Takes only a token and time; the outcome goes to the view through
		 * returnVersionUpdataState.
		 */
		Flowable<UpdateBean> checkUpdate(String token, String time);
	}
}
