/*
 * Shows the details of one notification handed over as the serializable "bean" extra of the
 * launching Intent. initView binds the text views and the back button, and initData fills those
 * views, so initView has to run before initData.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.notification;

import android.view.View;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNotification;

public class MKNotificationActivity extends MKActivity {

    private TextView pageTitleTv;

    private TextView titleTv;
    private TextView timeTv;
    private TextView contentTv;

    private MKNotification notification;

    @Override
    protected int setLayout() {

        // Window styling is applied here, as a side effect, before the layout id is handed back.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);

        return R.layout.activity_notification;
    }

    @Override
    protected void initView() {
        pageTitleTv = bindViewByID(R.id.pageTitleTv);
        titleTv = bindViewByID(R.id.titleTv);
        timeTv = bindViewByID(R.id.timeTv);
        contentTv = bindViewByID(R.id.contentTv);

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

        // A missing extra gives null and ends the screen with a toast; an extra of another type
        // would fail this cast instead.
        notification = (MKNotification) getIntent().getSerializableExtra("bean");
        if (notification == null) {
            MKToast.tip(this, "数据异常");
            finish();
            return;
        }

        // The page title is the notice type text plus "详情", e.g. a type value of "公告" gives
        // "公告详情".
        pageTitleTv.setText(notification.getNoticeTypeValue() + "详情");
        titleTv.setText(notification.getNoticeTitle());
        timeTv.setText(notification.getCreateTime());
        contentTv.setText(notification.getNoticeContent());

    }
}
