/*
 * Keeps one shared store of data loaded once for the whole process: the enterprise list, the
 * signed-in user, the dictionary lists and an enterprise type map. Callers reach it through
 * getInstance, then read or replace each piece with its getter and setter.
 */
package investment.mk.com.mkinvestment.factory;

import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKDicAllDataBean;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKEnterprise;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKSession {
    private static MKSession instance = null;
    private  List<MKEnterprise> enterprises=new ArrayList<>();
    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each building one.
     */
    public static MKSession getInstance() {
        if(instance == null) {
            synchronized(MKSession.class) {
                if(instance == null) {
                    instance = new MKSession();


                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by every
     * other reader. It is null if setEnterprises was given null.
     */
    public List<MKEnterprise> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<MKEnterprise> enterprises) {
        this.enterprises = enterprises;
    }

    private MKUser user;

    public MKUser getUser() {
        // With no user set, each call returns a new blank MKUser built from nine empty strings.
        // That object is not stored, so edits made to it are lost.
        return user==null?new MKUser("","","","","","","","",""):user;
    }

    public void setUser(MKUser user) {
        this.user = user;
    }

    private MKDicAllDataBean dicAllData;

    public MKDicAllDataBean getDicAllData() {
        return dicAllData;
    }

    public void setDicAllData(MKDicAllDataBean dicAllData) {
        this.dicAllData = dicAllData;
    }

    private Map<String ,String> enterpriseTypeMap=new HashMap<>();

    public Map<String, String> getEnterpriseTypeMap() {
        return enterpriseTypeMap;
    }

    public void setEnterpriseTypeMap(Map<String, String> enterpriseTypeMap) {
        this.enterpriseTypeMap = enterpriseTypeMap;
    }
}
