/*
 * Lets the user pick a height on a sliding ruler and shows the baby's past height records in a
 * list. initView sets up the ruler and the list, and initData reads the current user's baby from
 * stored JSON, presets the ruler after a short delay and requests the history. showBabyHistoryData
 * turns the reply into rows in a list that the adapter shares, and a REFRESH_DATA event sends the
 * request again. Ruler values the user picks are passed to the hosting AddRecordActivity.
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

public class AddRecordHeightFragment extends AnalyzeView {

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
     * Id of the baby taken from the stored user record. It stays 0 when no user or baby is found,
     * and getData sends whatever value is here.
     */
    private int babyId;
    private AnalyzePresenter presenter;
    /**
     * Backing list for the adapter. Rows are replaced in place, so the adapter shows them once
     * notifyDataSetChanged is called.
     */
    private List<BabyDayData> babyDayData;
    private RecordAdapter            adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_add_record_wigth;
    }

    @Override
    protected void initView(View contentView) {
        MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.height_animate, ivAddRecordGif);

        analyzeChildRuleView.setLineCount(119);
        analyzeChildRuleView.setUnit("cm");
        analyzeChildRuleView.setSlidListener(new SlidingRuleView.SlidListener() {
            @Override
            public void onScrollFinish(String scroll, boolean isCode) {
                // Only callbacks with isCode false are forwarded, and the cast means the host must
                // be an AddRecordActivity. The label below is updated either way.
                if (!isCode && getActivity() != null) {
                    ((AddRecordActivity) getActivity()).height(scroll);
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
        // With no user or no parseable baby, the method stops here: babyId stays 0 and no request
        // is sent, but the presenter already exists for later refresh events.
        if (user == null) return;
        MyUserData.BabysBean babysBean = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (babysBean == null) return;
        // The preset is posted 200 ms later on the current thread's looper. The null check covers
        // the ruler having been unbound by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (analyzeChildRuleView != null) {
                    analyzeChildRuleView.setCurrentNum((float) babysBean.getBabyHeight());
                }
            }
        }, 200);
        // babysBean is captured by the runnable above, so it must stay effectively final.
        babyId = babysBean.getId();
        getData();
    }

    @Override
    protected void onEvent(MsgEvent event) {
        super.onEvent(event);
        // Any REFRESH_DATA message fetches again with the current babyId.
        if (EventCode.REFRESH_DATA == event.getMsgCode()) {
            getData();
        }
    }

    @Override
    public void showBabyHistoryData(BabyHistoryData babyHistoryData) {
        List<BabyHistoryData.ListBean> list = babyHistoryData.getList();
        // A null or empty reply returns without clearing, so rows from an earlier reply stay on
        // screen.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Needs initRecyclerView to have created the list, the adapter and the header count view.
        // Example: a reply with 3 entries rebuilds 3 rows, each with "cm" appended, and the header
        // reads 3个.
        babyDayData.clear();
        for (BabyHistoryData.ListBean l : list) {
            babyDayData.add(new BabyDayData(l.getRecordeDate(), l.getBabyHeight() + "cm"));
        }
        tvHistoryCountView.setText(babyDayData.size() + "个");
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        babyDayData = new ArrayList<>();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance that showBabyHistoryData refills.
        adapter = new RecordAdapter(R.layout.analyze_history_item, babyDayData);
        rvList.setAdapter(adapter);
        adapter.setHeaderView(getHeadView());
    }

    private View getHeadView() {
        // Inflating with a null root applies no parent layout params to the header. The call also
        // stores the count TextView for later updates.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_record_list, null);
        tvHistoryCountView = headView.findViewById(R.id.tv_record_num);
        return headView;
    }

    private void getData() {
        // Requests only page 1. Type 1 here, against type 2 in the weight fragment, selects which
        // kind of record comes back. The keys come from string resources, and
        // NetUtils.getBaseParam combines them with the path before the presenter sends the
        // request.
        String url = "baby/record/type_month/list";
        Map<String, Object> data = new HashMap<>();
        data.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        data.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        data.put(getString(R.string.url_baby_info_key_id), babyId);
        data.put(getString(R.string.url_base_key_page), 1);
        data.put(getString(R.string.url_base_key_type), 1);
        presenter.getBabyHistoryData(NetUtils.getBaseParam(getActivity(), url, data));
    }

    /**
     * Callback shape for passing a picked height string on to a listener.
     */
    public interface IGetHeightListener {
        void height(String height);
    }
}
