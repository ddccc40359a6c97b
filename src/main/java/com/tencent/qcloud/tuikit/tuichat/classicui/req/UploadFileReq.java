/*
 * Describes a multipart upload of one local file to the server's upload path. The response body is
 * parsed as a BaseResp that wraps UploadReps.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.req;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

public class UploadFileReq extends BaseReq<UploadReps> {
    private String file;

    public UploadFileReq(String file) {
        this.file = file;
    }

    @Override
    public Type bodyType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which erasure
        // would otherwise drop.
        return new TypeToken<BaseResp<UploadReps>>() {
        }.getType();
    }

    @Override
    public TioMap<String, File> files() {
        // The path is wrapped in a File without checking that it exists, and it is sent under the
        // form field "file".
        return super.files().append("file", new File(file));
    }

    @Override
    public String path() {
        return "/file/api/minio/uploadFile";
    }
}
