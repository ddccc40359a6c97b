package com.pellatra.green.main.mvp;

/**
 * Response of the group management calls (owner transfer, admins, mute, recall). Nothing in the
 * app reads it yet.
 */
public class GroupModel {
}
