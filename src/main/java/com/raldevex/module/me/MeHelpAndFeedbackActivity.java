/*
 * Shows a help list with an unread-feedback header and a title-bar button that opens the feedback
 * form. initView wires the views and reads the unread count from the launching intent. initData
 * creates the presenter and requests the help list, which comes back through showUserHelp.
 * Clicking the header first asks the server to mark messages read when the count is non-zero, then
 * opens the message screen; cleanNewMessage answers that request by hiding the badge and posting
 * an EventBus event. Tapping a help item hands its bean to MeUserHelpActivity.
 */
package com.raldevex.module.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.me.adapter.MeHelpAndFeedbackAdapter;
import com.raldevex.module.me.entity.UserHelp;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeHelpAndFeedbackActivity extends MeActivityView {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvTitle;
    @BindView(R.id.rv_help_and_feedback)
    RecyclerView rvList;

    /**
     * Backing list handed to the adapter; showUserHelp appends into this same instance, so the
     * adapter sees the new rows.
     */
    private List<UserHelp.ListBean> data;
    private MeHelpAndFeedbackAdapter adapter;
    private UserPresenter presenter;
    /**
     * Unread count as received in the intent extra "messageNum"; null, empty or "0" all mean
     * nothing is unread.
     */
    private String num;
    /**
     * Not bound by ButterKnife, because it lives in the list header and is found there in
     * initRecyclerView.
     */
    TextView tvUnread;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.me_help_and_feedback));
        // 标题栏右侧按钮：意见反馈（图文）
        Button btnFeedback = findViewById(R.id.btn_common_title_bar_text);
        btnFeedback.setText(getString(R.string.me_feedback));
        btnFeedback.setVisibility(View.VISIBLE);
        btnFeedback.setOnClickListener(v -> jumpToActivity(MeFeedbackActivity.class));
        initRecyclerView();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new MeHelpAndFeedbackAdapter(R.layout.item_help_and_feedback, data);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_feedback, null);
        tvUnread = headerView.findViewById(R.id.tv_unread);
        headerView.setOnClickListener(v -> {
            // presenter is only assigned in initData, so the null check skips the mark-read
            // request if the header is clicked before then; the message screen opens either way.
            if (!TextUtils.isEmpty(num) && !"0".equals(num) && presenter != null) {
                Map<String, Object> map = getStringObjectMap();
                String url = "advice/batchReadedByUserId";
                map = NetUtils.getBaseParam(getApplicationContext(), url, map);

                presenter.getUserHelpListCleanMessage(map);
            }
            jumpToActivity(MeHelpMessageActivity.class);
        });
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserHelp.ListBean bean = data.get(position);
            Intent intent = new Intent(getApplicationContext(), MeUserHelpActivity.class);
            // MeUserHelpActivity reads this back with getParcelableExtra under the same key and
            // finishes if it is missing.
            intent.putExtra(IntentFlag.OBJECT, bean);
            jumpToActivity(intent);
        });

        num = getIntent().getStringExtra("messageNum");
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            tvUnread.setVisibility(View.GONE);
            tvUnread.setText("");
        } else {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(num);
        }

        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
        Map<String, Object> param = getStringObjectMap();
        String url = "introduce/listAll_AllData";
        param = NetUtils.getBaseParam(getApplicationContext(), url, param);

        presenter.getUserHelpList(param);
    }

    /**
     * Base request fields: the current timestamp and the login token, under keys taken from string
     * resources; callers then pass the map through NetUtils.getBaseParam with the endpoint path.
     */
    private Map<String, Object> getStringObjectMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        return map;
    }

    @OnClick({R.id.iv_common_title_bar_exit})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showUserHelp(UserHelp bean) {
        List<UserHelp.ListBean> list = bean.getList();
        // An empty or missing list shows the adapter's empty state and leaves data untouched.
        if (list == null || list.size() == 0) {
            showLoadingEmpty(this, adapter);
        } else {
            data.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cleanNewMessage(String value) {
        tvUnread.setVisibility(View.GONE);
        tvUnread.setText("");
        // Posts CLEAN_MESSAGE_DATA so any EventBus subscriber can reset its own unread display.
        EventBus.getDefault().post(new MsgEvent(EventCode.CLEAN_MESSAGE_DATA));
    }
}
