/*
 * Wraps backend endpoints in static methods that build parameters from their arguments, send them
 * through MKHttpClient and parse the reply into a typed JSON bean via MKDataHandle. In the methods
 * that check it, a code of "0" counts as success and the bean's data, a message or an empty string
 * goes to MKHttpCallBack.onSuccess. Any other code passes the server message to onFail, and a
 * transport failure reports "网络异常". Login and the user query store the user in the MKSession
 * singleton, and the dictionary query stores the dictionary there. Methods that read the session
 * user need a stored user first.
 */
package investment.mk.com.mkinvestment.factory;

import com.google.gson.Gson;

import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.MKHttpClient;
import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.listener.MKDataHandle;
import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.listener.MKDataListener;
import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.request.MKParams;
import investment.mk.com.mkinvestment.MKSections.frame.httpRequest.request.MKRequest;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKTool;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonAD;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonCompanyInfo;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonDicAll;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonEnterprise;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonLandLL;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonMSG;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonNews;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonNotification;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonProject;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonTown;
import investment.mk.com.mkinvestment.mkhttp.beans.MKJsonUser;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKLandLL;

import java.util.HashMap;
import java.util.Map;

public class MKHTTPFactory {
    private static final String TAG = "MKHTTPFactory";
    /* 验证用户数据 */
    public static boolean isUserNull() {
        // Returns true and logs when MKSession holds no user. Callers use it as an early-return
        // guard before they read fields of the session user.
        final boolean isNull = MKSession.getInstance().getUser() == null;
        if (isNull) {
            MKLog.e("用户为空，网络访问取消");
        }
        return isNull;
    }


