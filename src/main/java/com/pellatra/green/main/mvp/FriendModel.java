package com.pellatra.green.main.mvp;

import com.pellatra.green.okhttp.retrofit.BaseModel;

/**
 * Response of updateFriendRemarkName: code and msg.
 */
public class FriendModel extends BaseModel {
}
