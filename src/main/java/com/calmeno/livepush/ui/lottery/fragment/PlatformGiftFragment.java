/*
 * Collects the settings for a lottery whose prize is a platform gift and turns them into request
 * parameters. initView wires the barrage/gift radio toggle, fills the prize and required-gift
 * labels from the first item of the bean passed to newInstance, and adds watchers that keep both
 * quantity fields within 1 to 10 and the password within 20 characters. Clicks on the condition
 * and gift labels open popups, each handed the label it should update. returnSet reads the labels,
 * their tags and the type field to build the map, and reSet restores the same defaults initView
 * sets.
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

public class PlatformGiftFragment extends BaseFragment {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.barrage_pass_rl)
    LinearLayout barrage_pass_rl;
    @BindView(R.id.gift_pass_rl)
    LinearLayout gift_pass_rl;
    @BindView(R.id.passEt)
    EditText passEt;
    @BindView(R.id.gift_num)
    EditText gift_num;
    @BindView(R.id.condition)
    TextView condition;
    @BindView(R.id.gift_name)
    TextView gift_name;
    @BindView(R.id.needNum)
    EditText needNum;
    @BindView(R.id.needName)
    TextView needName;

    /**
     * Written only by the radio listener and read by returnSet to decide which panel's fields are
     * sent. It starts as barrage to match the panel shown at first.
     */
    String type = "barrage";//barrage 表示弹幕，gift表示礼物

    /**
     * The bean is stored under "data", the key initView reads back from getArguments, so the two
     * must stay in step.
     */
    public static PlatformGiftFragment newInstance(LotteryGiftBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_platform_gift;
    }

    @Override
    public void initPresenter() {


    }


    /**
     * Kept so that reSet can restore the default gift labels without reading the arguments again.
     */
    LotteryGiftBean data;

    GiftPopupWindow giftPopupWindow;
    ConditionPopupWindow conditionPopupWindow;

    @Override
    protected void initView() {
        // Checks the group's current checked id rather than the passed id. Any button other than
        // radio_barrage counts as gift mode, which shows the gift panel, hides the other and
        // switches type.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (LotteryGiftBean) bundle.getSerializable("data");
            // Built only when the bundle carries a bean; without one the gift pickers do not open.
            if (data != null) {
                giftPopupWindow = new GiftPopupWindow(data.getData(), getContext());
            }
        }
        // The first list item is the default for both the prize and the required gift. The tag
        // carries the item itself, and returnSet casts gift_name's tag to get id, name and image,
        // so the label text is for display only.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            gift_name.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            needName.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            gift_name.setTag(data.getData().get(0));
            needName.setTag(data.getData().get(0));
        }
        conditionPopupWindow = new ConditionPopupWindow(getContext());
        condition.setText("全部水友,5分钟");
        gift_num.setText("10");
        needNum.setText("1");


        gift_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "15" parses to 15, so the field is reset to "10" with the caret after
                // both digits. That reset fires this watcher again with 10, which passes. An empty
                // or non-numeric field throws NumberFormatException, which is caught, leaving the
                // text as typed.
                try {
                    int num = Integer.parseInt(editable.toString());
                    if (num > 10) {
                        ToastUitl.show("数量最多不能超过10个", 1000);
                        gift_num.setText("10");
                        gift_num.setSelection(2);
                    } else if (num < 1) {
                        ToastUitl.show("数量最少为1个", 1000);
                        gift_num.setText("1");
                        gift_num.setSelection(1);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // The same 1 to 10 clamp as gift_num, except that the caret is not moved after a reset.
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
                    int num = Integer.parseInt(editable.toString());
                    if (num > 10) {
                        ToastUitl.show("数量最多不能超过10个", 1000);
                        needNum.setText("10");
                    } else if (num < 1) {
                        ToastUitl.show("数量最少为1个", 1000);
                        needNum.setText("1");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text longer than 20 characters is cut to its first 20 and the caret is placed at
                // the end. The setText call re-enters this watcher with exactly 20 characters, so
                // it stops there.
                if (editable.length() > 20 && passEt.getText().length() > 20) {
                    passEt.setText(passEt.getText().toString().substring(0, 20));
                    ToastUitl.showLong("弹幕口令最多20个字");
                    passEt.setSelection(20);
                }
            }
        });

    }

    @Override
    public void baseMethods(String tag) {


    }


    /**
     * 提交抽奖请求时，集合参数的设置
     */
    public Map returnSet() {
        // A TreeMap keeps the keys in sorted order. With no context the map is returned empty,
        // while a failed check returns null, so callers see two different outcomes.
        Map map = new TreeMap();
        if (getContext() != null) {
            if ("".equals(gift_name.getText().toString())) {
                ToastUitl.show("奖品名称不能为空", 1000);
                return null;
            }
            if ("".equals(gift_num.getText().toString())) {
                ToastUitl.show("奖品数量不能为空", 1000);
                return null;
            }
            // The values below are taken from the current labels and fields with no further
            // parsing, apart from condition and time.
            map.put("type", type);
            map.put("gift_num", gift_num.getText() + "");
            map.put("receive", "奖品将直接发放到您的背包");

            // Casting gift_name's tag assumes a DataBean item was set on it by initView, reSet or
            // a popup.
            map.put("gift_id", ((LotteryGiftBean.DataBean) gift_name.getTag()).getId() + "");
            map.put("gift_name", ((LotteryGiftBean.DataBean) gift_name.getTag()).getName() + "");
            map.put("gift_url", ((LotteryGiftBean.DataBean) gift_name.getTag()).getImg() + "");
            // In barrage mode content is put before the empty check, but returning null discards
            // the map, so an empty password never reaches the caller.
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
                // The required-gift keys are added only when the tag is a DataBean, so without one
                // the map has no needGift entries.
                Object object = needName.getTag();
                if (object != null && object instanceof LotteryGiftBean.DataBean) {
                    map.put("needGiftId", ((LotteryGiftBean.DataBean) needName.getTag()).getId() + "");
                    map.put("needGiftUrl", ((LotteryGiftBean.DataBean) needName.getTag()).getImg() + "");
                    map.put("needGiftNum", needNum.getText() + "");
                }
            }

            // The condition label holds "who,duration". The default "全部水友,5分钟" splits into two
            // parts, and its first part matches index 0, giving condition "1" and time "5". A
            // first part missing from the list sends no condition key, and any part count other
            // than two sends neither key.
            String cond = condition.getText().toString();
            String[] cond_array = cond.split(",");
            if (cond_array.length == 2) {
                String[] cond_name = new String[]{"全部水友", "已订阅水友", "平台等级大于10级", "粉丝等级大于6级"};
                for (int i = 0; i < cond_name.length; i++) {
                    if (cond_name[i].equals(cond_array[0])) {
                        map.put("condition", (i + 1) + "");
                        map.put("conditionStr", cond_array[0] + "");
                        break;
                    }
                }
                // An hour value is turned into minutes. For example "1小时" has no minute suffix to
                // strip, its hour marker is at index 1, and 1 * 60 gives time "60".
                String time = cond_array[1].replace("分钟", "");
                if (time.indexOf("小时") > 0) {
                    time = Integer.parseInt(time.replace("小时", "")) * 60 + "";
                }
                map.put("time", time + "");
            }
        }

        return map;
    }


    /**
     * 重置参数
     */
    public void reSet() {
        // The defaults are the same values initView sets. Setting them fires the watchers, but
        // every default already passes their checks.
        passEt.setText("");
        condition.setText("全部水友,5分钟");
        gift_num.setText("10");
        needNum.setText("1");
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            gift_name.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            needName.setText(data.getData().get(0).getName() + "     " + data.getData().get(0).getPrice() + "猫币");
            gift_name.setTag(data.getData().get(0));
            needName.setTag(data.getData().get(0));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The condition popup is built in initView without depending on the bean, so it can open even
     * when the gift popup is absent.
     */
    @OnClick({R.id.condition, R.id.gift_name, R.id.needName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.condition:
                if (conditionPopupWindow != null) {
                    conditionPopupWindow.setTextView(condition);
                    conditionPopupWindow.showAbove();
                }
                break;
            // The prize label opens the shared gift popup below itself and the required-gift label
            // opens it above.
            case R.id.gift_name:
                showBelow(gift_name);
                break;
            case R.id.needName:
                showAbove(needName);
                break;
        }
    }

    /**
     * Both helpers point the single gift popup at the given label before showing it, so one popup
     * serves both labels. They do nothing when no bean arrived and the popup was never built.
     */
    private void showAbove(TextView textView) {
        if (giftPopupWindow != null) {
            giftPopupWindow.setTextView(textView);
            giftPopupWindow.showAbove();
        }
    }

    private void showBelow(TextView textView) {
        if (giftPopupWindow != null) {
            giftPopupWindow.setTextView(textView);
            giftPopupWindow.showBelow();
        }
    }
}
