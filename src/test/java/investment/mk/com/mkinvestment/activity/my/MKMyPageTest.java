/*
 * Checks that the "my" tab menus follow login state, using an ActivityController so the home
 * screen can be paused and resumed after logging in. Logged out, three rows: about, my projects
 * through login, and the user agreement page. Logged in, four rows, with my projects opened
 * directly and showing only that user's projects, and the last row logging out. row clicks a menu
 * row on the shared index and menus fields and returns the intent it started.
 */
package investment.mk.com.mkinvestment.activity.my;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.activity.login.MKIndustryLoginActivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKAboutUsActivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKMyProjectAcitivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKUserInfoActivity;
import investment.mk.com.mkinvestment.factory.MKSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MKMyPageTest extends MKTestBase {

    private IndexActivity index;
    private ListView menus;

    private Intent row(int position) {
        menus.performItemClick(null, position, 0);
        return nextStarted(index);
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void menusFollowLoginState() {
        // A controller rather than open is used so the same activity can be paused and resumed
        // later.
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        index = c.get();
        // The third tab is pager item 2.
        index.tab3.performClick();
        assertEquals(2, index.mkIndexContainer.getCurrentItem());
        menus = index.findViewById(R.id.mkMyMenus);
        TextView name = index.findViewById(R.id.userNameTv);
        // Logged out, no name is shown and the menu has three rows.
        assertEquals("", name.getText().toString());
        assertEquals(3, menus.getAdapter().getCount());

        Intent about = row(0);
        assertEquals(MKAboutUsActivity.class.getName(), target(about));
        TextView version = open(MKAboutUsActivity.class, about).findViewById(R.id.versionCode);
        assertEquals("V1.0", version.getText().toString());
        Intent projects = row(1);
        // Logged out, my projects goes through login, with ACTION_TAG naming the page to open
        // afterwards.
        assertEquals(MKIndustryLoginActivity.class.getName(), target(projects));
        assertEquals("MKMyProjectAcitivity", projects.getStringExtra(MKIndustryLoginActivity.ACTION_TAG));
        Intent web = row(2);
        assertEquals(MKWebPage.class.getName(), target(web));
        // The agreement row opens MKWebPage with a URL ending in /agreement.html and the title
        // 用户协议.
        assertTrue(web.getStringExtra("URL").endsWith("/agreement.html"));
        assertEquals("用户协议", web.getStringExtra("title"));
        // The modify button is gated the same way, naming MKUserInfoActivity as the target.
        index.findViewById(R.id.userModifyButton).performClick();
        assertEquals("MKUserInfoActivity", nextStarted(index).getStringExtra(MKIndustryLoginActivity.ACTION_TAG));

        login("zhangsan", "123456");
        // Logging in happens outside the screen, so pause and resume are needed for the name and
        // menus to update.
        c.pause().resume();
        assertEquals("zhangsan", name.getText().toString());
        assertEquals(4, menus.getAdapter().getCount());
        Intent mine = row(1);
        assertEquals(MKMyProjectAcitivity.class.getName(), target(mine));
        ListView list = open(MKMyProjectAcitivity.class, mine).findViewById(R.id.signListView);
        waitUntil(() -> list.getAdapter() != null);
        StringBuilder names = new StringBuilder();
        // A ';' after each title keeps a name from matching as part of a longer title.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.titleTv)).getText()).append(';');
        assertTrue(names.toString(), names.toString().contains("光能储能电池项目;"));
        // A project owned by another user must not be listed.
        assertFalse(names.toString().contains("精锐智能装备产业园"));
        index.findViewById(R.id.userModifyButton).performClick();
        assertEquals(MKUserInfoActivity.class.getName(), target(nextStarted(index)));

        // Row 3 logs out: it opens login, clears the session user and finishes the home screen.
        assertEquals(MKIndustryLoginActivity.class.getName(), target(row(3)));
        assertFalse(MKSession.getInstance().getUser().isLogin());
        assertTrue(index.isFinishing());
    }
}
