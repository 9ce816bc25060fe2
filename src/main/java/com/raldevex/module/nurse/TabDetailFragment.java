/*
 * Shows one tab of a day's feeding records for a single feed type of the current baby, with delete
 * and edit actions per row. initData reads the baby from the current user, computes today's range
 * from beginDate to the next day's endDate, and asks the presenter for the records. The answer
 * arrives in showStatDetailsForToday, which flattens the grouped record map into detailsList for
 * the adapter. Deleting goes through a confirm dialog and ends in showDelResult, which removes the
 * remembered row and posts chart refresh events. Editing is handed off by posting ShowEditView,
 * and a FinishEditRecord event reloads the same day and type.
 */
package com.raldevex.module.nurse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.nurse.adapter.NurseDetailsAdapter;
import com.raldevex.module.nurse.entity.FinishEditRecord;
import com.raldevex.module.nurse.entity.NurseDetailsItem;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.module.nurse.entity.RefreshBarMsg;
import com.raldevex.module.nurse.entity.RefreshPieMsg;
import com.raldevex.module.nurse.entity.ShowEditView;
import com.raldevex.module.nurse.presenter.NurserPresenter;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 喂养记录详情界面
 */
public class TabDetailFragment extends BaseFragment implements NurserContract.View {

    /**
     * Edit overlay; the background, the close button and the confirm button each hide it again.
     */
    @BindView(R.id.layout_nurser_edit)
    View vEdit;

    @BindView(R.id.rv_tab_nurse_details)
    RecyclerView rvDetails;

    /**
     * Read from the "feed-type" argument and reused by the FinishEditRecord reload, so every
     * reload of this tab queries the same type.
     */
    int feedType;//0：亲喂，1：瓶喂母乳，2：奶粉
    /**
     * Rebuilt on each result; click positions and delPos index into it.
     */
    private List<NurseDetailsItem> detailsList = new ArrayList<>();
    private NurseDetailsAdapter detailsAdapter;

    private MyUserData.BabysBean babyInfo;
    /**
     * Set on every row child click, edit included, not only on delete.
     */
    private int delPos;//删除节点位置，用于刷新对应节点
    private int editPos;//编辑节点位置
    private NurseDetailsItem editObj;//编辑对象
    private String todayDate;
    /**
     * Both bounds are fixed once in initData, so the tab keeps showing that day until the
     * fragment's data is initialised again.
     */
    private String beginDate;
    /**
     * yyyy-MM-dd of the day after beginDate.
     */
    private String endDate;
    private int month;
    private int yearAge;
    private NurserPresenter presenter;

    private TextView editTime;
    private TextView editUnit;
    private List<Integer> editNumData = new ArrayList<>();
    private WheelView wvEdit;

    private int curFeedType;//当前 tab 页面对应的喂奶类型

    /**
     * The list is built before the edit overlay is wired; both need the bound views.
     */
    @Override
    protected void initView(View v) {
        initRecyclerView();//记录列表
        initEditLayout();//历史记录编辑布局
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_detal;
    }

    @Override
    protected void initData(View v) {
        //注册eventBus
        EventBus.getDefault().register(this);

        // babyInfo is used below without a null check, so the current user must carry baby JSON
        // that parses to a BabysBean.
        babyInfo = GsonUtils.getGson().fromJson(MyApplication.getCurrentUser().getBabys(), MyUserData.BabysBean.class);

        presenter = new NurserPresenter(getActivity(), this);

        //当前时间
        long curTime = System.currentTimeMillis();
        // Today's date in the day-only Chinese pattern, kept as todayDate and used to derive
        // beginDate.
        String date = MyTimeUtils.millis2String(curTime, MyTimeUtils.DatePattern.CHINESE_ONLY_DAY);//格式：yyyy年MM月dd日
        todayDate = date;

        //解析开始时间
        beginDate = MyTimeUtils.replace(date);

        //结束时间：开始日期加一天
        Calendar toTime = MyTimeUtils.createCalendar(beginDate);
        // Calendar rolls over months and years, so for example Jan 31 becomes Feb 1.
        toTime.add(Calendar.DAY_OF_MONTH, 1);
        endDate = MyTimeUtils.millis2String(toTime.getTimeInMillis(), MyTimeUtils.DatePattern.ONLY_DAY);//只包含日期yyyy-MM-dd

        // The result arrives at showStatData2Today, which this class leaves as the contract's
        // empty default.
        presenter.getStatDataToToday(babyInfo.getId(), MyTimeUtils.millis2String(curTime, MyTimeUtils.DatePattern.NURSER_STAT_TODAY));//今日哺乳统计

        Bundle bundle = getArguments();

        // Relies on creation through newInstance, which puts the key in the arguments; getInt
        // returns 0 when the key is absent.
        feedType = bundle.getInt("feed-type");

        getData(feedType);
    }

