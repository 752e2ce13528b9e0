/*
 * Backs a ListView of room managers from a ManagerSettingListBean, with one row per entry of its
 * data list showing nickname, set time and a cancel button. getCount, getItem and getView read
 * that list on each call, so its current contents decide what is shown. Cancelling delegates to
 * RoomManagerSetting.cancelManager, and this adapter does not alter the list itself.
 */
package com.calmeno.livepush.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.ManagerSettingListBean;
import com.calmeno.livepush.ui.user.activity.RoomManagerSetting;
import com.calmeno.livepush.utils.Utils;

public class RoomManagerAdapter extends BaseAdapter {
    ManagerSettingListBean managerSettingListBean = null;
    RoomManagerSetting roomManagerSetting;
    private Context context;
    private int clickTemp = -1;

    /**
     * Stores a selected position in clickTemp, which starts at -1.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public RoomManagerAdapter(ManagerSettingListBean beans, RoomManagerSetting roomManagerSetting, Context context) {
        managerSettingListBean = beans;
        this.roomManagerSetting = roomManagerSetting;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The size comes straight from getData(), so the bean passed to the constructor must not
        // be null.
        return managerSettingListBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return managerSettingListBean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Views are looked up once per inflated row and cached in its tag, and a recycled
        // convertView reuses that cached holder.
        if (convertView == null) {
            convertView = Utils.inflater(context, R.layout.listview_manage_setting);
            holder.manager_setting_time = (TextView) convertView.findViewById(R.id.managersettingtimes);
            holder.manager_name = (TextView) convertView.findViewById(R.id.manager_name);
            holder.cancel_manager_setted = (Button) convertView.findViewById(R.id.cancel_manager_setted);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.manager_name.setText(managerSettingListBean.getData().get(position).getNickname());
        holder.manager_setting_time.setText("" + Utils.parseTime(managerSettingListBean.getData().get(position).getTimes()));
        holder.cancel_manager_setted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time but the entry is read at click time, so it
                // is whatever the list holds at that index when tapped.
                roomManagerSetting.cancelManager(managerSettingListBean.getData().get(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView manager_setting_time;
        private TextView manager_name;
        private Button cancel_manager_setted;
    }

}
