/*
 * Shows a title-less dialog with links to two web pages and agree and disagree buttons. Each link
 * opens MKWebPage with its URL and title while the dialog stays open. Either button dismisses the
 * dialog first and then calls the matching callback method, so the dialog is already closed when
 * the callback runs.
 */
package investment.mk.com.mkinvestment.activity.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;

/**
 * 用户协议与隐私政策确认框：两个链接在 MKWebPage 中打开，同意或不同意后关闭并回调。
 */
public class MKCertificationDialog extends Dialog {
    /**
     * The context is kept to start MKWebPage from the link clicks.
     */
    private Context context;
    private String url1;
    private String url2;
    private MKCallBack callBack;

    /**
     * @param url1 《用户协议》地址
     * @param url2 《隐私政策》地址
     */
    public MKCertificationDialog(@NonNull Context context, String url1, String url2, MKCallBack callBack) {
        super(context);
        this.context = context;
        this.url1 = url1;
        this.url2 = url2;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉默认背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.mk_dialog_certification);
        findViewById(R.id.certUserAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("用户协议", url1);
            }
        });
        findViewById(R.id.certPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb("隐私政策", url2);
            }
        });
        findViewById(R.id.certAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack is not null-checked, so it must be supplied when the dialog is built.
                dismiss();
                callBack.onAgree();
            }
        });
        findViewById(R.id.certDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onDisagree();
            }
        });
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(context, MKWebPage.class);
        // MKWebPage receives the address under "URL", the heading under "title" and the fixed
        // value "show" under "flag".
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        context.startActivity(intent);
    }

    public interface MKCallBack {
        void onAgree();

        void onDisagree();
    }
}
