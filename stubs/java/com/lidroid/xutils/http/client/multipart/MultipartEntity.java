// Stand-in for xUtils' MultipartEntity: a multipart/form-data body, written by httpmime.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity(HttpMultipartMode mode) {
        super(org.apache.http.entity.mime.HttpMultipartMode.valueOf(mode.name()));
    }

    public void addPart(String name, ContentBody body) {
        super.addPart(name, body);
    }
}
