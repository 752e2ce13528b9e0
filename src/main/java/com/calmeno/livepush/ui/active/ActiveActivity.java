/*
 * Shows a web page for an activity link passed in through the launching Intent, or starts an APK
 * download instead. initView installs the WebView client and then calls initData. initData reads
 * the extras and the stored login values, and either sends an .apk link into the download prompts
 * or sets up the title bar, builds the parameterised URL and loads it. Links the page follows go
 * through shouldOverrideUrlLoadings, and page downloads go through the same prompt chain. The
 * share icon uses the share info that the presenter later delivers through returnRequsetShareInfo,
 * and the back controls step back through WebView history before finishing.
 */
package com.calmeno.livepush.ui.active;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.NormalTipDialog;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.DownloadService;
import com.calmeno.livepush.service.FileDownloadService;
import com.calmeno.livepush.ui.active.contract.ActiveContract;
import com.calmeno.livepush.ui.active.model.ActiveModel;
import com.calmeno.livepush.ui.active.presenter.ActivePresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.BridgeWebView;
import com.calmeno.livepush.widget.JavaSctiptMethods;
import com.calmeno.share.ShareDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * The generic parameters tie the screen to ActivePresenter and ActiveModel; initPresenter hands
 * both to the presenter, so share-info results come back through ActiveContract.View.
 */
