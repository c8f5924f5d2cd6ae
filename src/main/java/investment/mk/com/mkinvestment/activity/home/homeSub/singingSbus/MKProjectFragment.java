/*
 * Shows one category of signed projects as a pull-to-refresh list loaded through
 * MKHTTPFactory.query_projects, keyed by a type and user id kept in fields. refreshData stores
 * those parameters and sends the query only once the views are bound. The callback replaces the
 * project list, installs a new adapter and row click listener, and shows or hides the empty-state
 * tip. Pull-to-refresh and initData both call refreshData again with the stored parameters.
 * Tapping a row opens MKSignDetail and passes the chosen MKProject under the "bean" extra.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKProject;

import java.util.ArrayList;
import java.util.List;

public class MKProjectFragment extends MKFragment {

    private ListView signListView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Query parameters reused by every later refresh; both stay empty strings until refreshData is
     * first called.
     */
    private String type = "";
    private String userId = "";
    /**
     * The whole list is replaced on each successful query, and the adapter and click listener read
     * this field, so a row position always indexes into the latest result.
     */
    private List<MKProject> projects = new ArrayList<>();
    private LinearLayout noDataTip;

    public MKProjectFragment(){

    }

    @Override
    protected void initView() {
        signListView = bindViewByID(R.id.signListView);
        refreshLayout = bindViewByID(R.id.refreshLayout);
        noDataTip = bindViewByID(R.id.noDataTip);
        // A pull gesture repeats the last query with the stored type and userId; either callback
        // branch then calls finishRefresh to stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData(type, userId);
            }
        });
    }

    /**
     * Stores the parameters before querying so later pull-to-refresh calls reuse them.
     * MKSigningIndex calls this right after constructing the fragment, before initView has bound
     * any views; the query then waits for initData.
     */
    public void refreshData(String type, String userId){
        this.type = type;
        this.userId = userId;
        // While the views are unbound (before initView), the parameters are only recorded;
        // initData later runs the query with them.
        if (signListView == null) return;
        MKHTTPFactory.query_projects(type, userId, new MKHttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                // finishRefresh is called in both the success and the failure branch so the
                // refresh indicator never stays spinning.
                if (refreshLayout != null)
                refreshLayout.finishRefresh();
                projects = (List<MKProject>) object;
                // A new adapter is built for every result instead of notifying the old one, so the
                // list always reflects the current projects field.
                MKAdapter mkAdapter = new MKAdapter();
                signListView.setAdapter(mkAdapter);
                signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getContext(), MKSignDetail.class);
                        // The key "bean" must match the one MKSignDetail reads with
                        // getSerializableExtra.
                        intent.putExtra("bean", projects.get(position));
                        startActivity(intent);
                    }
                });
                if (projects != null){
                    // The tip is visible only for an empty result; a list of one or more projects
                    // hides it.
                    noDataTip.setVisibility(projects.size() == 0?View.VISIBLE:View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                if (refreshLayout != null)
                refreshLayout.finishRefresh();
                MKToast.tip(getActivity(), msg);
            }
        });
    }

    @Override
    protected void initData() {
        // For pages created by MKSigningIndex, this is the point where the query first goes out,
        // with the type ("1", "2" or "3") stored earlier.
        refreshData(type, userId);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_all_sing;
    }

    private class MKAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return projects.size();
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
            MKHolder mkHolder;
            MKProject project = projects.get(position);
            // Holder pattern: a row's TextViews are looked up once when it is inflated and cached
            // in its tag, and recycled rows reuse them.
            if (convertView == null){
                mkHolder = new MKHolder();
                convertView =  getLayoutInflater().inflate(R.layout.mk_adapter_signs, null);
                mkHolder.titleTv = convertView.findViewById(R.id.titleTv);
                mkHolder.info1 = convertView.findViewById(R.id.info1);
                mkHolder.info2 = convertView.findViewById(R.id.info2);
                mkHolder.info3 = convertView.findViewById(R.id.info3);
                mkHolder.info4 = convertView.findViewById(R.id.info4);
                convertView.setTag(mkHolder);
            }
            mkHolder = (MKHolder) convertView.getTag();
            mkHolder.titleTv.setText(project.getProjectName());
            mkHolder.info1.setText(project.getSettleAddress());
            mkHolder.info2.setText(project.getProjectTypeValue());
            mkHolder.info3.setText(project.getProjectCategoryValue());
            String companyName = project.getEnterpriseName();
            // Enterprise names joined by "、" are shown one per line, so "A、B" becomes "A" and "B"
            // on separate lines.
            companyName = companyName.replace("、","\n");
            mkHolder.info4.setText(companyName);
            return convertView;
        }

        private class MKHolder{
            TextView titleTv;
            TextView info1;
            TextView info2;
            TextView info3;
            TextView info4;
        }

    }

}
