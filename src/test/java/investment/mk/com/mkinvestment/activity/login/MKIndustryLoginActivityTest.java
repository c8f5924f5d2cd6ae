/*
 * Checks the login screen's field checks and where a successful login leads: the home screen by
 * default, or the page named in ACTION_TAG. It also checks that only the user name is kept for the
 * next visit. The second test points MKINApi.NET_URL at a local ServerSocket that reads the
 * request line and then closes without replying, to see what the screen does when the connection
 * drops.
 */
package investment.mk.com.mkinvestment.activity.login;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.MKTool.MKSPManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKUserInfoActivity;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MKIndustryLoginActivityTest extends MKTestBase {

    private static void tap(MKIndustryLoginActivity a) {
        a.findViewById(R.id.mkInLogin).performClick();
    }

    private static EditText edit(MKIndustryLoginActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void checksFieldsLogsInRemembersAndOpensTheTargetPage() {
        MKIndustryLoginActivity a = open(MKIndustryLoginActivity.class);
        // Checks run in order: empty name, then empty password; each shows a toast and sends
        // nothing.
        tap(a);
        assertEquals("请输入用户名", lastToast());
        edit(a, R.id.userNameEdit).setText("zhangsan");
        tap(a);
        assertEquals("请输入密码", lastToast());
        edit(a, R.id.userPwdEdit).setText("wrong");
        tap(a);
        // A wrong password shows the backend's message, leaves the user logged out and starts no
        // activity.
        waitUntil(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(MKSession.getInstance().getUser().isLogin());
        assertNull(nextStarted(a));

        edit(a, R.id.userPwdEdit).setText("123456");
        tap(a);
        waitUntil(a::isFinishing);
        assertEquals("zhangsan", MKSession.getInstance().getUser().getUserName());
        assertEquals(IndexActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Clearing the session user makes the next screen behave as logged out, while the saved
        // user name stays.
        MKSession.getInstance().setUser(null);
        MKIndustryLoginActivity again = open(MKIndustryLoginActivity.class,
                new Intent().putExtra(MKIndustryLoginActivity.ACTION_TAG, "MKUserInfoActivity"));
        assertEquals("zhangsan", edit(again, R.id.userNameEdit).getText().toString());
        assertEquals("", edit(again, R.id.userPwdEdit).getText().toString()); // 只记用户名，不存密码
        // The password must not be stored under "userpassword" in MKSPManager.
        assertEquals("", MKSPManager.getInstance().getString("userpassword", ""));
        edit(again, R.id.userPwdEdit).setText("123456");
        tap(again);
        waitUntil(again::isFinishing);
        assertEquals(MKUserInfoActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void passwordGoesInTheBodyAndADroppedConnectionShowsNetworkError() throws Exception {
        MKIndustryLoginActivity a = open(MKIndustryLoginActivity.class);
        edit(a, R.id.userNameEdit).setText("lisi");
        edit(a, R.id.userPwdEdit).setText("123456");
        String host = System.getProperty("mk.host");
        // Port 0 takes any free port and a backlog of 1 is enough for one call; the timeout makes
        // accept fail after ten seconds instead of hanging if no request comes.
        try (ServerSocket backend = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            backend.setSoTimeout(10000);
            // NET_URL is a mutable static, so redirecting it sends the login request to this
            // socket.
            MKINApi.NET_URL = "http://" + host + ":" + backend.getLocalPort() + "/dyzs";
            tap(a);
            try (Socket call = backend.accept()) { // 读到请求行就断开，不答复
                // A POST request line with no query string shows the credentials travel in the
                // body, not the URL.
                assertEquals("POST /dyzs/user/login HTTP/1.1", new BufferedReader(new InputStreamReader(call.getInputStream())).readLine());
            }
        }
        // Closing the accepted socket without a reply must show the network toast, keep the screen
        // open and leave the user logged out.
        waitUntil(() -> "网络异常".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertFalse(MKSession.getInstance().getUser().isLogin());
    }
}
