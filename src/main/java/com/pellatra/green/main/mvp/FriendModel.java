package com.pellatra.green.main.mvp;

/**
 * Response of updateFriendRemarkName. Nothing in the app reads it yet.
 */
public class FriendModel {
}
