// Stand-in for xUtils' ContentBody: one part of a multipart body (an httpmime ContentBody).
package com.lidroid.xutils.http.client.multipart.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
