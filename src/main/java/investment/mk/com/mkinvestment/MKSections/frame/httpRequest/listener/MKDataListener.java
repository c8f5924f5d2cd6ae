/*
 * MKDataHandle calls these two methods, always on the main thread.
 */
package investment.mk.com.mkinvestment.MKSections.frame.httpRequest.listener;

/**
 * 请求结果回调（主线程）
 */
public interface MKDataListener {

    void onSuccess(Object object);

    void onFailure(Object object);
}
