/*
 * Shows the signed-in user's collected articles in a paged list that can be refreshed, and lets
 * the user toggle an article's collected state or open it. initData creates the presenter and a
 * shared request map holding timestamp, token and page, then requests page 1. The refresh and
 * load-more listeners reuse that map and change only timestamp and page. The presenter answers
 * through showCollectList, showCollectResult or onError, which use isRefresh, page and the
 * adapter's loading state to replace rows, append them or roll back.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.raldevex.module.home.adapter.HomeArticleAdapter;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.presenter.ArticlePresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * * 用户的收藏界面
 */
public class HomeCollectActivity extends ArticleView {
    @BindView(R.id.tv_home_data_title)
    TextView tvHomeDataTitle;
    @BindView(R.id.iv_home_data_collect)
    ImageView ivHomeDataCollect;
    @BindView(R.id.srl_home_collect_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_home_collect)
    RecyclerView rvHomeCollect;

    /**
     * The same list object is passed to the adapter, so it is only changed in place (clear,
     * addAll) and never reassigned after initRecyclerView.
     */
    private List<Article.ListBean> data;
    private HomeArticleAdapter adapter;

    /**
     * One-based number of the last requested page: refresh resets it to 1, load-more increments
     * it, and a failed load-more decrements it again.
     */
    private int page = 1;
    private ArticlePresenter presenter;
    /**
     * Parameters shared by every list request, so the token that initData puts in once is kept for
     * later pages.
     */
    private Map<String, Object> map;
    /**
     * Set only by pull-to-refresh, so the next list response replaces data instead of appending to
     * it.
     */
    private boolean isRefresh;
    private int curPos;/*记录当前点击的item的位置,用于取消收藏更新UI*/

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_collect;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(getApplicationContext(), R.color.common_page_bg));
        tvHomeDataTitle.setText(getString(R.string.home_collect_article));
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.common_first_main_color));
        // Shows the spinner at once because the first request from initData runs without a pull
        // gesture.
        srlRefresh.setRefreshing(true);
        srlRefresh.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_page), page);
            presenter.loadCollectList(NetUtils.getBaseParam(getApplicationContext(),
                    "article/collectionList", map));
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        data = new ArrayList<>();
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvHomeCollect.setLayoutManager(manager);
        adapter = new HomeArticleAdapter(R.layout.home_or_me_article_item, data);
        adapter.setShowCollect(true);
        rvHomeCollect.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(this)
                .inflate(R.layout.home_article_not_data, null));
        // Example: after page 2 has loaded, page becomes 3 and is sent; if that request fails,
        // onError sets it back to 2.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_page), page);
            presenter.loadCollectList(NetUtils.getBaseParam(getApplicationContext(),
                    "article/collectionList", map));
        }, rvHomeCollect);
        //设置收藏的点击
        adapter.setOnItemChildClickListener((adapter, view, curPos) -> {
            this.curPos = curPos;
            Article.ListBean bean = data.get(curPos);
            Map<String, Object> map = new HashMap<>();
            map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            map.put(getString(R.string.url_article_key_id), bean.getId());

            // The bean's current flag picks the endpoint: true means the article is collected now,
            // so the cancel request is sent.
            if (view.getId() == R.id.iv_home_article_collect) {
                /*取消收藏*/
                if (bean.isShowCollect()) {
                    presenter.cancelCollectArticle(NetUtils.getBaseParam(getApplicationContext(),
                            "article/quitCollect", map));
                } else {
                    /*添加收藏*/
                    presenter.collectArticle(NetUtils.getBaseParam(getApplicationContext(),
                            "article/collect", map));
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getApplicationContext(), HomeArticleInfoActivity.class);
            intent.putExtra(IntentFlag.OBJECT, data.get(position));
            jumpToActivity(intent);
        });
    }

    @Override
    protected void initData() {
        presenter = new ArticlePresenter(this);
        map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_base_key_page), page);
        presenter.loadCollectList(NetUtils.getBaseParam(getApplicationContext(),
                "article/collectionList", map));
    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        srlRefresh.setRefreshing(false);
        if (isRefresh) {
            isRefresh = false;
        } else if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }


    @OnClick({R.id.iv_home_data_exit, R.id.iv_home_data_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_data_exit:
                finish();
                break;
        }
    }

    /**
     * 接口回调,获取到收藏列表
     */
    @Override
    public void showCollectList(Article response) {
        srlRefresh.setRefreshing(false);
        if (isRefresh) {
            isRefresh = false;
            data.clear();
        }
        // The list endpoint returns collected articles, so each one is marked collected for the
        // adapter's icon.
        List<Article.ListBean> list = response.getList();
        if (list != null && list.size() > 0) {
            for (Article.ListBean bean : list) {
                bean.setShowCollect(true);
            }
            data.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else {
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd();
        }
    }

    /**
     * 接口回调,显示取消收藏的结果
     */
    @Override
    public void showCollectResult(BaseEntity response) {
        // Serves both collect and cancel responses: the new state is the opposite of the clicked
        // item's flag. For example, an item showing collected (true) becomes false and the cancel
        // toast is shown.
        boolean collected = !data.get(curPos).isShowCollect();
        ToastUtils.showShort(getString(collected ? R.string.home_collect_success : R.string.home_collect_cancel));
        data.get(curPos).setShowCollect(collected);
        adapter.notifyDataSetChanged();
    }
}
