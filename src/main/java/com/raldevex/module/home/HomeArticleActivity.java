/*
 * Shows a paged article list with pull-to-refresh, load-more and a keyword search that share one
 * adapter and one data list. Requests go through ArticlePresenter, and results come back to
 * showArticle, showSearchList or onError. Those callbacks read the shared page and isRefresh
 * fields to decide whether to replace, append or end the list. The list request reuses the map
 * field, with a new timestamp and page each time, while every search builds its own map. Load-more
 * continues the search only if the search box is visible and non-empty, and otherwise continues
 * the plain list.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.home.adapter.HomeArticleAdapter;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.presenter.ArticlePresenter;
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

public class HomeArticleActivity extends ArticleView {

    @BindView(R.id.srl_home_article_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.iv_home_article_collect)
    ImageView ivHomeDataCollect;
    @BindView(R.id.rv_home_article_list)
    RecyclerView rvHomeDataList;
    @BindView(R.id.et_home_article_search)
    EditText etSearch;
    @BindView(R.id.tv_home_article_search)
    TextView tvSearch;
    /**
     * Page number shared by list and search paging; it is set to 1 before a fresh load, raised by
     * load-more, and lowered again if that load fails.
     */
    private int page = 1;
    /**
     * When true, the next successful result replaces data instead of appending; it is cleared once
     * used or on error.
     */
    private boolean isRefresh;
    /**
     * Parameters for the article/listOld request; the token is set once in initData, and the
     * timestamp and page are overwritten before every list request.
     */
    private HashMap<String, Object> map;

    private HomeArticleAdapter adapter;
    private List<Article.ListBean> data;
    private ArticlePresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_article;
    }

    @Override
    protected void initData() {
        presenter = new ArticlePresenter(this);
        map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_base_key_page), page);
//      网络请求数据
        presenter.loadArticle(NetUtils.getBaseParam(getApplicationContext(), "article/listOld", map));

    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        isRefresh = false;
        // Only a failed load-more rolls the page back, so the same page is requested next time;
        // for example, a failed page 3 returns the field to 2.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
        srlRefresh.setRefreshing(false);
        showLoadingEmpty(this, adapter);
        closeLoadingDialog();
    }

    @Override
    protected void initView() {
        MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(getApplicationContext(), R.color.common_page_bg));
        ivHomeDataCollect.setVisibility(View.VISIBLE);
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.common_first_main_color));
        // Shows the spinner until the first showArticle or onError turns it off.
        srlRefresh.setRefreshing(true);
        srlRefresh.setOnRefreshListener(() -> {
            //关闭软键盘
            KeyboardUtils.hideSoftInput(etSearch);
            tvSearch.setVisibility(View.VISIBLE);
            // The box is hidden before its text is cleared, so the text watcher's visibility check
            // fails and refreshData runs only once.
            etSearch.setVisibility(View.GONE);
            etSearch.setText(null);

            refreshData();
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard's search action or a hardware Enter key; event can be null for
            // IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // A new search starts at page 1 and replaces the current list.
                isRefresh = true;
                page = 1;
                search(1);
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
                // Erasing the search text while the box is open returns to the plain article list.
                if (etSearch.getVisibility() == View.VISIBLE && MyStringUtils.isEmpty(s)) {
                    refreshData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initRecyclerView();
    }

    @Override
    public void showArticle(Article article) {
        srlRefresh.setRefreshing(false);
        if (isRefresh) {
            isRefresh = false;
            data.clear();
        }
        List<Article.ListBean> tempList = article.getList();
        // A non-empty page is appended; an empty first page shows the empty view, and an empty
        // later page ends load-more.
        if (tempList != null && tempList.size() > 0) {
            data.addAll(tempList);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else if (page == 1) {
            showLoadingEmpty(this, adapter);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showSearchList(Article article) {
        // Dismisses the dialog that search shows for page 1, then uses the same replace-or-append
        // rule as showArticle, with the search empty view instead.
        closeLoadingDialog();
        if (isRefresh) {
            isRefresh = false;
            data.clear();
        }
        List<Article.ListBean> tempList = article.getList();
        if (tempList != null && tempList.size() > 0) {
            data.addAll(tempList);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else if (page == 1) {
            showSearchEmpty(this, adapter);
        } else {
            adapter.loadMoreEnd();
        }
    }


    @OnClick({R.id.iv_home_article_exit, R.id.iv_home_article_collect, R.id.fl_home_article})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_article_exit:
                //关闭软键盘
                KeyboardUtils.hideSoftInput(etSearch);
                // Finishing is delayed 200 ms after the keyboard is asked to hide.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    finish();
                }, 200);
                break;
            case R.id.iv_home_article_collect:
                //跳转到收藏页面
                jumpToActivity(HomeCollectActivity.class);
                break;
            case R.id.fl_home_article:
                //搜索
                tvSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;
        }
    }

    /**
     * Restarts the plain list from page 1 and marks the result as a replacement.
     */
    private void refreshData() {
        isRefresh = true;
        page = 1;
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_page), page);
        presenter.loadArticle(NetUtils.getBaseParam(getApplicationContext(), "article/listOld", map));
    }

    /**
     * The parameter shadows the page field; callers pass 1 or the already raised field value.
     */
    private void search(int page) {
        String tips = etSearch.getText().toString();
        // Empty text only shows a toast and sends no request.
        if (MyStringUtils.isEmpty(tips)) {
            ToastUtils.showShort(getString(R.string.home_article_search_not_content));
        } else {
            // A local map, so search keys never enter the map field used by the list request.
            HashMap<String, Object> map = new HashMap<>();
            map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_page), page);
            map.put(getString(R.string.url_article_search_key), tips);
            presenter.searchArticle(NetUtils.getBaseParam(getApplicationContext(), "article/searchOld", map));
            KeyboardUtils.hideSoftInput(etSearch);
            // The loading dialog is shown only for the first page; later pages are driven by the
            // adapter's load-more.
            if (page == 1) {
                showLoadingDialog();
            }
        }
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        //布局管理器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvHomeDataList.setLayoutManager(layoutManager);
        adapter = new HomeArticleAdapter(R.layout.home_or_me_article_item, data);
        rvHomeDataList.setAdapter(adapter);
        // Load-more first raises page, then continues the search when the box is open with text,
        // and otherwise continues the plain list.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            if (etSearch.getVisibility() == View.VISIBLE && !MyStringUtils.isEmpty(etSearch.getText())) {
                search(page);
            } else {
                map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                map.put(getString(R.string.url_base_key_page), page);
                presenter.loadArticle(NetUtils.getBaseParam(getApplicationContext(), "article/listOld", map));
            }
        }, rvHomeDataList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getApplicationContext(), HomeArticleInfoActivity.class);
            // Opens the detail screen with the clicked item, taken from the same data list the
            // adapter was built on.
            intent.putExtra(IntentFlag.OBJECT, data.get(position));
            jumpToActivity(intent);
        });
    }
}
