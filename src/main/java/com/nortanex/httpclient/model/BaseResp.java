package com.nortanex.httpclient.model;

/**
 * The response envelope of a {@link BaseReq}, whose body holds a T.
 */
public class BaseResp<T> {
}
