// Stand-in for xUtils' HttpMultipartMode: the form layout, handed on to httpmime's mode of that name.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}
