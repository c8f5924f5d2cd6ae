/*
 * Runs the app's splash activity under Robolectric as a plain program. main starts MKBackendServer
 * with the mk.host system property, runs this class's single test through JUnit, and exits with 0
 * only if the test passed. The test advances the simulated main-thread clock in 200 ms steps and
 * launches every activity that a running activity asked to start. It saves a PNG of each newly
 * seen window root into the screenshot directory.
 */
package mkstub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import investment.mk.com.mkinvestment.activity.splash.MKInSplashActivity;
import mkstub.server.MKBackendServer;

/**
 * 启动器：在本机启动后端替身，再以 Robolectric 作宿主启动应用的启动页。
 * 宿主只做手机的那部分：推进主线程时钟、打开应用请求打开的页面，并把每个新出现的窗口截图存到给定目录。
 * 用法：mvn test-compile exec:exec@start（README），参数：截图目录、运行秒数（默认 12）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MKStart {
    /**
     * Static so that main can set them before JUnit creates its own instance to run run(). The
     * defaults apply when arguments are missing.
     */
    private static File screens = new File("target/screens");
    private static int seconds = 12;

    public static void main(String[] args) {
        if (args.length > 0) screens = new File(args[0]);
        // A non-numeric second argument throws NumberFormatException before the server is started.
        if (args.length > 1) seconds = Integer.parseInt(args[1]);
        MKBackendServer.start(System.getProperty("mk.host"));
        boolean ok = JUnitCore.runClasses(MKStart.class).wasSuccessful();
        System.out.println("截图目录: " + screens.getAbsolutePath());
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        List<Activity> activities = new ArrayList<>();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activities.add(Robolectric.buildActivity(MKInSplashActivity.class, launch).setup().get());
        Set<View> shot = new HashSet<>();
        int n = 0;
        // Each tick stands for 200 ms, so the default 12 seconds gives 60 ticks.
        for (int tick = 0; tick < seconds * 5; tick++) {
            // The real sleep lets work on other threads run in real time, while the next line
            // advances the main looper's clock by the same amount.
            Thread.sleep(200);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            // Iterates over a copy because new activities are appended inside the loop. Activities
            // added during this tick are checked for their own pending starts on the next tick.
            for (Activity activity : new ArrayList<>(activities)) {
                // getNextStartedActivity removes the pending intent, so each start request is
                // handled once. Implicit intents with no component are skipped.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // An unknown class name or a class that is not an Activity throws, which fails
                    // the test.
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(c, next).setup().get());
                }
            }
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                // Each root is captured once, on the first tick it has a non-zero width. Roots not
                // yet laid out are retried on later ticks.
                if (root == null || shot.contains(root) || root.getWidth() == 0) continue;
                shot.add(root);
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The shot counter orders the files: the third capture of a window named "a.b/C"
                // becomes "03-a_b_C.png".
                File file = new File(screens, String.format("%02d-%s.png", ++n, name.replaceAll("[^A-Za-z0-9]+", "_")));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("窗口截图: " + file);
            }
        }
    }
}
