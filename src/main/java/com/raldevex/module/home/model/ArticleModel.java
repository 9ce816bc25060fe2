/*
 * Forwards article, tip, collection and search requests to the shared UrlService and keeps a local
 * comma-separated search history file. Each network method hands RxNet.request a service call
 * built from a relative path plus the caller's parameter map, and relays the typed result, or the
 * failure code and message, to the caller's callback unchanged. saveSearchHistory and
 * loadSearchHistories share one file path, so the entries the first writes are what the second
 * splits and returns, oldest first. keyClick is the one request whose outcome is not passed back;
 * it only logs failures.
 */
package com.raldevex.module.home.model;

import com.raldevex.constants.AppConstant;
import com.raldevex.module.home.contract.ArticleContract;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.UrlService;
import com.raldevex.utils.MyFileUtils;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

//文章
public class ArticleModel implements ArticleContract.Model {
    /**
     * Set once in the constructor from RetrofitFactory.getInstance() and used by every network
     * method in this class.
     */
    private UrlService service;

    public ArticleModel() {
        service = RetrofitFactory.getInstance();
    }


    @Override
    public void loadArticle(Map<String,Object> map, final RxNet.RxNetCallBack<Article> callBack) {
        // The map is sent as the request parameters exactly as given; this class adds no keys of
        // its own, so paging or filter values must already be in it.
        RxNet.request(service.loadHomeArticle("article/listOld", map), new RxNet.RxNetCallBack<Article>() {
            @Override
            public void onSuccess(Article data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void articleHasCollect(Map<String,Object> map, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.homeArticleHasCollect("article/hasCollect", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void collectArticle(Map<String,Object> map, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        // Collecting and cancelling below go through the same articleBaseUrlRequest call and
        // differ only in the path string.
        RxNet.request(service.articleBaseUrlRequest("article/collect", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
    @Override
    public void cancelCollectArticle(Map<String,Object> map, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.articleBaseUrlRequest("article/quitCollect", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
    @Override
    public void loadCollectList(Map<String,Object> map, final RxNet.RxNetCallBack<Article> callBack) {
        RxNet.request(service.loadHomeArticleCollectList("article/collectionList", map), new RxNet.RxNetCallBack<Article>() {
            @Override
            public void onSuccess(Article data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
    @Override
    public void searchArticle(Map<String,Object> map, final RxNet.RxNetCallBack<Article> callBack) {
        RxNet.request(service.searchArticle("article/searchOld", map), new RxNet.RxNetCallBack<Article>() {
            @Override
            public void onSuccess(Article data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Appends a search term to the history file, newest last, keeping at most ten entries. A term
     * already present, by exact string match after splitting on commas, leaves the file untouched,
     * so it is neither duplicated nor moved to the end.
     */
    @Override
    public void saveSearchHistory(String name) {
        // Makes sure the file exists before reading it; the result of this call is ignored here,
        // whereas loadSearchHistories returns null when it reports failure.
        MyFileUtils.createOrExistsFile(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH);
        String oldHistory = MyFileUtils.readFile2String(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH);
        // An empty history gets the term on its own, with no leading comma.
        if (MyStringUtils.isEmpty(oldHistory)){
            MyFileUtils.writeFileFromString(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH, name);
        }else {
            List<String> historyList = Arrays.asList(oldHistory.split(","));
            if (!historyList.contains(name)){
                // Trimming happens only when a new term is added. With ten stored entries
                // a,b,...,j, saving k cuts everything up to and including the first comma, leaving
                // b,...,j, and then writes b,...,j,k, so the count stays at ten.
                if (historyList.size()>=10){
                    // 如果历史记录条数达到10，则将第一条删除
                    int indexOf = oldHistory.indexOf(",");
                    oldHistory = oldHistory.substring(indexOf + 1);
                }
                MyFileUtils.writeFileFromString(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH, oldHistory+","+name);
            }
        }
    }

    /**
     * Returns the stored terms in file order, oldest first, or null when the file cannot be
     * created or is empty, so callers must check for null rather than an empty list. The list
     * comes from Arrays.asList, so it is fixed-size and cannot be added to or removed from.
     */
    @Override
    public List<String> loadSearchHistories() {
        if (MyFileUtils.createOrExistsFile(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH)){
            String oldHistory = MyFileUtils.readFile2String(AppConstant.ARTICLE_SEARCH_HISTORY_FILE_PATH);
            if (MyStringUtils.isEmpty(oldHistory)) {
                return null;
            }else {
                return Arrays.asList(oldHistory.split(","));
            }
        }
        return null;
    }
    //获取宝宝日常tips
    @Override
    public void loadTips(Map<String,Object> map, final RxNet.RxNetCallBack<Tips> callBack) {
        RxNet.request(service.loadTips("tips/listOld", map), new RxNet.RxNetCallBack<Tips>() {
            @Override
            public void onSuccess(Tips data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void searchTips(Map<String,Object> map, final RxNet.RxNetCallBack<Tips> callBack) {
        RxNet.request(service.searchTips("tips/searchOld", map), new RxNet.RxNetCallBack<Tips>() {
            @Override
            public void onSuccess(Tips data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void keyClick(Map<String, Object> map) {
        // The caller gets no callback: a success is dropped and a failure is only written to the
        // log with its code and message.
        RxNet.request(service.keyClick("keyclick/add", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("Error:"+msg+",ErrorCode:"+code);
            }
        });
    }
}
