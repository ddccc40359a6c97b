/*
 * Declares an androidx FileProvider subclass with no behavior of its own.
 */
package com.pellatra.green.friendscircle;

import androidx.core.content.FileProvider;

public class FriendsFileProvider extends FileProvider {
}
