package com.calmeno.share;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.calmeno.livepush.Looping;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet: a click on a target shares the page through ShareHelper (ShareSDK hands it to the
 * client app) and closes the sheet; "copy link" puts the link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private static final String URL = "http://127.0.0.1/page.html?cid=2001";
    private final Application app = RuntimeEnvironment.getApplication();
    private ShareDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // url and titleUrl are both set; the sent text uses url first and titleUrl only when url
        // is null.
        dialog = new ShareDialog(activity).setTitle("周末活动").setText("快来看直播").setUrl(URL).setTitleUrl(URL);
        dialog.show();
    }

    @After
    public void tearDown() {
        // answer is static; resetting it keeps a CANCEL or ERROR from leaking into the next test.
        Platform.setAnswer(Platform.Answer.COMPLETE);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void clickItem(int position) {
        GridView grid = (GridView) dialog.findViewById(R.id.gv_share);
        // Positions follow the sheet's order as these tests use it: 0 WeChat, 2 and 3 through the
        // QQ client, 4 Weibo, 5 copy link.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private void toastIs(String text) throws Exception {
        // The toast follows the listener's answer from another thread, so the text is polled, not
        // read once.
        Looping.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatItemSharesThePageToTheClientAndCloses() throws Exception {
        install("com.tencent.mm");
        clickItem(0);
        assertFalse(dialog.isShowing());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("周末活动", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is the text, a newline, then the link.
        assertEquals("快来看直播\n" + URL, sent.getStringExtra(Intent.EXTRA_TEXT));
        toastIs("分享成功");
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        clickItem(5);
        // Copying the link closes the sheet just as a share does.
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void missingQqClientIsToldAndNothingIsSent() throws Exception {
        clickItem(3);
        toastIs("未安装QQ客户端");
        // No client means no Intent at all, and the sheet still closes.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theClientsAnswerDecidesTheToast() throws Exception {
        install("com.tencent.mobileqq");
        Platform.setAnswer(Platform.Answer.CANCEL);
        clickItem(2);
        toastIs("分享已取消");
        Platform.setAnswer(Platform.Answer.ERROR);
        // Each click closes the sheet, so it is shown again before the next one.
        dialog.show();
        clickItem(2);
        toastIs("分享失败");
        // Weibo is shared without checking for its client first: the stand-in's failure is the answer.
        Platform.setAnswer(Platform.Answer.COMPLETE);
        ShadowToast.reset(); // the toast waited for is Weibo's own, not the one before
        dialog.show();
        clickItem(4);
        toastIs("分享失败");
    }
}
