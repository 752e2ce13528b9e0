/*
 * Dialog that shows an available app update, with its version, size and description taken from an
 * UpdateBean. The user can start the download or cancel. Going ahead starts FileDownloadService
 * with the package URL. Cancelling when is_force is 1 also finishes the owner activity. The
 * constructor copies the bean's values into fields before calling initData, which writes them into
 * the layout.
 */
package com.calmeno.livepush.widget;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeno.common.base.BaseDialog;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.FileDownloadService;

/**
 * 检测是否更新
 */

public class UpdateCheckDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 版本信息
     */
    private String versionInfo;
    /**
     * 版本大小
     */
    private String version_size;
    /**
     * 升级信息描述
     */
    private String updateMsg;
    /**
     * apk 下载地址
     */
    private String apk_url;
    /**
     * 是否强制更新 1：强制更新
     */
    private int is_force;

    private Context context;

    /**
     * updateBean and its getData() result are dereferenced without checks, so neither may be null.
     */
    public UpdateCheckDialog(Context context, int themeResId, UpdateBean updateBean) {
        super(context, themeResId);
        this.context = context;
        this.versionInfo = updateBean.getData().getVersion();
        this.version_size = updateBean.getData().getVersion_size();
        this.updateMsg = updateBean.getData().getUpdate_msg();
        this.apk_url = updateBean.getData().getDownload();
        this.is_force = updateBean.getData().getIs_force();
        initData();
    }

    @Override
    public void setAttribute(String title, Class toActivity, String buttonStr) {

    }

    @Override
    protected void init() {
        super.init();
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        view.findViewById(R.id.go_update).setOnClickListener(this);
        view.findViewById(R.id.update_cancel).setOnClickListener(this);
    }


    private void initData() {
        ((TextView) view.findViewById(R.id.verson_info)).setText("版本:" + versionInfo + " 大小:" + version_size);
        TextView update_msg = ((TextView) view.findViewById(R.id.update_msg));
        update_msg.setText(updateMsg);
        // Lets long update notes scroll inside the TextView.
        update_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_cancel) {
            // For a forced update, cancelling closes the owner activity as well. The dialog is
            // dismissed in both cases.
            if (is_force == 1) {
                Toast.makeText(context, "强制更新", Toast.LENGTH_SHORT).show();
                getOwnerActivity().finish();
            }
            dismiss();
        } else if (v.getId() == R.id.go_update) {
            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
            // Starts the download service before the dialog closes.
            showDownNotification(apk_url);
            dismiss();
        }
    }

    /**
     * 启动下载服务下载安装包
     */
    public void showDownNotification(String url) {
        Intent myIntent = new Intent(getContext(), FileDownloadService.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("url", url); //和服务约定好key, 目标对象.putExtra(key, 字符串);
        myIntent.putExtra("title", "下载更新"); //和服务约定好key, 目标对象.putExtra(key, 字符串);
        // Uses the dialog's own context rather than the context field.
        getContext().startService(myIntent);
    }
}
