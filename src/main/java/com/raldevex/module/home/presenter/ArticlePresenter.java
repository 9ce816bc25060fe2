/*
 * Connects the article screens to ArticleModel. Each request method first checks connectivity,
 * then passes the caller's parameter map to the model, and routes the callback's result to a
 * matching view method or the code and message to view.onError. Collect, cancel-collect and
 * collected-check requests wrap the call in a loading dialog that both callbacks close. Article,
 * list, search and tips loads show no dialog. Successful first-page searches that return items
 * also store the search keyword through the model.
 */
package com.raldevex.module.home.presenter;

import com.raldevex.R;
import com.raldevex.module.home.contract.ArticleContract;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.model.ArticleModel;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

public class ArticlePresenter implements ArticleContract.Presenter {
    private ArticleContract.View view;
    private ArticleModel model;

    /**
     * The presenter creates its own ArticleModel, so each instance owns a separate model. The view
     * given here is kept and used from every callback below.
     */
    public ArticlePresenter(ArticleContract.View view) {
        this.view = view;
        this.model = new ArticleModel();
    }


    @Override
    public void loadArticle(Map<String, Object> map) {
        // When NetUtils reports no network for this view, the request is dropped: no model call,
        // no dialog and no callback.
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        model.loadArticle(map, new RxNet.RxNetCallBack<Article>() {

            @Override
            public void onSuccess(Article article) {
                view.showArticle(article);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void collectArticle(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        // The dialog opens only after the network check passes and is closed in both onSuccess and
        // onFailure, so an offline call never opens it.
        view.showLoadingDialog();

        model.collectArticle(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showCollectResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void cancelCollectArticle(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.cancelCollectArticle(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showCollectResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void articleHasCollect(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.articleHasCollect(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showArticleHasCollect(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void loadCollectList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        // Uses the same Article result type as loadArticle but sends it to showCollectList, with
        // no loading dialog.
        model.loadCollectList(map, new RxNet.RxNetCallBack<Article>() {
            @Override
            public void onSuccess(Article article) {
                view.showCollectList(article);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void searchArticle(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        model.searchArticle(map, new RxNet.RxNetCallBack<Article>() {
            @Override
            public void onSuccess(Article article) {
                view.showSearchList(article);

                // History is saved only for page 1 with at least one item. For example, page 1
                // with 10 results saves the keyword, while page 2 or an empty page 1 does not. The
                // page number and keyword are read from map when the callback runs, under keys
                // taken from string resources, so the map the caller passed is still consulted
                // after the request returns.
                if (((Integer) map.get(view.getContext().getString(R.string.url_base_key_page))) == 1 && article.getList() != null && article.getList().size() > 0) {
                    model.saveSearchHistory(map.get(view.getContext().getString(R.string.url_article_search_key)).toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void loadSearchHistories() {
        // Runs synchronously with no network check. A null or empty list leaves the view untouched
        // rather than showing an empty history.
        List<String> list = model.loadSearchHistories();
        if (list != null && list.size() > 0) {
            view.showSearchHistories(list);
        }
    }

    @Override
    public void loadTips(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        model.loadTips(map, new RxNet.RxNetCallBack<Tips>() {
            @Override
            public void onSuccess(Tips tips) {
                view.showTips(tips);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void searchTips(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        model.searchTips(map, new RxNet.RxNetCallBack<Tips>() {
            @Override
            public void onSuccess(Tips tips) {
                view.showTipsSearchResult(tips);

                // Applies the same first-page, non-empty rule as searchArticle to the tips list,
                // and writes the keyword into the same search history.
                if (((Integer) map.get(view.getContext().getString(R.string.url_base_key_page))) == 1 && tips.getList() != null && tips.getList().size() > 0) {
                    model.saveSearchHistory(map.get(view.getContext().getString(R.string.url_article_search_key)).toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void keyClick(Map<String, Object> map) {
        // Forwarded without a network check or callback, so nothing comes back to the view.
        model.keyClick(map);
    }

}
