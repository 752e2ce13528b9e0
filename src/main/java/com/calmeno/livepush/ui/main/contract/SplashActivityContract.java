/*
 * Declares the splash screen's MVP contract: one ad-info request taking a token and a time, which
 * the Model returns as a Flowable and the View receives through returnAdInfo.
 */
package com.calmeno.livepush.ui.main.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.AdvertisementStartBean;

import io.reactivex.Flowable;

public interface SplashActivityContract {
	interface View extends BaseView {
		//返回广告字段
		void returnAdInfo(AdvertisementStartBean adData);
	}
	abstract class Presenter extends BasePresenter<SplashActivityContract.View, SplashActivityContract.Model> {
		public abstract void getAdInfo(String token, String time);
	}
	interface Model extends BaseModel {
		Flowable<AdvertisementStartBean> getAdInfo(String token, String time);
	}
}
