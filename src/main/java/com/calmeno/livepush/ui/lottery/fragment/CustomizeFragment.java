/*
 * Builds the host's custom lottery settings form and turns it into a parameter map. The arguments
 * carry a LotteryGiftBean whose gift list feeds the gift dropdown and the preselected required
 * gift. initView wires the radio group to switch between the barrage-password and gift-giving
 * layouts and record the choice in type, and adds watchers that cap text length and clamp counts
 * to 1–10. A caller reads the form through returnSet, which returns null at the first missing
 * field, and can restore the defaults with reSet; clicks on the condition and required-gift views
 * open popups that are handed the TextView to fill.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.ui.lottery.popupwindow.ConditionPopupWindow;
import com.calmeno.livepush.ui.lottery.popupwindow.GiftPopupWindow;

import java.util.Map;
import java.util.TreeMap;

/**
 * 抽奖主播(自定义)fragment
 */
public class CustomizeFragment extends BaseFragment {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;//弹幕口令选择与赠送礼物是否选中的RadioGroup
    @BindView(R.id.barrage_pass_rl)
    LinearLayout barrage_pass_rl;//弹幕口令布局
    @BindView(R.id.gift_pass_rl)
    LinearLayout gift_pass_rl;//赠送礼物布局
    @BindView(R.id.passEt)
    EditText passEt;//弹幕口令
    @BindView(R.id.gift_num)
    EditText gift_num;//礼物个数
    @BindView(R.id.condition)
    TextView condition;//获得条件
    @BindView(R.id.gift_name)
    EditText gift_name;//礼物名称
    @BindView(R.id.needName)
    TextView needName;//要求礼物名称
    @BindView(R.id.needNum)
    EditText needNum;//要求礼物数量
    @BindView(R.id.receive)
    EditText receive;//中奖后领取方式
    /**
     * Holds "barrage" or "gift"; it is changed only by the radio listener and decides which branch
     * returnSet takes.
     */
    String type = "barrage";//选中类型
    GiftPopupWindow giftPopupWindow;//礼物下拉选择框
    ConditionPopupWindow conditionPopupWindow;//获得条件下拉框
    /**
     * Gift list from the arguments, reused by reSet to restore the preselected required gift.
     */
    LotteryGiftBean data;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customize;
    }

    /**
     * Stores the bean in the arguments under "data", which initView reads back, so it survives the
     * fragment being recreated by the framework.
     */
    public static CustomizeFragment newInstance(LotteryGiftBean data) {
        Bundle argz = new Bundle();
        argz.putSerializable("data", data);
        CustomizeFragment fragment = new CustomizeFragment();
        fragment.setArguments(argz);
        return fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        //是否选择赠送礼物与弹幕口令
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id from the group rather than the callback value; any id other
                // than radio_barrage counts as gift mode.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radio_barrage) {
                    barrage_pass_rl.setVisibility(View.VISIBLE);
                    gift_pass_rl.setVisibility(View.GONE);
                    type = "barrage";
                } else {
                    gift_pass_rl.setVisibility(View.VISIBLE);
                    barrage_pass_rl.setVisibility(View.GONE);
                    type = "gift";
                }
            }
        });

        // The dropdown is built only when arguments exist, so giftPopupWindow stays null otherwise
        // and showAbove then does nothing.
        Bundle bundle = getArguments();//得到上一个页面传递发送过来的数据
        if (bundle != null) {
            data = (LotteryGiftBean) bundle.getSerializable("data");
            giftPopupWindow = new GiftPopupWindow(data.getData(), getContext());
        }
        // Preselects the first gift, shown as name, spaces, price and currency label; the tag
        // keeps the bean so returnSet can read its id and image.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            needName.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            needName.setTag(data.getData().get(0));
        }

        gift_name.setHint("机械键盘 现金666");
        conditionPopupWindow = new ConditionPopupWindow(getContext());
        // Default condition uses the "label,duration" form that returnSet splits on the comma.
        condition.setText("全部水友,5分钟");
        // One watcher is shared by three fields, so it cannot tell which one changed and rechecks
        // all of them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs only when the edited text is over 20 characters; each field then over 20 is
                // cut to its first 20 with the cursor at the end. Example: pasting 25 characters
                // into gift_name leaves 20 and shows a toast; the setText fires the watcher again,
                // but at length 20 it stops.
                if (editable.length() > 20) {
                    if (gift_name.getText().length() > 20) {
                        gift_name.setText(gift_name.getText().toString().substring(0, 20));
                        gift_name.setSelection(20);
                        ToastUitl.showLong("礼物名称最多20个字");
                    }
                    if (receive.getText().length() > 20) {
                        receive.setText(receive.getText().toString().substring(0, 20));
                        receive.setSelection(20);
                        ToastUitl.showLong("领取方式最多20个字");
                    }
                    if (passEt.getText().length() > 20) {
                        passEt.setText(passEt.getText().toString().substring(0, 20));
                        ToastUitl.showLong("弹幕口令最多20个字");
                        passEt.setSelection(20);
                    }
                }
            }
        };
        receive.setHint("默认发送申通/现金通过在【支付宝账号】转账");
        // These defaults are set before the count watchers are attached, so they trigger no
        // clamping.
        gift_num.setText("10");
        needNum.setText("1");
        //文本长度限制监听
        gift_name.addTextChangedListener(textWatcher);
        receive.addTextChangedListener(textWatcher);
        passEt.addTextChangedListener(textWatcher);

        //EditText监听事件
        gift_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Example: "15" becomes "10" with the cursor after both digits, and "0"
                    // becomes "1". The reset text fires the watcher again but is in range, so it
                    // stops. Empty or non-numeric text, or a number too big for int, throws and is
                    // only logged, leaving the field as typed; returnSet rejects an empty count.
                    int gift_num = Integer.parseInt(editable.toString());
                    if (gift_num > 10) {
                        ToastUitl.show("数量最多不能超过10个", 1000);
                        CustomizeFragment.this.gift_num.setText("10");
                        CustomizeFragment.this.gift_num.setSelection(2);
                        return;
                    } else if (gift_num < 1) {
                        ToastUitl.show("数量最少为1个", 1000);
                        CustomizeFragment.this.gift_num.setText("1");
                        CustomizeFragment.this.gift_num.setSelection(1);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same clamping for the required gift count; its empty value is rejected by returnSet only
        // in gift mode.
        needNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    int gift_num = Integer.parseInt(editable.toString());
                    if (gift_num > 10) {
                        ToastUitl.show("数量最多不能超过10个", 1000);
                        needNum.setText("10");
                        needNum.setSelection(2);
                        return;
                    } else if (gift_num < 1) {
                        ToastUitl.show("数量最少为1个", 1000);
                        needNum.setText("1");
                        needNum.setSelection(1);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void baseMethods(String string) {

    }

    /**
     * 返回抽奖参数
     */
    public Map returnSet() {
        // TreeMap keeps the keys sorted. When the fragment is not attached, the checks are skipped
        // and an empty map is returned, which differs from the null that a failed check returns.
        Map<String, String> map = new TreeMap<>();
        if (getContext() != null) {
            // Checks run in order and the first empty field shows a toast and returns null, so
            // callers must treat null as "do not start".
            if ("".equals(gift_name.getText().toString())) {
                ToastUitl.show("奖品名称不能为空", 1000);
                return null;
            } else if ("".equals(gift_num.getText().toString())) {
                ToastUitl.show("奖品数量不能为空", 1000);
                return null;
            } else if ("".equals(receive.getText().toString())) {
                ToastUitl.show("领取方式不能为空", 1000);
                return null;
            }
            map.put("type", type);
            map.put("gift_num", gift_num.getText() + "");
            map.put("gift_name", gift_name.getText() + "");
            map.put("receive", receive.getText() + "");

            // In barrage mode content is put before its empty check, but an empty password still
            // returns null, so the map is never returned without it.
            if ("barrage".equals(type)) {
                map.put("content", passEt.getText() + "");
                if ("".equals(passEt.getText().toString())) {
                    ToastUitl.show("弹幕口令不能为空", 1000);
                    return null;
                }
            } else {
                if ("".equals(needName.getText())) {
                    ToastUitl.show("赠送礼物不能为空", 1000);
                    return null;
                }
                if ("".equals(needNum.getText().toString())) {
                    ToastUitl.show("赠送数量不能为空", 1000);
                    return null;
                }
                // The needGift keys are added only when the tag holds a DataBean, which initView
                // and reSet set from the first gift.
                if (needName.getTag() != null && needName.getTag() instanceof LotteryGiftBean.DataBean) {
                    LotteryGiftBean.DataBean dataBean = (LotteryGiftBean.DataBean) needName.getTag();
                    map.put("needGiftId", dataBean.getId() + "");
                    map.put("needGiftUrl", dataBean.getImg() + "");
                    map.put("needGiftNum", needNum.getText() + "");
                }
            }
            // Example: "全部水友,5分钟" splits into two parts; the first label matches index 0 so
            // condition is "1", and time becomes "5". Text without exactly one comma adds neither
            // key.
            String[] split = condition.getText().toString().split(",");
            if (split.length == 2) {
                // condition is the 1-based position of the label in this list; a label not in the
                // list leaves condition out while conditionStr is also skipped.
                String[] giftCondition = new String[]{"全部水友", "已订阅水友", "平台等级大于10级", "粉丝等级大于6级"};
                for (int i = 0; i < giftCondition.length; i++) {
                    if (giftCondition[i].equals(split[0])) {
                        map.put("condition", (i + 1) + "");
                        map.put("conditionStr", split[0] + "");
                        break;
                    }
                }
                String replace = split[1].replace("分钟", "");
                // Hour durations are turned into minutes: "2小时" gives 60 × 2 = "120". indexOf must
                // be above 0, so a number has to precede the unit.
                if (replace.indexOf("小时") > 0) {
                    replace = 60 * Integer.parseInt(replace.replace("小时", "")) + "";
                }
                map.put("time", replace);
            }

            return map;
        }
        return map;
    }

    /**
     * 将设置恢复为默认值
     */
    public void reSet() {
        // Restores the same defaults that initView sets; the count fields go through their
        // watchers, but these values are in range.
        passEt.setText("");
        condition.setText("全部水友,5分钟");
        gift_num.setText("10");
        needNum.setText("1");
        // The prize is free text here, empty by default as initView leaves it.
        gift_name.setText("");
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            needName.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            needName.setTag(data.getData().get(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The condition popup is handed the condition view before it is shown; the gift popup is
     * handed needName through showAbove.
     */
    @OnClick({R.id.condition, R.id.needName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.condition:
                if (conditionPopupWindow != null) {
                    conditionPopupWindow.setTextView(condition);
                    conditionPopupWindow.showAbove();
                }
                break;
            case R.id.needName:
                showAbove(needName);
                break;
        }
    }

    private void showAbove(TextView tv) {
        if (giftPopupWindow != null) {
            giftPopupWindow.setTextView(tv);
            giftPopupWindow.showAbove();
        }
    }

    /**
     * Same as showAbove but opens the gift dropdown below the given view.
     */
    private void showBelow(TextView tv) {
        if (giftPopupWindow != null) {
            giftPopupWindow.setTextView(tv);
            giftPopupWindow.showBelow();
        }
    }
}
