/*
 * Drives MainActivity end to end under Robolectric: its four tabs, the guide overlay and the
 * first-start dialog, the prompt shown when no baby is bound, and the baby drawer's switch,
 * delete, edit and add flows. Each test first logs in a newly registered user, then creates babies
 * through the same network calls and models the app uses. The test launches the activity, clicks
 * views or dialog buttons, and waits for the asynchronous answers with TestSupport.idleUntil. The
 * static helpers at the bottom sign requests, find shown hint dialogs by their message, run the
 * drawer's slide and click views, and idle the main looper after every click. The same helpers
 * also read back the server's baby list and the stored current baby.
 */
package com.raldevex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.home.HomeBabyInfoActivity;
import com.raldevex.module.home.HomeFragment;
import com.raldevex.module.home.model.HomeModel;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.MainActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Issue 5: MainActivity's tabs, guide and first-start dialog, the bind prompt and the baby drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    @Before
    public void logIn() {
        // a fresh install: no user left over from an earlier test in this sandbox
        MyApplication.setUser(null);
        // The token is cleared along with the user so that no request can go out with an earlier
        // test's credentials.
        MyApplication.setToken(null);
        // The account is "136" plus eight digits of the nanosecond clock, so each test registers
        // its own user; for example, a nanoTime of 1234567890123 gives 13667890123. floorMod keeps
        // the eight digits non-negative.
        TestSupport.registerAndLogin(String.format("136%08d", Math.floorMod(System.nanoTime(), 100_000_000L)), "123456");
    }

    @Test
    public void tabsGuideAndFirstStartDialog() {
        addBaby("豆豆", "2024年01月02日");
        // The baby is added before launch, so MainActivity starts with a current baby and takes
        // none of the bind paths.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_main_page);
        assertEquals(4, pager.getAdapter().getCount());
        View guide = a.findViewById(R.id.cl_main_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Pressing the first-start dialog's right button is expected to move the pager to the
        // FACILITY tab, not HOME.
        click(hintDialog(a.getString(R.string.main_first_start_text)), R.id.btn_common_hint_dialog_right);
        assertEquals(MainActivity.FACILITY, pager.getCurrentItem());
        click(a, R.id.rb_main_bottom_btn_me);
        assertEquals(MainActivity.ME, pager.getCurrentItem());
        click(a, R.id.rb_main_bottom_btn_home);
        assertEquals(MainActivity.HOME, pager.getCurrentItem());

        click(a, R.id.ib_main_guide_dismiss);
        assertEquals(View.GONE, guide.getVisibility());
        // the feedback screen's "all read" event hides the me tab's red dot
        View red = a.findViewById(R.id.img_red);
        red.setVisibility(View.VISIBLE);
        // The event code is used as it stands; only its effect on the red dot is checked.
        EventBus.getDefault().post(new MsgEvent(18837));
        assertEquals(View.GONE, red.getVisibility());

        // This second launch checks what the first one persisted: the dismissed guide stays
        // hidden.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.cl_main_guide).getVisibility());
        // findHintDialog only matches dialogs still showing, so this also requires that the first
        // dialog was dismissed by its button click.
        assertNull("no second first-start dialog", findHintDialog(a.getString(R.string.main_first_start_text)));
    }

    @Test
    public void emptyBabyListAsksToBindABaby() {
        // This extra makes MainActivity show the bind prompt. No baby is added in this test, so
        // the list is empty.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.raldevex.TYPE", "com.raldevex.NEED_BIND_BABY");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_main_baby_list);
        // With no babies the adapter still reports one item, laid out as one child. The wait needs
        // both counts so it does not pass before layout.
        TestSupport.idleUntil("empty list", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        Dialog prompt = hintDialog("请添加宝宝之后才能正常使用");
        assertEquals("请添加宝宝", dialogText(prompt, R.id.tv_common_hint_dialog_title));
        // The "lift" button leads to the baby form in bind mode, started for a result. The shadow
        // records it instead of launching it.
        click(prompt, R.id.btn_common_hint_dialog_lift);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HomeBabyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.raldevex.HOME_BABY_TYPE_BIND", next.getStringExtra("com.raldevex.TYPE"));
    }

    @Test
    public void drawerSwitchesBabiesAndMergesTheirLatestValues() {
        // Each addBaby also selects its baby, so after the second call 二宝 is the current baby on
        // the server.
        MyUserData.BabysBean first = addBaby("大宝", "2023年03月04日");
        addBaby("二宝", "2024年05月06日");
        // This gives 大宝 alone a head-size record of 44.5. The check after the switch can then tell
        // the two babies' merged values apart.
        TestSupport.<BaseEntity>await(cb -> RxNet.request(RetrofitFactory.getInstance().babyBaseUrlRequest("baby/history/add", sign("baby/history/add",
                "babyId", first.getId(), "historyDate", "2024-01-01", "headSize", 44.5)), cb));
        // This makes 大宝 current again, so it is the first row and the drawer switch below has
        // somewhere to go.
        select(first);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_main_baby_list);
        TestSupport.idleUntil("two babies", () -> list.getChildCount() == 2);
        // The stored baby only gets 44.5 once MainActivity has merged the latest history values
        // into it. Waiting here keeps the later 0.0 check meaningful.
        TestSupport.idleUntil("latest values", () -> storedBaby().getBabyHeadSize() == 44.5);

        // Tapping the home tab's avatar opens the drawer. The slide only finishes once animate()
        // has drawn frames.
        click(homeFragment(a).getView(), R.id.iv_home_baby_avatar);
        DrawerLayout drawer = a.findViewById(R.id.dl_main_layout);
        animate(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Row 1 is 二宝, because the list puts the current baby (大宝) first.
        click(list.getChildAt(1), R.id.ll_main_baby_list_item);
        TestSupport.idleUntil("switched", () -> a.getString(R.string.home_change_baby_succeed).equals(TestSupport.latestToast()));
        animate(a);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // After the switch the list is reordered so the new current baby, 二宝, is row 0.
        TestSupport.idleUntil("switched baby first", () -> "二宝".equals(rowName(list, 0)));
        assertEquals("二宝", text(homeFragment(a).getView(), R.id.tv_home_baby_nickname));
        assertEquals("二宝", storedBaby().getBabyName());
        // 二宝 has no history, so its merged head size is 0.0 rather than 大宝's 44.5.
        assertEquals("its own head size, none yet", 0.0, storedBaby().getBabyHeadSize(), 0);

        // a pull to refresh reloads the list in the server's order: current baby first
        refresh(a);
        // refresh() set the spinner on before firing the listener. The spinner turning off is the
        // only sign that the pull's own reply has arrived.
        SwipeRefreshLayout layout = a.findViewById(R.id.srl_main_refresh);
        // the list showed this order before the pull too: wait for the pull's own answer, which ends the spinner
        TestSupport.idleUntil("refreshed", () -> !layout.isRefreshing() && list.getChildCount() == 2 && "二宝".equals(rowName(list, 0)));
        assertEquals("大宝", rowName(list, 1));
    }

    @Test
    public void deleteAsksForConfirmation() {
        addBaby("大宝", "2023年03月04日");
        addBaby("二宝", "2024年05月06日");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_main_baby_list);
        TestSupport.idleUntil("two babies", () -> list.getChildCount() == 2);

        // 二宝 was added last and is current, so row 1 is 大宝; the confirm dialog's title must show
        // that name.
        click(list.getChildAt(1), R.id.iv_main_baby_list_item_del);
        Dialog confirm = hintDialog(a.getString(R.string.home_baby_del_baby_hint));
        assertEquals("大宝", dialogText(confirm, R.id.tv_common_hint_dialog_title));
        // The "lift" button cancels: the server still has both babies afterwards.
        click(confirm, R.id.btn_common_hint_dialog_lift);
        assertEquals(2, serverBabies().size());

        click(list.getChildAt(1), R.id.iv_main_baby_list_item_del);
        // The right button confirms. The deletion is checked both on screen (one row left) and on
        // the server.
        click(hintDialog(a.getString(R.string.home_baby_del_baby_hint)), R.id.btn_common_hint_dialog_right);
        TestSupport.idleUntil("deleted", () -> "删除成功".equals(TestSupport.latestToast()) && list.getChildCount() == 1);
        assertEquals(1, serverBabies().size());
        assertEquals("二宝", serverBabies().get(0).getBabyName());
    }

    @Test
    public void editAndAddComeBackToTheDrawer() {
        addBaby("大宝", "2023年03月04日");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_main_baby_list);
        TestSupport.idleUntil("one baby", () -> list.getChildCount() == 1);

        // Editing starts the baby form for a result in EDIT mode. The test builds that form itself
        // from the recorded intent.
        click(list.getChildAt(0), R.id.iv_main_baby_list_item_edit);
        Intent editIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.raldevex.HOME_BABY_TYPE_EDIT", editIntent.getStringExtra("com.raldevex.TYPE"));
        HomeBabyInfoActivity edit = Robolectric.buildActivity(HomeBabyInfoActivity.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.et_home_baby_info_nickname);
        assertEquals("大宝", name.getText().toString());
        name.setText("大宝贝");
        // The form's save button ignores a second click within 500 ms, so slowClick is used here.
        slowClick(edit, R.id.btn_common_title_bar_text);
        TestSupport.idleUntil("edited", edit::isFinishing);
        assertEquals("大宝贝", serverBabies().get(0).getBabyName());
        // Robolectric does not hand a finished activity's result back to its caller. The form's
        // result intent is delivered to MainActivity by hand.
        shadowOf(a).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TestSupport.idleUntil("row edited", () -> "大宝贝".equals(rowName(list, 0)));
        assertEquals("大宝贝", text(homeFragment(a).getView(), R.id.tv_home_baby_nickname));

        click(a, R.id.iv_main_drawer_add);
        Intent addIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.raldevex.HOME_BABY_TYPE_ADD", addIntent.getStringExtra("com.raldevex.TYPE"));
        // newBaby only creates the baby on the server, without selecting it. Choosing the new baby
        // is left to MainActivity's handling of the add result.
        MyUserData.BabysBean added = newBaby("小宝", "2025年01月01日");
        shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, new Intent().putExtra("com.raldevex.OBJECT", added));
        // Handing back the new baby should make it current. The home tab's nickname and, below,
        // the stored user and the server order all switch to 小宝.
        TestSupport.idleUntil("switched to the new baby", () -> "小宝".equals(text(homeFragment(a).getView(), R.id.tv_home_baby_nickname)));
        TestSupport.idleUntil("new baby first", () -> list.getChildCount() == 2 && "小宝".equals(rowName(list, 0)));
        assertEquals("小宝", storedBaby().getBabyName());
        assertEquals("小宝", serverBabies().get(0).getBabyName());
    }

    // ---------------------------------------------------------------- steps

    /** Adds a baby for the logged-in user on the server and stores it as the current one. */
    static MyUserData.BabysBean addBaby(String name, String birthday) {
        // Each call makes the new baby current, so the baby added last is the current one.
        MyUserData.BabysBean baby = newBaby(name, birthday);
        select(baby);
        return baby;
    }

    /** Adds a baby for the logged-in user on the server, as the baby form does. */
    static MyUserData.BabysBean newBaby(String name, String birthday) {
        // The form fields pass through sign() first, so the sign covers them as well as the
        // timestamp and token.
        Map<String, Object> form = sign("user/bindBaby", "name", name, "birthday", birthday, "gender", 0, "role", "爸爸",
                "weight", 3.2, "height", 50.0);
        Map<String, RequestBody> parts = new HashMap<>();
        // Every value becomes a multipart part through toString, so the number 3.2 is sent as the
        // text "3.2".
        form.forEach((k, v) -> parts.put(k, NetUtils.toRequestBody(v.toString())));
        // The call blocks until HomeModel's callback delivers the created baby. That baby, with
        // its server id, is returned.
        return TestSupport.await(cb -> new HomeModel().addBabyData(parts, null, cb));
    }

    /** Makes the baby the current one on the server and in the stored user, as a switch does. */
    static void select(MyUserData.BabysBean baby) {
        TestSupport.<BaseEntity>await(cb -> RxNet.request(RetrofitFactory.getInstance().babyBaseUrlRequest("baby/selectBaby",
                sign("baby/selectBaby", "babyId", baby.getId())), cb));
        // The stored user is built with only the current baby and the baby count. babyNum is read
        // back from the server, so it includes every baby added so far.
        MyUserData user = new MyUserData();
        user.setBabys(baby);
        user.setBabyNum(serverBabies().size());
        BaseUtils.saveOrUpdateUserDataToDB(user);
    }

    /**
     * Blocks for the server's current baby list. The tests use it to check order, names and counts
     * after each change.
     */
    static List<MyUserData.BabysBean> serverBabies() {
        return TestSupport.await(cb -> RxNet.request(RetrofitFactory.getInstance().getBabyList("user/baby/list", sign("user/baby/list")), cb));
    }

    static MyUserData.BabysBean storedBaby() {
        // The stored user keeps the current baby as a JSON string, which is parsed anew on each
        // call so it reflects the latest save.
        return GsonUtils.getGson().fromJson(MyApplication.getCurrentUser().getBabys(), MyUserData.BabysBean.class);
    }

    /** A request map with timestamp, token, the given parameters and the app's sign. */
    static Map<String, Object> sign(String path, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        map.put("token", MyApplication.getToken());
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return NetUtils.getBaseParam(RuntimeEnvironment.getApplication(), path, map);
    }

    static HomeFragment homeFragment(MainActivity a) {
        // Throws NoSuchElementException if no HomeFragment is attached to the activity.
        return (HomeFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** The showing hint dialog with this message. */
    static Dialog hintDialog(String message) {
        Dialog d = findHintDialog(message);
        assertNotNull("no dialog saying " + message, d);
        return d;
    }

    static Dialog findHintDialog(String message) {
        // Idling first lets a dialog that a click only posted actually show before the search.
        idle();
        // ShadowDialog also remembers dismissed dialogs, so the isShowing check is what keeps old
        // ones from matching.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && message.equals(dialogText(d, R.id.tv_common_hint_dialog_message))) return d;
        }
        return null;
    }

    /** Runs the drawer's slide: frames are drawn, as the screen would, while the clock moves on. */
    private static void animate(Activity a) {
        // The bitmap only gives draw() a target. Its 360x640 size is not checked anywhere.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        // 30 steps of 20 ms move the looper clock 600 ms. Drawing each frame lets DrawerLayout
        // continue its settle, which it advances while being drawn.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    static String dialogText(Dialog d, int id) {
        TextView view = d.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void refresh(MainActivity a) {
        try {
            SwipeRefreshLayout layout = a.findViewById(R.id.srl_main_refresh);
            // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
            // field is read by reflection.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner is switched on first, as a real pull would do. The test's wait then uses
            // its turning off as the end of the reload.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test with the reflection error as its cause.
            throw new AssertionError(e);
        }
    }

    static String rowName(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Returns null for a row that is not laid out yet, so idleUntil conditions can poll it
        // safely.
        return child == null ? null : text(child, R.id.tv_main_baby_list_nickname);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(Dialog d, int id) {
        click(d.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        // A missing view fails here rather than as a NullPointerException on the click.
        assertNotNull(view);
        view.performClick();
        // Idling after every click runs work the click posted, such as dialogs, fragment changes
        // and callbacks already queued.
        idle();
    }

    /** A click on a screen that drops a second click within 500 ms (BaseUtils.isFastClick). */
    static void slowClick(Activity a, int id) {
        try {
            // 520 ms is 20 ms past the 500 ms window. Thread.sleep moves the real clock, not
            // Robolectric's looper clock.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed.
            Thread.currentThread().interrupt();
        }
        click(a, id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
