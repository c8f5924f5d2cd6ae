/*
 * Base fragment that inflates the subclass's layout into rootView without attaching it to the
 * container. It then runs initView and initData before returning the view, so subclasses bind
 * views and load data once the layout exists.
 */
package investment.mk.com.mkinvestment.MKSections.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：setLayout 给出布局，onCreateView 中加载后依次 initView、initData。
 * 每次重建视图都会再次执行这两步。
 */
public abstract class MKFragment extends Fragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView runs, because bindViewByID searches it.
        // Passing false leaves attaching the view to the fragment machinery.
        rootView = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * @return 布局 id
     */
    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 在根布局中按 id 查找控件，无需强转
     */
    protected <T extends View> T bindViewByID(int id) {
        // Calling this before onCreateView has run throws NullPointerException, because rootView
        // is still null.
        return rootView.findViewById(id);
    }
}
