/*
 * Fragment offering three time intervals, all day, day and night, saved as the integers 0, 1 and 2
 * under time_interval. bindView labels each row, routes their taps to TimeIntervalClickListener
 * and checks the saved row. After that, the listener calls updateChecks and sets selectedView on
 * each tap.
 */
package com.jalvaren.mobileprotecter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvaren.mobileprotecter.b.PreferenceStore;
import com.uioo0.gberee.R;

public class TimeIntervalFragment extends BaseFragment {


    //单选按钮
    private View allDayView, dayView, nightView;

    private View.OnClickListener rowClickListener = new TimeIntervalClickListener(this);

    View selectedView;

    PreferenceStore prefs;

    private void bindView(View containerView) {
        containerView.setOnClickListener(clickListener);
        //读取已保存的时段
        int dataType = prefs.getInt("time_interval", 0);
        // defalult value is 0
        allDayView = containerView.findViewById(R.id.time_interval_all_day);
        // Each row must contain an item_title TextView and an item_check CheckBox, which the casts
        // below rely on.
        dayView = containerView.findViewById(R.id.time_interval_day);
        nightView = containerView.findViewById(R.id.time_interval_night);
        //设置text
        ((TextView) allDayView.findViewById(R.id.item_title)).setText(R.string.all_day_time);
        ((TextView) dayView.findViewById(R.id.item_title)).setText(R.string.day_time);
        ((TextView) nightView.findViewById(R.id.item_title)).setText(R.string.night_time);
        //绑定事件
        allDayView.setOnClickListener(rowClickListener);
        dayView.setOnClickListener(rowClickListener);
        nightView.setOnClickListener(rowClickListener);
        //选定数据
        if (dataType == 2) {
            ((CheckBox) nightView.findViewById(R.id.item_check)).setChecked(true);
            // Only the values 2 and 1 pick night and day. Any other value, such as 0 or an unknown
            // number, checks the all-day row.
            selectedView = nightView;
        } else if (dataType == 1) {
            ((CheckBox) dayView.findViewById(R.id.item_check)).setChecked(true);
            selectedView = dayView;
        } else {
            ((CheckBox) allDayView.findViewById(R.id.item_check)).setChecked(true);
            selectedView = allDayView;
        }

    }


    /**
     * Sets all three boxes on every call, so passing exactly one true leaves exactly one row
     * checked.
     */
    final void updateChecks(boolean allDay, boolean day, boolean night) {
        ((CheckBox) allDayView.findViewById(R.id.item_check)).setChecked(allDay);
        ((CheckBox) dayView.findViewById(R.id.item_check)).setChecked(day);
        ((CheckBox) nightView.findViewById(R.id.item_check)).setChecked(night);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before onViewCreated, whose bindView reads time_interval through it.
        prefs = PreferenceStore.getInstance(inflater.getContext());
        View v = inflater.inflate(R.layout.fragment_protect_time_interval, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindView(view);
    }
}
