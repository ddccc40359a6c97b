package com.pellatra.green.main.mvp;

import com.pellatra.green.okhttp.retrofit.BaseModel;

/**
 * Response of the group management calls (owner transfer, admins, mute, recall): code and msg.
 */
public class GroupModel extends BaseModel {
}
