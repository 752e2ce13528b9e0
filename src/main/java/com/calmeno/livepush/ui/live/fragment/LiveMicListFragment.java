/*
 * Shows a full-screen dialog with two mic-list tabs, a search page and an apply page, switched by
 * a ViewPager tied to a SlidingTabLayout. initView fits the dialog window to the current
 * orientation and reads the LivepushMicBean from the arguments. It then builds the two child
 * pages, subscribes to LIVE_MIC_MESSAGE_SHOW, and installs a layout listener that tracks whether
 * the soft keyboard is showing. That keyboard flag decides what a tap on the root layout does:
 * hide the keyboard if it is shown, otherwise dismiss. Incoming mic events mark the apply tab with
 * a dot, and selecting that tab clears it.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.ui.live.adapter.ViewPagerFragmentAdapter;
import com.calmeno.livepush.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveMicListFragment extends BaseDialogFragment
        implements DialogInterface.OnDismissListener, View.OnClickListener {
    @BindView(R.id.live_mic_root_rl)
    RelativeLayout mLiveMicRootRl;
    /**
     * 定义一个标志位，用来记录键盘的显示状态
     */
    private boolean mInputStatus;
    /**
     * Last measured visible height of the window frame. 0 means not yet measured, and the first
     * layout pass only records it.
     */
    private int mRootViewVisibleHeight;
    private List<Fragment> listData;
    private List<CharSequence> listTitle;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    /**
     * Created in initSearchDialogTitle. The bus handler calls into it, so the subscription must
     * not run before the pages exist.
     */
    LIveMickListApplyFragment lIveMickListApplyFragment;
    LiveMickListSearchFragment liveMickListSearchFragment;
    public LivepushMicBean.DataBean livePushMic;
    /**
     * Starts as an empty bean and is replaced from the arguments. That replacement is null when
     * the key is absent.
     */
    LivepushMicBean LivepushMicBeans = new LivepushMicBean();
    Window window;

    private List<LivepushMicBean.DataBean> livemicbean = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_mic_list;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // getDialog() must already exist here. The attributes are edited in place and applied by
        // setAttributes below.
        window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Any orientation other than portrait slides the dialog in from the right and lays content
        // out full screen behind the status bar. Portrait anchors it to the bottom with a bottom
        // slide animation. Both cases fill the window.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            wl.gravity = Gravity.RIGHT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.windowAnimations = R.style.dialog_right_right_anim;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor exists only from Lollipop, hence the version check. A color of
                // 0 is fully transparent.
                window.setStatusBarColor(0);
            }
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            wl.gravity = Gravity.BOTTOM;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.windowAnimations = R.style.dialog_bottom_bottom_anim;
        }
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(wl);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null, which initSearchDialogTitle handles by opening the search
            // tab.
            LivepushMicBeans = (LivepushMicBean) bundle.getSerializable("LivepushMicBeans");
        }

        // The pages must be built before initEvent, because its handler uses
        // lIveMickListApplyFragment.
        initSearchDialogTitle();
        initEvent();
        //软键盘监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example with the 200-pixel threshold: the first pass records 1920. A later 1100
                // is 820 smaller, so the keyboard counts as shown and 1100 becomes the baseline.
                // Going back to 1920 marks it hidden. Changes of 200 or less update neither the
                // flag nor the baseline.
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (mRootViewVisibleHeight - visibleHeight > 200) {
                    mRootViewVisibleHeight = visibleHeight;
                    mInputStatus = true;
                    return;
                }
                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - mRootViewVisibleHeight > 200) {
                    mRootViewVisibleHeight = visibleHeight;
                    mInputStatus = false;
                    return;
                }
            }
        });
    }

    private void initEvent() {
        // Each event carries one DataBean. It puts a dot on the apply tab and is passed to the
        // apply page's list update.
        mRxManager.on("LIVE_MIC_MESSAGE_SHOW", new Consumer<LivepushMicBean.DataBean>() {
            @Override
            public void accept(LivepushMicBean.DataBean user) throws Exception {
                showTabsDot();
                lIveMickListApplyFragment.updategGetMicList(user);
            }
        });
        //点击空白处，隐藏键盘或关闭
        mLiveMicRootRl.setOnClickListener(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the MainDialog_noBottom style. onBackPressed keeps the default back
        // behaviour.
        final Dialog nowAPIDialog = new Dialog(getActivity(), R.style.MainDialog_noBottom) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };

        return nowAPIDialog;

    }


    public void initSearchDialogTitle() {
        listTitle = new ArrayList<>();
        // Title order must match listData order: index 0 is the search page, index 1 the apply
        // page.
        listTitle.add(getText(R.string.mic_list_title));
        listTitle.add(getText(R.string.mic_list_post_title));

        listData = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The apply page gets the bean from the arguments under a new key, LivePushList. The
        // search page gets no arguments.
        bundle.putSerializable("LivePushList", LivepushMicBeans);

        liveMickListSearchFragment = new LiveMickListSearchFragment();
        lIveMickListApplyFragment = new LIveMickListApplyFragment();
        lIveMickListApplyFragment.setArguments(bundle);
        listData.add(liveMickListSearchFragment);
        listData.add(lIveMickListApplyFragment);
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), listData, listTitle);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        tabs.setViewPager(viewPager);

        // A non-null bean with a non-empty list opens the apply tab. A null bean opens the search
        // tab. A non-null bean with an empty or null list changes nothing, so the pager stays on
        // its default first page.
        if (LivepushMicBeans != null) {
            if (LivepushMicBeans.getData() != null && LivepushMicBeans.getData().size() > 0) {
                viewPager.setCurrentItem(1);
                tabs.setCurrentTab(1);
            }
        } else {
            viewPager.setCurrentItem(0);
            tabs.setCurrentTab(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the apply page reacts: showing it hides the keyboard and clears the unread
                // dot.
                switch (position) {
                    case 1:
                        hideKeyboard();
                        hideTabsDot();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void hideTabsDot() {
        // Index 1 is the apply tab, the same tab showTabsDot marks.
        tabs.hideMsg(1);
    }

    public void showTabsDot() {
        tabs.showDot(1);
        tabs.setMsgMargin(1, 56, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard through the activity-based helper, not hideKeyboard, which needs the
        // dialog's window.
        super.onDismiss(dialog);
        //強制隐藏键盘
        Utils.hideKeyboard(getActivity());
    }

    /**
     * 隐藏键盘的方法
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the dialog window's token, so this needs getDialog() to be non-null.
            imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_mic_root_rl:
                // The flag comes from the layout listener. Until a height change of more than 200
                // is seen it is false, so a tap dismisses.
                if (mInputStatus) {
                    hideKeyboard();
                } else {
                    dismiss();
                }
                break;
        }
    }
}
