package com.pellatra.green;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pellatra.green.databinding.ActivityInviteFriendBindingImpl;

/**
 * The app's data-binding layouts and their bindings (what databinding generates from the layouts):
 * a layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_invite_friend) {
            if ("layout/activity_invite_friend_0".equals(tag)) return new ActivityInviteFriendBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
        }
        return null;
    }
}
