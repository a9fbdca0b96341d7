// Stand-in for xUtils' HttpException: a failed request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
