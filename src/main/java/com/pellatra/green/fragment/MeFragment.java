/*
 * Builds the profile tab. onCreateView inflates the layout and starts a LoginPresenter, then
 * initView binds the views and initData fills the header. initView shows or hides menu rows from
 * feature flags in the cached server config, and wires each row to open an activity or a web page.
 * initData takes the account number from UserInfo, asks the Tencent IM SDK for the logged-in
 * user's profile, and registers an SDK listener so later self-profile changes refresh the header.
 * setUserInfo writes userId, mNickName and mIconUrl, and the QR, invite and detail handlers read
 * them when clicked; the listener added in initData is removed in onDestroyView.
 */
package com.pellatra.green.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellatra.green.R;
import com.pellatra.green.about.AboutActivity;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.collect.MyCollectActivity;
import com.pellatra.green.customer.CustomerServiceActivity;
import com.pellatra.green.friendscircle.DiscoverActivity;
import com.pellatra.green.friendscircle.MeDiscoverActivity;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.profile.SelfDetailActivity;
import com.pellatra.green.scan.InviteFriendActivity;
import com.pellatra.green.scan.MyQrActivity;
import com.pellatra.green.setting.SettingActivity;
import com.pellatra.green.signin.SignInActivity;
import com.pellatra.green.utils.SystemUtils;
import com.pellatra.green.wallet.WalletActivity;
import com.pellatra.green.web.PublicWebActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends Fragment {

    private View baseView;
    private ShadeImageView userIcon;
    private ImageView img_qrcode;
    private TextView accountView;
    private TextView nickNameView;
    private LinearLayout llVersionUpdate,llInviteFriend;
    private TextView versionUpdateMsg;
    private RelativeLayout self_detail_area,rl_kefu,rl_order,rl_friends_circle;
    private RelativeLayout rl_setting, rl_serve, rl_about,rl_sign_in,rl_my_shop,rl_standy,rl_collect,rl_game;
    private View view_order,view_collect,view_game,view_my_shop,view_sign_in,view_friends_circle ,view_standy,view_serve;
    /**
     * Copied from the latest V2TIMUserFullInfo in setUserInfo. On a new instance they stay null
     * until the first profile callback arrives, so a click before then passes nulls on.
     */
    private String mIconUrl, mNickName, mSignature;
    private String userId;
    private boolean hasNewVersion;

    private LoginPresenter loginPresenter;
    /**
     * Kept in a field so onDestroyView removes the same listener instance that setUserInfoListener
     * added.
     */
    private V2TIMSDKListener timSDKListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        baseView = inflater.inflate(R.layout.fragment_me, container, false);
        // A new presenter is built on the host activity and started each time the view is created.
        loginPresenter = new LoginPresenter(getActivity());
        loginPresenter.onCreate();
        // initView must come first: initData sets accountView right away, and setUserInfo writes
        // to userIcon and nickNameView, so those views have to be bound already.
        initView();
        initData();
        return baseView;
    }

    private void initView() {
        llVersionUpdate = baseView.findViewById(R.id.rl_version_update);
        versionUpdateMsg = baseView.findViewById(R.id.version_update_msg);
        llInviteFriend = baseView.findViewById(R.id.ll_invite_friend);
        rl_standy = baseView.findViewById(R.id.rl_standy);
        view_standy = baseView.findViewById(R.id.view_standy);
        rl_my_shop = baseView.findViewById(R.id.rl_my_shop);
        rl_game = baseView.findViewById(R.id.rl_game);
        rl_order = baseView.findViewById(R.id.rl_order);
        view_order = baseView.findViewById(R.id.view_order);
        userIcon = baseView.findViewById(R.id.self_icon);
        img_qrcode = baseView.findViewById(R.id.img_qrcode);
        view_my_shop = baseView.findViewById(R.id.view_my_shop);
        view_game = baseView.findViewById(R.id.view_game);
        view_sign_in = baseView.findViewById(R.id.view_sign_in);
        rl_about = baseView.findViewById(R.id.rl_about);
        self_detail_area = baseView.findViewById(R.id.self_detail_area);
        rl_friends_circle = baseView.findViewById(R.id.rl_friends_circle);
        view_collect = baseView.findViewById(R.id.view_collect);
        view_friends_circle = baseView.findViewById(R.id.view_friends_circle);
        view_serve = baseView.findViewById(R.id.view_serve);
        rl_collect = baseView.findViewById(R.id.rl_collect);
        rl_setting = baseView.findViewById(R.id.rl_setting);
        rl_serve = baseView.findViewById(R.id.rl_serve);
        accountView = baseView.findViewById(R.id.self_account);
        nickNameView = baseView.findViewById(R.id.self_nick_name);
        rl_kefu = baseView.findViewById(R.id.rl_kefu);
        rl_sign_in = baseView.findViewById(R.id.rl_sign_in);
        // Reads the dimension resource as whole pixels and passes it to the ShadeImageView as the
        // corner radius of the avatar.
        int profileFaceRadius = getResources().getDimensionPixelSize(R.dimen.demo_profile_face_radius);
        userIcon.setRadius(profileFaceRadius);
        // Show or hide menu entries according to the server-side feature flags
        if (PreferencesUtils.getConfig().getData() != null) {
            // Calling equals on the literal "1" makes a null flag count as off, so the update row
            // is shown only for exactly "1".
            if ("1".equals(PreferencesUtils.getConfig().getData().getDownLoadUrlFlag())) {
                llVersionUpdate.setVisibility(View.VISIBLE);
                llVersionUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "onClick: " + PreferencesUtils.getWebUrl());
                        // Opens the stored web URL with ACTION_VIEW so the system picks the
                        // handler. When the URL is null or empty the click does nothing.
                        if (PreferencesUtils.getWebUrl() != null && !PreferencesUtils.getWebUrl().isEmpty()) {
                            Uri uri = Uri.parse(PreferencesUtils.getWebUrl());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }
                });
            } else {
                llVersionUpdate.setVisibility(View.GONE);
            }
            // The server version string is parsed as an int and compared with the installed
            // version, e.g. "25" against 24 shows the message. An equal or lower value leaves the
            // view's visibility as the layout set it.
            if (Integer.parseInt(PreferencesUtils.getConfig().getData().getAndroidLoadVersion()) > SystemUtils.getVersion(getContext())) {
                versionUpdateMsg.setVisibility(View.VISIBLE);
            }
            // Each of these flags toggles a row and its paired view together, and only the exact
            // string "1" shows them.
            if(!PreferencesUtils.getConfig().getData().getSignFlag().equals("1")) {
                view_sign_in.setVisibility(View.GONE);
                rl_sign_in.setVisibility(View.GONE);
            }else {
                view_sign_in.setVisibility(View.VISIBLE);
                rl_sign_in.setVisibility(View.VISIBLE);
            }
            // The game row and its paired view are hidden whenever config data is present,
            // whatever the flags say; the click listener is still attached below.
            rl_game.setVisibility(View.GONE);
            view_game.setVisibility(View.GONE);
            if(!PreferencesUtils.getConfig().getData().getPhpMallOrderFlag().equals("1")) {
                rl_order.setVisibility(View.GONE);
                view_order.setVisibility(View.GONE);
            }else {
                rl_order.setVisibility(View.VISIBLE);
                view_order.setVisibility(View.VISIBLE);
            }
            if(!PreferencesUtils.getConfig().getData().getPhpMyShopFlag().equals("1")) {
                rl_my_shop.setVisibility(View.GONE);
                view_my_shop.setVisibility(View.GONE);
            }else {
                rl_my_shop.setVisibility(View.VISIBLE);
                view_my_shop.setVisibility(View.VISIBLE);
            }
            if(!PreferencesUtils.getConfig().getData().getEassyStudyFlag().equals("1")) {
                rl_standy.setVisibility(View.GONE);
                view_standy.setVisibility(View.GONE);
            }else {
                rl_standy.setVisibility(View.VISIBLE);
                view_standy.setVisibility(View.VISIBLE);
            }
            // Only the wallet row is toggled; view_serve keeps the visibility it has in the
            // layout.
            if(!PreferencesUtils.getConfig().getData().getWalletServiceFlag().equals("1")) {
                rl_serve.setVisibility(View.GONE);
            }else {
                rl_serve.setVisibility(View.VISIBLE);
            }
            if(!PreferencesUtils.getConfig().getData().getFavFlag().equals("1")) {
                rl_collect.setVisibility(View.GONE);
                view_collect.setVisibility(View.GONE);
            }else {
                rl_collect.setVisibility(View.VISIBLE);
                view_collect.setVisibility(View.VISIBLE);
            }
            if(!PreferencesUtils.getConfig().getData().getCircleFriendFlag().equals("1")) {
                rl_friends_circle.setVisibility(View.GONE);
                view_friends_circle.setVisibility(View.GONE);
            }else {
                rl_friends_circle.setVisibility(View.VISIBLE);
                view_friends_circle.setVisibility(View.VISIBLE);
            }
        }
        llInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the header fields when the click happens, not when the listener is
                // created, so it sees the latest profile update.
                InviteFriendActivity.startActivity(getActivity(), userId, mNickName, mIconUrl);
            }
        });
        rl_standy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtils.getConfig() != null) {
                    // The user ID from the cached login info is appended as a query parameter: a
                    // base of ".../index" and user 42 give ".../index?uid=42". This row uses
                    // "uid"; the game, shop and order rows use "userId".
                    String url = PreferencesUtils.getConfig().getData().getEassyStudyUrl() + "?uid=" + PreferencesUtils.getUserInfo().getData().getUserId();
                    PublicWebActivity.startActivity(getActivity(), url, "学习园地");
                } else {
                    ToastUtil.toastLongMessage("游戏正在缓冲，请重新进入...");
                }
            }
        });
        rl_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtils.getConfig() != null) {
                    // Same pattern as the study row, with the game index URL and the "userId"
                    // parameter.
                    String url = PreferencesUtils.getConfig().getData().getPhpXXleIndex() + "?userId=" + PreferencesUtils.getUserInfo().getData().getUserId();
                    PublicWebActivity.startActivity(getActivity(), url, "游戏");
                } else {
                    ToastUtil.toastLongMessage("游戏正在缓冲，请重新进入...");
                }
            }
        });
        rl_my_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtils.getConfig() != null) {
                    // Builds the shop page URL from the config's shop index plus the cached user
                    // ID.
                    String url = PreferencesUtils.getConfig().getData().getPhpMyShopIndex() + "?userId=" + PreferencesUtils.getUserInfo().getData().getUserId();
                    PublicWebActivity.startActivity(getActivity(), url, "我的店铺");
                } else {
                    ToastUtil.toastLongMessage("游戏正在缓冲，请重新进入...");
                }
            }
        });
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferencesUtils.getConfig() != null) {
                    // Builds the order page URL from the config's order index plus the cached user
                    // ID.
                    String url = PreferencesUtils.getConfig().getData().getPhpMallOrderIndex() + "?userId=" + PreferencesUtils.getUserInfo().getData().getUserId();
                    PublicWebActivity.startActivity(getActivity(), url, "我的订单");
                } else {
                    ToastUtil.toastLongMessage("游戏正在缓冲，请重新进入...");
                }

            }
        });
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.startActivity(getActivity());
            }
        });
        rl_serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletActivity.startActivity(getActivity());
            }
        });
        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.startActivity(getActivity());
            }
        });
        img_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyQrActivity.startActivity(getActivity(),userId,mNickName,mIconUrl);
            }
        });
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerServiceActivity.startActivity(getActivity());
            }
        });
        rl_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignInActivity.startActivity(getActivity());
            }
        });
        self_detail_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the header fields as extras under the keys USERID, MNICKNAME and
                // MICONURL. Any code that reads this intent has to use the same keys.
                Intent intent = new Intent(getActivity(), SelfDetailActivity.class);
                intent.putExtra("USERID", userId);
                intent.putExtra("MNICKNAME", mNickName);
                intent.putExtra("MICONURL", mIconUrl);
                startActivity(intent);
            }
        });
        rl_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCollectActivity.startActivity(getActivity(),false);
            }
        });
        rl_friends_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen depends on the study flag, not the circle flag. When
                // EassyStudyFlag is not "1" it opens DiscoverActivity for this userId with 0;
                // otherwise it opens MeDiscoverActivity.
                if(!PreferencesUtils.getConfig().getData().getEassyStudyFlag().equals("1")) {
                    DiscoverActivity.startActivity(getActivity(),userId,0);
                }else {
                    MeDiscoverActivity.startActivity(getActivity());
                }
            }
        });

    }

    private void initData() {
        // The ID the IM SDK is logged in with; the profile request below asks for this one user.
        String selfID = V2TIMManager.getInstance().getLoginUser();
        UserInfo userInfo = UserInfo.getInstance();
        // The account number comes from the app's UserInfo singleton, not from the IM profile, so
        // it is set at once, without waiting for the SDK.
        accountView.setText(userInfo.getUserNo());

        List<String> uidList = new ArrayList<>();
        uidList.add(selfID);
        // The SDK reports the result through a callback. Until then the icon and nickname show
        // whatever the layout holds.
        V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only one ID was requested, so the first element is that user's profile.
                setUserInfo(v2TIMUserFullInfos.get(0));
            }

            // On failure nothing changes: the header keeps its current content and the fields keep
            // their previous values.
            @Override
            public void onError(int code, String desc) {

            }
        });
        // Registered on every initData call, which runs once per onCreateView, so each view has
        // exactly one listener that is paired with the removal in onDestroyView.
        setUserInfoListener();
    }

    private void setUserInfo(V2TIMUserFullInfo v2TIMUserFullInfo) {
        // Runs for both the initial fetch and later self-info updates, so each field and view
        // always reflects the latest profile received.
        userId = v2TIMUserFullInfo.getUserID();
        mIconUrl = v2TIMUserFullInfo.getFaceUrl();
        // The face URL is first resolved through ContantUtils.getResUrl and then handed to
        // GlideEngine with the value 5.
        GlideEngine.loadUserIcon(userIcon, ContantUtils.getResUrl(mIconUrl), 5);
        mNickName = v2TIMUserFullInfo.getNickName();
        // TextUtils.isEmpty treats null and "" alike, so a user with no nickname sees their user
        // ID in the header instead.
        if (TextUtils.isEmpty(mNickName)) {
            nickNameView.setText(v2TIMUserFullInfo.getUserID());
        } else {
            nickNameView.setText(mNickName);
        }
        // Stored with the other profile fields, but no view in this class is set from it.
        mSignature = v2TIMUserFullInfo.getSelfSignature();
    }

    private void setUserInfoListener() {
        // Only onSelfInfoUpdated is overridden; the other SDK callbacks keep the listener's
        // default behavior.
        timSDKListener = new V2TIMSDKListener() {
            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                setUserInfo(info);
            }
        };
        // The listener holds a reference to this fragment and its views until it is removed in
        // onDestroyView.
        V2TIMManager.getInstance().addIMSDKListener(timSDKListener);
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView adds a listener for its own views.
        V2TIMManager.getInstance().removeIMSDKListener(timSDKListener);
        super.onDestroyView();
    }

}
