package com.nortanex.httpclient.model;

import java.io.File;
import java.lang.reflect.Type;

/**
 * A request of the HTTP client: its path, its form parameters and files, and the type of its
 * response body ({@code BaseResp<T>}). Subclasses append their own parameters to the base ones.
 */
public abstract class BaseReq<T> {

    public TioMap<String, String> params() {
        return new TioMap<>();
    }

    public TioMap<String, File> files() {
        return new TioMap<>();
    }

    public abstract Type bodyType();

    public abstract String path();
}
