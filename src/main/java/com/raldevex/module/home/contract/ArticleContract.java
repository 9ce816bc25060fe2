/*
 * Declares the MVP contract for article and tip screens. The Presenter receives a request
 * parameter map for each action, the Model performs the matching request and reports through an
 * RxNet callback, and the View receives the result. Article responses serve the default list,
 * search and the collection list; Tips responses serve the tip list and tip search. BaseEntity
 * carries the collect, cancel-collect and has-collect replies. Search history is held on the Model
 * side and loaded synchronously as a list of strings.
 */
package com.raldevex.module.home.contract;

import com.raldevex.base.BaseView;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

/**
 * 文章/tips获取契约类
 */
public interface ArticleContract {

    interface Presenter {

        /**
         * 加载默认文章列表
         *
         * @param map 请求参数
         */
        void loadArticle(Map<String, Object> map);

        /**
         * 搜索文章
         *
         * @param map 请求参数
         */
        void searchArticle(Map<String, Object> map);

        /**
         * 首页点击
         *
         * @param map 请求参数
         */
        void keyClick(Map<String, Object> map);

        /**
         * 加载历史搜索记录
         */
        void loadSearchHistories();

        /**
         * 加载默认tips列表
         *
         * @param map 请求参数
         */
        void loadTips(Map<String, Object> map);

        /**
         * 搜索tips
         *
         * @param map 请求参数
         */
        void searchTips(Map<String, Object> map);

        /**
         * 加载列表
         * @param map 请求参数
         */
        void loadCollectList(Map<String, Object> map);

        /**
         * 收藏文章
         *
         * @param map 请求参数
         */
        void collectArticle(Map<String, Object> map);

        /**
         * 取消收藏文章
         *
         * @param map 请求参数
         */
        void cancelCollectArticle(Map<String, Object> map);

        /**
         * 文章是否已收藏
         *
         * @param map 请求参数
         */
        void articleHasCollect(Map<String, Object> map);
    }

    interface Model {

        void loadArticle(Map<String, Object> map, RxNet.RxNetCallBack<Article> cb);

        void searchArticle(Map<String, Object> map, RxNet.RxNetCallBack<Article> cb);

        /**
         * Takes no callback, so no result of the click request reaches the View through this
         * contract.
         */
        void keyClick(Map<String, Object> map);

        /**
         * Returns the histories directly rather than through a callback, unlike the network-backed
         * methods.
         */
        List<String> loadSearchHistories();

        /**
         * 存储历史搜索记录
         */
        void saveSearchHistory(String history);

        void loadTips(Map<String, Object> map, RxNet.RxNetCallBack<Tips> cb);

        void searchTips(Map<String, Object> map, RxNet.RxNetCallBack<Tips> cb);

        void loadCollectList(Map<String, Object> map, RxNet.RxNetCallBack<Article> cb);

        void collectArticle(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> cb);

        void cancelCollectArticle(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> cb);

        void articleHasCollect(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> cb);
    }

    /**
     * Each show method takes the same response type as the matching Model callback.
     */
    interface View extends BaseView {

        void showArticle(Article article);

        void showSearchList(Article result);

        void showSearchHistories(List<String> searchHistories);

        void showTips(Tips tips);

        void showTipsSearchResult(Tips tips);

        void showCollectList(Article article);

        void showCollectResult(BaseEntity result);

        void showArticleHasCollect(BaseEntity result);
    }
}
