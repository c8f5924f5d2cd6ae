/*
 * A generic response wrapper whose fields are filled by Gson and only read back through getters,
 * as no setters or constructor are declared.
 */
package investment.mk.com.mkinvestment.mkhttp.beans;

/**
 * 返回数据外层：code（"0"为成功）、msg、data。
 * 子类以 extends MKJsonBase<具体类型> 指定data的类型，Gson据此解析data。
 */
public class MKJsonBase<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
