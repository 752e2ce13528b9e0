/*
 * Lets the user place, edit and delete text watermarks on a canvas. It loads the saved list from
 * ACache under "WATER_MARK" when the view is built and writes it back under the same key when the
 * view is destroyed. Two parallel lists hold each WatermarkText and the CopywritingView drawn for
 * it at the same index, so every add or remove must touch both. New or re-edited text goes through
 * CopywritingEditingDialog, whose confirm callback either adds a view or ends editing on an
 * existing one, and whose show and dismiss callbacks hide and restore the toolbar.
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.ACache;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.WatermarkText;
import com.calmeno.livepush.ui.screen.widget.CopywritingCanvas;
import com.calmeno.livepush.ui.screen.widget.CopywritingView;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CopywritingFragment extends BaseFragment implements CopywritingEditingDialog.CopywritingEditingListener, CopywritingView.CopywritingListener {
    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.add_tv)
    TextView addTv;

    @BindView(R.id.add_ll)
    LinearLayout addLl;

    @BindView(R.id.save_tv)
    TextView saveTv;

    @BindView(R.id.copywriting_canvas)
    CopywritingCanvas mCopywritingCanvas;

    /**
     * Index-aligned with mCopywritingViewList: entry i here is the data behind view i there, and
     * onCopywritingConfirmed and onIdle use an index from this list to reach a view in the other.
     */
    private ArrayList<WatermarkText> mWatermarkList = new ArrayList<>(5);

    private CopywritingEditingDialog mCopywritingEditingDialog;

    private ArrayList<CopywritingView> mCopywritingViewList = new ArrayList<>(5);

    public CopywritingFragment(){
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells subscribers on the "HIDE_COPYWRITING_FRAGMENT" event that the fragment has been
        // detached.
        mRxManager.post("HIDE_COPYWRITING_FRAGMENT", "");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_copywriting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the key; saveCopywriting returns true only if some view
                // was still editing, so the first press just ends editing and a later press falls
                // through to normal back handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                     return saveCopywriting(false);
                }
                return false;
            }
        });

        // Emptying the canvas and both lists first keeps a re-created view from showing each
        // watermark twice.
        mCopywritingCanvas.removeAllViews();
        mCopywritingViewList.clear();
        mWatermarkList.clear();

        // Null when nothing has been stored yet, in which case the canvas stays empty.
        ArrayList<WatermarkText> watermarkList = (ArrayList<WatermarkText>) ACache.get(getContext().getApplicationContext()).getAsObject("WATER_MARK");

        if(watermarkList != null){
            for (WatermarkText watermarkText : watermarkList) {

                mWatermarkList.add(watermarkText);
                CopywritingView copywritingView = new CopywritingView(getContext(), watermarkText);
                // Measures with unspecified width and height so the view has a size before it is
                // laid out.
                copywritingView.measure(0, 0);
                copywritingView.setCopywritingListener(CopywritingFragment.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Restored margins with TOP gravity put the view back where its WatermarkText says
                // it was.
                layoutParams.leftMargin = watermarkText.getLeft();
                layoutParams.topMargin = watermarkText.getTop();
                layoutParams.rightMargin = watermarkText.getRight();
                layoutParams.bottomMargin = watermarkText.getBottom();
                layoutParams.gravity = Gravity.TOP;
                mCopywritingCanvas.addView(copywritingView, layoutParams);
                mCopywritingViewList.add(copywritingView);
            }
        }
    }

    @OnClick({R.id.save_tv, R.id.back_iv, R.id.add_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                saveCopywriting(true);
                break;
            case R.id.back_iv:
                // Leaves the screen only when no view was in edit mode; otherwise this press only
                // ends editing.
                if(!saveCopywriting(false)){
                    getActivity().getSupportFragmentManager().popBackStack();
                }

                break;
            case R.id.add_ll:
                addCopywriting();
                break;
        }
    }

    private void addCopywriting() {
        // Ends editing on every existing view before a fresh WatermarkText is opened in the
        // dialog.
        if(mCopywritingViewList != null){
            for (CopywritingView copywritingView : mCopywritingViewList) {
                copywritingView.fullExitEditing();
            }
        }
        // Prevents a second dialog from opening over one that is already showing.
        if(mCopywritingEditingDialog == null || !mCopywritingEditingDialog.isShowing()){
            WatermarkText watermarkText = new WatermarkText();
            mCopywritingEditingDialog = new CopywritingEditingDialog(getContext(), watermarkText);
            mCopywritingEditingDialog.setCopywritingEditingListener(this);
            mCopywritingEditingDialog.show();
        }
    }

    /**
     * Calls fullExitEditing on every view and returns whether any call returned true. The call
     * comes before "|| close", so it still runs for each view after close is set: for views
     * returning false, true, false, all three run and the result is true. It does not persist
     * anything; onDestroyView writes to the cache.
     */
    private boolean saveCopywriting(boolean reserveTip) {
        boolean close = false;
        if(mCopywritingViewList != null){
            for (CopywritingView copywritingView : mCopywritingViewList) {
                if(copywritingView.fullExitEditing() || close){
                    close = true ;
                }
            }

            if(reserveTip){
                showShortToast("保存成功！");
            }
        }
        return close;
    }

    @Override
    public void onCopywritingConfirmed(WatermarkText watermarkText) {
        // Recreates both lists and empties the canvas so the lists and the canvas still match.
        if (mWatermarkList == null) {
            mWatermarkList = new ArrayList<>(5);
            mCopywritingViewList = new ArrayList<>(5);
            mCopywritingCanvas.removeAllViews();
        }

        // An existing watermark, such as one reopened through onEditing, only has its view leave
        // edit mode. A new one from addCopywriting is appended to both lists.
        if(mWatermarkList.contains(watermarkText)){
            int i = mWatermarkList.indexOf(watermarkText);
            if(mCopywritingViewList.get(i) != null){
                mCopywritingViewList.get(i).exitEditing();
            }
        }else {
            mWatermarkList.add(watermarkText);
            CopywritingView copywritingView = new CopywritingView(getContext(), watermarkText, 1);
            copywritingView.measure(0, 0);
            copywritingView.setCopywritingListener(CopywritingFragment.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // New views start centred with no margins, unlike restored views.
            layoutParams.gravity = Gravity.CENTER;
            mCopywritingCanvas.addView(copywritingView, layoutParams);
            mCopywritingViewList.add(copywritingView);
        }
    }

    @Override
    public void onCopywritingEditingShow() {
        // Hides the toolbar while the editing dialog is on screen.
        saveTv.setVisibility(View.INVISIBLE);
        backIv.setVisibility(View.INVISIBLE);
        addLl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCopywritingEditingDismiss() {
        saveTv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        addLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEditing(WatermarkText watermarkText) {
        // Reopens the dialog on the view's own WatermarkText, so confirming it takes the contains
        // branch in onCopywritingConfirmed.
        if(mCopywritingEditingDialog == null || !mCopywritingEditingDialog.isShowing()){
            mCopywritingEditingDialog = new CopywritingEditingDialog(getContext(), watermarkText);
            mCopywritingEditingDialog.setCopywritingEditingListener(this);
            mCopywritingEditingDialog.show();
        }
    }

    @Override
    public void onEdited(CopywritingView copywritingView, WatermarkText watermarkText) {

    }

    @Override
    public void onDelete(CopywritingView copywritingView, WatermarkText watermarkText) {
        // Removing from both lists keeps their indexes aligned.
        mWatermarkList.remove(watermarkText);
        mCopywritingViewList.remove(copywritingView);

    }

    @Override
    public void onIdle(WatermarkText watermarkText) {
        // Keeps at most one view in edit mode by ending editing on every view except the one at
        // this watermark's index.
        if(mWatermarkList.contains(watermarkText)){
            int position = mWatermarkList.indexOf(watermarkText);
            int size = mCopywritingViewList.size();
            for (int i = 0; i < size; i++) {
                if(i != position){
                    mCopywritingViewList.get(i).fullExitEditing();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ends any editing and then writes the list to the cache before the base teardown, and
        // then posts "SAVE_WATERMARK".
        if(mWatermarkList != null){
            saveCopywriting(false);
            ACache.get(getContext().getApplicationContext()).put("WATER_MARK", mWatermarkList);
            mRxManager.post("SAVE_WATERMARK", "");
        }
        super.onDestroyView();
    }
}
