/*
 * Splash screen that decides how the app reaches LoginActivity. With a network connection it
 * requests the startup ad, and 3 s later it either goes to login because no ad arrived or calls
 * step. step saves the ad's entry settings and shows a cached ad image with a skip countdown.
 * Without a network it goes to login after 3 s. The handler carries the delayed messages,
 * returnAdInfo fills the shared ad field and the server time offsets, and onDestroy clears pending
 * messages and the countdown.
 */
package com.calmeno.livepush.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.AdvertisementStartBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiUtils;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.main.contract.SplashActivityContract;
import com.calmeno.livepush.ui.main.model.SplashModel;
import com.calmeno.livepush.ui.main.presenter.SplashPresenter;
import com.calmeno.livepush.ui.user.activity.LoginActivity;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.DownloadAd;
import com.calmeno.livepush.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashActivityContract.View {
    @BindView(R.id.start_bg)
    ImageView startBg;
    @BindView(R.id.start_skip)
    FrameLayout startSkip;
    @BindView(R.id.start_skip_count_down)
    TextView startSkipCountDown;
    private Boolean isGuideFinish = true;

    @SuppressLint("HandlerLeak")
    Handler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isGuideFinish) {
                        LoginActivity.startAction(SplashActivity.this);
                    }
                    finish();
                    break;
                case 2:
                    if (advertisementStartBean == null) {
                        if (isGuideFinish) {
                            LoginActivity.startAction(SplashActivity.this);
                        }
                        finish();
                    } else
                        step();
                    break;
            }
        }
    };
    private AdvertisementStartBean advertisementStartBean;
    /**
     * Both runnables are started on new threads, and each only queues a message on the handler
     * with a 3000 ms delay, so the next step comes 3 s later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessageDelayed(message, 3000);
        }
    };

    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // The ad image can't be clicked during the 3 s wait; step turns clicking back on only
            // when it shows an ad.
            startBg.setClickable(false);
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessageDelayed(message, 3000);
        }
    };

    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        try {
            // An empty value is refreshed before any request is made.
            if (TextUtils.isEmpty(ApiUtils.getInstance().getHuomaoStr())) {
                ApiUtils.getInstance().refreshHuomaoStr();
            }
            //检查权限
            initPermition();
            isGuideFinish = true;

            //如果有网
            if (NetWorkUtils.isNetConnected(this)) {
                initData();
                new Thread(runnable1).start();
            } else {//没网
                new Thread(runnable).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!this.isTaskRoot()) {//如果当前界面不为首界面则finish
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                }
            }
        }

    }

    private void initData() {
        // Sends the stored token and the current time with the ad request; the reply arrives in
        // returnAdInfo or showErrorTip.
        mPresenter.getAdInfo(DaoUtil.getInstance().getToken(this, null), DaoUtil.getInstance().getCurrentTime());
    }


    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        Log.i("-------", "splash-error");
        // On error the ad stays null, so the 3 s message runnable1 already sent goes to login; only
        // the skip button is hidden here.
        startSkip.setVisibility(View.GONE);
    }

    @Override
    public void returnAdInfo(AdvertisementStartBean adBean) {
        // A null bean is stored too, which sends message 2 straight to login.
        advertisementStartBean = adBean;
        if (advertisementStartBean != null) {
            //保存当前时间
            SPUtils.setSharedIntData(this, "servers_start_api_time", advertisementStartBean.getTimeStamp());
            SPUtils.setSharedIntData(mContext, "servers_current_system_time", Integer.parseInt(DaoUtil.getInstance().getCurrentTime()));

            //服务器时间与本地时间之差（减10秒）
            int diff_time = (advertisementStartBean.getTimeStamp() - 10) - Integer.parseInt(DaoUtil.getInstance().getCurrentTime());
            SPUtils.setSharedIntData(this, "SERVER_CURRENT_AND_SYSTEM_TIME", diff_time);

        }
    }

    public void step() {

        // Called by message 2 and needs a non-null ad. The entry list is stored as a JSON string
        // next to the entry label before the image is considered, so both are saved even when no
        // splash is shown.
        ArrayList arrayList = (ArrayList) advertisementStartBean.getEnterModelArr();
        String strJson = new Gson().toJson(arrayList);

        SPUtils.setSharedIntData(this, "enterLabel", advertisementStartBean.getEnterLabel());
        SPUtils.setSharedStringData(this, "enterModelArr", strJson);

        if (advertisementStartBean.getData() == null) {//没有图片资源
            new Thread(runnable).start();
            return;
        }

        // A splash is shown only for a positive display time; zero or a negative value goes
        // straight to the 3 s path.
        if (advertisementStartBean.getData().getDisplaySecond() > 0 && isGuideFinish) {//显示闪屏

            startBg.setClickable(true);
            if (loadLocalImg(advertisementStartBean.getData().getImg(), startBg)) {
                startSkip.setVisibility(View.VISIBLE);
                startSkipCountDown.setText(advertisementStartBean.getData().getDisplaySecond() + "s 跳过");
                // One extra second is added so the countdown starts from the shown value. A
                // display time of 3 gives 4000 ms, and the first tick, just under 4000 ms, shows
                // 3s; the count then runs down to 0s in onFinish.
                int countDownTime = (advertisementStartBean.getData().getDisplaySecond() + 1) * 1000;
                mCountDownTimer = new MyCountDownTimer(countDownTime, 1000);
                mCountDownTimer.start();
            } else {
                // An image that isn't cached yet is handed to DownloadAd, and this launch takes
                // the 3 s path with no skip button.
                DownloadAd downLoad = new DownloadAd();
                downLoad.downloadAndSaveFile(advertisementStartBean.getData().getImg(), this);
                new Thread(runnable).start();
                startSkip.setVisibility(View.GONE);
            }

        } else {//不显示闪屏
            new Thread(runnable).start();
        }
    }

    /**
     * Returns true only when the file named from the URL exists under the app folder on external
     * storage and decodes to a bitmap. The decode only tests the file; Glide does the display and
     * falls back to the default start image on error.
     */
    private boolean loadLocalImg(String url, ImageView imgView) {
        boolean flag = false;

        try {
            String urlPath = Environment.getExternalStorageDirectory() + "/com.calmeno/" + Utils.getImgName(url);
            File file = new File(urlPath);
            if (file.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(urlPath);
                if (bm != null) {
                    Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().error(R.drawable.huomao_start).into(imgView);
                    flag = true;
                } else {
                    // A file that cannot be decoded is deleted and counts as not cached, so it is
                    // downloaded again.
                    Utils.deleteFile(urlPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;


    }

    private void initPermition() {
        PackageManager pkgManager = getPackageManager();

        // 读写 sd card 权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // 读手机状态
        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!sdCardWritePermission || !phoneSatePermission) {
        }
    }

    @OnClick({R.id.start_bg, R.id.start_skip, R.id.start_skip_count_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_bg: {
                // A click counts only when the ad allows it (is_click 1). Login then starts, and
                // for an in-app ad (is_channel 0) ActiveActivity opens on top of it with the
                // title, the page address and the isSplash flag; after that the splash closes.
                handler.removeCallbacks(runnable);
                if (null != advertisementStartBean) {
                    if (advertisementStartBean.getData().getIs_click() == 1) {
                        Utils.startActivity(this, LoginActivity.class);
                        //判断广告类型
                        if (advertisementStartBean.getData().getIs_channel() == 0) {//内网

                            Bundle bundle = new Bundle();
                            bundle.putString("activename", advertisementStartBean.getData().getTitle());
                            bundle.putString("weburl", advertisementStartBean.getData().getImg_url());
                            bundle.putBoolean("isSplash", true);

                            Utils.startActivity(this, ActiveActivity.class, bundle);
                        }
                        finish();
                    }
                }

            }
            break;
            case R.id.start_skip: {
                // Skip and its countdown text both cancel the timer, so onFinish can't start login
                // a second time, and then go to login.
                mCountDownTimer.cancel();
                LoginActivity.startAction(this);
                finish();
            }
            break;
            case R.id.start_skip_count_down:
                mCountDownTimer.cancel();
                LoginActivity.startAction(this);
                finish();
                break;
        }
    }

    MyCountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops a queued message 1 or 2 from starting login or step
        // after the splash has closed.
        handler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the field is null, the countdown text view is looked up again before 0s is shown
            // and login starts.
            if (startSkipCountDown == null) {
                startSkipCountDown = (TextView) findViewById(R.id.start_skip_count_down);
            }
            startSkipCountDown.setText("0s 跳过");
            LoginActivity.startAction(SplashActivity.this);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                startSkipCountDown.setText((millisUntilFinished / 1000) + "s 跳过");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the activity only weakly. Its own handleMessage does nothing; the handler field
     * overrides it with the real message handling.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mActivity.get();
            if (activity == null) {
            }

        }
    }
}
