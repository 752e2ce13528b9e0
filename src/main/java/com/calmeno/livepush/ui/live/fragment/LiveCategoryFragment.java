/*
 * Screen for choosing the live stream category. initView reads the saved gid and name from SPUtils
 * and shows the name; initData then limits both tag layouts to one selection, attaches the click
 * handlers and asks the presenter for the categories. When returnLiveCategory delivers them,
 * updateData builds one adapter for the recommended list and one for the full list. A tag click
 * records which list was used, stores the tag's name and gid, and clears the other list's
 * selection. Save writes gid and name back, posts the name under "LIVE_CHANGE_CATEGORY" and
 * removes the fragment; back removes it without saving.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LiveCategoryBean;
import com.calmeno.livepush.ui.live.contract.ModifyCategoryContract;
import com.calmeno.livepush.ui.live.model.ModifyCategoryModel;
import com.calmeno.livepush.ui.live.presenter.ModifyCategoryPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：直播分类修改Fragment
 */
public class LiveCategoryFragment extends BaseFragment<ModifyCategoryPresenter, ModifyCategoryModel>
        implements ModifyCategoryContract.View {


    @BindView(R.id.live_category_back_iv)
    ImageView mLiveCategoryBackIv;
    @BindView(R.id.live_category_save_iv)
    ImageView mLiveCategorySaveIv;
    @BindView(R.id.live_category_title_tv)
    TextView mLiveCategoryTitleTv;
    @BindView(R.id.live_category_current_tv)
    TextView mLiveCategoryCurrentTv;
    @BindView(R.id.live_category_recommend_tfl)
    TagFlowLayout mLiveCategoryRecommendTfl;
    @BindView(R.id.live_category_all_tfl)
    TagFlowLayout mLiveCategoryAllTfl;
    @BindView(R.id.live_category_loading_ll)
    LinearLayout mLiveCategoryLoadingLl;
    private TagAdapter<LiveCategoryBean.DataBean.RecBean> mRecBeanTagAdapter;
    private TagAdapter<LiveCategoryBean.DataBean.GamesListBean> mGamesListTagAdapter;
    /**
     * Both lists start empty and are replaced in returnLiveCategory. The click handlers index them
     * by tag position, so they must be the same lists the adapters were built from.
     */
    private List<LiveCategoryBean.DataBean.RecBean> mRecBeanList = new ArrayList<>();
    private List<LiveCategoryBean.DataBean.GamesListBean> mGamesList = new ArrayList<>();
    /**
     * 0 means the current pick came from the recommended list and 1 from the full list. It starts
     * at the int default 0, so the first click in the full list clears the recommended layout.
     */
    private int mCurrentType;
    /**
     * Name and gid of the current pick; they are written to SPUtils only when the user saves.
     */
    private String mCurrentCName;
    private String mCurrentGid;
    /**
     * 获取LiveCategoryFragment
     *
     * @param bundle
     * @return
     */
    public static LiveCategoryFragment getInstance(Bundle bundle) {
        LiveCategoryFragment fragment = new LiveCategoryFragment();
        // A null bundle is replaced with an empty one, so the fragment always has arguments.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_modify_category;
    }

    @Override
    public void initPresenter() {
        // Hands this fragment (as the view) and the model to the presenter; results come back
        // through returnLiveCategory and the loading and error callbacks.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        mCurrentGid = SPUtils.getSharedStringData(getContext(), "LIVE_CATEGORY_GID");
        mCurrentCName = SPUtils.getSharedStringData(getContext(), "LIVE_CATEGORY_NAME");
        mLiveCategoryCurrentTv.setText(mCurrentCName);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With a limit of 1, each layout holds at most one checked tag; the exclusive choice
        // across both layouts comes from the onChanged calls below.
        mLiveCategoryRecommendTfl.setMaxSelectCount(1);
        mLiveCategoryAllTfl.setMaxSelectCount(1);
        // 标签点击事件
        mLiveCategoryRecommendTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 如果之前选择的是全部分类,清除全部分类的选中状态
                if(mCurrentType == 1){
                    mLiveCategoryAllTfl.onChanged();
                }
                mCurrentType = 0;
                // position indexes mRecBeanList, the list the adapter was built from; for example,
                // the third recommended tag reads mRecBeanList.get(2).
                mCurrentCName = mRecBeanList.get(position).getCname();
                mCurrentGid = mRecBeanList.get(position).getGid();
                mLiveCategoryCurrentTv.setText(mCurrentCName);
                return false;
            }
        });
        // 标签点击事件
        mLiveCategoryAllTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 如果之前选择的是推荐分类,清除推荐分类的选中状态
                if(mCurrentType == 0){
                    mLiveCategoryRecommendTfl.onChanged();
                }
                mCurrentType = 1;
                mCurrentCName = mGamesList.get(position).getCname();
                mCurrentGid = mGamesList.get(position).getGid();
                mLiveCategoryCurrentTv.setText(mCurrentCName);
                return false;
            }
        });
        // 获取所有数据
        mPresenter.getLiveCategory();
    }

    /**
     * 后退
     */
    private void back(){
        // Removes this fragment with a fade in a new transaction. commit queues the change, so
        // removal happens after this method returns.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.remove(this);
        transaction.commit();
    }
    /**
     * 保存并返回
     */
    private void saveAndBack(){
        // 保存分类名称和ID
        SPUtils.setSharedStringData(getContext(), "LIVE_CATEGORY_GID", mCurrentGid);
        SPUtils.setSharedStringData(getContext(), "LIVE_CATEGORY_NAME", mCurrentCName);
        // Only the name is posted; the gid is passed on through SPUtils alone.
        mRxManager.post("LIVE_CHANGE_CATEGORY", mCurrentCName);
        back();
    }
    @OnClick({R.id.live_category_back_iv, R.id.live_category_save_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_category_back_iv:
                back();
                break;
            case R.id.live_category_save_iv:
                saveAndBack();
                break;
        }
    }

    @Override
    public void showLoading(String title) {
        mLiveCategoryLoadingLl.setVisibility(View.VISIBLE);

    }

    @Override
    public void stopLoading() {
        mLiveCategoryLoadingLl.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);

    }

    @Override
    public void returnLiveCategory(LiveCategoryBean categoryBean) {
        // A null bean leaves the lists and the tags as they were.
        if(categoryBean != null){
            // The fields now refer to the bean's own lists, so the adapters and the click handlers
            // read the same objects.
            mRecBeanList = categoryBean.getData().getRec();
            mGamesList = categoryBean.getData().getGamesList();
            // 更新数据到标签
            updateData();
        }
    }

    /**
     * 更新数据到标签
     */
    private void updateData() {
        // Each call builds new adapters, and setAdapter replaces whatever the layout showed
        // before.
        mRecBeanTagAdapter = new TagAdapter<LiveCategoryBean.DataBean.RecBean>(mRecBeanList) {
            @Override
            public View getView(FlowLayout parent, int position, LiveCategoryBean.DataBean.RecBean recBean) {
                // Inflating with attachToRoot false returns the TextView itself, which the
                // TagFlowLayout then adds as a tag.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout
                        .item_live_kind_tag, mLiveCategoryRecommendTfl, false);
                tv.setText((recBean.getCname()));
                return tv;
            }

        };
        mLiveCategoryRecommendTfl.setAdapter(mRecBeanTagAdapter);
        mGamesListTagAdapter = new TagAdapter<LiveCategoryBean.DataBean.GamesListBean>(mGamesList) {
            @Override
            public View getView(FlowLayout parent, int position, LiveCategoryBean.DataBean.GamesListBean gamesListBean) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout
                        .item_live_kind_tag, mLiveCategoryAllTfl, false);
                tv.setText(gamesListBean.getCname());
                return tv;
            }
        };
        mLiveCategoryAllTfl.setAdapter(mGamesListTagAdapter);
    }

}
