/*
 * Shows a ranking list in a RecyclerView, with a three-button RadioGroup choosing which ranking
 * RankListPresenter loads for the cid given in the arguments. The presenter answers through three
 * callbacks, each replacing the adapter's data and redrawing it. The close image is reported to
 * the host through ImageClickBack.
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.live.contract.RankListContract;
import com.calmeno.livepush.ui.live.model.RankListModel;
import com.calmeno.livepush.ui.live.presenter.RankListPresenter;
import com.calmeno.livepush.ui.screen.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullscreenRankFragment extends BaseFragment<RankListPresenter,RankListModel> implements RankListContract.View {

    @BindView(R.id.irc)
    RecyclerView irc;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    RankListAdapter rankListAdapter;
    private String cid;
    private String entertainment;
    /**
     * Starts empty and is handed to the adapter; later results replace it through setDatas.
     */
    private List<RankBean.DataBean> datas = new ArrayList<>();

    @BindView(R.id.img_close)
    ImageView img_close;

    //使用接口回调与dialogFragment传递数据
    private ImageClickBack imageClickBack;
    public interface ImageClickBack{
        void onImageClick();
    }
    public  void setImageClickBack(ImageClickBack imageClickBack){
        this.imageClickBack=imageClickBack;
    }

    /**
     * Orientation is packed into the arguments, but only cid and entertainment are read back in
     * this class.
     */
    public static FullscreenRankFragment newInstance(String cid,String orientation,String entertainment) {
        Bundle args = new Bundle();
        args.putString("cid",cid);
        args.putString("orientation", orientation);
        args.putString("entertainment", entertainment);
        FullscreenRankFragment fragment = new FullscreenRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.full_rank_horizontal_fragment;
    }

    @Override
    public void initPresenter() {
        // Binds the presenter to this view and its model so the request methods can report back
        // here.
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void initView() {
        rankListAdapter = new RankListAdapter(getContext(), R.layout.full_rank_list_item, datas);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(rankListAdapter);
        RadioButton radiobutton3 = (RadioButton) radioGroup.getChildAt(2);
        // Labels the third button "月榜" only when entertainment is exactly "yes"; any other value,
        // null included, gives "总榜".
        radiobutton3.setText("yes".equals(entertainment) ? "月榜" : "总榜");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Buttons are matched by their position in the group. Any id other than the first
                // two, including the third button's, requests the all-time list.
                if(checkedId == radioGroup.getChildAt(0).getId()){
                    mPresenter.getRankDayListRequest(cid);
                }else if(checkedId == radioGroup.getChildAt(1).getId()){
                    mPresenter.getRankWeekListRequest(cid);
                }else{
                    mPresenter.getRankAllListRequest(cid);
                }
            }
        });
        // Checking the first button changes the selection, which fires the listener above and
        // loads the day ranking when the view opens.
        radioGroup.check(radioGroup.getChildAt(0).getId());

    }

    /**
     * Reads cid and entertainment from the arguments before the base implementation runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            cid = bundle.getString("cid");
            entertainment = bundle.getString("entertainment");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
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
    public void returnRankDayListData(List<RankBean.DataBean> rankList) {
        // A null list is ignored and the rows already shown stay on screen; the same holds for the
        // week and all-time callbacks below.
        if(rankList != null){
            rankListAdapter.setDatas(rankList);
            rankListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void returnRankWeekListData(List<RankBean.DataBean> rankList) {
        if(rankList != null){
            rankListAdapter.setDatas(rankList);
            rankListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnRankAllListData(List<RankBean.DataBean> rankList) {
        if(rankList != null){
            rankListAdapter.setDatas(rankList);
            rankListAdapter.notifyDataSetChanged();
        }
    }



    @OnClick({R.id.img_close})
    public void onClick(View view) {
        if(view.getId()== R.id.img_close){
            // The host must call setImageClickBack first; otherwise tapping close throws.
            if(null!=imageClickBack){
                imageClickBack.onImageClick();
            }else {
               throw new NullPointerException("imageClickBack == null");
            }
        }
    }
}
