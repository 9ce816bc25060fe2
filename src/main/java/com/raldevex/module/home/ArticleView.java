/*
 * Gives every ArticleContract.View callback an empty body, so activities extending it override
 * only the results they handle; HomeArticleActivity, for example, uses showArticle and
 * showSearchList.
 */
package com.raldevex.module.home;

import com.raldevex.base.BaseActivity;
import com.raldevex.module.home.contract.ArticleContract;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.login.entity.BaseEntity;

import java.util.List;

public abstract class ArticleView extends BaseActivity implements ArticleContract.View {

    @Override
    public void showArticle(Article article) {

    }

    @Override
    public void showSearchList(Article article) {

    }

    @Override
    public void showTipsSearchResult(Tips tips) {

    }

    @Override
    public void showSearchHistories(List<String> historyList) {

    }

    @Override
    public void showTips(Tips tips) {

    }

    @Override
    public void showCollectList(Article article) {

    }

    @Override
    public void showCollectResult(BaseEntity entity) {

    }

    @Override
    public void showArticleHasCollect(BaseEntity entity) {

    }
}
