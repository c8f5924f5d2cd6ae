/*
 * Popup for one land parcel that lists its enterprises as well as its details: name, a rest/total
 * area line, type description, contacts with phone, and township. The parcel's landFlag decides
 * two things: whether the finger image shows, and whether tapping the type text asks the listener
 * to query merchants by industry type. The list from getLandEnterpriseDtos backs both the inner
 * MKAdapter and the item click handler, so a tapped row's position indexes the same list. Choosing
 * a company, pressing the menu button or pressing back closes the dialog; only the company tap and
 * the type-text tap reach the listener.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKAreaBindCompay;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.util.ArrayList;

public class MKInMapDialog2 extends Dialog {
    private View dialog;
    private MKAlertListener mkAlertListener;
    private MKLandLL landLL;
    private Activity activity;

    public MKInMapDialog2(@NonNull Activity context, MKLandLL landLL, MKAlertListener mkAlertListener) {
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
        dialog = getLayoutInflater().inflate(R.layout.mk_dialog_map2, null);
        View menuButton = dialog.findViewById(R.id.menuButton);
        ImageView rightImage = dialog.findViewById(R.id.mkRight);
        TextView info1 = dialog.findViewById(R.id.mkinfo1);
        TextView info2 = dialog.findViewById(R.id.mkinfo2);
        TextView info3 = dialog.findViewById(R.id.mkinfo3);
        TextView info4 = dialog.findViewById(R.id.mkinfo4);
        TextView info5 = dialog.findViewById(R.id.mkinfo5);
        ImageView fingerImage = dialog.findViewById(R.id.mkFingerImageView);

        ListView companyListView = dialog.findViewById(R.id.compayListView);

        info1.setText(landLL.getLandName());
        info2.setText(landLL.getRestArea() + landLL.getLandArea());
        info3.setText(landLL.getLandTypeDesc());
        info4.setText(landLL.getContacts() + " " + landLL.getPhone());

        // The same landFlag check guards the merchant query below, so the finger image shows
        // exactly when tapping the type text has an effect.
        if (landLL.landFlag()) {
            fingerImage.setVisibility(View.VISIBLE);
            MKTool.loadImg(activity, R.drawable.mkin_finger, fingerImage);
        } else {
            fingerImage.setVisibility(View.GONE);
        }
        // info5 is forced visible here whatever its layout default.
        info5.setVisibility(View.VISIBLE);
        info5.setText(landLL.getTownShip());


        // Held final so the click handler can read it; it must be non-null because
        // MKAdapter.getCount calls size on it.
        final ArrayList<MKAreaBindCompay> landEnterpriseDtos = landLL.getLandEnterpriseDtos();
        companyListView.setAdapter(new MKAdapter(landEnterpriseDtos));
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes landEnterpriseDtos directly because the adapter shows that same
                // list in order, one row per element.
                MKAreaBindCompay mkAreaBindCompay = landEnterpriseDtos.get(position);
                mkAlertListener.onCompanyClick(mkAreaBindCompay);
                dismiss();
            }
        });

        // The right-hand image is hidden for this dialog whatever the layout shows.
        rightImage.setVisibility(View.GONE);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        info3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked at tap time; when landFlag is false the tap is ignored.
                if (landLL.landFlag()) {
                    //查询商家
                    mkAlertListener.onQueryMerchants(landLL.getIndustryType());
                }
            }
        });


        setContentView(dialog);
        initDialog();
    }


    /**
     * Renders each enterprise as a row with name, type description and logo; its count is the
     * list's size, and rows come straight from data by position.
     */
    private class MKAdapter extends BaseAdapter {

        private ArrayList<MKAreaBindCompay> data;

        public MKAdapter(ArrayList<MKAreaBindCompay> data) {
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MKAreaBindCompay mkAreaBindCompay = data.get(position);

            // A new row is inflated on every call and convertView is not used, so each row's views
            // are created afresh.
            View inflate = activity.getLayoutInflater().inflate(R.layout.adapter_compay_info, null);
            TextView companyName = inflate.findViewById(R.id.companyName);
            TextView companyNameSb = inflate.findViewById(R.id.companyNameSb);
            TextView companyProduct = inflate.findViewById(R.id.companyProduct);
            ImageView companyLogo = inflate.findViewById(R.id.companyLogo);

            companyName.setText(mkAreaBindCompay.getEnterpriseName());
            companyNameSb.setText(mkAreaBindCompay.getEnterpriseName());
            companyProduct.setText(mkAreaBindCompay.getEnterpriseTypeDesc());
            MKTool.loadImg(activity, mkAreaBindCompay.getLogoPath(), companyLogo);
            return inflate;
        }
    }

    private void initDialog() {

    }

    @Override
    public void onBackPressed() {
        // Back dismisses without any listener callback.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }


    public interface MKAlertListener {

        void onPositiveClick();

        /**
         * Receives the enterprise whose row was tapped, just before dismissal.
         */
        void onCompanyClick(MKAreaBindCompay mkAreaBindCompay);

        /**
         * Receives the parcel's industry type, and is called only when landFlag is true.
         */
        void onQueryMerchants(String industryType);

    }
}
