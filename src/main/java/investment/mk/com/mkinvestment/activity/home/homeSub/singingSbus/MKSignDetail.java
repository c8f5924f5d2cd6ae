/*
 * Shows every field of one MKProject received in the "bean" intent extra. initView reads the
 * extra, closes the screen if it is missing, binds the views, and fills in the free-text fields.
 * initData builds three sets of paired title and value lists and shows each set in its own
 * ListView through the inner adapter. The sets are location and classification, funding and
 * milestones, and contacts and status. Each list is passed to MKUI.modifyListViewHeight after its
 * adapter is set.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.MKCommon.MKUI;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKProject;

import java.util.ArrayList;
import java.util.List;

public class MKSignDetail extends MKActivity {

    private MKProject mkProject;
    private TextView companyTitle;
    private TextView companyInfo;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private TextView projectSurveyTv;
    private TextView projectProgressTv;
    private TextView remarkTv;
    private TextView projectNameTv;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_sign_detail;
    }

    @Override
    protected void initView() {
        // The extra is written by MKProjectFragment under the same "bean" key.
        mkProject = (MKProject) getIntent().getSerializableExtra("bean");
        // Without a project, none of the fields can be filled, so the screen shows a toast and
        // finishes before any view is bound.
        if (mkProject == null){
            MKToast.tip(this, "数据为空");
            finish();
            return;
        }
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        companyTitle = bindViewByID(R.id.companyTitle);
        companyInfo = bindViewByID(R.id.companyInfo);
        listView1 = bindViewByID(R.id.listView1);
        listView2 = bindViewByID(R.id.listView2);
        listView3 = bindViewByID(R.id.listView3);
        projectSurveyTv = bindViewByID(R.id.projectSurveyTv);
        projectProgressTv = bindViewByID(R.id.projectProgressTv);
        remarkTv = bindViewByID(R.id.remarkTv);
        projectNameTv = bindViewByID(R.id.projectNameTv);
        projectSurveyTv.setText(mkProject.getProjectSurvey());
        projectProgressTv.setText(mkProject.getProjectProgress());
        remarkTv.setText(mkProject.getRemark());
        projectNameTv.setText(mkProject.getProjectName());
    }

    @Override
    protected void initData() {
        // Titles and contents are parallel lists: entry i of one pairs with entry i of the other,
        // so every add must be made to both in the same order.
        List<String> titles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        titles.add("落户地点");
        contents.add(mkProject.getSettleAddress());
        titles.add("项目类型");
        contents.add(mkProject.getProjectTypeValue());
        titles.add("产业属类");
        contents.add(mkProject.getProjectCategoryValue());
        companyTitle.setText("投资企业");
        String companyName = mkProject.getEnterpriseName();
        // Same splitting as the list rows: each "、"-separated enterprise name goes on its own
        // line.
        companyName = companyName.replace("、","\n");
        companyInfo.setText(companyName);
        listView1.setAdapter(new MKAdapter(titles, contents));
        MKUI.modifyListViewHeight(listView1);

        List<String> titles2 = new ArrayList<>();
        List<String> contents2 = new ArrayList<>();
        titles2.add("资金来源");
        contents2.add(mkProject.getFundsSource());
        titles2.add("总投资额");
        // Amounts go through MKTool.numberVal2 and then get their unit label as plain text. The
        // units differ by row: foreign capital uses a different label from the other amounts.
        contents2.add(MKTool.numberVal2(mkProject.getTotalInvestment())+ "亿元");
        titles2.add("协议外资额");
        contents2.add(MKTool.numberVal2(mkProject.getForeignCapital())+ "万美元");
        titles2.add("是否到位资金");
        contents2.add(MKTool.numberVal2(mkProject.getIsInPlace())+ "亿元");
        titles2.add("签约时间");
        contents2.add(mkProject.getSigningTime());
        titles2.add("是否注册");
        contents2.add(mkProject.getIsRegister());
        titles2.add("注册资金");
        contents2.add(MKTool.numberVal2(mkProject.getRegisterFunds())+ "亿元");
        titles2.add("注册时间");
        contents2.add(mkProject.getRegisterTime());
        titles2.add("是否开工");
        contents2.add(mkProject.getIsStart());
        titles2.add("开工时间");
        contents2.add(mkProject.getCommencementTime());
        titles2.add("投产时间");
        contents2.add(mkProject.getProductionTime());
        listView2.setAdapter(new MKAdapter(titles2, contents2));
        MKUI.modifyListViewHeight(listView2);

        List<String> titles3 = new ArrayList<>();
        List<String> contents3 = new ArrayList<>();
        titles3.add("企业联系人");
        contents3.add(mkProject.getContacts());
        titles3.add("联系电话");
        contents3.add(mkProject.getPhone());
        titles3.add("项目状态");
        contents3.add(mkProject.getProjectStatusValue());
        titles3.add("项目负责人");
        contents3.add(mkProject.getLeader());
        titles3.add("项目签约人");
        contents3.add(mkProject.getContractor());
        listView3.setAdapter(new MKAdapter(titles3, contents3));
        MKUI.modifyListViewHeight(listView3);
    }

    /**
     * Two-column adapter over parallel lists; the row count comes from titles, so infos must hold
     * at least as many entries.
     */
    private class MKAdapter extends BaseAdapter{
        private List<String> titles;
        private List<String> infos;

        public MKAdapter(List<String> titles, List<String> infos){
            this.titles = titles;
            this.infos = infos;
        }

        @Override
        public int getCount() {
            return titles.size();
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
            // Each call inflates a fresh row and ignores convertView; the lists here hold 3, 11
            // and 5 rows.
            View view = getLayoutInflater().inflate(R.layout.adapter_program_detail, null);
            TextView titleTv = view.findViewById(R.id.title);
            TextView infoTv = view.findViewById(R.id.info);
            titleTv.setText(titles.get(position));
            infoTv.setText(infos.get(position));
            return view;
        }

    }

}
