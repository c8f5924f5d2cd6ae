/*
 * Full-window screen with the light status-bar setting that shows the activity_policy_detail
 * layout; its view and data setup hooks are empty.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;

public class MKPolicyDetail extends MKActivity{

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_policy_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
