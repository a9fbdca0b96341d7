/*
 * Checked exception with only a message; ZMParserResponse wraps parser failures in it.
 */
package cn.ml.base.exception;

/**
 * 数据解析异常
 */
public class MLParserException extends Exception {

    public MLParserException(String message) {
        super(message);
    }
}