    /**
     * Stores the feed type in the arguments bundle so it survives fragment re-creation by the
     * system.
     */
    public static TabDetailFragment newInstance(int feedType) {
        Bundle bundle = new Bundle();
        TabDetailFragment fragment = new TabDetailFragment();
        bundle.putInt("feed-type", feedType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param feedType 0：亲喂，1：瓶喂母乳，2：奶粉
     */
    private void getData(int feedType) {
        curFeedType = feedType;

        // Requests records from beginDate up to endDate for this baby and feed type; the presenter
        // answers through showStatDetailsForToday.
        presenter.getStatDetails(babyInfo.getId(), feedType, beginDate, endDate);//当前哺乳详情记录
    }

    /**
     * 显示当前哺乳详情记录
     */
    @Override
    public void showStatDetailsForToday(NurserDetails data) {
        // Cleared first so a reload replaces the rows instead of appending duplicates.
        detailsList.clear();

        // Records come grouped in a map of lists; the flattened row order is the map's iteration
        // order, then list order.
        Map<String, List<NurserDetails.RecordListBean>> breastList = data.getRecordList();

        for (Map.Entry<String, List<NurserDetails.RecordListBean>> entry : breastList.entrySet()) {
            List<NurserDetails.RecordListBean> curList = entry.getValue();

            if (!curList.isEmpty()) {
                for (NurserDetails.RecordListBean bean : curList) {
                    // Each RecordListBean becomes one row carrying amount, id, date, feed type,
                    // time and baby id.
                    detailsList.add(new NurseDetailsItem(bean.getAmount(), bean.getId(), bean.getRecordDate(), bean.getFeedType(), bean.getRecordTime(), bean.getBabyId()));
                }
            }
        }

        detailsAdapter.setNewData(detailsList);

        // After a reload the list jumps back to the first row.
        rvDetails.scrollToPosition(0);
    }

    /* 初始化列表*/
    private void initRecyclerView() {
        // Without the bound RecyclerView, no adapter is created, so the result callbacks that use
        // detailsAdapter need this to have succeeded.
        if (rvDetails == null) {
            return;
        }

        rvDetails.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        detailsAdapter = new NurseDetailsAdapter();
        // Shown by the adapter whenever the list is empty, for example on a day with no records.
        detailsAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_no_record, null));
        rvDetails.setAdapter(detailsAdapter);

        // position is the adapter position, used directly as an index into detailsList.
        detailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NurseDetailsItem obj = detailsList.get(position);
            delPos = position;
            String content = "";

            switch (view.getId()) {
                case R.id.tv_nurse_details_del://删除
                    int feedType = obj.getFeedType();
                    // Builds the confirm text with minutes for type 0 and ml for types 1 and 2;
                    // any other type leaves the message empty.
                    switch (feedType) {
                        case 0://亲喂
                            content = "是否删除[ " + obj.getRecordTime() + "亲喂 " + obj.getAmount() + " 分钟]？";
                            break;
                        case 1:
                            content = "是否删除[ " + obj.getRecordTime() + "瓶喂母乳 " + obj.getAmount() + " ml]？";
                            break;
                        case 2:
                            content = "是否删除[ " + obj.getRecordTime() + "奶粉 " + obj.getAmount() + " ml]？";
                            break;
                    }

                    CommonHintDialogBuilder builder = new CommonHintDialogBuilder(getActivity());
                    builder.setMessage(content)
                            .setRightBtnText("删除")
                            .setRightClickListener(v -> presenter.delDetail(obj.getId()))//删除记录
                            .show();
                    break;
                case R.id.tv_nurse_details_edit:
                    // This tab does not edit rows itself; it posts the row for other subscribers
                    // to open an editor.
                    EventBus.getDefault().post(new ShowEditView(obj));
                    break;
            }
        });
    }

    /**
     * Delivered on the posting thread because no thread mode is given; the reload reuses the
     * stored day range and feed type.
     */
    @Subscribe
    public void onMessage(FinishEditRecord msg) {
        presenter.getStatDetails(babyInfo.getId(), feedType, beginDate, endDate);
    }

    /**
     * 初始化时间选择控件
     */
    private void initEditLayout() {
        // Tapping the dimmed background or the close button hides the overlay without saving.
        vEdit.findViewById(R.id.nurse_edit_bg).setOnClickListener(view -> vEdit.setVisibility(View.GONE));

        vEdit.findViewById(R.id.nurse_edit_close).setOnClickListener(view -> vEdit.setVisibility(View.GONE));

        editTime = vEdit.findViewById(R.id.tv_nurse_edit_time);
        editUnit = vEdit.findViewById(R.id.tv_nurse_edit_unit);
        wvEdit = vEdit.findViewById(R.id.wv_nurse_edit);

        View tvEditClick = vEdit.findViewById(R.id.btn_nurse_edit_dialog_record);
        tvEditClick.setOnClickListener(view -> {
            String recordTime = editTime.getText().toString();
            // Drops the label before the full-width colon; if no colon is present, indexOf gives
            // -1, so the substring starts at 0 and keeps the whole text.
            recordTime = recordTime.substring(recordTime.indexOf("：") + 1);

            // The editRecord request is sent only when editObj is set; the overlay is hidden
            // either way.
            if (editObj != null) {
                // The chosen amount is looked up by editPos in editNumData, and the minute-level
                // time is reformatted into the record-date pattern before sending.
                presenter.editRecord(editObj.getId(), editNumData.get(editPos), editObj.getBabyId(), editObj.getFeedType(), MyTimeUtils.timeStringConver(recordTime, MyTimeUtils.DatePattern.ONLY_MINUTE, MyTimeUtils.DatePattern.NURSER_RECORD_DATE));
            }

            vEdit.setVisibility(View.GONE);
        });

        editTime.setOnClickListener(view -> {
            // The baby's birthday is the earliest time the picker allows.
            Calendar startCal = MyTimeUtils.createCalendar(MyTimeUtils.replace(babyInfo.getBabyBirthday()));
            String editDate = editTime.getText().toString();
            String startDate = editDate.substring(editDate.indexOf("：") + 1);
            Calendar curCal;
            // The picker opens at the current time when calculateTimeGap returns zero or less for
            // the shown time, otherwise at the shown time.
            if (MyTimeUtils.calculateTimeGap(startDate, MyTimeUtils.DatePattern.ONLY_MINUTE, new Date()) <= 0) {
                curCal = MyTimeUtils.createCalendar(System.currentTimeMillis());
            } else {
                curCal = MyTimeUtils.createCalendarWithPattern(startDate, MyTimeUtils.DatePattern.ONLY_MINUTE);
            }

            // Writes the pick back with the same label, so later reads can strip it at the colon
            // again.
            MyUiUtils.showTimeSelector3(getActivity(), "请选择时间", curCal, startCal, (date, v) -> editTime.setText("开始时间：" + MyTimeUtils.date2String(date, new SimpleDateFormat(MyTimeUtils.DatePattern.ONLY_MINUTE.getValue(), Locale.CHINA))));
        });
    }

    /**
     * 哺乳记录详情
     */
    private void initDetailsLayout() {
        initRecyclerView();
    }

    /**
     * 详情数据删除结果回调
     */
    @Override
    public void showDelResult() {
        // Removes the row saved when a row button was last tapped, then redraws the whole list.
        detailsList.remove(delPos);
        detailsAdapter.notifyDataSetChanged();
        // Both charts are told to reload, since a deleted record changes their totals.
        EventBus.getDefault().post(new RefreshPieMsg());//刷新饼图
        EventBus.getDefault().post(new RefreshBarMsg());//刷新柱状图
    }
}
