package com.calmeno.livepush.ui.active;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.NormalTipDialog;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.FileDownloadService;
import com.calmeno.livepush.widget.BridgeWebView;
import com.calmeno.livepush.widget.JavaSctiptMethods;
import com.calmeno.share.ShareDialog;
import com.calmeno.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page: the URL it loads, the JS bridge, links that leave the app, the share button
 * (with /channels/shareChannel's data) and the .apk download.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {
    private final ApiServer server = new ApiServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 binds any free port, so base is built from the port actually bound.
        server.start(0);
        base = "http://127.0.0.1:" + server.getPort();
        // Points the app's API calls at the local server; the share test reads what reached it.
        SPUtils.setSharedStringData(app, "DEBUG_SERVER", base);
        // The signed-in user. Its uid, token and expiry must come back as query parameters of the
        // page URL.
        SPUtils.setSharedStringData(app, "uid", "1001");
        SPUtils.setSharedStringData(app, "Access_token", "tok1001");
        SPUtils.setSharedStringData(app, "Expires_time", "1900000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActiveActivity open(String url, String name, String cid, String isShowShare) {
        Bundle extras = new Bundle();
        extras.putString("weburl", url);
        extras.putString("activename", name);
        extras.putString("cid", cid);
        extras.putString("isShowShare", isShowShare);
        // setup() takes the activity through create, start and resume, so the page is already
        // loaded on return.
        return Robolectric.buildActivity(ActiveActivity.class, new Intent(app, ActiveActivity.class).putExtras(extras)).setup().get();
    }

    private static WebView web(ActiveActivity activity) {
        return (WebView) activity.findViewById(R.id.weview);
    }

    private static String loaded(ActiveActivity activity) {
        // Null when the web view never loaded anything, as on the .apk pages.
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsWithTheAppsParameters() throws Exception {
        // An empty cid still yields a cid parameter, with an empty value.
        ActiveActivity activity = open(base + "/ad/page.html", "周末活动", "", null);
        assertEquals("周末活动", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Uri url = Uri.parse(loaded(activity));
        assertEquals("/ad/page.html", url.getPath());
        assertEquals("androidLive", url.getQueryParameter("refer"));
        assertEquals("1001", url.getQueryParameter("uid"));
        assertEquals("1", url.getQueryParameter("an"));
        assertEquals("1.0", url.getQueryParameter("ver"));
        assertEquals("1900000000", url.getQueryParameter("expires_time"));
        assertEquals("tok1001", url.getQueryParameter("access_token"));
        // The token's value is not fixed by the inputs here, so only its presence is checked.
        assertTrue(url.getQueryParameter("token").length() > 0);
        assertEquals("", url.getQueryParameter("cid"));
    }

    @Test
    public void agreementIsTheAppsOwnPageWithoutShare() throws Exception {
        // An asset page gets the same query as a web page. isShowShare "hidden" hides the share
        // button.
        ActiveActivity activity = open("file:///android_asset/hmState.htm", "用户协议", null, "hidden");
        assertTrue(loaded(activity).startsWith("file:///android_asset/hmState.htm?refer=androidLive&"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
        try (InputStream in = app.getAssets().open("hmState.htm")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
        // With share hidden, the share data is never asked for.
        assertNull(server.lastParams("/channels/shareChannel"));
    }

    @Test
    public void startActionOpensTheGivenPage() {
        ActiveActivity from = open(base + "/ad/page.html", "周末活动", "", "hidden");
        ActiveActivity.startAction(from, null, "活动", base + "/ad/other.html", "2001");
        Intent started = shadowOf(from).getNextStartedActivity();
        ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, started).setup().get();
        // The query starts with refer and then the given cid.
        assertTrue(loaded(activity).startsWith(base + "/ad/other.html?refer=androidLive&cid=2001&"));
    }

    @Test
    public void bridgeCallsReachTheApp() {
        ActiveActivity activity = open(base + "/ad/page.html", "周末活动", "", "hidden");
        JavaSctiptMethods bridge = (JavaSctiptMethods) shadowOf(web(activity)).getJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        // The bridge takes an array of JSON strings. This action stores the mobile number locally.
        bridge.send(new String[]{"{\"action\":\"gotojihuo\",\"mobile\":\"13900000000\"}"});
        assertEquals("13900000000", SPUtils.getSharedStringData(activity, "LOCAL_PHONE"));
        bridge.send(new String[]{"{\"action\":\"goBackRoom\"}"});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentAndWeChatLinksLeaveTheAppAndWebLinksStay() {
        ActiveActivity activity = open(base + "/ad/page.html", "周末活动", "", "hidden");
        WebView web = web(activity);
        // Links with these schemes leave the app through ACTION_VIEW, with the link unchanged as
        // data.
        for (String link : new String[]{"alipays://platformapi/startapp?appId=20000067", "weixin://wap/pay?prepayid=1"}) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(link, out.getDataString());
        }
        // An http link stays in the web view and shows the close button.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/ad/next.html");
        assertEquals(base + "/ad/next.html", loaded(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_close).getVisibility());
    }

    @Test
    public void paymentLinkWithoutThePaymentAppOffersToInstallIt() {
        ActiveActivity activity = open(base + "/ad/page.html", "周末活动", "", "hidden");
        // Turns on Robolectric's activity checks: startActivity now fails when no activity takes
        // the intent, as when the payment app is missing.
        shadowOf(app).checkActivities(true);
        WebView web = web(activity);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void shareButtonOpensTheSheetWithTheServersShareData() throws Exception {
        ActiveActivity activity = open(base + "/ad/page.html", "周末活动", "2001", null);
        View share = activity.findViewById(R.id.image_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Clicks again until the sheet shows, since a click caught by the debounce opens nothing.
        Looping.until("share sheet", () -> {
            share.performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
        // ButterKnife's click debounce is one static flag, set again by a posted task.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> asked = server.lastParams("/channels/shareChannel");
        assertEquals("2001", asked.get("cid"));
        assertEquals("3", asked.get("type"));
        assertEquals("周末活动", asked.get("activityName"));

        // The first grid item is tapped with this package installed. The sent text is the server's
        // share text followed by the loaded URL.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(com.calmeno.share.R.id.gv_share);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("周末活动", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("测试主播正在直播：测试主播的直播间\n" + loaded(activity), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void apkPageIsDownloadedAfterBothQuestions() {
        ActiveActivity activity = open(base + "/download/app.apk", "新版本", "", null);
        // The first question names the page's title.
        assertEquals("您即将下载 新版本,是否继续？", dialogText());
        click("继续");
        // Robolectric's network is mobile data, so the second question comes.
        assertEquals("当前为移动数据网络，可能耗费大量流量，是否继续下载？", dialogText());
        click("继续下载");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(base + "/download/app.apk", service.getStringExtra("url"));
        assertEquals("新版本", service.getStringExtra("title"));
        assertTrue(activity.isFinishing());
        // After the download starts, the .apk URL is never loaded in the web view.
        assertNull(loaded(activity));
    }

    @Test
    public void apkDownloadRefusedClosesThePage() {
        ActiveActivity activity = open(base + "/download/app.apk", "新版本", "", null);
        click("取消");
        // Refusing starts no download service and still closes the page.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    private static String dialogText() {
        // The first TextView of the latest dialog, which holds its question.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null).getText().toString();
    }

    private static void click(String text) {
        // Works only when the latest dialog is the app's NormalTipDialog.
        NormalTipDialog dialog = (NormalTipDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** The TextView showing text, or the first TextView when text is null. */
    private static TextView find(View view, String text) {
        // Depth-first in child order, so the first match wins. Null means no TextView below view
        // matched.
        if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
