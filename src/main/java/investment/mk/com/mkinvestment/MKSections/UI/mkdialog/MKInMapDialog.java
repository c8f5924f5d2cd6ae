/*
 * Popup for one land parcel from an MKLandLL: it shows the name, address, a combined
 * nature/number/area line, settled-status text and a logo, plus one action button. The parcel's
 * isSettledStatus flag is read twice, once to label the button and again on tap to choose between
 * onSignedClick and onPositiveClick, after which the dialog dismisses itself. The view is built
 * and wired in onCreate, so the listener and parcel must already be set through the constructor
 * when the dialog is shown.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

public class MKInMapDialog extends Dialog {
    private View dialog;
    private MKAlertListener mkAlertListener;
    private MKLandLL landLL;
    private Activity activity;

    public MKInMapDialog(@NonNull Activity context, MKLandLL landLL, MKAlertListener mkAlertListener) {
        super(context);
        this.mkAlertListener = mkAlertListener;
        this.landLL = landLL;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉默认背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog = getLayoutInflater().inflate(R.layout.mk_dialog_map, null);
        TextView companyName = dialog.findViewById(R.id.companyName);
        ImageView logoImageView = dialog.findViewById(R.id.logoImageView);
        TextView info1 = dialog.findViewById(R.id.info1);
        TextView info2 = dialog.findViewById(R.id.info2);
        TextView info3 = dialog.findViewById(R.id.info3);
        TextView sing = dialog.findViewById(R.id.sing);
        companyName.setText(landLL.getLandName());
        info1.setText(landLL.getAddress());
        // Nature, number and area are joined into one line; for example, nature N, number 12 and
        // area 500 give "N/编号12/500㎡".
        info2.setText(landLL.getLandNatureValue() + "/编号" + landLL.getLandNo() + "/" + landLL.getLandArea() + "㎡");
        info3.setText(landLL.getSettledStatusValue());
        MKTool.loadImg(activity, landLL.getLogoPath(), logoImageView);


        if (landLL.isSettledStatus()) {
            sing.setText("确定");
        } else {
            sing.setText("签约");
        }


        sing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(landLL.isSettledStatus()){
                    // mkAlertListener is called without a null check, so it must be non-null.
                    mkAlertListener.onSignedClick();
                }else{
                    mkAlertListener.onPositiveClick();
                }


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
        // Back dismisses without calling either listener method.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }


    public interface MKAlertListener {

        void onPositiveClick();

        void onSignedClick();

    }
}
