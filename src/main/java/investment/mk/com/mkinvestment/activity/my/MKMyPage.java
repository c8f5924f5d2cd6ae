/*
 * Shows the account tab: the current user's name, a profile button and a list of menu entries held
 * as MKMyMenu items and drawn by MKAdapter. initView binds the views and the shared MKClick
 * listener, then initData fills the menu list and routes each row tap by menu id rather than by
 * position. Entries that need an account check the MKSession user first and otherwise open the
 * login screen with an ACTION_TAG naming the page to reach. onResume rereads the user name and
 * redraws the list, since the visible row count depends on login state.
 */
package investment.mk.com.mkinvestment.activity.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.MKImageBooker.CurlActivity;
import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.activity.login.MKIndustryLoginActivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKAboutUsActivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKMyProjectAcitivity;
import investment.mk.com.mkinvestment.activity.my.subPages.MKUserInfoActivity;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;

import java.util.ArrayList;

public class MKMyPage extends MKFragment {

    private ListView mkMyMenus;
    /**
     * Shared by the adapter and the click handler; a list position means the same entry in both,
     * so their order must match.
     */
    private ArrayList<MKMyMenu> menus = new ArrayList<>();
    private MKAdapter mkAdapter;
    private ImageView mkInSetting, userModifyButton;
    private TextView userNameTv;
    private MKClick mkClick;

    @Override
    protected void initView() {
        // One listener instance serves both the setting icon and the profile button, so it must
        // exist before either is bound.
        mkClick = new MKClick();
        mkMyMenus = bindViewByID(R.id.mkMyMenus);
        mkInSetting = bindViewByID(R.id.mkInSetting);
        userNameTv = bindViewByID(R.id.userNameTv);
        userModifyButton = bindViewByID(R.id.userModifyButton);
        mkInSetting.setOnClickListener(mkClick);
        userModifyButton.setOnClickListener(mkClick);
        userNameTv.setText(MKSession.getInstance().getUser().getUserName());
    }

    @Override
    protected void initData() {
        // Clearing first keeps entries from doubling if initData runs again on the same fragment.
        menus.clear();
        // Ids, not list order, choose the action, but the exit entry must still be added last
        // because getCount drops the final entry when logged out.
        menus.add(new MKMyMenu(1003, R.drawable.mkin_about1, "关于我们"));
        menus.add(new MKMyMenu(1002, R.drawable.mkin_about2, "我的项目"));
        menus.add(new MKMyMenu(1001, R.drawable.mkin_about3, "用户协议"));
        menus.add(new MKMyMenu(1007, R.drawable.mkin_about4, "退出"));
        mkAdapter = new MKAdapter();
        mkMyMenus.setAdapter(mkAdapter);

        mkMyMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are drawn straight from menus, so menus.get(position) is the tapped entry;
                // tapping the second row gives id 1002 and takes the login-checked project branch.
                switch (menus.get(position).getMenuId()) {
                    case 1003:
                        startActivity(new Intent(getContext(), MKAboutUsActivity.class));
                        break;
                    case 1001:
                        loadPprotocol("用户协议");
                        break;
                    case 1002:
                        if (MKSession.getInstance().getUser().isLogin()) {// 判断登录,是否登录
                            startActivity(new Intent(getActivity(), MKMyProjectAcitivity.class));
                        } else {
                            // ACTION_TAG carries the target page's class name as a plain string
                            // for the login screen.
                            Intent intent = new Intent(getActivity(), MKIndustryLoginActivity.class);
                            intent.putExtra(MKIndustryLoginActivity.ACTION_TAG, "MKMyProjectAcitivity");
                            startActivity(intent);
                        }
                        break;
                    case 1007:// 退出
                        // Opens login first, then clears the session user and finishes the host
                        // activity, leaving only the login screen open.
                        startActivity(new Intent(getContext(), MKIndustryLoginActivity.class));
                        MKSession.getInstance().setUser(null);
                        getActivity().finish();
                        break;
                    case 1006:
                        startActivity(new Intent(getContext(), CurlActivity.class));
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Opens the shared web page on agreement.html under MKINApi.NET_H5, passing the menu label as
     * the title and "show" as the flag.
     */
    private void loadPprotocol(String name) {
        Intent intent = new Intent(getContext(), MKWebPage.class);
        intent.putExtra("URL", MKINApi.NET_H5 + "/agreement.html");
        intent.putExtra("title", name);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the name on each resume so it tracks the current session user.
        userNameTv.setText(MKSession.getInstance().getUser().getUserName());
        // mkAdapter is only set once initData has run; notifyDataSetChanged makes getCount run
        // again so the exit row appears or hides after login changes.
        if (mkAdapter != null) {
            mkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my;
    }

    private class MKAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // the last entry (logout) is hidden when not logged in
            if (MKSession.getInstance().getUser().isLogin()) {
                return menus.size();
            } else {
                return menus.size() - 1;
            }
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
            // Inflates a fresh row on every call without reusing convertView; position indexes
            // menus directly.
            View item = getLayoutInflater().inflate(R.layout.mk_adapter_menu, null);
            MKMyMenu menu = menus.get(position);
            ImageView menuImg = item.findViewById(R.id.menuImg);
            TextView menuTv = item.findViewById(R.id.menuTv);
            menuImg.setImageResource(menu.getMenuImgRes());
            menuTv.setText(menu.getMenuName());
            return item;
        }
    }

    /**
     * One menu row: an action id, an icon drawable resource and a visible label.
     */
    private class MKMyMenu {
        int menuId;
        int menuImgRes;
        String menuName;

        public MKMyMenu(int menuId, int menuImgRes, String menuName) {
            this.menuId = menuId;
            this.menuImgRes = menuImgRes;
            this.menuName = menuName;
        }

        public int getMenuImgRes() {
            return menuImgRes;
        }

        public int getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the profile button id is handled here; a logged-out user goes to login with
            // ACTION_TAG naming the user info page.
            if (v.getId() == R.id.userModifyButton) {
                if (MKSession.getInstance().getUser().isLogin()) {// 判断登录,是否登录
                    startActivity(new Intent(getActivity(), MKUserInfoActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MKIndustryLoginActivity.class);
                    intent.putExtra(MKIndustryLoginActivity.ACTION_TAG, "MKUserInfoActivity");
                    startActivity(intent);
                }
            }
        }
    }
}
