/*
 * Shows one enterprise's profile, chosen by the id in the launching Intent and looked up in the
 * enterprise list held by MKSession. initData resolves the enterprise and closes the screen with a
 * toast when nothing matches. It then loads the logo, sets the name, fills listView1 with six
 * label/value rows through MKAdapter and shows the type description in the overview text. loadData
 * fills the detalTitles and detalInfos fields, which MKDetailAdpter reads directly, and hands that
 * adapter to dataListView.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import investment.mk.com.mkinvestment.MKSections.MKCommon.MKUI;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;

import java.util.ArrayList;
import java.util.List;

public class MKSearchDetailInfoActivity extends MKActivity {

    private CircleImageView companyIcon;
    private TextView companyName;
    private ListView dataListView;
    private ListView listView1;
    private TextView projectSurveyTv;
    private MKEnterprise mkEnterprise;
    private List<String> detalTitles = new ArrayList<>();
    private List<String> detalInfos = new ArrayList<>();
    private MKDetailAdpter detailAdpter;

    @Override
    protected int setLayout() {

        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);

        return R.layout.activity_search_deatil;
    }

    @Override
    protected void initView() {

        companyIcon = findViewById(R.id.companyIcon);
        companyName = findViewById(R.id.companyName);
        listView1 = bindViewByID(R.id.listView1);
        projectSurveyTv = bindViewByID(R.id.projectSurveyTv);

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // The key is spelled "enterpriseIdId"; the caller must put the id under exactly this name,
        // or the value is null and no enterprise matches.
        String enterpriseId = getIntent().getStringExtra("enterpriseIdId");

        MKLog.e("enterpriseIdId  " + enterpriseId);

        List<MKEnterprise> enterprises = MKSession.getInstance().getEnterprises();

        // Linear search over the session's cached list; the first enterprise whose id equals the
        // requested one is kept and the loop stops.
        for (int i = 0; i < enterprises.size(); i++) {

            if (enterprises.get(i).getEnterpriseId().equals(enterpriseId)) {
                mkEnterprise = enterprises.get(i);
                break;
            }

        }

        // No match leaves mkEnterprise null; the return stops the code below from dereferencing it
        // after finish is requested.
        if (mkEnterprise == null) {
            MKToast.tip(this, "数据异常");
            finish();
            return;
        }

        // 图标
        MKTool.loadImg(this, mkEnterprise.getLogoPath(), companyIcon);

        // 名字
        companyName.setText(mkEnterprise.getEnterpriseName());

        // titles and infos are parallel lists: the label at index i belongs to the value at index
        // i, and MKAdapter depends on both having the same length.
        List<String> titles = new ArrayList<>();
        List<String> infos = new ArrayList<>();

        titles.add("企业地址");
        infos.add(mkEnterprise.getEnterpriseAddress());

        titles.add("企业性质");
        infos.add(mkEnterprise.getEnterpriseNatureValue());

        titles.add("联系人");
        infos.add(mkEnterprise.getContacts());

        titles.add("电话");
        infos.add(mkEnterprise.getPhone());

        titles.add("是否上市");
        infos.add(mkEnterprise.getIsOnMarketValue());

        titles.add("是否500强");
        infos.add(mkEnterprise.getIsTop500Value());

        listView1.setAdapter(new MKAdapter(titles, infos));
        // listView1's height is adjusted by MKUI once its six rows are in the adapter.
        MKUI.modifyListViewHeight(listView1);

        // 企业概况
        projectSurveyTv.setText(mkEnterprise.getEnterpriseTypeDesc());

    }

    /**
     * Rebuilds the longer detail set from mkEnterprise, which must already be resolved; clearing
     * both lists first keeps a repeated call from appending duplicate rows.
     */
    private void loadData() {

        detalTitles.clear();
        detalInfos.clear();

        detalTitles.add("企业名称");
        detalInfos.add(mkEnterprise.getEnterpriseName());

        detalTitles.add("企业类型");
        detalInfos.add(mkEnterprise.getIndustryTypeValue());

        detalTitles.add("生产规模");
        detalInfos.add(mkEnterprise.getProducedScaleValue());

        detalTitles.add("企业规模");
        detalInfos.add(mkEnterprise.getEnterpriseScaleValue());

        detalTitles.add("行业级别");
        detalInfos.add(mkEnterprise.getRankValue());

        detalTitles.add("联系人");
        detalInfos.add(mkEnterprise.getContacts());

        detalTitles.add("联系方式");
        detalInfos.add(mkEnterprise.getPhone());

        detalTitles.add("地址");
        detalInfos.add(mkEnterprise.getAddress());

        // The four land and project rows are added only when projectFlag is exactly "1"; the null
        // check comes first so a missing flag skips them instead of throwing.
        if (mkEnterprise.getProjectFlag() != null && mkEnterprise.getProjectFlag().equals("1")) {
            detalTitles.add("土地名称");
            detalInfos.add(mkEnterprise.getLandName());

            detalTitles.add("土地类型");
            detalInfos.add(mkEnterprise.getLandNatureValue());

            detalTitles.add("土地状态");
            detalInfos.add(mkEnterprise.getSettledStatusValue());

            detalTitles.add("项目状态");
            detalInfos.add(mkEnterprise.getProjectStatusValue());
        }

        dataListView.setAdapter(new MKDetailAdpter());

    }

    /**
     * Shows the label/value pairs it is given; getCount follows titles, so infos must be at least
     * as long.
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

            // Each row is inflated anew every time, ignoring any recycled convertView.
            convertView = getLayoutInflater().inflate(R.layout.adapter_program_detail, null);

            TextView title = convertView.findViewById(R.id.title);
            TextView info = convertView.findViewById(R.id.info);

            title.setText(titles.get(position));
            info.setText(infos.get(position));

            return convertView;
        }
    }

    /**
     * Reads the activity's detalTitles and detalInfos directly instead of holding its own copies,
     * so changes to those lists show after notifyDataSetChanged or a new setAdapter; the count
     * comes from detalInfos and titles are indexed by the same position.
     */
    private class MKDetailAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return detalInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself and getItemId the same number, so ids stay
            // stable only while the list order does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent){

            MKHolder holder = null;

            // Recycled row views carry their MKHolder in the tag, so both text views are looked up
            // once per inflated view.
            if (convertView == null) {
                holder = new MKHolder();
                convertView = getLayoutInflater().inflate(R.layout.adapter_record_detail2, null);

                holder.info = convertView.findViewById(R.id.info);
                holder.title = convertView.findViewById(R.id.title);

                convertView.setTag(holder);
            } else {
                holder = (MKHolder) convertView.getTag();
            }

            holder.title.setText(detalTitles.get(position));
            holder.info.setText(detalInfos.get(position));

            return convertView;
        }


        private class MKHolder {
            TextView info, title;
        }
    }
}
