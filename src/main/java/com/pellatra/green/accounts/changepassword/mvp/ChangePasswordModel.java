package com.pellatra.green.accounts.changepassword.mvp;

/**
 * Response of editPwd. Nothing in the app reads it yet.
 */
public class ChangePasswordModel {
}
