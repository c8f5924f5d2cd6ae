/*
 * Base activity that fixes the creation order: super.onCreate, the subclass's layout id,
 * setContentView, then initView and finally initData. This lets initData rely on the views bound
 * in initView.
 */
package investment.mk.com.mkinvestment.MKSections.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 页面基类：setLayout 给出布局，随后 initView 绑定控件，initData 加载数据。
 */
public abstract class MKActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout 可先请求窗口特性、设置窗口样式，所以必须在 setContentView 之前调用
        int layoutId = setLayout();
        setContentView(layoutId);
        initView();
        initData();
    }

    /**
     * @return 页面布局 id
     */
    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 按 id 查找控件，返回类型由接收者决定，无需强转
     */
    protected <T extends View> T bindViewByID(int id) {
        // T is inferred from the assignment target; a wrong target type fails with
        // ClassCastException at the assignment.
        return findViewById(id);
    }
}
