package com.tencent.qcloud.tuikit.tuichat.classicui.req;

/**
 * Request body of the group-message recall (/imcore/api/group/recallGroupMsg). DataManager passes
 * it through unchanged and nothing in the app builds one yet, so it declares no fields.
 */
public class RevokeReq {
}
