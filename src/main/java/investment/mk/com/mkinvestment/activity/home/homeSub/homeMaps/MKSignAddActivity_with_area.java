/*
 * Same project declaration form as the free-entry screen, but for a land plot passed in through
 * the Intent extra "mkLandLL": its name is shown read-only and the whole object goes with the
 * submission. initView reads the plot and the dictionary data and wires the watchers; initData
 * builds one grid cell per industry type in producedTypes order, so indexes match between the two
 * lists. choosedIndustryTypeID is set by tapping a cell or by a company name found in the
 * session's enterprise type map, and submit validates the fields and posts them through
 * MKHTTPFactory.add_program.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicAllDataBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业入驻的中的项目申报
 */
public class MKSignAddActivity_with_area extends MKActivity {

    private MKDicAllDataBean dicAllData;

    /**
     * Replaced by the session's list when dictionary data exists; otherwise it stays empty and the
     * grid shows no cells.
     */
    private List<MKDicBean> producedTypes = new ArrayList<>();//所有行业类型的列表


    private View mkMyReturn;
    private GridView mkIndustryGrid;//行业页

    private TextView managerNameTv;//项目负责人
    /**
     * Only a TextView here because the plot name comes from the passed object and is not edited on
     * this screen.
     */
    private TextView landNameTv;//地块名称
    private EditText programNameEdivtTv;//项目申报名称
    private EditText companyNameEditTv;//企业进驻名称

    private Button commit;//提交

    private MKclick mKclick;
    private MKAdapter mkIndustryAdapter;//行业适配器

    private ArrayList<MKGridBean> mkIndustryBeans = new ArrayList<>();
    /**
     * dictValue of the chosen industry, or "" while none is chosen; submit refuses the empty
     * value.
     */
    private String choosedIndustryTypeID = "";//选中的行业类型的ID

    private ArrayList<MKGridBean> mkProgressBeans = new ArrayList<>();

    private MKAdapter mkProgressAdapter;

    /**
     * Plot received from the caller; submit passes this same object rather than one built from
     * screen input.
     */
    private MKLandLL mkLandLL;


    @Override
    protected int setLayout() {

        MKWindowManager.fullWindow(MKSignAddActivity_with_area.this);

        //设置状态栏的字体颜色
        MKWindowManager.setAndroidNativeLightStatusBar(MKSignAddActivity_with_area.this, true);

        return R.layout.activity_sign_add;
    }

