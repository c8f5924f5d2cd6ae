/*
 * Shared Robolectric base for the app's tests. Once per class it starts the stub backend on the
 * host given by the mk.host system property. Before each test it clears the session user and
 * dictionary and restores the API base URL. Tests open activities and then call waitUntil, which
 * idles the main looper until the OkHttp dispatcher inside MKHttpClient has no running or queued
 * calls and the test's condition holds. The login, backendDown, pass, toast and started-intent
 * helpers all build on that loop.
 */
package investment.mk.com.mkinvestment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.MKHttpClient;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;
import mkstub.server.MKBackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 测试共用：本机后台替身、主线程推进、登录与启动页面。 */
@RunWith(RobolectricTestRunner.class)
public abstract class MKTestBase {

    @BeforeClass
    public static void startBackend() {
        MKBackendServer.start(System.getProperty("mk.host"));
    }

    /**
     * Captured at class load, before any test can call backendDown, so clearSession can put the
     * real base URL back.
     */
    private static final String NET_URL = MKINApi.NET_URL;

    @Before
    public void clearSession() {
        MKSession.getInstance().setUser(null);
        MKSession.getInstance().setDicAllData(null);
        // Undoes a backendDown from the previous test; without this the failing URL would leak
        // into every later test in the class.
        MKINApi.NET_URL = NET_URL;
    }

    /** 之后的接口请求连不上后台（下一个测试开始时恢复）。 */
    public static void backendDown() {
        // Points the base URL at port 9 of the same host, so requests made after this call fail
        // until the next test starts.
        MKINApi.NET_URL = "http://" + System.getProperty("mk.host") + ":9/dyzs";
    }

    /** 推进主线程，直到接口请求都已答复、回调都已执行且条件成立，最多 10 秒。 */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Sampled before idling, so a callback posted by a call that has just finished is
            // still run by the idle below before the condition is read; a call that finishes after
            // the sample just costs one more pass.
            boolean answered = requests().runningCallsCount() + requests().queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("等待超时");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** MKHttpClient 发出的请求 */
    public static Dispatcher requests() {
        try {
            // Reads the static OkHttpClient field named client by reflection, so the wait sees
            // exactly the calls the app itself issued.
            Field client = MKHttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 让应用的定时器走过给定毫秒（主线程时钟与真实时间一起走）。 */
    public static void pass(long millis) {
        try {
            // The real sleep and the looper advance use the same millis, so wall time and the main
            // looper's clock stay in step.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static void login(String userName, String password) {
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read; onFail fails the test at once instead of letting the wait time out.
        final boolean[] done = {false};
        MKHTTPFactory.login(userName, password, new MKHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                done[0] = true;
            }

            @Override
            public void onFail(String error) {
                fail(error);
            }
        });
        waitUntil(() -> done[0]);
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** 页面请求打开的下一个页面。 */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
