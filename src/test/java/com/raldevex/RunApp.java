/*
 * Drives the app under Robolectric the way a device would. It resolves the launcher activity,
 * starts it, then runs each comma-separated action from the app.actions property and saves a
 * screenshot after each one. start() pushes activities onto two parallel lists, controllers and
 * requests, whose entries at the same index belong together. follow() runs after every action and
 * keeps those lists and `current` in step with what the app started or finished. windowRoots()
 * supplies every window so that clicks, back presses and screenshots also reach dialogs and
 * popups.
 */
package com.raldevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity as Android would, runs the main looper, brings every activity
 * the app starts to the front, and writes a PNG of each screen it reaches to target/screens/. The app talks to the
 * server stand-in (TestMyApplication starts it on this machine).
 * <pre>
 *   mvn test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 *   ... -Dapp.actions="click:同意,type:et_login_username=13800000000,back"
 * </pre>
 * Actions: shot | click:TEXT | tap:VIEW_ID | type:VIEW_ID=TEXT | sms:VIEW_ID=PHONE (types the SMS code the server logged for PHONE) |
 * back | wait:MS. After each action the screen is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    /**
     * The output folder comes from the app.out system property, defaulting to target/screens.
     */
    private final File outDir = new File(System.getProperty("app.out", "target/screens"));
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>(); // back stack
    /**
     * This list is kept index-aligned with controllers, because follow() uses the entry to route
     * the finished activity's result to the one below it.
     */
    private final List<Intent> requests = new ArrayList<>(); // the intent that started each of them
    /**
     * The step counter prefixes file names so the screenshots sort in the order they were taken.
     */
    private int step;
    private Activity current;

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
        // The first matching launcher activity is used. NEW_TASK matches how a launcher starts an
        // app.
        launch.setClassName(pkg, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(launch);
        record("launch");
        // When no actions are given, a single consent click runs. Splitting on commas means click
        // text or typed text cannot contain a comma.
        for (String action : System.getProperty("app.actions", "click:同意").split(",")) {
            action = action.trim();
            if (action.isEmpty()) continue;
            perform(action);
            record(action);
        }
    }

    /** Creates, starts and resumes the activity of the intent, as Android brings it to the front. */
    private void start(Intent intent) throws ClassNotFoundException {
        System.out.println("[RunApp] starting " + intent.getComponent().getClassName());
        // The old front activity is paused and stopped only if it is still alive; a finishing one
        // is left for follow() to destroy.
        if (current != null && !current.isFinishing()) top().pause().stop(); // the new one comes to the front
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        controllers.add(controller);
        requests.add(intent);
        // setup() runs create, start, resume and visible, so the activity is drawn before the
        // first idle().
        current = controller.setup().get();
        idle();
    }

    private ActivityController<? extends Activity> top() {
        return controllers.get(controllers.size() - 1);
    }

    /**
     * Follows the app as Android would: activities it starts come to the front; a finished one goes away, and the one
     * below comes back with the result it asked for.
     */
    private void follow() throws ClassNotFoundException {
        while (true) {
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult(); // every start, in order
            Intent started = next != null ? next.intent : null;
            if (started != null) {
                // Only explicit intents for this package are launched; implicit ones and other
                // apps' activities are just logged and then dropped.
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(current.getPackageName())) {
                    start(started);
                } else {
                    System.out.println("[RunApp] outside the app: " + started);
                }
            } else if (current.isFinishing() && controllers.size() > 1) {
                Activity finished = current;
                // The request intent is removed at the same index as its controller, so the two
                // lists stay aligned.
                Intent request = requests.remove(controllers.size() - 1);
                controllers.remove(controllers.size() - 1).pause().stop().destroy();
                current = top().get();
                System.out.println("[RunApp] back to " + current.getClass().getName());
                // The result is passed together with the original request intent so that the lower
                // activity's onActivityResult gets the request code it used.
                shadowOf(current).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                // After restart and resume, the loop runs again, because the resumed activity may
                // itself start or finish another one.
                top().restart().resume();
                idle();
            } else {
                break;
            }
        }
        for (int i = controllers.size() - 2; i >= 0; i--) { // finished activities below the front go away
            if (controllers.get(i).get().isFinishing()) {
                controllers.remove(i).destroy();
                requests.remove(i);
            }
        }
    }

    private void perform(String action) throws Exception {
        // The argument is everything after the first colon, so in "type:id=a:b" it is "id=a:b";
        // "back" and "shot" have no argument.
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        System.out.println("[RunApp] " + action);
        if (action.equals("back")) {
            View top = topRoot();
            // Back goes to the topmost window root, so an open dialog handles it before the
            // activity under it.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (action.startsWith("click:")) {
            View v = null;
            List<View> roots = windowRoots();
            for (int i = roots.size() - 1; i >= 0 && v == null; i--) v = findByText(roots.get(i), arg); // topmost first
            if (v == null) throw new AssertionError("no visible view with text '" + arg + "'");
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            // A matched label is often a plain TextView inside a clickable layout, so the
            // preceding loop climbs to the nearest clickable ancestor. If none is clickable it
            // stops at the root view, which is then clicked.
            v.performClick();
        } else if (action.startsWith("tap:")) {
            View v = null;
            // The view id is looked up by its resource name; roots are then searched topmost
            // first, like click:.
            int id = current.getResources().getIdentifier(arg, "id", current.getPackageName());
            List<View> roots = windowRoots();
            for (int i = roots.size() - 1; i >= 0 && v == null; i--) v = roots.get(i).findViewById(id);
            if (v == null) throw new AssertionError("no view " + arg);
            v.performClick();
        } else if (action.startsWith("type:") || action.startsWith("sms:")) {
            // The limit of 2 lets the typed text contain "=", but the argument must contain at
            // least one "=".
            String[] idAndText = arg.split("=", 2);
            if (action.startsWith("sms:")) idAndText[1] = TestSupport.lastSmsCode(idAndText[1]); // the code the server logged
            int id = current.getResources().getIdentifier(idAndText[0], "id", current.getPackageName());
            // Unlike tap:, typing looks only in the topmost window.
            EditText edit = topRoot().findViewById(id);
            if (edit == null) throw new AssertionError("no view " + idAndText[0]);
            edit.setText(idAndText[1]);
        } else if (action.startsWith("wait:")) {
            // Each pass also advances the main looper's clock by 500 ms through idle(), so posted
            // timers come due faster than wall-clock time.
            long end = System.currentTimeMillis() + Long.parseLong(arg);
            while (System.currentTimeMillis() < end) { // network answers and timers arrive on the main looper
                idle();
                Thread.sleep(50);
            }
        } else if (!action.equals("shot")) {
            throw new IllegalArgumentException("unknown action " + action);
        }
        idle();
        // Navigation is handled after idling, so starts and finishes posted by the action's
        // callbacks are seen.
        follow();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of looper time, advancing that
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** All window root views (activity, dialogs, popups) in z-order. */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            Field f = wmg.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = new ArrayList<>();
            // mViews is WindowManagerGlobal's private list of added window roots; hidden or
            // detached ones are filtered out.
            for (View v : (List<View>) f.get(global)) {
                if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) views.add(v);
            }
            return views;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static View topRoot() {
        List<View> roots = windowRoots();
        // The last root is the most recently added window; an empty list makes this throw.
        return roots.get(roots.size() - 1);
    }

    private void record(String action) throws Exception {
        step++;
        // Runs of characters other than letters and digits become "_". For example, step 3 on
        // LoginActivity with "type:et_login_username=13800000000" gives
        // "03-LoginActivity-type_et_login_username_13800000000".
        String name = String.format("%02d-%s-%s", step, current.getClass().getSimpleName(), action.replaceAll("[^A-Za-z0-9]+", "_"));
        outDir.mkdirs();
        View base = current.getWindow().getDecorView();
        // The bitmap takes the size of the current activity's decor view, which at the configured
        // w360dp xhdpi is 720 px wide.
        Bitmap screen = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        base.draw(canvas);
        List<View> behind = new ArrayList<>();
        // Every activity window on the stack is listed here, so the loop below overlays only
        // dialog and popup windows.
        for (ActivityController<? extends Activity> c : controllers) behind.add(c.get().getWindow().getDecorView());
        for (View root : windowRoots()) { // dialogs and popups over the activity
            // Windows not yet laid out are skipped, because drawing them would add dimming with
            // nothing on top.
            if (behind.contains(root) || root.getWidth() == 0) continue;
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.drawColor(Color.argb(0x80, 0, 0, 0)); // dim behind dialogs
            canvas.save();
            // A window reporting 0 on an axis is centred on that axis; for example, a 600 px wide
            // dialog on a 720 px screen is shifted by 60 px. The dim is drawn once per overlay, so
            // stacked dialogs darken the screen further.
            canvas.translate(at[0] + (at[0] == 0 ? (base.getWidth() - root.getWidth()) / 2f : 0),
                    at[1] + (at[1] == 0 ? (base.getHeight() - root.getHeight()) / 2f : 0));
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File(outDir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[RunApp] wrote " + png);
    }

    private static View findByText(View v, String text) {
        // A hidden view skips its whole subtree, so text under a GONE or INVISIBLE parent is never
        // matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is an exact, case-sensitive comparison of the whole text. The search is
        // depth-first in child order, so the first match found wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findByText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
