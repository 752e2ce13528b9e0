/*
 * Shows monthly live-stream earnings: a total line, a year-month picker, and two pages in a
 * ViewPager, one for gift earnings and one for noble (guard) earnings. initView runs the title,
 * data, picker and event setup, then the first query, and the picker must be set up before
 * queryData because queryData reads mSelectedDate. queryData asks the presenter for the gift and
 * guard earnings of the chosen month. The replies arrive in returnGiftEarnings and
 * returnGuardEarnings, which update the total and fill the two fragments. The two radio buttons
 * and the pager are kept in step, and a "USER_LOGOUT" event closes the page.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.base.BaseFragmentAdapter;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.EarningsGiftBean;
import com.calmeno.livepush.bean.EarningsGuardBean;
import com.calmeno.livepush.ui.user.Fragment.GiftEarningsFragment;
import com.calmeno.livepush.ui.user.Fragment.NobleEarningsFragment;
import com.calmeno.livepush.ui.user.contract.EarningsContract;
import com.calmeno.livepush.ui.user.model.EarningsModel;
import com.calmeno.livepush.ui.user.presenter.EarningsPresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 收益中心
 */
public class EarningsActivity extends BaseActivity<EarningsPresenter, EarningsModel> implements EarningsContract.View {

    @BindView(R.id.earnings_title_bar)
    NormalTitleBar mEarningsTitleBar;

    @BindView(R.id.earnings_sum_tv)
    TextView mEarningsSumTv;

    @BindView(R.id.earnings_time_tv)
    TextView mEarningsTimeTv;

    //日期格式化构造器
    private SimpleDateFormat mSimpleDateFormat;

    //年月，如：2017年11月
    private Date mSelectedDate;
    /**
     * Holds its own copy of the last queried time, so queryData can skip a repeat request for an
     * unchanged selection.
     */
    private Date mLastQueryDate;

    //月份选择器
    private TimePickerView mTimePickerView;

    //加载框
    private LoadingTipDialog mLoadingTipDialog;

