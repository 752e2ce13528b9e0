/*
 * Shows a popup with three toggles that block chat, gift and system messages on screen. The three
 * flags are loaded from shared preferences when the popup is built, and each row's selected state
 * mirrors its flag. Each click flips one flag, updates that row, saves the flag back under the
 * same key, and then sends all three current flags to the listener. The context and listener are
 * fixed at construction.
 */
package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

/**
 * 屏蔽弹窗
 */

public class BlockPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    /**
     * May be null; every notification checks for it first.
     */
    private BlockListener mBlockListener;

    private LinearLayout mBlockChatLl;
    private LinearLayout mBlockGiftLl;
    private LinearLayout mBlockSystemLl;

    /**
     * These flags are overwritten in initView from stored preferences, so the false initialisers
     * only matter before that call.
     */
    private boolean mBlockChat = false;
    private boolean mBlockGift = false;
    private boolean mBlockSystem = false;

    public BlockPopupWindow(Context context, BlockListener blockListener) {
        super(context);
        mContext = context;
        mBlockListener = blockListener;
        // initView must run during construction, because the click handling relies on the rows and
        // flags it sets up.
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root layout params are not applied.
        // Width and height are set explicitly below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_block, null);
        mBlockChatLl = (LinearLayout)view.findViewById(R.id.block_chat_ll);
        mBlockGiftLl = (LinearLayout)view.findViewById(R.id.block_gift_ll);
        mBlockSystemLl = (LinearLayout)view.findViewById(R.id.block_system_ll);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the popup take touch and key input while it is shown.
        setFocusable(true);
        setTouchable(true);

        // A non-null transparent background lets the focusable popup be dismissed by outside
        // touches and the back key on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0x0000));

        mBlockChatLl.setOnClickListener(this);
        mBlockGiftLl.setOnClickListener(this);
        mBlockSystemLl.setOnClickListener(this);

        // A missing key reads as false, so nothing is blocked on first use.
        mBlockChat = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_CHAT",false);
        mBlockGift = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_GIFT",false);
        mBlockSystem = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_SYSTEM", false);

        // The selected state drives each row's appearance, so the rows show the stored flags as
        // soon as the popup opens.
        mBlockChatLl.setSelected(mBlockChat);
        mBlockGiftLl.setSelected(mBlockGift);
        mBlockSystemLl.setSelected(mBlockSystem);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through and change nothing.
        switch (v.getId()) {
            case R.id.block_chat_ll:
                mBlockChat = !mBlockChat;
                mBlockChatLl.setSelected(mBlockChat);
                // The flag is saved right away, so the choice persists even if the popup is
                // dismissed without any further action.
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_CHAT", mBlockChat);
                if (mBlockListener != null) {
                    // The listener always receives all three flags, not just the one that changed,
                    // so it can reapply the whole filter set.
                    mBlockListener.onBlockChanged(mBlockChat, mBlockGift, mBlockSystem);
                }
                break;
            case R.id.block_gift_ll:
                mBlockGift = !mBlockGift;
                mBlockGiftLl.setSelected(mBlockGift);
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_GIFT", mBlockGift);
                if (mBlockListener != null) {
                    mBlockListener.onBlockChanged(mBlockChat, mBlockGift, mBlockSystem);
                }
                break;
            case R.id.block_system_ll:
                mBlockSystem = !mBlockSystem;
                mBlockSystemLl.setSelected(mBlockSystem);
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_SYSTEM", mBlockSystem);
                if (mBlockListener != null) {
                    mBlockListener.onBlockChanged(mBlockChat, mBlockGift, mBlockSystem);
                }
                break;
        }
    }

    /**
     * Callback fired after any toggle, carrying the full current block state.
     */
    public interface BlockListener {
        public void onBlockChanged(boolean blockChat, boolean blockGift, boolean blockSystem);
    }
}
