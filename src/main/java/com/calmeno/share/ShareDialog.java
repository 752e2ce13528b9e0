/*
 * Shows a dialog with a grid of six share targets. Tapping one calls ShareHelper.share with that
 * target's code and then dismisses the dialog. The constructor builds the icon and label rows,
 * inflates and attaches the grid, and then creates the ShareHelper. The chained setters pass share
 * content to that ShareHelper before the dialog is shown. onCreate only adjusts the window:
 * animation, bottom gravity, full width and no dimming.
 */
package com.calmeno.share;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {
	private static final String SHAREITEM_ICON = "shareitem_icon";
    public static final String SHAREITEM_TEXT = "shareitem_text";

    private GridView mGridView;
    /**
     * names and images are parallel arrays: index i of one matches index i of the other. Their
     * order sets the grid order, and the constructor loop requires them to have the same length.
     */
    String[] names = { ShareItem.WECHAT, ShareItem.WECHATMOMENTS, ShareItem.QQ, ShareItem.QZONE, ShareItem.WEIBO, ShareItem.COPYURL};
    private int[] images = { ShareItem.WECHAT_IMAGE, ShareItem.WECHATMOMENTS_IMAGE, ShareItem.QQ_IMAGE, ShareItem.QZONE_IMAGE, ShareItem.WEIBO_IMAGE, ShareItem.COPYURL_IMAGE };

	/**
	 * Holds one map per grid cell, keyed by SHAREITEM_ICON and SHAREITEM_TEXT, as the
	 * SimpleAdapter expects.
	 */
	private List<HashMap<String, Object>> mShareItemList = new ArrayList<>();

    private ShareHelper shareHelper;

    private ShareDialog(Context context, int theme) {
        super(context, theme);
        // The list is filled before init so the adapter created there already has all six rows.
        for (int i = 0; i < names.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(SHAREITEM_ICON, images[i]);
            item.put(SHAREITEM_TEXT, names[i]);
            mShareItemList.add(item);
        }

        init(context);
        // The click listener reads this field only when a cell is tapped, and by then it has been
        // set.
        shareHelper=new ShareHelper(context);
    }

    public ShareDialog(Context context) {
        // The public constructor always applies the dialog_alpha_black theme.
        this(context, R.style.dialog_alpha_black);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument sets the shared content's
     * title, not the window title, and the returned dialog allows chaining such as
     * setTitle(t).setUrl(u).show().
     */
    public ShareDialog setTitle(String title) {
        shareHelper.setTitle(title);
        return this;
    }

    public ShareDialog setSite(String site) {
        shareHelper.setSite(site);
        return this;
    }

    public ShareDialog setSiteUrl(String siteUrl) {
        shareHelper.setSiteUrl(siteUrl);
        return this;
    }

    public ShareDialog setTitleUrl(String titleUrl) {
        shareHelper.setTitleUrl(titleUrl);
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        shareHelper.setImageUrl(imageUrl);
        return this;
    }

    public ShareDialog setText(String text) {
        shareHelper.setText(text);
        return this;
    }

    public ShareDialog setUrl(String url) {
        shareHelper.setUrl(url);
        return this;
    }

    public ShareDialog setImagePath(String imagePath) {
        shareHelper.setImagePath(imagePath);
        return this;
    }

    private void init(Context context) {
		final View parentView = getLayoutInflater().inflate(R.layout.dialog_share_black, null);

		// SimpleAdapter treats an Integer bound to an image view as a drawable resource id, so the
		// icon key shows the images array entries.
		SimpleAdapter adapter = new SimpleAdapter(context, mShareItemList, R.layout.item_dialog_share_black, new String[] { SHAREITEM_ICON, SHAREITEM_TEXT }, new int[] {R.id.item_dialog_share_icon, R.id.item_dialog_share_text });
		mGridView = (GridView) parentView.findViewById(R.id.gv_share);

        int orientation = context.getResources().getConfiguration().orientation;
        // Any non-portrait orientation puts all six items in one row; portrait uses two rows of
        // three. The count is chosen once, when the dialog is constructed.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            mGridView.setNumColumns(6);
        } else {
            mGridView.setNumColumns(3);
        }

		mGridView.setAdapter(adapter);
		setContentView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				// Items are matched by their label text, so ShareItem labels must stay distinct.
				// Codes run from 1 to 6 in names order; for example, the QZONE cell sends 4.
				HashMap<String, Object> item = (HashMap<String, Object>) av.getItemAtPosition(pos);
				// 分享到哪个平台
				if (item.get(SHAREITEM_TEXT).equals(ShareItem.WECHAT)) {
                    shareHelper.share(1);
                } else if (item.get(SHAREITEM_TEXT).equals(ShareItem.WECHATMOMENTS)) {
                    shareHelper.share(2);
                } else if (item.get(SHAREITEM_TEXT).equals(ShareItem.QQ)) {
                    shareHelper.share(3);
                } else if (item.get(SHAREITEM_TEXT).equals(ShareItem.QZONE)) {
                    shareHelper.share(4);
                } else if (item.get(SHAREITEM_TEXT).equals(ShareItem.WEIBO)) {
                    shareHelper.share(5);
                } else if (item.get(SHAREITEM_TEXT).equals(ShareItem.COPYURL)) {
                    shareHelper.share(6);
                }
				
				// The dialog is dismissed after every tap, whether or not a share code was sent.
				dismiss();
			}
		});
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 设置弹出动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);

        // 以下代码设置宽度为全屏
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to the default display's pixel width, so with bottom gravity the dialog
        // spans the screen edge to edge.
        lp.width = (display.getWidth()); // 设置宽度
        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
    }
}
