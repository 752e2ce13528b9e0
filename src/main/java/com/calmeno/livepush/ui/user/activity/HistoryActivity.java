/*
 * Shows one month's history in two panes: an overview list and an expandable record list, switched
 * by two radio buttons. initView builds the title bar, the adapters and a year/month picker, wires
 * the listeners, and then forces a query for the current month. queryData asks the presenter for
 * the checked pane's data. It remembers, for each pane, the date last requested, so switching
 * panes refetches only when the selected month has changed. The presenter answers through
 * returnHistoryOverview and returnHistoryRecord, which refill the adapters' lists, while
 * showLoading and stopLoading manage a single loading dialog.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.common.expandablerecyclerview.bean.RecyclerViewData;
import com.calmeno.common.expandablerecyclerview.listener.OnRecyclerViewListener;
import com.calmeno.common.recyclerview.CommonRecycleViewAdapter;
import com.calmeno.common.recyclerview.ViewHolderHelper;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.HistoryRecordBean;
import com.calmeno.livepush.ui.user.adapter.HistoryRecordAdapter;
import com.calmeno.livepush.ui.user.contract.HistoryContract;
import com.calmeno.livepush.ui.user.model.HistoryModel;
import com.calmeno.livepush.ui.user.presenter.HistoryPresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends BaseActivity<HistoryPresenter, HistoryModel>
        implements HistoryContract.View {

    @BindView(R.id.history_title_bar)
    NormalTitleBar mHistoryTitleBar;
    @BindView(R.id.history_overview_rbtn)
    RadioButton mHistoryOverviewRbtn;
    @BindView(R.id.history_record_rbtn)
    RadioButton mHistoryRecordRbtn;
    @BindView(R.id.history_time_tv)
    TextView mHistoryTimeTv;
    @BindView(R.id.history_overview_rcv)
    RecyclerView mHistoryOverviewRcv;
    @BindView(R.id.history_overview_ll)
    LinearLayout mHistoryOverviewLl;
    @BindView(R.id.history_record_rcv)
    RecyclerView mHistoryRecordRcv;
    @BindView(R.id.history_record_ll)
    LinearLayout mHistoryRecordLl;

    private LoadingTipDialog mLoadingTipDialog;

    /**
     * Backing list handed to the overview adapter when it is built; later updates go through the
     * adapter's replaceAll and clear.
     */
    private List<HistoryOverviewBean.Overview> mHistoryOverviewList = new ArrayList<>();
    /**
     * Group rows for the record adapter; returnHistoryRecord mutates this same instance in place
     * and then notifies the adapter that was built over it.
     */
    private List<RecyclerViewData> mHistoryRecords = new ArrayList<>();

    //历史数据总览
    private CommonRecycleViewAdapter<HistoryOverviewBean.Overview> mHistoryOverviewAdapter;
    //历史数据记录
    private HistoryRecordAdapter mHistoryRecordAdapter;

    private TimePickerView mTimePickerView;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Month chosen in the picker; it starts as the current time and is replaced, not mutated, on
     * each selection.
     */
    private Date mSelectedDate;
    /**
     * Date each pane last requested, null until that pane's first query; queryData compares it to
     * mSelectedDate by exact millisecond value.
     */
    private Date mLastOverviewDate;
    private Date mLastRecordDate;

    /**
     * Starts this screen, putting an empty Bundle into the intent when the bundle passed in is
     * null.
     */
    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, HistoryActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Order matters: initData checks the overview button before initEvent adds listeners, so
        // no query fires then. initDatePicker must also set mSelectedDate before queryData reads
        // it.
        initTitle();
        initData();
        initDatePicker();

        initEvent();

        // Forces the first request for the current month into the overview pane, the one initData
        // left checked.
        queryData(true);
    }

    private void initEvent() {

        // Each listener unchecks the other button itself and swaps which pane is visible; the
        // unchecked side's listener then sees isChecked false and does nothing. queryData(false)
        // refetches only if the month changed since that pane last loaded.
        mHistoryOverviewRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHistoryRecordRbtn.setChecked(false);
                    mHistoryRecordLl.setVisibility(View.GONE);
                    mHistoryOverviewLl.setVisibility(View.VISIBLE);
                    queryData(false);
                }
            }
        });

        mHistoryRecordRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHistoryOverviewRbtn.setChecked(false);
                    mHistoryOverviewLl.setVisibility(View.GONE);
                    mHistoryRecordLl.setVisibility(View.VISIBLE);
                    queryData(false);
                }
            }
        });

        // Closes the screen when a USER_LOGOUT event arrives through the activity's RxManager.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //登出，关闭界面
                finish();
            }
        });
    }

    private void initDatePicker() {
        // The label shows only year and month, in a Chinese locale pattern, matching the picker,
        // which is set to show only its year and month columns.
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月", new Locale("zh", "CN"));
        mSelectedDate = new Date();
        mHistoryTimeTv.setText(mSimpleDateFormat.format(mSelectedDate));

        // Picking a date replaces mSelectedDate, updates the label and forces a query for the
        // visible pane only. The hidden pane's stored date then differs, so that pane reloads when
        // shown. Selectable years run from 2016 through the current year.
        mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mSelectedDate = date;
                mHistoryTimeTv.setText(mSimpleDateFormat.format(mSelectedDate));
                queryData(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText(getString(R.string.history_query_time))
                .setDecorView((ViewGroup) getWindow().getDecorView())
                .isCyclic(false)
                .setSubmitText(getString(R.string.history_affirm))
                .setCancelText(getString(R.string.cancel))
                .isCenterLabel(false)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleBgColor(-0x1)
                .setBgColor(-0x1)
                .setTitleColor(-0xcccccd)
                .setCancelColor(-0xcccccd)
                .setSubmitColor(-0xcccccd)
                .setRange(2016, Calendar.getInstance().get(Calendar.YEAR))
                .isDialog(false)
                .build();


        // Opens the picker on today's month.
        mTimePickerView.setDate(Calendar.getInstance());
    }

    /**
     * With mustQuery true, a request for the checked pane is always sent; with false, one is sent
     * only when that pane never loaded or its stored date differs from mSelectedDate. Example: the
     * overview is loaded for March and the user picks April, so the overview reloads at once;
     * switching to records then finds March stored, which differs, so records reload too.
     */
    private void queryData(boolean mustQuery) {
        //获取数据
        String showMonth;
        String showYear;
        if (mHistoryOverviewRbtn.isChecked()) {
            //获取当前总览
            if (mustQuery || mLastOverviewDate == null ||
                    (mLastOverviewDate.getTime() != mSelectedDate.getTime())) {
                if (mLastOverviewDate == null) {
                    mLastOverviewDate = new Date();
                }
                // Copies the millisecond value into this pane's own Date, so it never aliases
                // mSelectedDate.
                mLastOverviewDate.setTime(mSelectedDate.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mSelectedDate);
                showYear = String.valueOf(calendar.get(Calendar.YEAR));
                // Calendar months are zero-based, so April gives 3 + 1 and is sent as "4", without
                // zero padding.
                showMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                // The dialog opens here; closing it is left to stopLoading.
                showLoading(null);
                mPresenter.getHistoryOverview(showYear, showMonth);
            }
        } else {
            //获取历史记录
            if (mustQuery || mLastRecordDate == null ||
                    (mLastRecordDate.getTime() != mSelectedDate.getTime())) {
                if (mLastRecordDate == null) {
                    mLastRecordDate = new Date();
                }
                mLastRecordDate.setTime(mSelectedDate.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mSelectedDate);
                showYear = String.valueOf(calendar.get(Calendar.YEAR));
                showMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                showLoading(null);
                mPresenter.getHistoryRecord(showYear, showMonth);
            }
        }
    }

    private void initData() {

        // Each overview row shows the category name, the total time and the active value, which is
        // passed through String.valueOf before being set as text.
        mHistoryOverviewAdapter = new CommonRecycleViewAdapter<HistoryOverviewBean.Overview>(
                mContext, R.layout.item_history_overview, mHistoryOverviewList) {
            @Override
            public void convert(ViewHolderHelper helper, HistoryOverviewBean.Overview overview) {
                helper.setText(R.id.item_history_category_tv, overview.getCname());
                helper.setText(R.id.item_history_category_duration_tv, overview.getAlltime());
                helper.setText(R.id.item_history_category_valid_days_tv, String.valueOf(overview.getActive()));
            }
        };

        mHistoryRecordAdapter = new HistoryRecordAdapter(mContext, mHistoryRecords);
        // Group clicks swap the arrow on the row's duration text: the down arrow when isExpand is
        // true, the up arrow otherwise. Child clicks do nothing.
        mHistoryRecordAdapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onGroupItemClick(int position, int groupPosition, View view, boolean isExpand) {

                TextView durationTv = (TextView) view.findViewById(R.id.item_history_live_duration_tv);

                Drawable drawable = getResources().getDrawable(isExpand?R.drawable.ic_history_arrow_down:
                R.drawable.ic_history_arrow_up);
                durationTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            }

            @Override
            public void onChildItemClick(int position, int groupPosition, int childPosition, View view) {

            }
        });

        mHistoryOverviewRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryRecordRcv.setLayoutManager(new LinearLayoutManager(mContext));

        mHistoryOverviewRcv.setAdapter(mHistoryOverviewAdapter);
        mHistoryRecordRcv.setAdapter(mHistoryRecordAdapter);

        // This runs before initEvent registers listeners, so it only sets the starting pane and
        // triggers no query.
        mHistoryOverviewRbtn.setChecked(true);
    }

    private void initTitle() {
        mHistoryTitleBar.setTitleText(R.string.history_live);
        mHistoryTitleBar.setRightImagVisibility(false);
        mHistoryTitleBar.setRightTitleVisibility(false);
        mHistoryTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mHistoryTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {
        // A new dialog is created only when none exists or the last one is no longer showing, so
        // repeated calls during loading keep a single dialog.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    /**
     * Only the time label is routed here, and it opens the month picker.
     */
    @OnClick(R.id.history_time_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_time_tv:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        mTimePickerView.show();
    }

    @Override
    public void returnHistoryOverview(HistoryOverviewBean overviewBean) {
        // A null data field leaves the list untouched. An empty list shows a no-records toast and
        // clears the pane; otherwise all rows are replaced.
        if (overviewBean.getData() != null) {
            List<HistoryOverviewBean.Overview> overviews = overviewBean.getData();
            if (overviews.isEmpty()) {
                showShortToast("暂无记录");
                mHistoryOverviewAdapter.clear();
            } else {
                mHistoryOverviewAdapter.replaceAll(overviews);
            }
        }
    }

    @Override
    public void returnHistoryRecord(HistoryRecordBean recordBean) {
        // Null and empty data are handled as for the overview. Each record becomes one group row
        // whose children are the record's own list.
        if (recordBean.getData() != null) {
            List<HistoryRecordBean.DataBean.Record> records = recordBean.getData().getList();
            if (records.isEmpty()) {
                showShortToast("暂无记录");
                mHistoryRecords.clear();
                mHistoryRecordAdapter.notifyRecyclerViewData();
            } else {
                mHistoryRecords.clear();
                RecyclerViewData realViewData;
                for (HistoryRecordBean.DataBean.Record record : records) {
                    realViewData = new RecyclerViewData<>(record, record.getList(), false);
                    mHistoryRecords.add(realViewData);
                }
                mHistoryRecordAdapter.notifyRecyclerViewData();
            }
        }
    }
}
