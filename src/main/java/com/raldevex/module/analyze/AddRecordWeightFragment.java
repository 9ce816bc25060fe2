/*
 * Lets the user pick a weight on a sliding ruler and lists the baby's past weight records.
 * initView configures the ruler in kilograms and builds the list with a count header, and initData
 * loads the baby from the current user's stored JSON, presets the ruler after a delay and requests
 * the history. Replies rebuild the shared row list, and REFRESH_DATA events request it again. A
 * picked weight reaches the host AddRecordActivity only while the fragment was last reported
 * visible.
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

public class AddRecordWeightFragment extends AnalyzeView {

    @BindView(R.id.iv_add_record_gif)
    ImageView          ivAddRecordGif;
    @BindView(R.id.analyze_child_rule_view)
    SlidingRuleView    analyzeChildRuleView;
    @BindView(R.id.tv_analyze_child_rule)
    TextView           tvAnalyzeChildRule;
    @BindView(R.id.rv_add_record_wight_list)
    RecyclerView       rvList;
    private TextView  tvHistoryCountView;
    /**
     * Holds the last value passed to setUserVisibleHint: true means visible. It starts false, so
     * no weight is forwarded until a visible hint arrives.
     */
    private boolean fragmentHidden;
    /**
     * Stays 0 if initData returns early, and getData sends it unchanged.
     */
    private int babyId;
    private AnalyzePresenter presenter;
    /**
     * Same list instance the adapter displays, rebuilt in place on each non-empty reply.
     */
    private List<BabyDayData> babyDayData;
    private RecordAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_add_record_wigth;
    }

    @Override
    protected void initView(View contentView) {
        MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.weight_animate, ivAddRecordGif);

        analyzeChildRuleView.setLineCount(25);
        analyzeChildRuleView.setUnit("kg");
        analyzeChildRuleView.setSlidListener(new SlidingRuleView.SlidListener() {
            @Override
            public void onScrollFinish(String scroll, boolean isCode) {
                // A value is forwarded only when isCode is false and the fragment was last marked
                // visible, for example after the user drags the ruler on this page. The label is
                // updated in every case.
                if (!isCode && getActivity() != null) {
                    if (fragmentHidden) {
                        ((AddRecordActivity) getActivity()).weight(scroll);
                    }
                }
                tvAnalyzeChildRule.setText(scroll);

            }
        });
        initRecyclerView();
    }

    @Override
    protected void initData(View contentView) {
        setRegisterEventBus();
        presenter = new AnalyzePresenter(this);

        User user = MyApplication.getCurrentUser();
        // Both early returns leave babyId at 0 and skip the first request. The presenter is
        // already built, so refresh events still call getData.
        if (user == null) {
            return;
        }
        MyUserData.BabysBean babysBean = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (babysBean == null) {
            return;
        }
        // The ruler preset runs 200 ms later through a Handler on the current looper. The null
        // check guards against the view having been unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (analyzeChildRuleView != null) {
                    analyzeChildRuleView.setCurrentNum((float) babysBean.getBabyWeight());
                }
            }
        }, 200);
        babyId = babysBean.getId();
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility for the slider callback above, which reads this flag before
        // forwarding.
        fragmentHidden = isVisibleToUser;
    }

    @Override
    protected void onEvent(MsgEvent event) {
        super.onEvent(event);
        // Each REFRESH_DATA event fetches page 1 again for the current babyId.
        if (EventCode.REFRESH_DATA == event.getMsgCode()) {
            getData();
        }
    }

    @Override
    public void showBabyHistoryData(BabyHistoryData babyHistoryData) {
        List<BabyHistoryData.ListBean> list = babyHistoryData.getList();
        // An empty or null list leaves the earlier rows and count untouched.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Relies on initRecyclerView having run. Example: 2 entries become 2 rows with "kg"
        // appended, and the header reads 2个.
        babyDayData.clear();
        for (BabyHistoryData.ListBean l : list) {
            babyDayData.add(new BabyDayData(l.getRecordeDate(), l.getBabyWeight() + "kg"));
        }
        tvHistoryCountView.setText(babyDayData.size() + "个");
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        babyDayData = new ArrayList<>();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter and showBabyHistoryData share babyDayData, so notifyDataSetChanged is enough
        // to refresh the list.
        adapter = new RecordAdapter(R.layout.analyze_history_item, babyDayData);
        rvList.setAdapter(adapter);
        adapter.setHeaderView(getHeadView());
    }

    private View getHeadView() {
        // The header is inflated without a parent, and its count view is kept in
        // tvHistoryCountView.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_record_list, null);
        tvHistoryCountView = headView.findViewById(R.id.tv_record_num);
        return headView;
    }

    private void getData() {
        String url = "baby/record/type_month/list";
        Map<String, Object> data = new HashMap<>();
        data.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        data.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        data.put(getString(R.string.url_baby_info_key_id), babyId);
        data.put(getString(R.string.url_base_key_page), 1);
        // Type 2 asks for the weight records, where the height fragment sends 1. Only the first
        // page is requested.
        data.put(getString(R.string.url_base_key_type), 2);
        presenter.getBabyHistoryData(NetUtils.getBaseParam(getActivity(), url, data));
    }

    /**
     * Callback shape for passing a picked weight string on to a listener.
     */
    public interface IGetWeightListener {
        void weight(String weight);
    }
}
