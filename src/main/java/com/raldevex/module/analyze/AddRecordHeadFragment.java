/*
 * Head-size page of the add-record screen. A sliding ruler in centimetres feeds its value to the
 * hosting AddRecordActivity, and a list below it shows the baby's past head-size records. initView
 * builds the ruler and the list with its header. initData registers for events, reads the baby id
 * from the stored user and requests page 1 of the history through the presenter, whose result
 * arrives in showBabyHistoryData. A REFRESH_DATA event, which the activity posts after a save,
 * repeats the request.
 */
package com.raldevex.module.analyze;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.db.User;
import com.raldevex.module.analyze.adapter.RecordAdapter;
import com.raldevex.module.analyze.entity.BabyDayData;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.view.SlidingRuleView;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddRecordHeadFragment extends AnalyzeView {
    @BindView(R.id.iv_add_record_gif)
    ImageView ivAddRecordGif;
    @BindView(R.id.analyze_child_rule_view)
    SlidingRuleView analyzeChildRuleView;
    @BindView(R.id.tv_analyze_child_rule)
    TextView tvAnalyzeChildRule;
    @BindView(R.id.rv_add_record_wight_list)
    RecyclerView rvList;

    private RecordAdapter adapter;
    private List<BabyDayData> babyDayData;
    /**
     * The count label inside the list header, set by getHeadView; it is only valid after
     * initRecyclerView has run.
     */
    private TextView tvHistoryCountView;
    private AnalyzePresenter presenter;
    /**
     * Stays 0 when no user or baby is found; a later REFRESH_DATA event still sends a request with
     * 0.
     */
    private int babyId;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_add_record_wigth;
    }

    @Override
    protected void initView(View contentView) {
        MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.head_animate, ivAddRecordGif);
        analyzeChildRuleView.setLineCount(55);
        analyzeChildRuleView.setUnit("cm");
        // The start value is applied 200 ms later, and the null check covers the case where unbind
        // has cleared the field in the meantime.
        new Handler().postDelayed(() -> {
            if (analyzeChildRuleView != null)
                analyzeChildRuleView.setCurrentNum(45.0F);
        }, 200);
        // isFirst stops the initial position from reaching the activity, so the stored values stay
        // empty until the user slides. The label is updated either way.
        analyzeChildRuleView.setSlidListener((currentNumber, isFirst) -> {
            if (!isFirst) {
                if (getActivity() != null) {
                    ((AddRecordActivity) getActivity()).headSize(currentNumber);
                }
            }
            tvAnalyzeChildRule.setText(currentNumber);
        });
        initRecyclerView();
    }

    @Override
    protected void initData(View contentView) {
        setRegisterEventBus();
        presenter = new AnalyzePresenter(this);
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        MyUserData.BabysBean info = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (info == null) return;
        babyId = info.getId();
        getData();
    }

    @Override
    protected void onEvent(MsgEvent msgEvent) {
        super.onEvent(msgEvent);
        if (EventCode.REFRESH_DATA == msgEvent.getMsgCode()) {
            getData();
        }
    }

    @Override
    public void showBabyHistoryData(BabyHistoryData data) {
        List<BabyHistoryData.ListBean> list = data.getList();
        // A null or empty list leaves the previous rows and count as they were.
        if (list != null && list.size() > 0) {
            // The adapter holds this same list object, so it is refilled in place rather than
            // replaced. For example, two records with head sizes 42.5 and 43 give rows "42.5cm"
            // and "43cm" and a count of "2个".
            babyDayData.clear();
            for (BabyHistoryData.ListBean value : list) {
                babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyHeadSize() + "cm"));
            }
            tvHistoryCountView.setText(babyDayData.size() + "个");
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        babyDayData = new ArrayList<>();
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(manager);
        adapter = new RecordAdapter(R.layout.analyze_history_item, babyDayData);
        rvList.setAdapter(adapter);
        adapter.setHeaderView(getHeadView());
    }

    private View getHeadView() {
        // Inflated without a parent; the caller then attaches it as the adapter's header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_record_list, null);
        tvHistoryCountView = view.findViewById(R.id.tv_record_num);
        return view;
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_baby_info_key_id), babyId);
        map.put(getString(R.string.url_base_key_page), 1);
        map.put(getString(R.string.url_base_key_type), 3);//查询类型 3=月历史
        // Always asks for page 1, so repeated refreshes reload the same first page.
        presenter.getBabyHistoryData(NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", map));
    }

    /**
     * 头围数值回调
     */
    public interface IGetHeadSizeListener {
        /**
         * AddRecordActivity implements this and stores the value as the only measurement to
         * submit, although the ruler reaches it through a cast rather than through this type.
         */
        void headSize(String list);
    }
}
