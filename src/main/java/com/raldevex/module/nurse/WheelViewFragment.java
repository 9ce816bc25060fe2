/*
 * Provides an entry panel for one feed type: a wheel of amounts (1 to 59 minutes for type 0, 10 to
 * 330 ml in steps of 10 for types 1 and 2) and a start time label the user can change. Pressing
 * record posts a NurseRecord on EventBus with the feed type, the parsed time, the wheel value, the
 * id from the last prefill and the type from the last RecordType event. WheelViewMsg events for
 * the same feed type either reset the panel (time 0) or prefill id, value and time. curPos links
 * wheel scrolling, getIndex and the value read on record.
 */
package com.raldevex.module.nurse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.nurse.entity.NurseRecord;
import com.raldevex.module.nurse.entity.RecordType;
import com.raldevex.module.nurse.entity.WheelViewMsg;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WheelViewFragment extends BaseFragment {

    @BindView(R.id.tv_nurse_time)
    TextView tvDialogTime;

    @BindView(R.id.tv_nurse_unit)
    TextView tvUnit;

    @BindView(R.id.wv_nurse)
    WheelView wvNurse;

    @BindView(R.id.btn_nurse_dialog_record)
    Button btnNurseDialogRecord;

    /**
     * Holds id, time and value from the last prefill; its id is copied into every posted record.
     */
    private WheelViewMsg data = new WheelViewMsg();
    private List<Integer> numData = new ArrayList<>();
    /**
     * Set only by RecordType events; it stays 0 until one arrives.
     */
    private int type;//记录类型
    /**
     * Index into numData, updated by wheel scrolling, by getIndex and by a reset.
     */
    private int curPos;//当前滚轮选中下标
    /**
     * Read from arguments in initView; it selects both the wheel contents and which WheelViewMsg
     * events apply.
     */
    private int feedType;

    /**
     * The no-argument constructor lets the system re-create the fragment; it then reads the feed
     * type from the saved arguments.
     */
    public WheelViewFragment() {
    }

    /**
     * Stores the feed type in the arguments rather than a field, so re-creation through the
     * no-argument constructor keeps it.
     */
    public WheelViewFragment(int feedType) {
        Bundle bundle = new Bundle();
        bundle.putInt("feed-type", feedType);
        setArguments(bundle);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_nurser;
    }

    @Override
    protected void initView(View v) {
        // Must be read before setWheelViewData, whose switch depends on it.
        feedType = getArguments().getInt("feed-type");
        setWheelViewData();//设置滚轮数据

        wvNurse.setCyclic(false);
        // The lambda parameter shadows the field; it stores the newly selected index.
        wvNurse.setOnItemSelectedListener(curPos -> this.curPos = curPos);
        // Starts on the first entry, matching curPos's initial 0.
        wvNurse.setCurrentItem(0);

        tvDialogTime.setText("开始时间：" + MyTimeUtils.millis2String(System.currentTimeMillis(), MyTimeUtils.DatePattern.ONLY_MINUTE));//设置当前记录时间
    }

    @Override
    protected void initData(View v) {
        EventBus.getDefault().register(this);

        // A null result only shows a toast here; the time picker checks again before using
        // babyInfo.
        babyInfo = GsonUtils.getGson().fromJson(MyApplication.getCurrentUser().getBabys(), MyUserData.BabysBean.class);

        if (null == babyInfo) {
            ToastUtils.showShort("宝宝数据为空");
        }
    }

    private MyUserData.BabysBean babyInfo;

    @OnClick({R.id.tv_nurse_time, R.id.btn_nurse_dialog_record})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_nurse_time:
                if (null == babyInfo) {
                    ToastUtils.showShort("宝宝数据为空");
                    break;
                }
                Calendar startCal = MyTimeUtils.createCalendar(MyTimeUtils.replace(babyInfo.getBabyBirthday()));
                Calendar curCal;

                String curTime = tvDialogTime.getText().toString();
                // Keeps the time after the full-width colon, for example "2024-01-01 08:30" from
                // the labelled text.
                String startDate = curTime.substring(tvDialogTime.getText().toString().indexOf("：") + 1);
                // The picker opens at now when calculateTimeGap returns zero or less for the shown
                // time, otherwise at that time; the baby's birthday is the lower bound.
                if (MyTimeUtils.calculateTimeGap(startDate, MyTimeUtils.DatePattern.ONLY_MINUTE, new Date()) <= 0) {
                    curCal = MyTimeUtils.createCalendar(System.currentTimeMillis());
                } else {
                    curCal = MyTimeUtils.createCalendarWithPattern(startDate, MyTimeUtils.DatePattern.ONLY_MINUTE);
                }

                MyUiUtils.showTimeSelector3(getActivity(), "请选择时间", curCal, startCal, (date, view) -> {
                    tvDialogTime.setText("开始时间：" + MyTimeUtils.date2String(date, MyTimeUtils.DatePattern.ONLY_MINUTE));
                });
                break;
            case R.id.btn_nurse_dialog_record:
                String recordTime = tvDialogTime.getText().toString();
                // With no colon, indexOf gives -1 and the whole text is parsed.
                recordTime = recordTime.substring(recordTime.indexOf("：") + 1);

                long timestamp = MyTimeUtils.string2Millis(recordTime, MyTimeUtils.DatePattern.ONLY_MINUTE);

                // Maps the wheel index to its value; for type 1, curPos 2 gives 30 ml, and for
                // type 0, curPos 2 gives 3 minutes.
                int value = numData.get(curPos);

                NurseRecord record = new NurseRecord(feedType, timestamp, value);
                record.setId(data.getId());
                record.setType(type);

                EventBus.getDefault().post(record);

                // Keeps the posted time and value with the prefilled id, so data mirrors the last
                // record sent.
                if (data != null) {
                    data.setTime(timestamp);
                    data.setValue(value);
                }
                break;
        }
    }

    /**
     * 设置滚轮数据
     */
    private void setWheelViewData() {
        // Cleared so a repeated call replaces the entries rather than appending.
        numData.clear();

        switch (feedType) {
            case 0://亲喂（1～59分钟）
                // 59 entries, so the index is minutes minus 1.
                for (int i = 1; i < 60; i++) {
                    numData.add(i);
                }
                tvUnit.setText("分钟");
                break;
            case 1://瓶喂母乳（10～330毫升）
            case 2://奶粉（10～330毫升）
                // Keeps the 33 multiples of ten, so the index is value / 10 - 1; 330 is the last
                // one.
                for (int i = 10; i < 331; i++) {
                    if (i % 10 == 0) {
                        numData.add(i);
                    }
                }
                // Types 1 and 2 share both the range and the unit.
                tvUnit.setText("ml");
                break;
        }

        wvNurse.setIsOptions(true);
        //设置分割线颜色
        wvNurse.setDividerColor(Color.parseColor("#FFFFFF"));
        // The wheel shows numData's entries.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(numData);
        wvNurse.setAdapter(adapter);//设置显示数据
    }

    /**
     * 根据消息重置或回填滚轮数值与记录时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WheelViewMsg msg) {
        // Time 0 means reset: first entry and current time. The id and value stored in data are
        // left as they were.
        if (msg.getFeedType() == feedType && msg.getTime() == 0) {//重置
            //设置当前滚动条对应值
            wvNurse.setCurrentItem(0);
            curPos = 0;

            tvDialogTime.setText("开始时间：" + MyTimeUtils.millis2String(System.currentTimeMillis(), MyTimeUtils.DatePattern.ONLY_MINUTE));//设置当前记录时间
        } else if (msg.getFeedType() == feedType) {
            data.setId(msg.getId());
            data.setTime(msg.getTime());
            data.setValue(msg.getValue());

            //设置当前滚动条对应值
            wvNurse.setCurrentItem(getIndex(msg.getValue()));

            // The label changes only for a positive time; a negative time keeps the shown label.
            if (msg.getTime() > 0) {
                //设置当前时间
                tvDialogTime.setText("开始时间：" + MyTimeUtils.millis2String(msg.getTime(), MyTimeUtils.DatePattern.ONLY_MINUTE));
            }
        }
    }


    /**
     * Sets the record type copied into every later NurseRecord.
     */
    @Subscribe
    public void onMessage(RecordType msg) {
        this.type = msg.getType();
    }

    /**
     * 获取数值在滚轮中对应的下标
     */
    private int getIndex(int value) {
        // Finds the wheel index of value by counting entries as setWheelViewData builds them,
        // storing it in curPos. For type 2 and value 50, the count reaches 5 at i = 50, giving
        // index 4. If value is not an entry, such as 35 for type 1 or 0 for type 0, curPos keeps
        // its previous index and that is returned.
        int defaultNum = 0;

        switch (feedType) {
            case 0:
                for (int i = 1; i < 60; i++) {
                    if (i == value) {
                        curPos = i - 1;
                        break;
                    }

                }
                break;
            case 1:
            case 2:
                for (int i = 10; i < 331; i++) {
                    if (i % 10 == 0) {
                        defaultNum += 1;

                        if (i == value) {
                            curPos = defaultNum - 1;
                            break;
                        }
                    }
                }
                break;
        }

        return curPos;
    }
}