public class ActiveActivity extends BaseActivity<ActivePresenter, ActiveModel> implements ActiveContract.View {
    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }

    private PlayerInfo.ActiveListBean activeListBean;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.title_bar)
    RelativeLayout titleBarlr;
    @BindView(R.id.close_not_title_iv)
    ImageView closeNotTitleIv;
    private ShareInfoBean shareInfoBean;
    private PlayerInfo playerinfo;
    /**
     * Sent as the type field of the share-info request and also placed in the map signed by
     * DaoUtil.getToken, so the request and its signature carry the same value.
     */
    private String shareType = "3";
    public static final String KEY_SHARE_TYPE = "key_share_type";
    /**
     * ALL IN ONE 分享
     */
    public static final int SHARE_ALL_IN_ONE = 2;
    /**
     * 客户端分享
     */
    public static final int SHARE_CLIENT = 1;
    /**
     * Receives the JavaSctiptMethods bridge in initData and is blanked, cleared and destroyed in
     * onDestroy.
     */
    @BindView(R.id.weview)
    BridgeWebView mWeview;
    /**
     * Made visible whenever a link is followed or history is stepped back; tapping it finishes the
     * activity at once.
     */
    @BindView(R.id.web_close)
    ImageView webClose;
    private String cid;
    private String active_name, active_url;
    private String anchor_id;
    private String aid = "";
    private String actype = "";
    private LinearLayout ll_popup;
    private PopupWindow pop_share;
    private View rootview;
    private String guardFromPage;
    private int resourceCode;//跳到自定义H5,返回时告知原页面刷新
    boolean IsStatus = false;
    private boolean is_no_login = false;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The client is set before initData calls loadUrl, so redirects and links from the very
        // first page already reach shouldOverrideUrlLoadings.
        setWebViewClient();
        initData();
    }

    public void initListener() {

    }

    /**
     * Puts the four extras that initData reads. The PlayerInfo goes under the key headImage and is
     * read back with getSerializableExtra. Extras not set here, such as aid, actype, anchor_id and
     * RESOURCE_CODE, fall back to the defaults in initData.
     */
    public static void startAction(Context mContext, PlayerInfo playerinfo, String active_name, String active_url, String cid) {
        Intent i = new Intent(mContext, ActiveActivity.class);
        i.putExtra("headImage", playerinfo);
        i.putExtra("activename", active_name);
        i.putExtra("weburl", active_url);
        i.putExtra("cid", cid);
        mContext.startActivity(i);
    }

    private String uid;
    private boolean IsSplash;
    private String access_token;
    private String access_time;
    Bundle bundle;
    private boolean is_Channel;
    private String isShowShare;
    private String token;

    /**
     * Also re-run from onActivityResult, and each run rebuilds urls and reloads the page.
     */
    public void initData() {
        // getExtras returns null when the Intent has no extras, so this screen expects at least
        // one extra, as startAction provides.
        Bundle bundle = getIntent().getExtras();
        // Defaults to -1 when the caller passed no RESOURCE_CODE; it is used only as this screen's
        // result after a result code of 17.
        resourceCode = bundle.getInt("RESOURCE_CODE", -1);
        active_name = bundle.getString("activename", "");
        active_url = bundle.getString("weburl", "");
        anchor_id = bundle.getString("anchor_id", "");
        cid = bundle.getString("cid", "");
        aid = bundle.getString("aid", "");
        actype = bundle.getString("actype", "");
        // No default here: null and any value other than "hidden" both show the share text and
        // request share info.
        isShowShare = bundle.getString("isShowShare");
        guardFromPage = bundle.getString("guard_frompage");//本页判断是否是开通守护以后刷新本页
        playerinfo = (PlayerInfo) getIntent().getSerializableExtra("headImage");
        uid = SPUtils.getSharedStringData(mContext, "uid");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        access_time = SPUtils.getSharedStringData(mContext, "Expires_time");

        // An .apk link never opens the page. The user is asked first, and finishAct=true makes the
        // activity finish once the download starts or when either prompt is cancelled.
        if (active_url.endsWith(".apk")) {
            download(active_url, active_name, true, true);
        } else {
            tvTitle.setText(active_name);
            // The share icon appears only when a cid was given; tapping it does nothing until
            // share info has arrived.
            if (!TextUtils.isEmpty(cid)) {
                imageRight.setVisibility(View.VISIBLE);
                imageRight.setImageDrawable(getResources().getDrawable(R.drawable.active_share_icon));
            }
            // A URL containing hm_h5_bar=1 swaps the whole title bar for a lone close icon.
            // getShareInfo is not called in that branch, so share() has no data there.
            if (active_url.contains("hm_h5_bar=1")) {
                titleBarlr.setVisibility(View.GONE);
                closeNotTitleIv.setVisibility(View.VISIBLE);
            } else {
                titleBarlr.setVisibility(View.VISIBLE);
                closeNotTitleIv.setVisibility(View.GONE);
                if ("hidden".equals(isShowShare)) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    getShareInfo();
                }
            }

            if (!TextUtils.isEmpty(guardFromPage)) {
            }

            mWeview.addBridgeInterface(new JavaSctiptMethods(this, mWeview));
            if (active_name.equals("开通守护")) {
                // Parameters are appended with "&" when the link already has a query and with "?"
                // otherwise: a link ending in ?x=1 continues with &refer=androidLive, while one
                // without "?" gets ?refer=androidLive. Only the activity whose name matches the
                // fixed name checked above also gets anchor_id. The token comes from getToken_id,
                // signed over the same uid and cid.
                urls = active_url + (active_url.contains("?") ? "&" : "?") + "refer=androidLive" + "&cid="
                        + cid + "&uid=" + uid + "&anchor_id=" + anchor_id + "&token=" + getToken_id()
                        + "&an=" + Utils.getVersionCode(this) + "&ver="
                        + Utils.getVersionName(this) + "&expires_time=" + access_time
                        + "&access_token=" + access_token;
            } else {
                urls = active_url + (active_url.contains("?") ? "&" : "?") + "refer=androidLive" + "&cid="
                        + cid + "&uid=" + uid + "&token=" + getToken_id()
                        + "&an=" + Utils.getVersionCode(this) + "&ver="
                        + Utils.getVersionName(this) + "&expires_time=" + access_time
                        + "&access_token=" + access_token;
            }
            Log.e("webUrl", active_url);
            mWeview.loadUrl(urls);
            // Downloads started by the page skip the first prompt (showNotice false) and keep the
            // activity open (finishAct false), so they go straight to the network check.
            mWeview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    download(url, active_name, false, false);
                }
            });
        }
    }

    private NormalTipDialog mNormalTipDialog;

    /**
     * 根据情况显示对应的下载提示对话框信息
     *
     * @param finishAct  如果是app下载时，下载之后应销毁activity, 点击取消应销毁activity
     * @param showNotice 是否显示下载提示对话框
     */
    private void download(final String url, final String title, final boolean finishAct, boolean showNotice) {
        // The prompt text uses active_name, and both callers also pass active_name as title.
        // Confirming leads to netWorkNoticeDownload, and cancelling only finishes when finishAct
        // is set.
        if (showNotice) {
            mNormalTipDialog = new NormalTipDialog(mContext, "您即将下载 " + active_name + ",是否继续？", "取消", "继续", false);
            mNormalTipDialog.setOnClickListener(new NormalTipDialog.NormalTipOnClickListener() {
                @Override
                public void onNegativeClick() {
                    if (finishAct) {
                        finish();
                    }
                }

                @Override
                public void onPositiveClick() {
                    netWorkNoticeDownload(url, title, finishAct);
                }
            });
            mNormalTipDialog.show();
        } else {
            netWorkNoticeDownload(url, title, finishAct);
        }
    }

    /**
     * 根据网络状态给出下载提示
     */
    private void netWorkNoticeDownload(final String url, final String title, final boolean finishAct) {
        // On mobile data the user must confirm a second time; otherwise the download starts at
        // once. In both paths finishAct decides whether the activity finishes right after the
        // service is started.
        if (NetWorkUtils.is3gConnected(mContext)) {
            mNormalTipDialog = new NormalTipDialog(mContext, "当前为移动数据网络，可能耗费大量流量，是否继续下载？", "取消下载", "继续下载", false);
            mNormalTipDialog.setOnClickListener(new NormalTipDialog.NormalTipOnClickListener() {
                @Override
                public void onNegativeClick() {
                    if (finishAct) {
                        finish();
                    }
                }

                @Override
                public void onPositiveClick() {
                    downloadFile(url, title);
                    if (finishAct) {
                        finish();
                    }
                }
            });
            mNormalTipDialog.show();
        } else {
            downloadFile(url, title);
            if (finishAct) {
                finish();
            }
        }
    }

    /**
     * 开始下载
     */
    private void downloadFile(String url, String title) {
        Log.e("下载链接", url);
        // The transfer itself is left to FileDownloadService, which receives the url and title as
        // extras, so the activity can finish straight after startService returns.
        Intent myIntent = new Intent(mContext, FileDownloadService.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("title", title);
        myIntent.putExtra("url", url);
        mContext.startService(myIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 re-reads the extras, reloads the page and hands resourceCode back to this
        // screen's opener. Any other result moves the WebView three entries back in its history.
        if (resultCode == 17) {
            initData();
            setResult(resourceCode);
        } else {
            mWeview.goBackOrForward(-3);
        }
    }

    public void showNotification(String apkUrl) {
        // Hands an APK link to DownloadService, a different service from the FileDownloadService
        // used by downloadFile.
        Intent myIntent = new Intent(this, DownloadService.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("url", apkUrl);
        startService(myIntent);
    }

    private void setWebViewClient() {
        mWeview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                shouldOverrideUrlLoadings(mWeview, s);
                // Returning true means the WebView never navigates by itself;
                // shouldOverrideUrlLoadings decides, and it loads http(s) links into the same
                // view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWeview.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The last URL built by initData. share() uses it as the shared link, so it carries the same
     * query parameters as the loaded page.
     */
    String urls = null;

    /**
     * Payment-app schemes are handed to the system, and if no app accepts the Intent,
     * startActivity throws and a dialog offers the install page instead. http(s) links are loaded
     * in this WebView. Any other scheme is dropped, because true is returned in every case.
     */
    public boolean shouldOverrideUrlLoadings(WebView view, String url) {
        if (webClose != null) {
            // From the first followed link on, the close icon lets the user leave without stepping
            // back through every page.
            webClose.setVisibility(View.VISIBLE);
        }
        if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Kept in a final local so the dialog listener can start the activity, because
                // inside the listener "this" is the listener.
                final ActiveActivity activity = this;
                new AlertDialog.Builder(this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton("取消", null).show();
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            if (url != null && view != null) {
                view.loadUrl(url);

            }
        }
        return true;
    }


    private String startUrl;

    public void getShareInfo() {
        // The map only feeds the signature, and a TreeMap keeps its keys sorted, so getToken sees
        // the same key order on every call. The presenter receives the values as separate
        // arguments, and the answer arrives later in returnRequsetShareInfo.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("type", shareType);
        map.put("cid", cid);
        map.put("id", aid);
        map.put("actype", actype);
        map.put("uid", "");
        map.put("activityName", active_name);
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        mPresenter.requestShareInfo(aid, actype, shareType, cid, active_name, access_token, access_time, DaoUtil.getInstance().getmp_token(mContext),
                DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime(), "androidLive", "");

    }

    public String getToken_id() {
        // Signs uid, cid and refer=androidLive, the same values that initData writes into the URL
        // beside this token.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("uid", uid);
        map.put("cid", cid);
        map.put("refer", "androidLive");
        return DaoUtil.getInstance().getToken(mContext, map);
    }

    @Override
    public void returnRequsetShareInfo(ShareInfoBean shareInfoBean) {
        // A null result keeps any earlier share info, so share() either reuses the previous data
        // or stays silent.
        if (shareInfoBean != null) {
            this.shareInfoBean = shareInfoBean;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back while the WebView has history and shows the close icon;
        // only with no history left does the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeview.canGoBack()) {
            webClose.setVisibility(View.VISIBLE);
            mWeview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //返回监听
    @Override
    public void onBackPressedSupport() {
        //判断是否需要返回
        if (mWeview.canGoBack()) {
            // Same history check as onKeyDown, for the base class's back path, but it leaves the
            // close icon as it is.
            mWeview.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    public void goBack() {
        WebBackForwardList mWebBackForwardList = mWeview.copyBackForwardList();
        // Steps back only when an entry exists before the current one; the previous URL is read
        // just for the log.
        if (mWebBackForwardList.getCurrentIndex() > 0) {
            String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
            Log.e("Nancy", "historyUrl = " + historyUrl);
            mWeview.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    @OnClick({R.id.image_right, R.id.web_close, R.id.iv_back, R.id.close_not_title_iv})
    public void onClick(View view) {
        // The title-bar back icon behaves like the back key, while both close icons finish
        // immediately whatever the history.
        switch (view.getId()) {
            case R.id.iv_back:
                if (mWeview.canGoBack()) {
                    webClose.setVisibility(View.VISIBLE);
                    mWeview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
            case R.id.web_close:
                finish();
                break;
            case R.id.image_right:
                share();
                break;
            case R.id.close_not_title_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Does nothing until returnRequsetShareInfo has stored a result. All four link fields get
        // urls, while the title, text and image come from the returned data.
        if (shareInfoBean != null) {

            ShareDialog shareDialog = new ShareDialog(mContext);
            shareDialog.setTitle(shareInfoBean.getData().getTitle());
            shareDialog.setTitleUrl(urls);
            shareDialog.setSiteUrl(urls);
            shareDialog.setSite(urls);
            shareDialog.setText(shareInfoBean.getData().getContent());
            shareDialog.setUrl(urls);
            shareDialog.setImageUrl(shareInfoBean.getData().getImage());
            shareDialog.show();
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The decor view is emptied first, so the WebView is out of the view tree before it is
        // blanked, cleared and destroyed, and super.onDestroy runs last.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        if (mWeview != null) {
            mWeview.loadUrl("about:blank");
        }
        if (mWeview != null) {
            mWeview.clearCache(true);
            mWeview.clearHistory();
            mWeview.destroy();
        }
        super.onDestroy();
    }

}
