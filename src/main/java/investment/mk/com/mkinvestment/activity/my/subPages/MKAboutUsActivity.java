/*
 * Shows the about screen with a back arrow that finishes the activity and a label reading "V"
 * followed by the app's version name from MKPackageInfo. setLayout switches to a full window with
 * a light status bar before returning the layout id, and initData has nothing to load.
 */
package investment.mk.com.mkinvestment.activity.my.subPages;

import android.view.View;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKPackageInfo;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;

public class MKAboutUsActivity extends MKActivity {

    private TextView versionCode;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        versionCode = bindViewByID(R.id.versionCode);
        versionCode.setText("V" + MKPackageInfo.getAppVersionName(this));
    }

    @Override
    protected void initData() {

    }
}
