/*
 * Shows the vaccines due at one month age as a list, and lets the user register or cancel a
 * vaccination date or open a vaccine's details. The hosting screen pushes the full vaccine list
 * into refreshData, which keeps only the entry for one month age and rebuilds the shared item list
 * in place. Clicks build request maps for HomePresenter, whose results come back through
 * showRecordVaccine and showVaccineInfo. The record path stores the clicked position and date in
 * fields that the callback reads, and its success is broadcast over EventBus.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldevex.constants.IntentFlag;
import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.module.home.adapter.VaccineListAdapter;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.RecordVaccineResult;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.entity.VaccineBean;
import com.raldevex.module.home.entity.VaccineInfo;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VaccineFragment extends BaseFragment implements HomeContract.View {

    @BindView(R.id.rv_vaccine)
    RecyclerView rvVaccine;

    /**
     * Position of the item whose record request is in flight; showRecordVaccine updates this row,
     * so it must still match that request when the result arrives.
     */
    private int cusPos;
    /**
     * Date sent with the pending record request; an empty string means the registration is being
     * cancelled, and showRecordVaccine uses that emptiness to set the item's record flag and to
     * pick its toast.
     */
    private String recordTime;

    private HomePresenter presenter;
    private VaccineListAdapter adapter;
    /**
     * Backing list of the adapter; refreshData clears and refills this same instance, so it must
     * not be reassigned after initRecyclerView or the adapter would keep showing the old list.
     */
    private List<VaccineBean> data;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vaccine;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
    }

    @Override
    protected void initData(View view) {
        presenter = new HomePresenter(this);
    }

    @Override
    public void showRecordVaccine(RecordVaccineResult result) {
        // Applies the outcome of the last record request to the row at cusPos: a non-empty
        // recordTime marks it recorded with that date, an empty one clears the flag and the date,
        // and only that row is rebound.
        VaccineBean bean = data.get(cusPos);
        bean.setRecord(!TextUtils.isEmpty(recordTime));
        bean.setRecordDate(recordTime);
        adapter.notifyItemChanged(cusPos);
        ToastUtils.showShort(TextUtils.isEmpty(recordTime) ? "取消接种成功" : "登记接种成功");

        // 接种登记状态变化后，发送刷新接种数据的指令
        EventBus.getDefault().post(new MsgEvent(EventCode.VACCINE_UPDATE_RECORD));
    }

    @Override
    public void showVaccineInfo(VaccineInfo info) {
        // A null result is treated as a failed fetch: the user gets a toast and no screen opens.
        if (info == null) {
            ToastUtils.showShort("数据获取失败，请检查");
            return;
        }
        // Copies the vaccine details into a Tips.ListBean so the tips detail screen can show them;
        // the estimated time goes into the create-date slot, and the TYPE extra tells that screen
        // it carries vaccine info.
        Tips.ListBean bean = new Tips.ListBean();
        bean.setId(info.getId());
        bean.setText(info.getBrief());
        bean.setTitle(info.getTitle());
        bean.setContent(info.getContent());
        bean.setCreateDate(info.getEstimatedTime());

        Intent intent = new Intent(getActivity(), HomeTipsInfoActivity.class);
        intent.putExtra(IntentFlag.OBJECT, bean);
        intent.putExtra(IntentFlag.TYPE, IntentFlag.VACCINE_INFO);
        jumpToActivity(intent);
    }

    private void initRecyclerView() {
        // The list must exist before the adapter is built on it, since refreshData later mutates
        // this same list.
        data = new ArrayList<>();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVaccine.setLayoutManager(layoutManager);
        adapter = new VaccineListAdapter(R.layout.item_vaccine_list, data);
        rvVaccine.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 接种登记
            if (view.getId() == R.id.btn_item_vaccine_time) {
                VaccineBean bean = data.get(position);
                if (bean == null) return;
                // Both record paths share this map of timestamp, token and vaccine id; only the
                // date value differs.
                Map<String, Object> param = new HashMap<>(16);
                param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                param.put(getString(R.string.url_base_key_id), bean.getId());
                // A recorded item is cancelled at once with an empty date, while an unrecorded one
                // first asks for a date in a time picker that opens at the current time.
                if (bean.isRecord()) {
                    // 取消接种登记
                    cusPos = position;
                    recordTime = "";
                    param.put(getString(R.string.url_base_key_date), recordTime);
                    NetUtils.getBaseParam(getActivity(), "childcaremilestones/cmRecordDateHandle", param);
                    presenter.recordVaccine(param);
                } else {
                    // 登记接种时间
                    MyUiUtils.showTimeSelector(getActivity(), "接种时间", MyTimeUtils.createCalendar(System.currentTimeMillis()), (date, v) -> {
                        // cusPos and recordTime are set only when a date is picked, so dismissing
                        // the picker leaves the previous values and sends no request.
                        cusPos = position;
                        recordTime = MyTimeUtils.date2String(date);
                        param.put(getString(R.string.url_base_key_date), recordTime);
                        NetUtils.getBaseParam(getActivity(), "childcaremilestones/cmRecordDateHandle", param);
                        presenter.recordVaccine(param);
                    });
                }
            }
        });

        // Tapping a row outside the record button fetches that vaccine's details; the result
        // arrives in showVaccineInfo.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            VaccineBean bean = data.get(i);
            if (bean == null) return;
            Map<String, Object> param = new HashMap<>(16);
            param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            param.put(getString(R.string.url_base_key_id), bean.getId());
            Map<String, Object> param2 = NetUtils.getBaseParam(getActivity(), "childcaremilestones/getChildcareMilestones", param);
            presenter.getVaccineInfo(param2);
        });
    }

    /**
     * 刷新数据
     *
     * @param babyArg  宝宝月龄
     * @param dataList 数据
     */
    void refreshData(int babyArg, List<VaccineList> dataList) {
        // A null list only dismisses the loading dialog; the rows shown before stay as they were.
        if (dataList == null) {
            closeLoadingDialog();
            return;
        }
        VaccineList vaccineList = null;
        // Picks the first entry whose month age equals babyArg, e.g. babyArg 18 selects the entry
        // with getMonthAge() 18; if none matches, the method returns without touching data.
        for (VaccineList vl : dataList) {
            if (vl.getMonthAge() == babyArg) {
                vaccineList = vl;
                break;
            }
        }
        if (vaccineList == null) return;
        data.clear();
        // 免费
        List<VaccineList.FreeBean> listFree = vaccineList.getFree();
        // Free vaccines are copied first and paid ones after, so within one refresh the free items
        // always sit above the paid ones.
        if (listFree != null && listFree.size() > 0) {
            for (VaccineList.FreeBean bean : listFree) {
                VaccineBean vb = new VaccineBean();
                vb.setBrief(bean.getBrief());
                vb.setEstimatedTime(bean.getEstimatedTime());
                vb.setRecordDate(bean.getRecordDate());
                vb.setIsFree(bean.getIsFree());
                vb.setMonthAge(bean.getMonthAge());
                vb.setExceedingTime(bean.getExceedingTime());
                vb.setOrderNum(bean.getOrderNum());
                vb.setTag(bean.getTag());
                vb.setId(bean.getId());
                vb.setTitle(bean.getTitle());
                vb.setAge(bean.getAge());
                data.add(vb);
            }
        }
        // 非免费
        List<VaccineList.NotFreeBean> listNotFree = vaccineList.getNotFree();
        // Paid entries are copied with the same eleven fields, since the two source types are
        // separate classes.
        if (listNotFree != null && listNotFree.size() > 0) {
            for (VaccineList.NotFreeBean bean : listNotFree) {
                VaccineBean vb = new VaccineBean();
                vb.setBrief(bean.getBrief());
                vb.setEstimatedTime(bean.getEstimatedTime());
                vb.setRecordDate(bean.getRecordDate());
                vb.setIsFree(bean.getIsFree());
                vb.setMonthAge(bean.getMonthAge());
                vb.setExceedingTime(bean.getExceedingTime());
                vb.setOrderNum(bean.getOrderNum());
                vb.setTag(bean.getTag());
                vb.setId(bean.getId());
                vb.setTitle(bean.getTitle());
                vb.setAge(bean.getAge());
                data.add(vb);
            }
        }
        // When neither group has items, the adapter shows its empty state instead of being
        // notified of the cleared list.
        if (data.size() == 0) {
            showLoadingEmpty(adapter, null);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
