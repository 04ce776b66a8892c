package com.ms.flowerlive;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.module.LoginBean;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import flowerlive.backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free
 * loopback port that the app's base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // One port for the whole run: the application builds its HTTP client when it is created.
        server = BackendServer.start(server == null ? 0 : server.port());
        System.setProperty("flowerlive.api", "http://127.0.0.1:" + server.port() + "/");
        // Where the location stand-in finds this phone: province, city, latitude, longitude.
        System.setProperty("flowerlive.location", "广东省,深圳市,22.54,114.06");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starts the activity that the manifest names as the launcher, as the home screen does.
     */
    protected Activity launchApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    /**
     * Creates and shows the activity that the intent names.
     */
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in the build: " + intent.getComponent().getClassName(), e);
        }
    }

    /**
     * Lets the main looper run, its clock keeping pace, until the condition holds: background
     * work (network, timers) runs meanwhile.
     */
    protected void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity that this one starts, once it has started one.
     */
    protected Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The texts on screen, in layout order.
     */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Signs in on the server and saves the user in the local store as the login screens do; then
     * clears the in-memory session, as a new start of the app would find it.
     */
    protected UserBean saveSession(String phone, String password) {
        LoginBean login = MsApplication.getAppComponent().getHttpService()
                .login(phone, md5(password), 0, "", "", "", "", "123", "", 18, "", "", 48)
                .blockingFirst().getData();
        UserBean user = MsApplication.userBean;
        user.token = login.token;
        user.phoneNum = phone;
        user.customerId = login.customerId;
        user.updateTime = new Date().getTime();
        GreenDaoManager.getInstance().getDaoSession().insertOrReplace(user);
        MsApplication.updateUser(null);
        return user;
    }

    protected static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in with the seed password and starts the app up to its main screen, which has loaded
     * the customer's info.
     */
    protected MainActivity openMain(String phone) {
        saveSession(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) start(nextStarted(launchApp()));
        waitUntil(() -> MsApplication.customerInfo != null);
        return main;
    }

    /**
     * Taps the shown view with that text, as a finger on it reaches its clickable parent.
     */
    protected static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    protected static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view with that text, or null. */
    protected static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts shown inside one view, in layout order.
     */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /**
     * Butter Knife takes one bound click per frame; a test that ends before the frame would leave
     * the clicks of the next test off.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view with that id and lets the main looper run. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Makes a call on the server as the given customer, in a session of their own; it must succeed. */
    protected static void callAs(String customerId, String call) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/" + call).openConnection();
        http.setRequestProperty("x-access-id", customerId);
        http.setRequestProperty("x-access-token", server.store().openSession(server.store().user(customerId)));
        try (java.io.InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), "UTF-8");
            if (!answer.startsWith("{\"code\":0")) {
                throw new AssertionError(answer);
            }
        }
    }

    /** The HTTP status that a GET on an address the app was given answers. */
    protected static int status(String url) throws java.io.IOException {
        return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
    }

    /**
     * Posts an IM message as another customer (or a system account) through the backend's relay,
     * as that customer's app would; content is the message's encoded JSON.
     */
    protected static void imSend(String fromId, String targetId, int conversationType, String objectName, String content) {
        String token;
        synchronized (server.store()) {
            token = server.store().imToken(server.store().user(fromId));
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("flowerlive.api") + "im/send").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String form = "token=" + token + "&targetId=" + targetId + "&conversationType=" + conversationType
                    + "&objectName=" + java.net.URLEncoder.encode(objectName, "UTF-8") + "&content=" + java.net.URLEncoder.encode(content, "UTF-8");
            c.getOutputStream().write(form.getBytes("UTF-8"));
            String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
            if (!answer.contains("\"code\":0")) {
                throw new AssertionError(answer);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
