/*
 * Tests the article and tips screens under Robolectric: paged loading, pull to refresh, keyword
 * search with its empty view, the article detail's collect and share, and the collected-articles
 * list. Each test logs in a freshly registered user, so that user's collected list starts empty.
 * The article and tips lists are read through the BaseQuickAdapter's data list. Detail screens are
 * built from the intents the list screens start, and the private helpers wait for rows, type
 * searches and fire the refresh listener.
 */
package com.raldevex.homecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.analyze.AnalyzeTabTest;
import com.raldevex.module.home.HomeArticleActivity;
import com.raldevex.module.home.HomeArticleInfoActivity;
import com.raldevex.module.home.HomeCollectActivity;
import com.raldevex.module.home.HomeTipsActivity;
import com.raldevex.module.home.HomeTipsInfoActivity;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.model.ArticleModel;
import com.raldevex.module.login.entity.BaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

/** Issue 6: articles (list, search, detail, collect, share, collected list) and tips, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTipsTest {

    @Before
    public void login() {
        // The account is 13000000000 plus the nanosecond clock modulo 10^9, giving a new 11-digit
        // number per test; for example, 5000000123456 gives 13000123456.
        TestSupport.registerAndLogin(String.valueOf(13000000000L + System.nanoTime() % 1000000000L), "pass1234");
    }

    @Test
    public void articleListPagesAndRefreshes() throws Exception {
        HomeArticleActivity activity = Robolectric.buildActivity(HomeArticleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_home_article_list);
        // Later conditions poll this same list object, so they depend on the adapter updating its
        // data in place rather than replacing the list.
        List<?> data = adapter(list).getData();
        TestSupport.idleUntil("first page", () -> data.size() == 10);
        scrollToEnd(list);
        // Scrolling to the last row loads the next page. The total of 12 means the second page
        // adds 2 rows.
        TestSupport.idleUntil("second page", () -> data.size() == 12);
        pullToRefresh(activity.findViewById(R.id.srl_home_article_refresh));
        // A refresh replaces the list with the first page again, so the count drops from 12 back
        // to 10.
        TestSupport.idleUntil("refreshed first page", () -> data.size() == 10);
        assertEquals("新生儿第一周护理要点", ((Article.ListBean) data.get(0)).getTitle());
    }

    @Test
    public void articleSearchShowsMatchesOrTheEmptyView() {
        HomeArticleActivity activity = Robolectric.buildActivity(HomeArticleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_home_article_list);
        List<?> data = adapter(list).getData();
        TestSupport.idleUntil("first page", () -> data.size() == 10);
        activity.findViewById(R.id.fl_home_article).performClick();
        // A search replaces the list's data with the matches. One keyword here matches exactly one
        // article.
        search(activity, "疫苗");
        TestSupport.idleUntil("search result", () -> data.size() == 1);
        assertEquals("疫苗接种前后注意事项", ((Article.ListBean) data.get(0)).getTitle());

        search(activity, "没有这篇文章");
        // The empty view lives inside the RecyclerView, so emptyText stays null until the adapter
        // shows it. Both conditions are needed before comparing its text.
        TestSupport.idleUntil("empty view", () -> data.isEmpty() && emptyText(list) != null);
        assertEquals(activity.getString(R.string.home_article_search_not_data), emptyText(list));
    }

    @Test
    public void articleDetailCollectsSharesAndCancelsInCollectedList() {
        HomeArticleActivity listActivity = Robolectric.buildActivity(HomeArticleActivity.class).setup().get();
        RecyclerView list = listActivity.findViewById(R.id.rv_home_article_list);
        TestSupport.idleUntil("first page", () -> adapter(list).getData().size() == 10);
        // The row's click starts the detail through some context, so the start is read from the
        // application's shadow.
        row(list, 1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeArticleInfoActivity info = Robolectric.buildActivity(HomeArticleInfoActivity.class, open).setup().get();
        // The article handed to the detail is kept, so the share parameters and the collected list
        // can be checked against it.
        Article.ListBean article = open.getParcelableExtra("com.raldevex.OBJECT");
        ImageView collect = info.findViewById(R.id.iv_home_data_info_collect);
        // The collect icon only gets a drawable once the collected state has loaded. For a new
        // user that state is the default (not collected) icon.
        TestSupport.idleUntil("collected state", () -> collect.getDrawable() != null);
        assertEquals(R.mipmap.home_article_collect_default, shadowOf(collect.getDrawable()).getCreatedFromResId());

        collect.performClick();
        TestSupport.idleUntil("collected", () -> info.findViewById(R.id.iv_home_article_collect_hint).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.home_article_collect_checked, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // Platform's recorded state is reset and the WeChat client marked valid before the share,
        // so the share goes out and the parameters checked below come from this share only.
        Platform.reset();
        Platform.setClientValid(Wechat.NAME, true);
        info.findViewById(R.id.ib_home_data_info_share).performClick();
        TestSupport.idleUntil("share dialog", () -> info.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        DialogFragment share = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        GridView grid = share.getDialog().findViewById(R.id.gv_share_dialog);
        // Position 0 of the share grid is expected to be WeChat, since the recorded WeChat
        // parameters are what is checked.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.idleUntil("shared", () -> Platform.getLastShareParams(Wechat.NAME) != null);
        assertEquals(article.getArticleLink(), Platform.getLastShareParams(Wechat.NAME).get("url"));
        assertEquals(article.getTitle(), Platform.getLastShareParams(Wechat.NAME).get("title"));

        HomeCollectActivity collected = Robolectric.buildActivity(HomeCollectActivity.class).setup().get();
        RecyclerView rows = collected.findViewById(R.id.rv_home_collect);
        // The new user has collected only this one article, so the list holds exactly one row with
        // its id.
        TestSupport.idleUntil("collected list", () -> adapter(rows).getData().size() == 1);
        assertEquals(article.getId(), ((Article.ListBean) adapter(rows).getData().get(0)).getId());
        row(rows, 0).findViewById(R.id.iv_home_article_collect).performClick();
        TestSupport.idleUntil("cancelled", () -> collected.getString(R.string.home_collect_cancel).equals(TestSupport.latestToast()));
        // The second tap on the same row collects the article again; the row's showCollect flag
        // must then be true.
        row(rows, 0).findViewById(R.id.iv_home_article_collect).performClick();
        TestSupport.idleUntil("collected again", () -> collected.getString(R.string.home_collect_success).equals(TestSupport.latestToast()));
        assertTrue(((Article.ListBean) adapter(rows).getData().get(0)).isShowCollect());
    }

    @Test
    public void collectedListRefreshedWithNoRowsShowsTheEmptyView() throws Exception {
        // The collect goes straight to the server here, without any screen. The collected list
        // then opens with one row.
        TestSupport.<BaseEntity>await(cb -> new ArticleModel().collectArticle(AnalyzeTabTest.sign("article/collect", "articleId", 2), cb));
        HomeCollectActivity collected = Robolectric.buildActivity(HomeCollectActivity.class).setup().get();
        RecyclerView rows = collected.findViewById(R.id.rv_home_collect);
        TestSupport.idleUntil("collected list", () -> adapter(rows).getData().size() == 1);
        // Waiting for the row to be laid out means the refresh later has a shown row to replace.
        row(rows, 0);
        // The cancel also bypasses the screen, so only the pull to refresh can bring the list up
        // to date.
        TestSupport.<BaseEntity>await(cb -> new ArticleModel().cancelCollectArticle(AnalyzeTabTest.sign("article/quitCollect", "articleId", 2), cb));
        pullToRefresh(collected.findViewById(R.id.srl_home_collect_refresh));
        TestSupport.idleUntil("empty view", () -> emptyText(rows) != null);
        assertEquals(0, adapter(rows).getData().size());
    }

    @Test
    public void tipsListPagesSearchesAndOpensDetail() {
        HomeTipsActivity activity = Robolectric.buildActivity(HomeTipsActivity.class).setup().get();
        // The tips screen reuses the article list's view ids, so the same helpers work for both
        // screens.
        RecyclerView list = activity.findViewById(R.id.rv_home_article_list);
        List<?> data = adapter(list).getData();
        TestSupport.idleUntil("first page", () -> data.size() == 10);
        scrollToEnd(list);
        TestSupport.idleUntil("second page", () -> data.size() == 12);
        activity.findViewById(R.id.fl_home_article).performClick();
        search(activity, "奶瓶");
        TestSupport.idleUntil("search result", () -> data.size() == 1);

        row(list, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(HomeTipsInfoActivity.class, open).setup().get();
        assertEquals("奶瓶消毒", text(info, R.id.tv_home_tips_title));
        // The time line is the issue-time label followed by the tip's createDate, with no
        // separator added.
        assertEquals(info.getString(R.string.home_tips_issue_time) + ((Tips.ListBean) data.get(0)).getCreateDate(),
                text(info, R.id.tv_home_tips_time));
        assertFalse(text(info, R.id.tv_home_tips_content).isEmpty());
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static View row(RecyclerView list, int position) {
        // A row only has a view holder once it is laid out, so this waits for layout before
        // handing back the row's view.
        TestSupport.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Moving to the last adapter position is what makes the list load its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static void search(Activity activity, String word) {
        EditText box = activity.findViewById(R.id.et_home_article_search);
        box.setText(word);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String emptyText(RecyclerView list) {
        TextView text = list.findViewById(R.id.tv_home_article_not_data_text);
        // Returns null while the empty view is not in the list's view tree.
        return text == null ? null : text.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user pulls the list down (SwipeRefreshLayout has no public way to fire its listener). */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Unlike MainDrawerTest.refresh, the spinner is not switched on, so the tests wait on the
        // list's contents instead.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
