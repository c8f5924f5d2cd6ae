/*
 * Shows a bottom-anchored, screen-wide dialog that hosts SelectPicFragment's picker grid and
 * passes each change to the picked list on to a DialogPicCallBack. The four-argument constructor
 * builds the content view and stores the activity. onCreate then sizes the window and, when that
 * activity is set, adds the fragment through the activity's fragment manager and mounts the
 * fragment's view in the dialog layout. Each report from the fragment is copied into the dialog's
 * own list before it is handed on.
 */
package investment.mk.com.mkinvestment.MKTool.imageSelector.imageSelectorPopWindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.imageSelector.SelectPicFragment;
import investment.mk.com.mkinvestment.R;

import java.util.ArrayList;

/**
 * 这个类的作用就是，您可以通过图片选择器选择本地图片，把图片路径传递到回调中，然后显示成您想要展示的样子，或者直接上传服务器
 */
public class Dialog_Pic_selector extends Dialog {

    private Context context;
    /**
     * Cleared and refilled on every report, so the callback always receives this same list object
     * rather than the fragment's.
     */
    private ArrayList<String> images = new ArrayList<>();
    private DialogPicCallBack callBack;
    private AppCompatActivity activity;
    private SelectPicFragment picFragment;


    public interface DialogPicCallBack {
        /**
         * 选中图片的回调方法，在这个页面进行展示，或者直接进行服务器上传，
         *
         * @param picPaths 选中图片的路径
         */
        void callBack(ArrayList<String> picPaths);
    }

    public Dialog_Pic_selector(Context context) {
        super(context);
        this.context = context;
    }

    protected Dialog_Pic_selector(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Dialog_Pic_selector(AppCompatActivity activity, Context context, int theme, DialogPicCallBack callBack) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
        this.callBack = callBack;
        //载入布局
        View view = getLayoutInflater().inflate(R.layout.dialog_pic_selector, null);
        // A window feature has to be requested before content is set, which is why this comes
        // before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true consumes the touch. Any touch that reaches the root layout closes the
        // dialog.
        view.setOnTouchListener(new View.OnTouchListener() {//布局的点击事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Dialog_Pic_selector.this.dismiss();//关闭
                return true;
            }
        });
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //默认全屏
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Setting the width to the display's pixel width makes the dialog span the full screen.
        params.width = d.getWidth();
        getWindow().setAttributes(params);
        if (activity != null) loadImagePickAction();
    }

    private void loadImagePickAction() {
        // activity is set only by the four-argument constructor, and this method needs it for the
        // fragment manager; onCreate skips it otherwise.
        picFragment = new SelectPicFragment(activity, new SelectPicFragment.PicCallBack() {
            @Override
            public void pickPics(ArrayList<String> pics) {
                // Clearing first makes the copy match the fragment's current list rather than grow
                // with each report.
                images.clear();
                for (int i = 0; i< pics.size();i++){
                    MKLog.e("获取的图片",pics.get(i));
                    images.add(pics.get(i));
                }
                // Called once with the whole list.
                callBack.callBack(images);

            }
        });

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Places the picker grid inside the dialogPicChoose container of this dialog's layout; the
        // activity's fragment manager can't find that container, so the view is added here.
        ft.add(picFragment, "picSelector");
        // commitNow runs the transaction synchronously instead of queuing it, so the next line can
        // read the fragment's view.
        ft.commitNow();
        ((ViewGroup) findViewById(R.id.dialogPicChoose)).addView(picFragment.getView());

    }



    /**
     * Adds nothing beyond the base dialog's start.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
}
