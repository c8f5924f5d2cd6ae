/*
 * Lets the user view and edit their profile: initData copies name, sex, phone, email and avatar
 * from the session user into the views. sexFlag tracks the chosen sex, true for "女" and false for
 * "男". Tapping the avatar starts the image selector, whose result sets imgPath and previews the
 * picture; tapping sex opens MKSexDialog, which updates sexFlag and the label. commit maps the
 * chosen label to a dictionary value, uploads the new image first if one was picked, then sends
 * avatar URL and sex value through MKHTTPFactory.modify_userInfo and shows the reply in a toast.
 */
package investment.mk.com.mkinvestment.activity.my.subPages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import investment.mk.com.mkinvestment.MKSections.UI.mkdialog.MKSexDialog;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKStoreImg;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.utils.ImageSelector;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MKUserInfoActivity extends MKActivity {

    private CircleImageView userImgView;
    private ImageView mkMyReturn;
    private ArrayList<MKMyMenu> menus = new ArrayList<>();
    private TextView menuName,menuSex,menuPhone,menuInfo,commit;
    private boolean sexFlag = false;
    private MKClick mkClick;
    /**
     * Stays empty until a picture is picked; commit uploads only when it is non-empty.
     */
    private String imgPath = "";
    /**
     * Ties the selector result back to this screen in onActivityResult.
     */
    private final static int REQUEST_CODE_PIC = 17;
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        mkMyReturn = bindViewByID(R.id.mkMyReturn);
        userImgView = bindViewByID(R.id.userImgView);
        menuName = bindViewByID(R.id.menuName);
        menuSex = bindViewByID(R.id.menuSex);
        menuPhone = bindViewByID(R.id.menuPhone);
        menuInfo = bindViewByID(R.id.menuInfo);
        commit = bindViewByID(R.id.commit);
        mkMyReturn.setOnClickListener(mkClick);
        menuSex.setOnClickListener(mkClick);
        commit.setOnClickListener(mkClick);
        userImgView.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        // With no session user the views keep their layout defaults.
        if (MKSession.getInstance().getUser()!=null){
            // Only a stored sex of exactly "男" gives false; null or any other value gives true, so
            // a later commit would send the dictionary value for "女".
            sexFlag = MKSession.getInstance().getUser().getSex()==null||!MKSession.getInstance().getUser().getSex().equals("男");
            menuName.setText(MKSession.getInstance().getUser().getUserName());
            menuSex.setText(MKSession.getInstance().getUser().getSex());
            menuPhone.setText(MKSession.getInstance().getUser().getPhonenumber());
            menuInfo.setText(MKSession.getInstance().getUser().getEmail());

            MKTool.loadImg(this,MKSession.getInstance().getUser().getAvatar(),userImgView,R.drawable.mk_user_head_holder,R.drawable.mk_user_head_holder);
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mkMyReturn:
                    finish();
                    break;
                case R.id.commit:
                    commit();
                    break;
                case R.id.userImgView:
                    takePic();
                    break;
                case R.id.menuSex:
                    // The dialog only changes local state; nothing reaches the server until
                    // commit.
                    new MKSexDialog(MKUserInfoActivity.this, new MKSexDialog.MKAlertListener() {
                        @Override
                        public void onManClick() {
                            sexFlag = false;
                            menuSex.setText("男");
                        }

                        @Override
                        public void onGirlClick() {
                            sexFlag = true;
                            menuSex.setText("女");
                        }
                    }).show();
                    break;
            }
        }
    }

    private void commit(){
        String sex = sexFlag?"女":"男";
        String sexTag = "";
        List<MKDicBean> data =  MKSession.getInstance().getDicAllData().getSys_user_sex();
        // Scans the session's sys_user_sex dictionary for a matching label; if several match the
        // last wins, and if none match sexTag stays empty and is still sent.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDictLabel().equals(sex)){
                sexTag = data.get(i).getDictValue();
            }
        }

        final String finalSexTag = sexTag;
        // The name is built before knowing whether an upload happens: user id, underscore, a
        // 14-digit yyyyMMddHHmmss local time, then ".png", so user 42 gets "42_" plus those digits
        // plus ".png".
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = timeFormat.format(Calendar.getInstance().getTime());
        final String finalImgPathName =  MKSession.getInstance().getUser().getUserId()+"_"+timeStamp+".png";
        // A null or empty imgPath means no new picture and takes the else branch.
        if (imgPath!=null&&!imgPath.equals("")){
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imgPath);
            ArrayList<String> names = new ArrayList<>();
            names.add(finalImgPathName);

            // Single-element lists pair the local path with its upload name by index.
            MKStoreImg.storeFileToWeb(this, urls, names, new MKStoreImg.OnUploadImgListener() {
                @Override
                public void onSuccess(String imgUrl) {
                    // The stored avatar URL is NET_FILE plus the name chosen above, not the imgUrl
                    // passed to this callback.
                    MKHTTPFactory.modify_userInfo(MKINApi.NET_FILE+finalImgPathName, finalSexTag, new MKHttpCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            String msg = (String) data;
                            MKToast.tip(MKUserInfoActivity.this, msg);
                            // Requests the user info again, with a null callback, once the change
                            // is accepted.
                            MKHTTPFactory.query_userInfo(MKSession.getInstance().getUser().getUserId(), null);
                        }
                        @Override
                        public void onFail(String msg) {
                            MKToast.tip(MKUserInfoActivity.this, msg);
                        }
                    });
                }

                @Override
                public void onFail() {
                    // upload failed: keep the current avatar, only update the sex
                    MKHTTPFactory.modify_userInfo(MKSession.getInstance().getUser().getAvatar(), finalSexTag, new MKHttpCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Even when the sex change succeeds, the toast reports that the avatar
                            // upload failed.
                            MKToast.tip(MKUserInfoActivity.this, "头像上传失败");
                        }

                        @Override
                        public void onFail(String msg) {
                            MKToast.tip(MKUserInfoActivity.this, msg);
                        }
                    });
                }
            });
        }else{
            // No new picture: resends the session avatar unchanged along with the new sex value.
            MKHTTPFactory.modify_userInfo(MKSession.getInstance().getUser().getAvatar(), sexTag, new MKHttpCallBack() {
                @Override
                public void onSuccess(Object data) {
                    String msg = (String) data;
                    MKToast.tip(MKUserInfoActivity.this, msg);
                    MKHTTPFactory.query_userInfo(MKSession.getInstance().getUser().getUserId(), null);
                }

                @Override
                public void onFail(String msg) {
                    MKToast.tip(MKUserInfoActivity.this, msg);
                }
            });
        }



    }



    /**
     * Opens the selector with camera and preview enabled, single selection and a maximum of one
     * image; the result returns under REQUEST_CODE_PIC.
     */
    private void takePic(){
        ImageSelector
                .builder()
                //设置是否使用拍照
                .useCamera(true)
                //设置是否单选
                .setSingle(true)
                //设置是否使用预览
                .setViewImage(true)
                //设置最大选择图片数目
                .setMaxSelectCount(1)
                .start(this, REQUEST_CODE_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode.
        if (requestCode == REQUEST_CODE_PIC && data != null) {
            ArrayList<String> imagePathList = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            // Each path overwrites imgPath and the preview, so the last entry in the list wins.
            for (int i = 0; i < imagePathList.size(); i++) {
                imgPath = imagePathList.get(i);
                Bitmap bm = BitmapFactory.decodeFile(imgPath);
                userImgView.setImageBitmap(bm);
            }
        }
    }

    private class MKMyMenu {
       String name;
       String info;

        public MKMyMenu(String name,String info) {
            this.name = name;
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
