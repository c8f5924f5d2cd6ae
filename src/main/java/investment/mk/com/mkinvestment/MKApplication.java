package investment.mk.com.mkinvestment;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

public class MKApplication extends Application {
    private static Context context;

    static {
        // 下拉刷新的头部：刷新库核心不带头部，没有头部时 finishRefresh 收不起刷新状态
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                TextView tip = new TextView(context);
                tip.setText("正在刷新…");
                tip.setGravity(Gravity.CENTER);
                tip.setPadding(0, 40, 0, 40);
                return new RefreshHeaderWrapper(tip);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
