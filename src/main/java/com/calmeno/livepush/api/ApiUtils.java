package com.calmeno.livepush.api;

import android.text.TextUtils;
import android.util.Log;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.StrBean;
import com.calmeno.security.SecureUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the server string that request signing derives its key from. It is stored in the
 * SharedPreferences entry "HUOMAO_STR", which DaoUtil reads.
 */
public class ApiUtils {

    private static final String TAG = "ApiUtils";
    private static final String KEY_HUOMAO_STR = "HUOMAO_STR";

    private static ApiUtils instance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized ApiUtils getInstance() {
        if (instance == null) {
            instance = new ApiUtils();
        }
        return instance;
    }

    /**
     * The stored string, empty (or null) before the first successful refresh.
     */
    public String getHuomaoStr() {
        return SPUtils.getSharedStringData(BaseApplication.getAppContext(), KEY_HUOMAO_STR);
    }

    /**
     * Fetches the string in the background and stores the answer's data. The cached signing key
     * is cleared, so DaoUtil derives it again from the new value. A failure or an empty answer
     * leaves the stored value as it was.
     */
    public void refreshHuomaoStr() {
        // Goes through the shared service, so it asks the host the current setting names.
        Api.getDefault(1)
                .getHuomaoStr(Api.getCacheControl())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<StrBean>() {
                    @Override
                    public void accept(StrBean strBean) throws Exception {
                        if (strBean == null || TextUtils.isEmpty(strBean.getData())) {
                            return;
                        }
                        SPUtils.setSharedStringData(BaseApplication.getAppContext(), KEY_HUOMAO_STR, strBean.getData());
                        // Cleared after the new string is stored, so a key derived again reads the
                        // new value.
                        SecureUtils.key = null;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; without this consumer RxJava would pass the
                        // error to its global handler.
                        Log.e(TAG, "refreshHuomaoStr failed: " + throwable);
                    }
                });
    }
}