    /**
     * 查询用户信息
     *
     * @param callBack
     */
    public static void query_userInfo(String userId, MKHttpCallBack callBack) {
        // A null callback is swapped for one that does nothing, so the listener below can report
        // results without checking for null.
        if (callBack == null) {
            callBack = new MKHttpCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFail(String error) {

                }
            };
        }
        // The copy is needed because callBack is reassigned above and so cannot be captured by the
        // anonymous listener; only effectively final locals can be captured.
        final MKHttpCallBack finalCallBack = callBack;
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_USER_INFO;
        MKLog.e(TAG + "查询用户信息");
        MKParams params = new MKParams();
        params.put("userId",userId);
        // The request comes from createGetRequest but is sent through MKHttpClient.post. Most
        // methods here use the same pairing, while login, query_town and the bank call build
        // theirs with createPostRequest.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonUser.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonUser data = (MKJsonUser) object;
                MKLog.success("查询用户信息", data.getCode(), data.getMsg());
                // On success the returned user replaces the session user and the caller receives
                // an empty string rather than the user, so it has to read the user back from
                // MKSession.
                if (data.getCode().equals("0")) {
                    MKSession.getInstance().setUser(data.getData());
                    finalCallBack.onSuccess("");
                } else {
                    finalCallBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询用户信息");
                finalCallBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 登录
     * @param userName:string
     * 登录名
     * @param password:string
     * 密码
     */
    public static void login(String userName,String password,final MKHttpCallBack callBack){
        String requestStr = MKINApi.NET_URL + MKINApi.USER_LOGIN;
        MKLog.e(TAG + "登录");
        MKParams params = new MKParams();
        params.put("userName",userName);
        params.put("password",password);
        // The credentials go into a request built by createPostRequest. Because the session user
        // is set before onSuccess fires, the callback can read MKSession.getInstance().getUser()
        // straight away.
        MKHttpClient.post(MKRequest.createPostRequest(requestStr, params), new MKDataHandle(MKJsonUser.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonUser data = (MKJsonUser) object;
                MKLog.success("登录", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    MKSession.getInstance().setUser(data.getData());
                    callBack.onSuccess("");
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("登录");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 修改用户信息
     */
    public static void modify_userInfo(String avatarUrl, String sex, final MKHttpCallBack callBack) {
        MKLog.e("sex "+sex);
        // When no user is stored the method returns without calling callBack, so the caller gets
        // neither onSuccess nor onFail in that case.
        if (isUserNull()) return;
        String requestStr = MKINApi.NET_URL + MKINApi.MODIFY_USER_INFO;
        MKLog.e(TAG + "修改用户信息");
        MKParams params = new MKParams();
        // userId is taken from the session user rather than from an argument, which is why the
        // null-user guard above has to run first.
        params.put("userId", MKSession.getInstance().getUser().getUserId());
        params.put("avatarUrl", avatarUrl);
        params.put("sex", sex);
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonMSG.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonMSG data = (MKJsonMSG) object;
                MKLog.success("修改用户信息", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    // Success hands back the server message string, not a data object.
                    callBack.onSuccess(data.getMsg());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }
            @Override
            public void onFailure(Object object) {
                MKLog.fail("修改用户信息");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询通知和公告
     * @param callBack
     */
    public static void query_notification(final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_NOTIFICATIONS;
        MKLog.e(TAG + "查询通知和公告");
        final MKParams params = new MKParams();
        // Sends an empty parameter set. On code "0" the bean's data payload is passed as a plain
        // Object, so the caller must cast it to whatever MKJsonNotification.getData returns.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonNotification.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonNotification data = (MKJsonNotification) object;
                MKLog.success("查询通知和公告", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询通知和公告");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询广告
     * @param callBack
     */
    public static void query_ad(final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_AD;
        MKLog.e(TAG + "查询广告");
        final MKParams params = new MKParams();
        // Same flow as the notification query, with MKJsonAD as the parsed type and its data
        // payload passed to onSuccess.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonAD.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonAD data = (MKJsonAD) object;
                MKLog.success("查询广告", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询广告");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询公司信息
     * @param enterpriseId
     */
    public static void query_companyInfo(String enterpriseId) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_COMPANY_INFO;
        MKLog.e(TAG + "查询公司信息");
        MKParams params = new MKParams();
        params.put("enterpriseId",enterpriseId);
        // No callback is taken, so the caller learns nothing of the result; the outcome is only
        // written to the log.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonCompanyInfo.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonCompanyInfo data = (MKJsonCompanyInfo) object;
                MKLog.success("查询公司信息", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                } else {
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询公司信息");
            }
        }));
    }

    /**
     * 查询新闻
     * @param callBack
     * @param type
     */
    public static void query_news(String type,final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_NEWS;
        MKLog.e(TAG + "查询新闻");
        final MKParams params = new MKParams();
        // The single type argument is sent under both the newsType and the newsNature keys.
        params.put("newsType",type);
        params.put("newsNature",type);
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonNews.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonNews data = (MKJsonNews) object;
                MKLog.success("查询新闻", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询新闻");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 修改新闻查看数量
     * @param newsId
     */
    public static void modify_newsViewNum(String newsId){
        String requestStr = MKINApi.NET_URL + MKINApi.MODIFY_NEWS_VIEW_NUM;
        MKLog.e(TAG + "修改新闻查看数量");
        MKParams params = new MKParams();
        params.put("newsId",newsId);
        // A call that expects nothing back: the reply code and message are only logged, and no
        // callback is involved.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonMSG.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonMSG data = (MKJsonMSG) object;
                MKLog.success("修改新闻查看数量", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                } else {
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("修改新闻查看数量");
            }
        }));
    }

    /**
     * 查询所有地图经纬度
     */
    public static void query_landLLAll(final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_LAND_LL_ALL;
        MKLog.e(TAG + "查询地图经纬度");
        MKParams params = new MKParams();
        // Sends no parameters. On code "0" the MKJsonLandLL data payload goes to the callback
        // unchanged.
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonLandLL.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonLandLL data = (MKJsonLandLL) object;
                MKLog.success("查询地图经纬度", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询地图经纬度");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询乡镇
     */
    public static void query_town(final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_TOWN;
        MKLog.e(TAG + "查询乡镇");
        MKParams params = new MKParams();
        // Sends an empty parameter set in a request built by createPostRequest, unlike most
        // queries here.
        MKHttpClient.post(MKRequest.createPostRequest(requestStr, params), new MKDataHandle(MKJsonTown.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonTown data = (MKJsonTown) object;
                MKLog.success("查询乡镇", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询乡镇");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询字典
     * @param callBack
     */
    public static void query_dictionary(MKHttpCallBack callBack) {
        // As in query_userInfo, a null callback becomes one that does nothing, so the dictionary
        // can be loaded into the session with no caller listening.
        if (callBack == null) {
            callBack = new MKHttpCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFail(String error) {

                }
            };
        }
        final MKHttpCallBack finalCallBack = callBack;
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_DICTIONARY;
        MKLog.e(TAG + "查询字典");
        MKParams params = new MKParams();
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonDicAll.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonDicAll data = (MKJsonDicAll) object;
                MKLog.success("查询字典", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    // The callback runs before the dictionary is stored in MKSession. Code inside
                    // onSuccess should therefore read the dictionary from its argument, because
                    // the session may still hold the previous value at that point.
                    finalCallBack.onSuccess(data.getData());
                    MKSession.getInstance().setDicAllData(data.getData());
                } else {
                    finalCallBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询字典");
                finalCallBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 新增项目
     * @param projectName
     * @param enterpriseName
     * @param enterpriseType
     * @param callBack
     */
    public static void add_program(MKLandLL landLL, String projectName, String enterpriseName, String enterpriseType, final MKHttpCallBack callBack){
        String requestStr = MKINApi.NET_URL + MKINApi.ADD_PROGRAM;
        MKLog.e(TAG + "新增项目");
        // Unlike the other methods this builds a plain Map and sends it with
        // createPostJSONRequest. landLL must be non-null and a session user must exist, since both
        // are read here without a guard.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("projectName", projectName);
        mParams.put("landId", landLL.getLandId());
        mParams.put("landName", landLL.getLandName());
        mParams.put("enterpriseName", enterpriseName);
        mParams.put("enterpriseType", enterpriseType);
        mParams.put("leader", MKSession.getInstance().getUser().getUserName());
        mParams.put("leaderId", MKSession.getInstance().getUser().getUserId());
        // The reply is parsed as MKJsonLandLL, so onSuccess receives that bean's data payload.
        MKHttpClient.post(MKRequest.createPostJSONRequest(requestStr, mParams), new MKDataHandle(MKJsonLandLL.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonLandLL data = (MKJsonLandLL) object;
                MKLog.success("新增项目", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("新增项目");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询招商信息（多条件查询）
     * @param industryType   产业类型
     * @param producedScale  营收规模
     * @param enterpriseScale 企业规模
     * @param rank            综合排名
     * @param settledStatus    签约状态
     * @param landNature       土地性质
     * @param projectStatus    项目状态
     * @param isTopTen         是否前十
     * @param callBack         回调
     */
    public static void query_enterprise(String industryType, String producedScale, String enterpriseScale,
                                        String rank, String settledStatus, String landNature, String projectStatus,String isTopTen,
                                        final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_ENTERPRISES;
        MKLog.e(TAG + "查询招商信息");
        // All eight filters are put into the parameters exactly as given; this method applies no
        // defaults or checks to them.
        MKParams params = new MKParams();
        params.put("industryType", industryType);
        params.put("producedScale", producedScale);
        params.put("enterpriseScale", enterpriseScale);
        params.put("rank", rank);
        params.put("settledStatus", settledStatus);
        params.put("landNature", landNature);
        params.put("projectStatus", projectStatus);
        params.put("isTopTen", isTopTen);
        MKHttpClient.post(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonEnterprise.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonEnterprise data = (MKJsonEnterprise) object;
                MKLog.success("查询招商信息", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询招商信息");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 查询招商签约管理中的项目
     * @param userId   用户id
     * @param callBack 回调
     */
    public static void query_projects(String projectStatus, String userId, final MKHttpCallBack callBack) {
        String requestStr = MKINApi.NET_URL + MKINApi.QUERY_PROJECTS;
        MKLog.e(TAG + "查询招商签约管理项目");
        MKParams params = new MKParams();
        params.put("projectStatus", projectStatus);
        params.put("userId", userId);
        // The only method here that sends through MKHttpClient.get instead of MKHttpClient.post.
        MKHttpClient.get(MKRequest.createGetRequest(requestStr, params), new MKDataHandle(MKJsonProject.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final MKJsonProject data = (MKJsonProject) object;
                MKLog.success("查询招商签约管理项目", data.getCode(), data.getMsg());
                if (data.getCode().equals("0")) {
                    callBack.onSuccess(data.getData());
                } else {
                    callBack.onFail(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("查询招商签约管理项目");
                callBack.onFail("网络异常");
            }
        }));
    }

    /**
     * 调用农商银行支付
     */
    public static void pay_bank_login(final MKHttpCallBack callBack) {
        MKLog.e(TAG+"调用农商银行支付");
        MKParams params = new MKParams();
        // head and body are each turned into JSON with Gson. Only the body is then Base64-encoded
        // by MKTool before both go into the parameters.
        Map<String, String> head = new HashMap<>();
        head.put("AppCode","YOUR_APP_CODE");
        head.put("AppType","YOUR_APP_TYPE");
        params.put("head",new Gson().toJson(head));
        Map<String, String> body = new HashMap<>();
        body.put("userName","YOUR_USER_NAME");
        body.put("password","YOUR_PASSWORD");
        body.put("serialNo","00001234888892989110");
        params.put("body",MKTool.Base64Encode(new Gson().toJson(body)));
        // The address is MKINApi.PAY_BANK on its own, not NET_URL plus a path as in the other
        // methods.
        String request = MKINApi.PAY_BANK;
        MKHttpClient.post(MKRequest.createPostRequest(request,params), new MKDataHandle(
                String.class,new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                final String data = (String) object;

            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("调用农商银行支付");
            }
        }));

    }
}
