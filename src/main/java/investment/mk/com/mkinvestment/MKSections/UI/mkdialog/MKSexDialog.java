/*
 * Two-choice picker in which each of the two text buttons calls its own listener method,
 * onManClick or onGirlClick, and then dismisses the dialog. Views are inflated and wired in
 * onCreate, so the listener passed to the constructor must be non-null by the time a button is
 * tapped. Back dismisses without calling either method, so no choice is reported.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import investment.mk.com.mkinvestment.R;

public class MKSexDialog extends Dialog {
    private View dialog;
    private MKAlertListener mkAlertListener;
    private Activity activity;

    public MKSexDialog(@NonNull Activity context, MKAlertListener mkAlertListener) {
        super(context);
        this.mkAlertListener = mkAlertListener;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉默认背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with no parent and then set as the content view once both buttons are wired.
        dialog = getLayoutInflater().inflate(R.layout.mk_dialog_sex, null);
        TextView sexManBtn = dialog.findViewById(R.id.sexManBtn);
        TextView sexGirlBtn = dialog.findViewById(R.id.sexGirlBtn);

        sexManBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and dismiss second, so the callback runs while the
                // dialog is still showing.
                mkAlertListener.onManClick();
                dismiss();
            }
        });

        sexGirlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mkAlertListener.onGirlClick();
                dismiss();
            }
        });
        setContentView(dialog);
        initDialog();

    }

    private void initDialog() {

    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface MKAlertListener {

        void onManClick();

        void onGirlClick();

    }
}
