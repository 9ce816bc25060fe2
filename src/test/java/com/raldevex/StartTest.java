/*
 * Checks the start-up paths from the boot screen. setUp() clears the static token and the
 * crash-report state, and boot() creates the activity and runs the main looper so its posted
 * dialog or navigation happens. The consent dialog is found as a fragment by tag, and its buttons
 * are clicked directly. The first-start flag in shared preferences decides whether consent is
 * asked; a stored user decides whether Main or Login opens.
 */
package com.raldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.raldevex.common.CommonWebViewDialog;
import com.raldevex.db.User;
import com.raldevex.db.UserUtils;
import com.raldevex.module.first.BootPageActivity;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/** The app's start: BootPage -> consent dialog on a first start -> Login, or Main with a stored token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These are the app's own preferences, where the first-start flag lives.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.sp_name), Context.MODE_PRIVATE);
        // The token is static and outlives the previous test, so it is cleared here.
        MyApplication.setToken(null);
        // CrashReport's initialised state is reset so each test can check whether consent started
        // the SDKs.
        CrashReport.reset();
    }

    @After
    public void tearDown() {
        // This also clears the security manager when a test failed before restoring it itself.
        System.setSecurityManager(null);
    }

    private BootPageActivity boot() {
        BootPageActivity activity = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // Idling runs the work the boot screen posts, such as showing the dialog or starting the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View consentButton(BootPageActivity activity, int id) {
        // The tag is the one the boot screen uses when it shows the dialog.
        CommonWebViewDialog dialog = (CommonWebViewDialog) activity.getSupportFragmentManager().findFragmentByTag("CommonWebViewDialog");
        assertNotNull("consent dialog shown", dialog);
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void firstStartAcceptingConsentOpensLogin() {
        BootPageActivity activity = boot();
        consentButton(activity, R.id.btn_common_hint_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // An absent flag reads as true, a first start, so false shows that accepting wrote it.
        assertFalse(prefs.getBoolean(activity.getString(R.string.sp_first_Page), true));
        assertTrue("SDKs initialised after consent", CrashReport.isInitialized());
    }

    @Test
    public void firstStartDecliningExitsAndAsksAgainNextTime() {
        BootPageActivity activity = boot();
        int[] exitStatus = {-1};
        // The empty checkPermission lets every other check pass, including installing this
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing stops System.exit from ending the JVM; the exit status is recorded
                // first.
                throw new SecurityException("exit");
            }
        });
        try {
            consentButton(activity, R.id.btn_common_hint_dialog_lift).performClick();
        } catch (SecurityException expected) {
            // the app called System.exit
        }
        // The manager is removed at once so the second boot below runs without it.
        System.setSecurityManager(null);
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
        assertFalse(CrashReport.isInitialized());

        // Declining writes no flag, so a new boot must ask for consent again.
        BootPageActivity again = boot();
        assertNotNull(consentButton(again, R.id.btn_common_hint_dialog_right));
    }

    @Test
    public void laterStartWithoutTokenOpensLoginAndWithAStoredUserOpensMain() {
        // commit() writes synchronously, so the boot right after it reads false.
        prefs.edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.sp_first_Page), false).commit();
        BootPageActivity first = boot();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNull(first.getSupportFragmentManager().findFragmentByTag("CommonWebViewDialog"));

        User stored = new User();
        stored.setAccessToken("token-of-a-stored-user");
        UserUtils.insert(stored);
        RuntimeEnvironment.getApplication().onCreate(); // the next start reads the stored user
        assertEquals("token-of-a-stored-user", MyApplication.getToken());
        // Once the stored token is loaded, the same boot path chooses Main instead of Login.
        BootPageActivity second = boot();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
