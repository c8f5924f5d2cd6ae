/*
 * Holds a user's profile, set once through the constructor and read through getters; the nickname,
 * department and remark have no getter.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

/**
 * 用户
 */

public class MKUser {

    private String userId;
    private String userName;
    private String nickName;
    private String email;
    private String phonenumber;
    private String sex;//男/女
    private String avatar;//头像地址
    private String deptName;
    private String remark;

    /**
     * Arguments go in field order, so swapping two adjacent strings compiles without warning.
     */
    public MKUser(String userId, String userName, String nickName, String email, String phonenumber,
                  String sex, String avatar, String deptName, String remark) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.email = email;
        this.phonenumber = phonenumber;
        this.sex = sex;
        this.avatar = avatar;
        this.deptName = deptName;
        this.remark = remark;
    }

    /**
     * 是否已登录：userId不为空
     */
    public boolean isLogin() {
        // A null or empty userId counts as not logged in; any other value, even whitespace, counts
        // as logged in.
        return userId != null && !userId.isEmpty();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }
}
