/*
 * Shows one category of news in a pull-to-refresh list, with an empty-state tip when the query
 * returns nothing. The owner passes the category to refreshData before the views exist; that call
 * only stores it, and initData later runs the query with the stored type. Pulling down repeats the
 * query for the same type. Each success replaces the news list and the adapter together, so the
 * click handler's positions match the rows. A tapped row opens its detail page in MKWebPage and
 * reports the view through modify_newsViewNum.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import investment.mk.com.mkinvestment.MKSections.UI.MKSearchLayout;
import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.MKInConstract;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNews;

import java.util.ArrayList;
import java.util.List;

public class MKPolicyFragment extends MKFragment {
    private ListView mkPolicyListView;
    private MKPolicyAdapter mkPolicyAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Category sent to query_news. It stays empty if the owner never calls refreshData, and the
     * query then uses an empty type, as MKPolicyActivity does.
     */
    private String type = "";
private LinearLayout noDataTip;
    @Override
    protected int setLayout() {
        return R.layout.fragment_common_listview;
    }

    @Override
    protected void initView() {
        mkPolicyListView = bindViewByID(R.id.signListView);
        refreshLayout = bindViewByID(R.id.refreshLayout);
        noDataTip=bindViewByID(R.id.noDataTip);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reuses the stored type, so a pull always reloads the same category.
                refreshData(type);
            }
        });
        mkPolicyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions index the news field, which is the list the current adapter was built
                // from. For example, id 7 opens NET_URL + "/news/newdetails/7", titled with the
                // type value.
                String detailUrl = MKINApi.NET_URL + "/news/newdetails/" + news.get(position).getNewsId();
                loadH5(news.get(position).getNewsTypeValue(), detailUrl);
                MKHTTPFactory.modify_newsViewNum(news.get(position).getNewsId());
            }
        });
    }


    /**
     * The owner calls this right after constructing the fragment, before initView has run. The
     * type is stored so later pull-to-refresh uses it; the query then waits for initData.
     */
    public void refreshData(String type) {
        this.type = type;
        // Views are bound in initView, so a null list view means the fragment has no views yet.
        // The type is kept for initData and no request is sent.
        if (mkPolicyListView == null) return;
        MKHTTPFactory.query_news(this.type, new MKHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Both outcomes end the pull-to-refresh animation, whether the request came from a
                // pull or from initData.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();

                news = (List<MKNews>) data;
                mkPolicyAdapter = new MKPolicyAdapter(news);
                mkPolicyListView.setAdapter(mkPolicyAdapter);
// An empty result still installs an empty adapter, so the old rows disappear and the tip shows in
// their place.
if(news.size()==0)
                noDataTip.setVisibility(View.VISIBLE);
else noDataTip.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String message) {
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // On failure the previous rows and the tip's visibility stay unchanged.
                MKToast.tip(getActivity(), message);
            }
        });
    }

    /**
     * Runs the query for the type that the owner passed to refreshData, now that the views exist.
     */
    @Override
    protected void initData() {
        refreshData(type);
    }

    /**
     * Overwritten by each getView call; it only ever holds the current row's type value.
     */
    private String[] mTexts = new String[0];
    private List<MKNews> news = new ArrayList<>();

    private void loadH5(String title, String url) {
        Intent intent = new Intent(getActivity(), MKWebPage.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

    /**
     * Rows are read straight from the list given at construction; getItem and getItemId are
     * placeholders that the click handler does not use.
     */
    private class MKPolicyAdapter extends BaseAdapter {
        List<MKNews> data;

        public MKPolicyAdapter(List<MKNews> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MKNews news = data.get(i);
            // Inflated fresh on each call, ignoring the recycled view, so each flow layout gets
            // exactly one tag and never keeps tags from a reused row.
            View viewChild = getLayoutInflater().inflate(R.layout.mk_adapter_policy, null);
            TextView tvTime = viewChild.findViewById(R.id.timeTv);
            TextView tvTitle = viewChild.findViewById(R.id.title1);
            TextView subtitle = viewChild.findViewById(R.id.title2);
            TextView tvContent = viewChild.findViewById(R.id.contentTv);
            TextView hotNum = viewChild.findViewById(R.id.hotNumTv);
            ImageView iv = viewChild.findViewById(R.id.imgView);


            tvTime.setText("青禾资讯•" + MKInConstract.formatTime(news.getCreateTime()));
            tvTitle.setText(news.getNewsTitle());
            tvContent.setText(news.getNewsContent());
            hotNum.setText("热度" + "  " + news.getNewsViews());
            subtitle.setText(news.getNewsTypeValue() + "『最新』");

            // Unlike MKPolicyActivity, the subtitle is hidden here; the type value appears only as
            // the tag in the flow layout below.
            subtitle.setVisibility(View.GONE);


            mTexts = new String[]{
                    news.getNewsTypeValue()
            };

            MKSearchLayout flowLayout = viewChild.findViewById(R.id.flowlayout);
            for (int lp = 0; lp < mTexts.length; lp++) {
                final View v_tab = getLayoutInflater().inflate(R.layout.mkin_pliocy_tv, null);
                v_tab.setId(lp);
                TextView tv_tab = v_tab.findViewById(R.id.hisTv);
                tv_tab.setText(mTexts[lp]);
                v_tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                flowLayout.addView(v_tab);
                flowLayout.animate();


            }

            return viewChild;
        }


    }

}