    @BindView(R.id.earnings_gift_rbtn)
    RadioButton earnings_gift_rbtn;
    @BindView(R.id.earnings_noble_rbtn)
    RadioButton earnings_noble_rbtn;
    //礼物收益、贵族收益切换
    @BindView(R.id.earnings_pager)
    ViewPager earnings_pager;
    // 存放Fragment
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    // viewpager的适配器
    private BaseFragmentAdapter fragmentAdapter;
    //礼物收益、贵族收益页面
    private GiftEarningsFragment giftEarningsFragment;
    private NobleEarningsFragment nobleEarningsFragment;
    private ArrayList<String> titleList = new ArrayList<>();

    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, EarningsActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_earnings;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters. initData checks the gift button before initEvent attaches the listeners,
        // so that first check does not move the pager, and initDatePicker sets mSelectedDate
        // before queryData reads it.
        initTitle();
        initData();
        initDatePicker();
        initEvent();
        queryData();
    }

    //点击事件处理
    private void initEvent() {
        //礼物收益
        earnings_gift_rbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each listener acts only when b is true and then unchecks the other button,
                // keeping exactly one checked; the unchecked button's listener then runs with b
                // false and does nothing.
                if (b) {
                    earnings_noble_rbtn.setChecked(false);
                    // The total line belongs to gift earnings, so it shows on page 0 and is hidden
                    // on page 1.
                    mEarningsSumTv.setVisibility(View.VISIBLE);
                    earnings_pager.setCurrentItem(0, true);
                }
            }
        });

        //贵族收益
        earnings_noble_rbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    earnings_gift_rbtn.setChecked(false);
                    mEarningsSumTv.setVisibility(View.GONE);
                    earnings_pager.setCurrentItem(1, true);
                }
            }
        });

        // A logout posted through mRxManager closes this page.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });
    }

    /**
     * Dates are shown in the form "2017年11月"; the picker starts on the current month and allows
     * 2016 to the current year.
     */
    private void initDatePicker() {
        //初始化年月选择器，右侧显示当前月份，并设置其点击事件可弹出该选择器
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月", new Locale("zh", "CN"));
        mSelectedDate = new Date();
        mEarningsTimeTv.setText(mSimpleDateFormat.format(mSelectedDate));
        // Choosing a month stores it, updates the label and calls queryData, which skips the
        // request if the new date has the same timestamp as the last query.
        mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //显示当前选择完成的月份，并查询该月收益
                mSelectedDate = date;
                mEarningsTimeTv.setText(mSimpleDateFormat.format(mSelectedDate));
                //查询选择月份收益
                queryData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setTitleText(getString(R.string.history_query_time))//标题文字
                .setDecorView((ViewGroup) getWindow().getDecorView())//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .isCyclic(false)//是否循环滚动
                .setSubmitText(getString(R.string.history_affirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setSubCalSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTitleColor(0xff333333)//标题文字颜色
                .setCancelColor(0xff333333)//取消按钮文字颜色
                .setSubmitColor(0xff333333)//确定按钮文字颜色
                .setRange(2016, Calendar.getInstance().get(Calendar.YEAR))//可选年份范围
                .isDialog(false)//是否显示为对话框样式
                .build();
        mTimePickerView.setDate(Calendar.getInstance());
    }

    /**
     * 根据用户选择的月份查询收益
     */
    private void queryData() {
        //上次查询的月份与用户当前选中的月份不一致才需要查询
        if (mLastQueryDate == null || mLastQueryDate.getTime() != mSelectedDate.getTime()) {
            // On the first call mLastQueryDate is null, so the query always runs and a Date is
            // created to hold the copy.
            if (mLastQueryDate == null) {
                mLastQueryDate = new Date();
            }
            // Copying the time, rather than sharing the Date object, means later changes to the
            // selected Date cannot alter the record of the last query.
            mLastQueryDate.setTime(mSelectedDate.getTime());

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(mSelectedDate);
            String year = String.valueOf(selectedDate.get(Calendar.YEAR));//得到年
            // Calendar.MONTH is zero-based, so November gives 10 and the string sent is "11";
            // months carry no leading zero, for example "3" for March.
            String month = String.valueOf(selectedDate.get(Calendar.MONTH) + 1);//得到月，因为从0开始的，所以要加1

            // The second showLoading call finds this dialog already showing and does nothing, so
            // both requests share one dialog.
            showLoading(null);
            // page is fixed at 1, so only the first page of guard earnings is requested here.
            int page = 1;
            mPresenter.getGiftEarnings(year, month);
            showLoading(null);
            mPresenter.getGuardEarnings(String.valueOf(page), year, month);
            //修改已创建Fragment参数
            if (nobleEarningsFragment != null) {
                nobleEarningsFragment.setDate(month, year);
            }
            if (giftEarningsFragment != null) {
                giftEarningsFragment.setDate(month, year);
            }
        }
    }

    private void initData() {
        // The total starts at "0.00", formatted through the earnings_sum string, until gift data
        // arrives.
        mEarningsSumTv.setText(String.format(getString(R.string.earnings_sum), "0.00"));
        earnings_gift_rbtn.setChecked(true);
        giftEarningsFragment = new GiftEarningsFragment();
        nobleEarningsFragment = new NobleEarningsFragment();
        mFragmentList.add(giftEarningsFragment);
        mFragmentList.add(nobleEarningsFragment);
        // The first call creates the adapter. When one already exists, the pager's adapter is
        // cleared, the fragment list is swapped in, and the adapter is set again.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleList);
        } else {
            earnings_pager.setAdapter(null);
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragmentList, titleList);
        }
        earnings_pager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so the hidden page is
        // not destroyed when the user switches pages.
        earnings_pager.setOffscreenPageLimit(2);//最大缓存Fragment数
        earnings_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching radio button, whose listener then unchecks the other
                // button and sets the total's visibility.
                if (position == 0) {
                    earnings_gift_rbtn.setChecked(true);
                } else {
                    earnings_noble_rbtn.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle() {
        mEarningsTitleBar.setTitleText(R.string.earnings_live);
        mEarningsTitleBar.setRightImagVisibility(false);
        mEarningsTitleBar.setRightTitleVisibility(false);
        mEarningsTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mEarningsTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {
        // queryData passes a null title here; a dialog that is already showing is kept as is.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        // Dismisses the single shared dialog; nothing happens if it is absent or hidden.
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @OnClick({R.id.earnings_time_tv})
    public void onViewClicked(View view) {
        // Only earnings_time_tv is bound to this handler, and a click on it opens the month
        // picker.
        switch (view.getId()) {
            case R.id.earnings_time_tv:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        mTimePickerView.show();
    }

    //贵族收益回调
    @Override
    public void returnGuardEarnings(EarningsGuardBean earningsGuard) {
        // A missing data object or list shows a server-data error toast and leaves the noble list
        // unchanged.
        if (earningsGuard.getData() != null && earningsGuard.getData().getList() != null) {
            List<EarningsGuardBean.DataBean.EarningsGuard> data = earningsGuard.getData().getList();
            // An empty month clears the noble list instead of keeping the previous month's rows.
            if (data.isEmpty()) {
                nobleEarningsFragment.clear();
                return;
            }
            nobleEarningsFragment.replaceAll(data);
        } else {
            showShortToast("服务器数据异常");
        }
    }

    //礼物收益回调
    @Override
    public void returnGiftEarnings(EarningsGiftBean earningsGift) {
        // Whenever data is present, the total is updated from getTotal_money, even if the list is
        // empty.
        if (earningsGift.getData() != null && earningsGift.getData() != null) {
            mEarningsSumTv.setText(String.format(getString(R.string.earnings_sum), earningsGift.getTotal_money()));
            List<EarningsGiftBean.EarningsGift> data = earningsGift.getData();
            // An empty list clears the gift page; otherwise replaceAll swaps in the new rows.
            if (data.isEmpty()) {
                giftEarningsFragment.clear();
                return;
            }
            giftEarningsFragment.replaceAll(data);
        } else {
            // Without data the total falls back to "0.00", but the gift list is left as it was.
            mEarningsSumTv.setText(String.format(getString(R.string.earnings_sum), "0.00"));
        }
    }
}
