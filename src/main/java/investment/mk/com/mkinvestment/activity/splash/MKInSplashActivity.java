/*
 * Shows a full-screen splash image with an overshoot entry animation, then opens IndexActivity
 * when a one-second Timer countdown reaches zero. initView quits early unless the activity is the
 * task root. initData starts the countdown straight away when the stored agreement flag is
 * positive, and otherwise first shows a non-cancelable agreement dialog. The countdown field is
 * shared by initView, the dialog callback and the timer thread, and onDestroy cancels the timer.
 */
package investment.mk.com.mkinvestment.activity.splash;

import android.content.Intent;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKSPManager;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.factory.MKINApi;

import java.util.Timer;
import java.util.TimerTask;

public class MKInSplashActivity extends MKActivity {
    private Timer mTimer;
    private int countdown;
    private ImageView splashBg;
    private Handler handler;

    public MKInSplashActivity() {
        mTimer = new Timer();
        countdown = 4;
        handler = new Handler();
    }

    @Override
    protected int setLayout() {
        // requestWindowFeature only takes effect if it runs before the window content is set, so
        // it is called in the layout hook rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MKWindowManager.fullScreen(this);
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        //判断当前的Activity是不是在栈底Activity，如果不是则结束当前Activity
        if(!isTaskRoot()){
            // Setting -1 means any later countdown can only go more negative and never reaches
            // zero, so this instance cannot start IndexActivity.
            countdown = -1;
            finish();
            return ;
        }
        getSupportActionBar().hide();
        splashBg = bindViewByID(R.id.splashBg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(MKInSplashActivity.this, R.anim.mkin_splash_in);
                animation.setInterpolator(new OvershootInterpolator());
                animation.setFillAfter(true);
                splashBg.startAnimation(animation);
            }
        }, 100);
    }

    @Override
    protected void initData() {
        boolean isChecked = MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 0) > 0;
        if (isChecked) {
            redirectToHomePage();
        } else {
            MKCertificationDialog dialog = new MKCertificationDialog(this, MKINApi.NET_H5 + "agreement.html",
                    MKINApi.NET_H5 + "agreement.html", new MKCertificationDialog.MKCallBack() {
                @Override
                public void onAgree() {
                    MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 1);
                    // With countdown at 1, the timer's first run at delay 0 drops it to zero and
                    // opens the home page at once, instead of after about three seconds.
                    countdown = 1;
                    redirectToHomePage();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void redirectToHomePage() {
        // 每秒倒计时一次，归零时进入首页
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the main thread. Starting from 4, the first run at
                // delay 0 gives 3, then 2, 1 and 0 follow a second apart, so the switch comes
                // about three seconds after scheduling. Later ticks go negative and cannot start
                // the activity a second time before onDestroy cancels the timer.
                countdown--;
                if (countdown == 0) {
                    startActivity(new Intent(MKInSplashActivity.this, IndexActivity.class));
                    finish();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }
}
