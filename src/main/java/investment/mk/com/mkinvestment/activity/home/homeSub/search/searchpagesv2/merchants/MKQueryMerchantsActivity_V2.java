/*
 * Shows a list of enterprises fetched from the server and lets the user narrow it in three ways:
 * industry-type toggles in an animated slide menu, a three-tab settled-status row, and a local
 * name search. initView reads the intent extras and wires every listener, and initData loads the
 * dictionary lists from the session before running the first query. Each queryData call rebuilds
 * enterpriseType from the checked industry flags and sends it together with the other filter
 * strings. On success the result replaces enterprises, and filterData copies the name-matching
 * entries into enterprisesFiltered. That filtered list is what MKAdapter displays and what item
 * clicks index into.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKSoftInput;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.MKSearchDetailInfoActivity;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicAllDataBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;

import java.util.ArrayList;
import java.util.List;

public class MKQueryMerchantsActivity_V2 extends MKActivity {

    /**
     * Comma-separated industry dictionary values from the intent. initView turns null into "", and
     * only loadSlideMenus reads it, to preselect menu rows.
     */
    private String merchantsIDsExtra;
    private ImageView mkSlideMenu;
    /**
     * Key of the required intent extra; its value is compared with QUERY_TYPE_TAG_company and
     * QUERY_TYPE_TAG_merchants.
     */
    public static String QUERY_TYPE_TAG = "QUERY_TYPE_TAG";        //按企业查询，还是被按园区查询
    public static String QUERY_TYPE_TAG_company = "company";        //按企业查询，还是被按园区查询
    public static String QUERY_TYPE_TAG_merchants = "merchants";     //按园区查询，还是被按企业查询
    public static String TAG_merchantsIDs = "TAG_merchantsIDs";     //行业类型
    private TextView type1Tv, type2Tv, type3Tv;
    private MKClick mkClick;
    private ListView slidMenuListView;
    private EditText mkSearchInput;
    private ListView mkMerchantListView;
    private TextView mkQueryCompanyButton;
    private ImageView mkInClear;
    private View mkMyReturn;
    private MKAdapter mkAdapter;
    private MKSlideAdapter mkSlideAdapter;
    private SmartRefreshLayout refreshLayout;
    private CardView slideMenuContainer;
    private LinearLayout noDataTip;


    /**
     * Matched as a plain, case-sensitive substring of enterprise names in filterData; the empty
     * string matches every name.
     */
    private String filterStr = "";          //过滤输入框内容

    /**
     * enterpriseType is recomputed from the menu flags on every queryData call. Nothing in this
     * class assigns enterpriseScale, rank, landType or projectStatus, so they are sent as "".
     */
    private String enterpriseType = "";     //企业类型
    private String producedScale = "";      //产值规模
    private String enterpriseScale = "";    //企业规模
    private String rank = "";               //企业等级
    private String settledStatus = "";      //是否入园
    private String landType = "";           //园区占地类型
    private String projectStatus = "";      //园区建设状态
    private String queryType;
    /**
     * enterprises holds the last successful server result. enterprisesFiltered is the subset on
     * screen and must stay index-aligned with the list view, because item clicks call
     * get(position) on it.
     */
    private List<MKEnterprise> enterprises = new ArrayList<>();
    private List<MKEnterprise> enterprisesFiltered = new ArrayList<>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_query_merchants_v2;
    }

    @Override
    protected void initView() {
        merchantsIDsExtra = getIntent().getStringExtra(TAG_merchantsIDs);
        // Normalising null to "" means the comma-wrapped check in loadSlideMenus sees ",,", which
        // matches no non-empty dictionary value, so no row is preselected.
        merchantsIDsExtra = merchantsIDsExtra == null ? "" : merchantsIDsExtra;
        MKLog.e("传递过来的行业类型", merchantsIDsExtra);
        mkClick = new MKClick();
        mkMerchantListView = bindViewByID(R.id.mkMerchantListView);
        mkQueryCompanyButton = bindViewByID(R.id.mkQueryCompanyButton);
        mkSearchInput = bindViewByID(R.id.mkSearchInput);
        mkInClear = bindViewByID(R.id.mkInClear);
        mkMyReturn = bindViewByID(R.id.mkMyReturn);
        slidMenuListView = bindViewByID(R.id.slidMenuListView);
        slideMenuContainer = bindViewByID(R.id.slideMenuContainer);
        type1Tv = bindViewByID(R.id.type1Tv);
        type2Tv = bindViewByID(R.id.type2Tv);
        type3Tv = bindViewByID(R.id.type3Tv);
        mkSlideMenu = bindViewByID(R.id.mkSlideMenu);
        noDataTip = bindViewByID(R.id.noDataTip);
        refreshLayout = bindViewByID(R.id.refreshLayout);

        MKSoftInput.hide(this, mkSearchInput);

        // Without this extra the activity finishes and returns before any listener is attached. A
        // value that is neither tag leaves the company button at whatever visibility the layout
        // declares.
        if (getIntent().getStringExtra(QUERY_TYPE_TAG) == null) {
            Toast.makeText(this, "类型异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
            //注意：如果指定了按类型查询，但是类型没有找到，直接结束，防止闪退
        } else {
            queryType = getIntent().getStringExtra(QUERY_TYPE_TAG);
            // In merchants mode the button is shown; MKClick makes it open a new instance of this
            // activity in company mode.
            if (queryType.equals(QUERY_TYPE_TAG_merchants)) {
                mkQueryCompanyButton.setVisibility(View.VISIBLE);
            } else if (queryType.equals(QUERY_TYPE_TAG_company)) {
                mkQueryCompanyButton.setVisibility(View.GONE);
            }
        }

        // Pull-to-refresh reruns the full server query with the current filters. Both result
        // callbacks call finishRefresh, which stops the refresh indicator on success and on
        // failure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryData();
            }
        });

        mkAdapter = new MKAdapter();
        mkMerchantListView.setAdapter(mkAdapter);

        mkMyReturn.setOnClickListener(mkClick);
        mkQueryCompanyButton.setOnClickListener(mkClick);
        type1Tv.setOnClickListener(mkClick);
        type2Tv.setOnClickListener(mkClick);
        type3Tv.setOnClickListener(mkClick);
        mkSlideMenu.setOnClickListener(mkClick);
        mkMerchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes enterprisesFiltered, the same list MKAdapter counts. Any change
                // to that list must therefore be followed by notifyDataSetChanged.
                redirectToDetailInfo(enterprisesFiltered.get(position).getEnterpriseId());
            }
        });
        mkInClear.setOnClickListener(mkClick);

        mkSearchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each text change refilters the cached enterprises locally, with no network request.
            // The clear icon is hidden whenever the field is empty.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mkInClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                filterStr = s.toString();
                filterData();
                mkAdapter.notifyDataSetChanged();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Plays the hide animation at start so the menu begins in its hidden position, matching
        // slideMenuShowFlag = false.
        slideMenuAnimOut();
    }


    @Override
    protected void initData() {
        MKDicAllDataBean dicAllData = MKSession.getInstance().getDicAllData();

        // If the session data or any of its lists is null, the resulting exception resets all six
        // lists to empty. The menu then shows no rows and enterpriseType becomes "".
        try {
            industryTypeList = dicAllData.getSys_industry_type();
            industryTypeListFlag = setFlag(industryTypeList.size());
            producedScaleList = dicAllData.getSys_produced_scale();
            producedScaleListFlag = setFlag(producedScaleList.size());
            landNatureList = dicAllData.getSys_land_nature();
            landNatureListFlag = setFlag(landNatureList.size());
        } catch (Exception e) {
            MKLog.e("字典数据异常");
            industryTypeList = new ArrayList<>();
            industryTypeListFlag = new ArrayList<>();
            producedScaleList = new ArrayList<>();
            producedScaleListFlag = new ArrayList<>();
            landNatureList = new ArrayList<>();
            landNatureListFlag = new ArrayList<>();
        }

        // Must run before queryData, because queryData reads industryTypeListFlag, which
        // loadSlideMenus rebuilds here.
        loadSlideMenus();

        queryData();

    }

    private void loadSlideMenus() {
        // This replaces the all-true flags set in initData, so industry rows start selected only
        // if they appear in merchantsIDsExtra.
        industryTypeListFlag = new ArrayList<>();
        for (int i = 0; i < industryTypeList.size(); i++) {
            // Wrapping both sides in commas makes this a whole-token match. With extra "3,12",
            // value "1" looks for ",1," in ",3,12," and fails, while "12" finds ",12,".
            if(("," + merchantsIDsExtra + ",").contains("," + industryTypeList.get(i).getDictValue() + ",")){
                industryTypeListFlag.add(true);
            }else {
                industryTypeListFlag.add(false);
            }
        }
        // The adapter keeps a reference to industryTypeList and reads industryTypeListFlag at the
        // same position, so both lists must have the same length.
        mkSlideAdapter = new MKSlideAdapter(industryTypeList);
        slidMenuListView.setAdapter(mkSlideAdapter);

        slidMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips one flag, redraws the menu and immediately sends a new server
                // query.
                industryTypeListFlag.set(position, !industryTypeListFlag.get(position));
                mkSlideAdapter.notifyDataSetChanged();
                queryData();
            }
        });
    }

    List<MKDicBean> industryTypeList = new ArrayList<>();
    private List<Boolean> industryTypeListFlag = new ArrayList<>();

    List<MKDicBean> producedScaleList = new ArrayList<>();
    private List<Boolean> producedScaleListFlag = new ArrayList<>();

    List<MKDicBean> landNatureList = new ArrayList<>();
    private List<Boolean> landNatureListFlag = new ArrayList<>();

    /**
     * Returns a list holding size copies of true, so every entry starts selected; size 0 gives an
     * empty list.
     */
    private List<Boolean> setFlag(int size) {
        List<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            flags.add(true);
        }
        return flags;
    }

    /**
     * Records which slide animation played last; MKClick flips it on every tap of the menu icon.
     */
    private boolean slideMenuShowFlag = false;

    public void slideMenuAnimIn() {
        Animation slideMenuAni = AnimationUtils.loadAnimation(this, R.anim.mk_slide_menu_ani_in);
        slideMenuAni.setInterpolator(new OvershootInterpolator());
        // setFillAfter keeps the view at the animation's end transform. Without it the menu would
        // snap back to its laid-out position when the animation finishes.
        slideMenuAni.setFillAfter(true);
        slideMenuContainer.startAnimation(slideMenuAni);

        Animation slideCircleAni = AnimationUtils.loadAnimation(this, R.anim.mk_slide_menu_circle_in);
        slideCircleAni.setInterpolator(new OvershootInterpolator());
        slideCircleAni.setFillAfter(true);
        mkSlideMenu.startAnimation(slideCircleAni);
    }

    public void slideMenuAnimOut() {
        Animation slideMenuAni = AnimationUtils.loadAnimation(this, R.anim.mk_slide_menu_ani_out);
        slideMenuAni.setInterpolator(new OvershootInterpolator());
        slideMenuAni.setFillAfter(true);
        slideMenuContainer.startAnimation(slideMenuAni);

        Animation slideCircleAni = AnimationUtils.loadAnimation(this, R.anim.mk_slide_menu_circle_out);
        slideCircleAni.setInterpolator(new OvershootInterpolator());
        slideCircleAni.setFillAfter(true);
        mkSlideMenu.startAnimation(slideCircleAni);
    }


    /**
     * 行业类型侧滑菜单适配器
     */
    private class MKSlideAdapter extends BaseAdapter {
        List<MKDicBean> industryTypes;

        public MKSlideAdapter(List<MKDicBean> industryTypes) {
            this.industryTypes = industryTypes;
        }

        @Override
        public int getCount() {
            return industryTypes.size();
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
            MKDicBean industryType = industryTypes.get(position);
            // Every call inflates a fresh row, so convertView is never reused and no holder is
            // needed.
            convertView = getLayoutInflater().inflate(R.layout.adapter_map_slide_menu, null);
            TextView menuName = convertView.findViewById(R.id.menuName);
            ImageView slideMenuIcon = convertView.findViewById(R.id.slideMenuIcon);
            View sp = convertView.findViewById(R.id.sp);

            menuName.setText(industryType.getDictLabel());

            // 设置显示(隐藏)分割线
            sp.setVisibility(View.VISIBLE);

            int textViewSelectedColor = getResources().getColor(R.color.toolbar_blue);
            int textViewUnSelectedColor = getResources().getColor(R.color.gray);

            // Selected rows get toolbar_blue text and the dictionary's on-icon; unselected rows
            // get gray text and the off-icon.
            if (industryTypeListFlag.get(position)) {
                menuName.setTextColor(textViewSelectedColor);
                slideMenuIcon.setImageResource(industryType.getDictOnImg());
            } else {
                menuName.setTextColor(textViewUnSelectedColor);
                slideMenuIcon.setImageResource(industryType.getDictOffImg());
            }
            return convertView;
        }
    }

    /**
     * Resets all three tabs to black, then highlights one. An index outside 0–2 leaves every tab
     * black, keeps the previous settledStatus and still runs a query.
     */
    private void productTypeAction(int index) {
        int textViewSelectedColor = getResources().getColor(R.color.toolbar_blue);
        int textViewUnSelectedColor = getResources().getColor(R.color.black);
        //@设置全部都没有选中状态
        type1Tv.setTextColor(textViewUnSelectedColor);
        type2Tv.setTextColor(textViewUnSelectedColor);
        type3Tv.setTextColor(textViewUnSelectedColor);

        // Index 0 sends settledStatus "0", index 1 sends "1" and index 2 sends "" (every status).
        switch (index) {
            case 0:
                type1Tv.setTextColor(textViewSelectedColor);
                settledStatus = "0";
                break;
            case 1:
                type2Tv.setTextColor(textViewSelectedColor);
                settledStatus = "1";
                break;
            case 2:
                type3Tv.setTextColor(textViewSelectedColor);
                settledStatus = "";
                break;
            default:
                break;
        }
        queryData();
    }

    private void queryData() {
        String queryCompany = queryType.equals(QUERY_TYPE_TAG_company) ? "1" : "";     //查询企业的时候，添加“1”表示只查询公司，区别于园区

        // With flags [true, false, true] over values "1", "2", "3", this yields "1,3". If no flag
        // is checked it yields "".
        enterpriseType = filterCheckedKIdsStr(industryTypeList, industryTypeListFlag);

        // Reset to "" on every call, so no produced-scale filter is ever sent from here.
        producedScale = "";
        /*enterpriseType：企业类型
         producedScale：产值规模
         enterpriseScale：企业规模
         rank：企业等级
         settledStatus：是否入园
         landType：土地性质
         projectStatus:园区状态
         queryCompany：是否只查询公司数据         */
        MKHTTPFactory.query_enterprise(enterpriseType, producedScale, enterpriseScale, rank,
                settledStatus, landType, projectStatus, queryCompany, new MKHttpCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        refreshLayout.finishRefresh();
                        List<MKEnterprise> datum = (List<MKEnterprise>) data;
                        // clear() empties the previous list object, and then the field is pointed
                        // at the list the callback returned.
                        enterprises.clear();
                        enterprises = datum;

                        // Reapplies the current search text to the new result before the adapter
                        // is notified.
                        filterData();

                        mkAdapter.notifyDataSetChanged();

                        // The empty tip follows the filtered list, so it also shows when results
                        // exist but none match the search text.
                        if (enterprisesFiltered.size() == 0) {
                            noDataTip.setVisibility(View.VISIBLE);
                        } else {
                            noDataTip.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        refreshLayout.finishRefresh();
                        MKToast.tip(MKQueryMerchantsActivity_V2.this, msg);
                        // Only the filtered list is cleared. enterprises keeps the previous
                        // result, so typing afterwards refilters that old data back into view.
                        enterprisesFiltered.clear();
                        mkAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void filterData() {
        // Rebuilt in place on each call. getEnterpriseName must not return null, because contains
        // is called on its result.
        enterprisesFiltered.clear();
        for (int i = 0; i < enterprises.size(); i++) {
            if (enterprises.get(i).getEnterpriseName().contains(filterStr))
                enterprisesFiltered.add(enterprises.get(i));
        }
    }

    /**
     * Loops over the length of the flag list, so systemTypeList must be at least as long; each
     * checked position contributes its dictionary value followed by a comma.
     */
    private String filterCheckedKIdsStr(List<MKDicBean> systemTypeList, List<Boolean> checkedFlagList) {
        StringBuilder idList = new StringBuilder();
        for (int i = 0; i < checkedFlagList.size(); i++) {
            if (checkedFlagList.get(i))
                idList.append(systemTypeList.get(i).getDictValue() + ",");
        }
        // Drops the trailing comma: a builder holding "1,3," (length 4) becomes substring(0, 3),
        // which is "1,3". An empty builder gives "".
        String result = idList.toString().length() == 0 ? "" : idList.toString().substring(0, idList.toString().length() - 1);
        MKLog.e("参数：" + result);
        return result;
    }

    private void redirectToDetailInfo(String enterpriseId) {
        Intent intent = new Intent(this, MKSearchDetailInfoActivity.class);
        // The detail screen receives the id under the key "enterpriseIdId".
        intent.putExtra("enterpriseIdId", enterpriseId);
        startActivity(intent);
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mkMyReturn:
                    finish();
                    break;
                case R.id.mkInClear:
                    mkSearchInput.setText("");
                    break;
                case R.id.type1Tv:
                    productTypeAction(0);
                    break;
                case R.id.type2Tv:
                    productTypeAction(1);
                    break;
                case R.id.type3Tv:
                    productTypeAction(2);
                    break;
                case R.id.mkQueryCompanyButton:
                    // Opens a new instance of this same activity in company mode. It carries no
                    // TAG_merchantsIDs extra, so that instance's industry menu starts with every
                    // row unselected.
                    Intent intent = new Intent(MKQueryMerchantsActivity_V2.this, MKQueryMerchantsActivity_V2.class);
                    intent.putExtra(QUERY_TYPE_TAG, QUERY_TYPE_TAG_company);
                    startActivity(intent);
                    break;
                case R.id.mkSlideMenu:
                    // Plays whichever animation is opposite to the last one and updates the flag
                    // to match.
                    if (slideMenuShowFlag) {
                        slideMenuAnimOut();
                        slideMenuShowFlag = false;
                    } else {
                        slideMenuAnimIn();
                        slideMenuShowFlag = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads enterprisesFiltered directly, so callers must refilter and then notify; getItem
     * returns the position, not the enterprise.
     */
    private class MKAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return enterprisesFiltered.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class Holder {
            ImageView companyIcon;
            TextView companyName, companyDesc, companyManager,companyAddr;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MKEnterprise enterprise = enterprisesFiltered.get(position);

            Holder holder;
            // The first inflation stores the child views in a Holder set as the row's tag, and
            // recycled rows fetch them back instead of calling findViewById again.
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.adapter_merchants, null);
                holder.companyAddr = convertView.findViewById(R.id.companyAddr);
                holder.companyIcon = convertView.findViewById(R.id.companyIcon);
                holder.companyName = convertView.findViewById(R.id.companyName);
                holder.companyDesc = convertView.findViewById(R.id.companyDesc);
                holder.companyManager = convertView.findViewById(R.id.companyManager);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MKTool.loadImg(MKQueryMerchantsActivity_V2.this, enterprise.getLogoPath(), holder.companyIcon);

            holder.companyName.setText(enterprise.getEnterpriseName());
            // The description line joins the industry type value and the rank value with "/", for
            // example "value/rank".
            holder.companyDesc.setText(enterprise.getIndustryTypeValue() + "/" + enterprise.getRankValue());
            holder.companyAddr.setText(enterprise.getAddress());
            holder.companyManager.setText(enterprise.getEnterpriseTypeDesc());

            return convertView;
        }
    }
}
