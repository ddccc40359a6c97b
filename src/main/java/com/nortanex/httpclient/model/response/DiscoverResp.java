/*
 * Declares an empty class: no fields, no methods, no explicit supertype.
 */
package com.nortanex.httpclient.model.response;

public class DiscoverResp {
}
