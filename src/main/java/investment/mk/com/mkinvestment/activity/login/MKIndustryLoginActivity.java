/*
 * Signs a user in from a name and password field, then opens the screen that the launching intent
 * asked for. initData copies the "ACTION_TAG" extra into the static ACTION_TYPE, and initView
 * fills both fields from shared preferences and points the login button at login(). login() checks
 * that both fields are non-empty and sends them through MKHTTPFactory.login. On success it saves
 * the name, starts the activity chosen by ACTION_TYPE and closes itself; on failure it shows the
 * server message and stays open.
 */
package investment.mk.com.mkinvestment.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKSPManager;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus.MKSigningIndex;
import investment.mk.com.mkinvestment.activity.my.subPages.MKMyProjectAcitivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKUserInfoActivity;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;

public class MKIndustryLoginActivity extends MKActivity {

    private EditText userNameEdit;
    private EditText userPwdEdit;

    /**
     * Key of the intent extra that callers set to name the screen to open after a successful
     * login.
     */
    public static String ACTION_TAG = "ACTION_TAG";
    /**
     * Static, so one value is shared by every instance; initData overwrites it each time the
     * activity starts.
     */
    public static String ACTION_TYPE = "";

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        userNameEdit = bindViewByID(R.id.userNameEdit);
        userPwdEdit = bindViewByID(R.id.userPwdEdit);

        // Missing preference keys fall back to "", which leaves the field empty.
        userNameEdit.setText(MKSPManager.getInstance().getString("username",""));

        userPwdEdit.setText(MKSPManager.getInstance().getString("userpassword",""));

        bindViewByID(R.id.mkInLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void initData() {
        ACTION_TYPE = getIntent().getStringExtra(ACTION_TAG);
        // A missing extra yields null, and a switch on a null String throws NullPointerException,
        // so null becomes "" and later routes to IndexActivity.
        ACTION_TYPE = ACTION_TYPE == null ? "" : ACTION_TYPE;
    }

    private void login(){
        String userName = userNameEdit.getText().toString();
        String userPassword = userPwdEdit.getText().toString();
        // An empty field stops here with a prompt, so the request goes out only when both fields
        // have text; spaces alone still count as text.
        if (userName == null || userName.equals("")){
            MKToast.tip(this,"请输入用户名");
            return;
        }
        if (userPassword == null || userPassword.equals("")){
            MKToast.tip(this,"请输入密码");
            return;
        }
        MKHTTPFactory.login(userName, userPassword, new MKHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                MKSPManager.getInstance().putString("username",userNameEdit.getText().toString());
                // The password is stored as "", so the next time this screen opens the password
                // field starts empty while the name is kept.
                MKSPManager.getInstance().putString("userpassword","");

                MKLog.e("targetClass"+ ACTION_TYPE);
                // For example, an extra of "MKUserInfoActivity" opens MKUserInfoActivity, while ""
                // or any unlisted value falls to default and opens IndexActivity.
                switch (ACTION_TYPE){
                    case "MKSigningIndex":
                        startActivity(new Intent(MKIndustryLoginActivity.this, MKSigningIndex.class));
                        break;
                    case "MKUserInfoActivity":
                        startActivity(new Intent(MKIndustryLoginActivity.this, MKUserInfoActivity.class));
                        break;
                    case "MKMyProjectAcitivity":
                        startActivity(new Intent(MKIndustryLoginActivity.this, MKMyProjectAcitivity.class));
                        break;
                    default:
                        startActivity(new Intent(MKIndustryLoginActivity.this, IndexActivity.class));
                }

                // Closing after the new activity starts drops the login screen from the back
                // stack, so Back from the target does not return here.
                finish();
            }

            @Override
            public void onFail(String msg) {
                MKToast.tip(MKIndustryLoginActivity.this,msg);
            }
        });
    }
}
