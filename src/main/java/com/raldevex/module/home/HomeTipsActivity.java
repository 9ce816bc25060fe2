/*
 * Shows a paged, pull-to-refresh list of parenting tips, with an optional keyword search over the
 * same list. Requests go through ArticlePresenter, which answers through showTips for the plain
 * list, showTipsSearchResult for search, or onError. All three share the data list, the page
 * counter and the isRefresh flag, which tells a response to replace the list rather than append to
 * it. The adapter's load-more callback chooses search or plain paging depending on whether the
 * search box is open and non-empty. data and adapter are created in initRecyclerView from
 * initView, and every response handler uses them.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.presenter.ArticlePresenter;
import com.raldevex.module.me.adapter.MeTipsAdapter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 育儿百科（健康小贴士）
 */
public class HomeTipsActivity extends ArticleView {
    @BindView(R.id.rv_home_article_list)
    RecyclerView rvTips;
    @BindView(R.id.srl_home_article_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.et_home_article_search)
    EditText etSearch;
    @BindView(R.id.tv_home_article_search)
    TextView tvSearch;
    @BindView(R.id.iv_home_article_collect)
    ImageView ivCollect;
    /**
     * The backing list handed to the adapter; it is only mutated in place and followed by
     * notifyDataSetChanged, never reassigned after initRecyclerView.
     */
    private List<Tips.ListBean> data;
    private MeTipsAdapter adapter;
    private ArticlePresenter presenter;
    /**
     * Request parameters for the plain list, reused across first load, refresh and load-more with
     * timestamp and page overwritten each time; search builds its own map.
     */
    private Map<String, Object> map;
    /**
     * 1-based page of the latest request; load-more raises it before sending, and onError lowers
     * it again if a load-more failed.
     */
    private int page;
    /**
     * When true, the next list or search response clears data before adding, so the results
     * replace the list instead of being appended.
     */
    private boolean isRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_article;
    }

    @Override
    protected void initView() {
        MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(
                getApplicationContext(), R.color.common_page_bg));
        ivCollect.setVisibility(View.GONE);
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(
                getApplicationContext(), R.color.common_first_main_color));
        // The spinner shows while the first page, requested from initData, is loading; showTips or
        // onError turns it off.
        srlRefresh.setRefreshing(true);
        srlRefresh.setOnRefreshListener(() -> {
            KeyboardUtils.hideSoftInput(etSearch);
            tvSearch.setVisibility(View.VISIBLE);
            // The box is hidden before its text is cleared, so the text watcher below, which only
            // reacts while the box is visible, does not start a second refresh.
            etSearch.setVisibility(View.GONE);
            etSearch.setText(null);
            refreshData();
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard search action or an Enter key event; a new search restarts at
            // page 1 and replaces the list.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                isRefresh = true;
                page = 1;
                search(page);
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Erasing the search text while the box is open drops back to the plain list; for
                // example, deleting the last letter of a query reloads page 1 of all tips.
                if (etSearch.getVisibility() == View.VISIBLE) {
                    if (MyStringUtils.isEmpty(s)) {
                        refreshData();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initRecyclerView();
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initData() {
        page = 1;
        presenter = new ArticlePresenter(this);
        map = new HashMap<>(3);
        map.put(getString(R.string.url_base_key_timestamp),
                MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_page), page);
        // 参数准备：token
        map.put(getString(R.string.url_base_key_token),
                MyApplication.getToken());
        // The first page carries timestamp, page and token; refresh and load-more later update
        // only timestamp and page in this map, so the token set here is reused.
        Map<String, Object> param = NetUtils.getBaseParam(
                getApplicationContext(), "tips/listOld", map);
        presenter.loadTips(param);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        isRefresh = false;
        // isLoading means a load-more failed, so page is stepped back: a failed request for page 3
        // leaves page at 2, and the next load-more asks for 3 again.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        srlRefresh.setRefreshing(false);
        showLoadingEmpty(this, adapter);
        closeLoadingDialog();
    }

    @OnClick({R.id.iv_home_article_exit, R.id.fl_home_article})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_home_article_exit:
                KeyboardUtils.hideSoftInput(etSearch);
                // finish is posted 200 ms later instead of being called at once, after the
                // keyboard hide request has been issued.
                new Handler().postDelayed(this::finish, 200);
                break;
            case R.id.fl_home_article:
                // Tapping the search area swaps the label for the edit box and opens the keyboard
                // on it.
                tvSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;
            default: break;
        }
    }

    @Override
    public void showTips(Tips bean) {
        srlRefresh.setRefreshing(false);
        // A refresh or new search clears the old items only now, once the reply has come, so the
        // list stays filled while the request is pending.
        if (isRefresh) {
            isRefresh = false;
            data.clear();
        }
        List<Tips.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            data.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else {
            // An empty page 1 shows the empty state; an empty later page tells the adapter there
            // is nothing more to load.
            if (page == 1) {
                showLoadingEmpty(this, adapter);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showTipsSearchResult(Tips bean) {
        // search() opened the loading dialog, and it is closed here; unlike showTips, an empty
        // first page shows the search-empty state.
        closeLoadingDialog();
        if (isRefresh) {
            isRefresh = false;
            data.clear();
        }
        List<Tips.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            data.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else {
            if (page == 1) {
                showSearchEmpty(this, adapter);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(
                getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTips.setLayoutManager(layoutManager);
        data = new ArrayList<>();
        adapter = new MeTipsAdapter(R.layout.home_or_me_article_item, data);
        rvTips.setAdapter(adapter);

        // Load-more continues whichever list is on screen: with the search box open and holding
        // text it pages the search, otherwise the plain list. isRefresh is reset so the new page
        // is appended.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page += 1;
            if (etSearch.getVisibility() == View.VISIBLE && !MyStringUtils.isEmpty(etSearch.getText())) {
                search(page);
            } else {
                // 加载更多数据
                map.put(getString(R.string.url_base_key_timestamp),
                        MyTimeUtils.currentTime());
                map.put(getString(R.string.url_base_key_page), page);
                Map<String, Object> param = NetUtils.getBaseParam(
                        getApplicationContext(), "tips/listOld", map);
                presenter.loadTips(param);
            }
        }, rvTips);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes data directly, since the adapter was built on that same list.
            Tips.ListBean bean = data.get(position);
            Intent intent = new Intent(getApplicationContext(), HomeTipsInfoActivity.class);
            intent.putExtra(IntentFlag.OBJECT, bean);
            jumpToActivity(intent);
        });
    }

    /**
     * 搜索
     * @param page 第 n 页
     */
    private void search(int page) {
        String search = etSearch.getText().toString();
        // An empty query only shows a toast and sends no request, so page and isRefresh keep
        // whatever values the caller set.
        if (MyStringUtils.isEmpty(search)) {
            ToastUtils.showShort(getString(R.string.home_article_search_not_content));
        } else {
            showLoadingDialog();
            // A fresh map on each call adds the query text to timestamp, token and page, leaving
            // the shared map untouched.
            Map<String, Object> map = new HashMap<>(4);
            map.put(getString(R.string.url_base_key_timestamp),
                    MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_token),
                    MyApplication.getToken());
            map.put(getString(R.string.url_base_key_page), page);
            map.put(getString(R.string.url_article_search_key), search);
            Map<String, Object> param = NetUtils.getBaseParam(
                    getApplicationContext(), "tips/searchOld", map);
            presenter.searchTips(param);
        }
    }

    // 刷新数据
    private void refreshData() {
        isRefresh = true;
        page = 1;
        map.put(getString(R.string.url_base_key_timestamp),
                MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_page), page);
        Map<String, Object> param = NetUtils.getBaseParam(
                getApplicationContext(), "tips/listOld", map);
        presenter.loadTips(param);
    }
}
