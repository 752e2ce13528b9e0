/*
 * Shows FullscreenRankFragment as the only page of a ViewPager inside a dialog. It passes its
 * orientation, entertainment and cid arguments on to that fragment and registers itself as its
 * ImageClickBack, so the child's close image dismisses the dialog. The soft keyboard resizes the
 * dialog window instead of covering it.
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.livepush.R;

public class RankDialogFragment extends BaseDialogFragment implements FullscreenRankFragment.ImageClickBack {
    private String cid;
    private String entertainment;

    private String orientation;

    private ViewPager viewPager;
    FullscreenRankFragment fullscreenRankFragment;

    /**
     * Only orientation is set here, so the child fragment gets null for cid and entertainment.
     */
    public static RankDialogFragment newInstance(String orientation) {
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        RankDialogFragment fragment = new RankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static RankDialogFragment newInstance(String orientation,String entertainment,String cid) {
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        args.putString("entertainment", entertainment);
        args.putString("cid", cid);
        RankDialogFragment fragment = new RankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_palyer_fragment_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            orientation = bundle.getString("orientation");
            entertainment = bundle.getString("entertainment");
            cid = bundle.getString("cid");
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
         // The child is built before the adapter exists, and the callback is set at once on this
         // new instance.
         fullscreenRankFragment =  FullscreenRankFragment.newInstance(cid,orientation,entertainment);
        fullscreenRankFragment.setImageClickBack(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fullscreenRankFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof FullscreenRankFragment) {
                    fullscreenRankFragment = (FullscreenRankFragment) item;
                    fullscreenRankFragment.setImageClickBack(RankDialogFragment.this);
                }
                return item;
            }

            @Override
            public int getCount() {
                // The pager holds exactly one page, the ranking fragment.
                return 1;
            }
        });
        // Resizes the dialog window when the soft keyboard opens, so the keyboard does not cover
        // it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the MainDialog style; the back override only calls the default behaviour.
        final Dialog dialog = new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
        return dialog;
    }

    @Override
    public void onImageClick() {
        // The child's close image dismisses the whole dialog, not just the page.
        dismiss();
    }
}