    @Override
    protected void initView() {

        // finish() only asks the activity to close, so the rest of initView still runs after a
        // missing extra, which is why the plot name below is read behind a null check.
        mkLandLL = (MKLandLL) getIntent().getSerializableExtra("mkLandLL");
        if( mkLandLL == null ){
            MKToast.tip(this, "数据为空");

            finish();
        }

        dicAllData = MKSession.getInstance().getDicAllData();
        if( dicAllData != null ){
            mkIndustryBeans.clear();
            producedTypes = dicAllData.getSys_industry_type();
        }

        mKclick = new MKclick();
        mkMyReturn = bindViewByID(R.id.mkMyReturn);
        mkIndustryGrid = bindViewByID(R.id.mkIndustryGrid);
        landNameTv = bindViewByID(R.id.landNameTv);
        managerNameTv = bindViewByID(R.id.managerNameTv);
        programNameEdivtTv = bindViewByID(R.id.programNameEdivtTv);
        companyNameEditTv = bindViewByID(R.id.companyNameEditTv);
        commit = bindViewByID(R.id.commit);

        mkMyReturn.setOnClickListener(mKclick);
        commit.setOnClickListener(mKclick);

        landNameTv.setText(mkLandLL == null ? "" : mkLandLL.getLandName());
        // Manager name comes from the session user, blank when nobody is signed in.
        managerNameTv.setText((MKSession.getInstance().getUser() == null ? "" :MKSession.getInstance().getUser().getUserName()));

        //输入框 的文字变化事件监听
        programNameEdivtTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A red hint marks this required field as empty; it turns grey once text is typed.
                if( s.length() < 1){
                    programNameEdivtTv.setHintTextColor(Color.RED);
                }else{
                    programNameEdivtTv.setHintTextColor(Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //输入框 的文字变化事件监听
        companyNameEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if( s.length() < 1){
                    companyNameEditTv.setHintTextColor(Color.RED);
                }else{
                    companyNameEditTv.setHintTextColor(Color.GRAY);
                }

                //根据企业名称获取行业类型的ID
                String industryTypeId = MKSession.getInstance().getEnterpriseTypeMap().get( s.toString() );
                if( industryTypeId != null && !industryTypeId.equals("")){

                    // Stored even when no dictionary entry matches it below, so the sent type may
                    // have no highlighted cell.
                    choosedIndustryTypeID = industryTypeId ;

                    //拿着ID，循环当前数据集合，找到了
                    for(int x = 0; x < producedTypes.size(); x ++) {

                        MKDicBean mkDicBean = producedTypes.get(x);
                        if( mkDicBean.getDictValue().equals( choosedIndustryTypeID ) ) {
                            //匹配成功了， 循环遍历集合，拿着position进行最终选中的效果
                            for(int y = 0 ; y < mkIndustryBeans.size(); y ++) {

                                // Cell index equals dictionary index; e.g. a match at x = 2 among
                                // four types checks cell 2 and clears cells 0, 1 and 3.
                                if( y == x ){
                                    //说明是这就是选中的目标
                                    mkIndustryBeans.get(y).setChecked(true);
                                }else{
                                    mkIndustryBeans.get(y).setChecked(false);
                                }
                            }

                            break;
                        }
                    }

                    // Relies on the adapter made in initData, which shares the bean list just
                    // changed.
                    mkIndustryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {


        // Cleared first so running this again does not duplicate cells.
        mkIndustryBeans.clear();
        for( int x = 0 ; x < producedTypes.size(); x ++ ){

            // Each type gets an unchecked cell titled with its label, blue drawable when checked
            // and grey when not.
            mkIndustryBeans.add(new MKGridBean( producedTypes.get(x).getDictLabel(), R.drawable.mkin_project_grid_item_blue, R.drawable.mkin_project_grid_item_gray, false ));
        }

        mkIndustryAdapter = new MKAdapter(mkIndustryBeans);
        mkIndustryGrid.setAdapter(mkIndustryAdapter);

        //行业类型的选择
        mkIndustryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Exactly one cell, the tapped one, ends up checked.
                for(int x = 0 ; x < mkIndustryBeans.size(); x ++) {

                    if( x == position ){
                        //说明是这就是选中的目标
                        mkIndustryBeans.get(x).setChecked(true);
                    }else{
                        mkIndustryBeans.get(x).setChecked(false);
                    }
                }

                mkIndustryAdapter.notifyDataSetChanged();

                // position indexes producedTypes directly, valid only because both lists share one
                // order.
                choosedIndustryTypeID = producedTypes.get(position).getDictValue();
            }
        });

    }

    private void submit(){

        String projectName = programNameEdivtTv.getText().toString();//项目名
        String companyName = companyNameEditTv.getText().toString();//公司名
        String industry_type = choosedIndustryTypeID;//行业类型

        // Only project name, company name and type are checked; the plot name comes from the
        // passed object.
        if( projectName == null || projectName.equals("")){
            MKToast.tip(MKSignAddActivity_with_area.this,"请填写项目名称");
            return;
        }

        if( companyName == null || companyName.equals("")){
            MKToast.tip(MKSignAddActivity_with_area.this,"请填写企业名称");
            return;
        }

        if( industry_type == null || industry_type.equals("")){
            MKToast.tip(MKSignAddActivity_with_area.this,"请选择企业类型");
            return;
        }

        // Success shows a toast and closes the screen; failure shows the server's message and
        // keeps the form open for another try.
        MKHTTPFactory.add_program(mkLandLL, projectName, companyName, industry_type, new MKHttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                MKToast.tip(MKSignAddActivity_with_area.this,"提交成功");

                finish();
            }

            @Override
            public void onFail(String info) {

                MKToast.tip(MKSignAddActivity_with_area.this,info);
            }
        });
    }

    //界面内所有的点击事件
    private class MKclick implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            // Dispatches by view id; other views trigger nothing.
            switch( view.getId() ){
              case R.id.mkMyReturn :
                    finish();
                    break;
                  case R.id.commit:
                    submit();
                      break;

            }
        }
    }

    /**
     * View state for one grid cell; colorOn and colorOff are drawable resource ids set as
     * backgrounds.
     */
    private class MKGridBean{

        private String title;//标题
        private int colorOn;
        private int colorOff;

        private boolean isChecked;



        public MKGridBean(String title, int colorOn, int colorOff, boolean isChecked) {
            this.title = title;
            this.colorOn = colorOn;
            this.colorOff = colorOff;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setColorOn(int colorOn) {
            this.colorOn = colorOn;
        }

        /**
         * Returns colorOn when checked and colorOff otherwise, so redrawing after setChecked swaps
         * the background.
         */
        public int getColor() {
            return isChecked?colorOn:colorOff;
        }

        public void setColorOff(int colorOff) {
            this.colorOff = colorOff;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }


    /**
     * Shares the activity's bean list, so bean changes plus notifyDataSetChanged refresh the grid.
     */
    private class MKAdapter extends BaseAdapter {


        private ArrayList<MKGridBean> datas;

        public MKAdapter(ArrayList<MKGridBean> datas) {
            this.datas = datas;
        }


        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MKGridBean item = (MKGridBean) getItem( position );

            // Inflates a fresh cell every time rather than reusing convertView, so each redraw
            // shows current state.
            convertView = getLayoutInflater().inflate(R.layout.adapter_industry,null);

            TextView view = convertView.findViewById(R.id.mkProjectAddItem);
            view.setText( item.getTitle() );
            view.setBackgroundResource( item.getColor() );

            return convertView;
        }
    }
}
