/*
 * Tests the user profile page: fields from the backend, the sex dialog, choosing an avatar through
 * the image selector and saving both to the backend. album fakes a MediaStore with real image
 * files and grants the needed permissions, and mark clicks a cell's select box; both are public
 * static for reuse. After saving, the avatar URL is downloaded with OkHttp and compared with the
 * uploaded bytes, then the page is reopened to check Glide shows the image. The second test checks
 * a save against a stopped backend shows the network toast.
 */
package investment.mk.com.mkinvestment.activity.my.subPages;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import de.hdodenhof.circleimageview.CircleImageView;

import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.ImageSelectorActivity;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKUser;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MKUserInfoActivityTest extends MKTestBase {

    /**
     * The bytes written to every album file; the later download is compared against them. Flag 0
     * is Base64.DEFAULT.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    /** 相册（MediaStore）里有 count 张真实小图，给出权限；返回各图路径。 */
    public static String[] album(int count) throws Exception {
        // Writes count files to the app's files directory and lists their absolute paths in a
        // one-column "_data" cursor.
        String[] paths = new String[count];
        MatrixCursor c = new MatrixCursor(new String[]{"_data"});
        for (int i = 0; i < count; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + i + ".png");
            Files.write(f.toPath(), PNG);
            c.addRow(new Object[]{paths[i] = f.getAbsolutePath()});
        }
        // The provider is registered for the "media" authority and returns the same cursor for any
        // query, so every listing shows these files.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return c; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Granting storage and camera lets the selector skip its permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return paths;
    }

    /** 点选相册第 position 格右上角的选择框。 */
    public static void mark(ImageSelectorActivity picker, int position) {
        // The select box's click handler is set up in getView, so clicking it on a freshly built
        // cell reaches the same handler as a tap on screen.
        GridView grid = picker.findViewById(R.id.selectGrid);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.selectMark).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void prepare() {
        // The dictionary is loaded directly with a null argument, since this test never opens the
        // map tab.
        MKHTTPFactory.query_dictionary(null); // 应用里由地图页签加载
        waitUntil(() -> MKSession.getInstance().getDicAllData() != null);
        login("lisi", "123456");
    }

    @Test
    public void editsSexAndAvatarAndTheBackendKeepsThem() throws Exception {
        String[] pics = album(2);
        prepare();
        MKUserInfoActivity a = open(MKUserInfoActivity.class);
        assertEquals("lisi", text(a, R.id.menuName));
        assertEquals("13800000003", text(a, R.id.menuPhone));
        assertEquals("lisi@dyzs.example", text(a, R.id.menuInfo));

        // The backend has the user stored as 女; picking 男 in the dialog updates the field and
        // closes the dialog.
        assertEquals("女", text(a, R.id.menuSex));
        a.findViewById(R.id.menuSex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sexManBtn).performClick();
        assertEquals("男", text(a, R.id.menuSex));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.userImgView).performClick();
        // The avatar picker is started for a result, so the request is read with its intent to
        // deliver the reply later.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ImageSelectorActivity picker = open(ImageSelectorActivity.class, started.intent);
        GridView grid = picker.findViewById(R.id.selectGrid);
        // Cell 0 is the camera entry, so a grid tap on cell 1 opens the zoom preview instead of
        // selecting.
        assertEquals(3, grid.getAdapter().getCount()); // 拍照 + 两张图
        grid.performItemClick(null, 1, 1);
        assertEquals(MKImageZoomActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        // Confirming with nothing marked shows a toast and keeps the picker open.
        picker.findViewById(R.id.selectConfirm).performClick();
        assertEquals("请选择图片", lastToast());
        mark(picker, 1);
        mark(picker, 2);
        // After marking two cells the counter still reads 1/1, so only one image can be selected,
        // and the result holds a single path.
        assertEquals("确定(1/1)", text(picker, R.id.selectConfirm));
        picker.findViewById(R.id.selectConfirm).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(pics[1]), result.getStringArrayListExtra("select_result"));
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the profile page by hand.
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);

        a.findViewById(R.id.commit).performClick();
        // Saving uploads the image; the wait ends once the toast shows and the stored avatar URL
        // starts with NET_FILE followed by "3_".
        waitUntil(() -> "修改成功".equals(lastToast()) && MKSession.getInstance().getUser().getAvatar().startsWith(MKINApi.NET_FILE + "3_"));
        MKUser u = MKSession.getInstance().getUser();
        assertEquals("男", u.getSex());
        assertTrue(u.getAvatar(), u.getAvatar().endsWith(".png"));
        // Downloading the URL and comparing with PNG shows the backend kept the exact bytes.
        byte[] got = new OkHttpClient().newCall(new Request.Builder().url(u.getAvatar()).build()).execute().body().bytes();
        assertArrayEquals(PNG, got);

        // 再打开资料页：圆形头像显示的是上传的图片，而不是占位图
        CircleImageView avatar = open(MKUserInfoActivity.class).findViewById(R.id.userImgView);
        // Glide loads asynchronously, so the wait checks that the placeholder is replaced by a
        // GlideDrawable.
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void backendDownShowsNetworkError() throws Exception {
        prepare();
        MKUserInfoActivity a = open(MKUserInfoActivity.class);
        backendDown();
        a.findViewById(R.id.commit).performClick();
        // With the backend down, saving must show the network toast.
        waitUntil(() -> "网络异常".equals(lastToast()));
    }
}
