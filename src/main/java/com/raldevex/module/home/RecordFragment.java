/*
 * Lists one baby's reports, taken from the RecordMessageInfo in the fragment arguments. Tapping a
 * row opens the report in WebActivity and, if it is unread, asks the server to mark it read. The
 * row's child click asks for confirmation and then requests deletion. The presenter answers
 * through showUpdateRecordResult and showDelRecordResult, which both act on curPos and then ask
 * the host RecordActivity to lower the badge on its selected tab.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.module.home.adapter.RecordInfoAdapter;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.module.webview.WebActivity;
import com.raldevex.url.BaseResponse;
import com.raldevex.url.NetUtils;
import com.raldevex.url.UrlService;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 宝宝报告列表 fragment
 * 将多个 Fragment 组合在一起放在 viewpage + tablayout 中使用，制作了一个宝宝的报告列表
 */
public class RecordFragment extends BaseFragment implements HomeContract.View {

    private HomePresenter presenter;

    /**
     * This list object is shared with the adapter, so it is refilled in place and each change is
     * followed by a notify call.
     */
    private List<RecordMessageInfo.DoctorAdviceListBean> list = new ArrayList<>();
    private RecordInfoAdapter adapter;
    private RecordMessageInfo info; // 数据源
    private int curPos; // 最近点击的列表位置，用于请求返回后更新或删除

    @BindView(R.id.rv_record_fragment)
    RecyclerView rvList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取数据。
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are read before the base class builds the view, so info is available
            // to initData.
            info = bundle.getParcelable(IntentFlag.OBJECT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
    }

    @Override
    protected void initData(View view) {
        // With no reports, the empty placeholder is shown and no presenter is created.
        if (info == null || info.getDoctorAdviceList() == null || info.getDoctorAdviceList().size() == 0) {
            showLoadingEmpty(adapter, "暂无成长报告");
            return;
        }
        // The list is refilled rather than replaced because the adapter holds this same list
        // object.
        list.clear();
        list.addAll(info.getDoctorAdviceList());
        adapter.notifyDataSetChanged();

        presenter = new HomePresenter(this);
    }

    private void initRecyclerView() {
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        // getActivity must not be null here, or requireNonNull throws.
        rvList.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()),
                RecyclerView.VERTICAL));
        // 列表适配器
        adapter = new RecordInfoAdapter(list);
        rvList.setAdapter(adapter);
        // Both response callbacks use the position stored here, so each result applies to the row
        // tapped most recently.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // 记录点击的位置
            curPos = position;
            // 列表点击事件
            RecordMessageInfo.DoctorAdviceListBean bean = list.get(position);

            // 如果报告未读，发请求取消未读状态。
            if (!bean.isReaded()) {
                // 更改报告未读状态
                Map<String, Object> params1 = new HashMap<>(16);
                // The request carries the report id with the timestamp and token.
                params1.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                params1.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                params1.put(getString(R.string.url_base_key_id), bean.getId());
                Map<String, Object> mapAll1 = NetUtils.getBaseParam(getActivity(), "doctorAdvice/updateReaded", params1);
                presenter.updateRecord(mapAll1);
            }

            // 跳转到 web activity
            String uuidCode = bean.getUuidCode();
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The page URL is the service base followed by "doctorAdvice/", the uuid and a slash,
            // so a uuid "a1" gives ".../doctorAdvice/a1/".
            intent.putExtra("webView", UrlService.getUrl() + "doctorAdvice/" + uuidCode + "/");
            intent.putExtra("babyName", info.getName());
            // The subtitle is the baby's birthday, " - ", and today's date in the Chinese day
            // pattern with the China locale.
            intent.putExtra("content", info.getBabyBirthday() + " - " +
                    MyTimeUtils.millis2String(System.currentTimeMillis(),
                            new SimpleDateFormat(MyTimeUtils.DatePattern.CHINESE_ONLY_DAY.getValue(),
                                    Locale.CHINA)));
            intent.putExtra("doctorAdviceId", bean.getId());
            // The report opens straight away; the read update is handled later by
            // showUpdateRecordResult.
            jumpToActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            curPos = position;
            // 列表点击事件，删除列表
            // 点击删除后，弹出一个提示框。
            RecordMessageInfo.DoctorAdviceListBean bean = list.get(position);
            // The dialog shows the report's creation time, and only the right-hand confirm button
            // sends the delete request.
            new CommonHintDialogBuilder(getActivity())
                    .setMessage("是否确定删除报告生成时间：" +
                            MyTimeUtils.millis2String(bean.getCreatedAt(), MyTimeUtils.DatePattern.ALL_TIME))
                    .setLeftBtnText("取消")
                    .setRightBtnText("确定")
                    .setRightClickListener(dialogView -> {
                        // 请求接口，获取删除成功或者失败的消息
                        Map<String, Object> params = new HashMap<>(16);
                        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                        params.put(getString(R.string.url_base_key_id), bean.getId());

                        Map<String, Object> mapAll = NetUtils.getBaseParam(getActivity(), "doctorAdvice/deleteById", params);
                        presenter.delRecord(mapAll);
                    }).show();
        });
    }

    /**
     * 列表删除事件
     */
    @Override
    public void showDelRecordResult(BaseResponse baseResponse) {
        // 报告是未读报告的话修改 tab 未读数量
        if (!list.get(curPos).isReaded())
            changeCount();
        // 删除成功后移除该项
        list.remove(curPos);
        // The unread check runs before removal because it reads the row at curPos. Removing the
        // last row brings back the placeholder; otherwise the whole list refreshes, since the rows
        // after curPos move up.
        if (list.size() == 0)
            showLoadingEmpty(adapter, "暂无成长报告");
        else
            adapter.notifyDataSetChanged();
    }

    /**
     * 点击 item 请求更新未读信息
     */
    @Override
    public void showUpdateRecordResult(RecordMessageInfo.DoctorAdviceListBean bean) {
        // The row is marked read locally; the returned bean is not used.
        list.get(curPos).setReaded(true);
        adapter.notifyItemChanged(curPos);

        // 更改 tab 未读数量
        changeCount();
    }

    /**
     * 更改 tab 未读数量
     */
    private void changeCount() {
        // The cast requires the host to be RecordActivity; when the fragment is detached, activity
        // is null and no badge changes.
        RecordActivity activity = (RecordActivity) getActivity();
        if (activity != null)
            activity.checkTabCount();
    }
}
