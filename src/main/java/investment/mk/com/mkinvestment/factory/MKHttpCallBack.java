/*
 * Result contract: onSuccess receives the payload, onFail an error message.
 */
package investment.mk.com.mkinvestment.factory;

public interface MKHttpCallBack {
    public void onSuccess(Object object);
    public void onFail(String error);
}
