/*
 * Read-only name and value pair; getPostParamList builds one for each request parameter, with the
 * value already turned into text.
 */
package cn.ml.base.http;

/**
 * 请求参数(名称/值)
 */
public class MLHttpParam {
    private String paramName;
    private String paramValue;

    public MLHttpParam(String paramName, String paramValue) {
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
