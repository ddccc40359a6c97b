/*
 * Builds request bodies for a backend HTTP API and hands them to a Retrofit service interface,
 * returning each call as an RxJava Observable that nothing here subscribes to, so no request runs
 * until the caller subscribes. Most methods follow one path: read the saved "token" from shared
 * preferences, copy the arguments into a request object, then call the matching service method
 * with the literal "android", the token and that object. The login, SMS, registration, password
 * reset and version check calls build their request without reading the token. The only shared
 * state is the service reference set in the constructor. The token is read again on every call, so
 * a token saved or cleared later is picked up without rebuilding this object.
 */
package com.pellatra.green.okhttp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pellatra.green.MyApplication;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.accounts.bindphone.req.BindPhoneReq;
import com.pellatra.green.accounts.changepassword.mvp.ChangePasswordModel;
import com.pellatra.green.accounts.changepassword.req.ChangePasswordReq;
import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.bean.WebUrlBean;
import com.pellatra.green.certification.mvp.CertificationModel;
import com.pellatra.green.certification.mvp.DeailRealInfoModel;
import com.pellatra.green.certification.req.CommitRealInfoReq;
import com.pellatra.green.collect.DeleteCollectReq;
import com.pellatra.green.collect.mvp.CollectModel;
import com.pellatra.green.collect.req.CollectListReq;
import com.pellatra.green.customer.mvp.CustomerServiceModel;
import com.pellatra.green.fragment.mvp.FriendsCircleListModel;
import com.pellatra.green.fragment.req.CircleBackgroundReq;
import com.pellatra.green.fragment.req.CircleLikeReq;
import com.pellatra.green.fragment.req.CommentReq;
import com.pellatra.green.fragment.req.DeleteCommentReq;
import com.pellatra.green.fragment.req.FriendsCircleReq;
import com.pellatra.green.fragment.req.QueryCircleByFriendReq;
import com.pellatra.green.friendscircle.mvp.SaveCircleModel;
import com.pellatra.green.friendscircle.req.SaveCircleReq;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.req.EditAppUserInfoReq;
import com.pellatra.green.login.req.LoginReq;
import com.pellatra.green.login.req.SmsLoginReq;
import com.pellatra.green.collect.mvp.AddCollectModel;
import com.pellatra.green.main.mvp.AddCollectReq;
import com.pellatra.green.main.mvp.ClearHistoryReq;
import com.pellatra.green.main.mvp.FriendModel;
import com.pellatra.green.main.mvp.GroupModel;
import com.pellatra.green.main.mvp.QueryApplyFriendReq;
import com.pellatra.green.main.mvp.SearchFriendModel;
import com.pellatra.green.main.req.GroupMuteForUserReq;
import com.pellatra.green.main.req.GroupMuteReq;
import com.pellatra.green.main.req.SearchByUseNoReq;
import com.pellatra.green.main.req.SearchFriendReq;
import com.pellatra.green.main.req.TransferGroupOwnerReq;
import com.pellatra.green.main.req.UpdateFriendRemarkNameReq;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.okhttp.retrofit.RetrofitHelper;
import com.pellatra.green.okhttp.retrofit.RetrofitService;
import com.pellatra.green.redpackage.mvp.GrabRedpacketModel;
import com.pellatra.green.redpackage.mvp.PayredPacketModel;
import com.pellatra.green.redpackage.mvp.RedPackageDetailModel;
import com.pellatra.green.redpackage.mvp.RedPackageModel;
import com.pellatra.green.redpackage.mvp.RedStatusModel;
import com.pellatra.green.redpackage.req.GrabRedpacketReq;
import com.pellatra.green.redpackage.req.PayredPacketReq;
import com.pellatra.green.redpackage.req.RedPackageDetailReq;
import com.pellatra.green.redpackage.req.RedPackageReq;
import com.pellatra.green.redpackage.req.RedStatusReq;
import com.pellatra.green.redpackage.req.SendRedPackReq;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.register.req.RegisterReq;
import com.pellatra.green.register.req.SmsSendReq;
import com.pellatra.green.retrieve.mvp.RetrievePasswordModel;
import com.pellatra.green.retrieve.req.ResetPwdReq;
import com.pellatra.green.search.mvp.SearchHistoryModel;
import com.pellatra.green.search.req.SearchHistoryGroupReq;
import com.pellatra.green.search.req.SearchHistoryReq;
import com.pellatra.green.setting.mvp.SettingModel;
import com.pellatra.green.signin.mvp.SignInModel;
import com.pellatra.green.splash.mvp.SplashModel;
import com.pellatra.green.splash.req.SplashReq;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardModel;
import com.pellatra.green.wallet.bankcard.req.AddBankCardReq;
import com.pellatra.green.wallet.bankcard.req.DeleteBankReq;
import com.pellatra.green.wallet.detail.mvp.WalletDetailModel;
import com.pellatra.green.wallet.detail.req.WalletDetailReq;
import com.pellatra.green.wallet.history.mvp.WalletHistoryModel;
import com.pellatra.green.wallet.history.req.WalletHistoryReq;
import com.pellatra.green.wallet.mvp.WalletModel;
import com.pellatra.green.wallet.payPassword.mvp.SetPayPasswordModel;
import com.pellatra.green.wallet.payPassword.req.SetPayPasswordReq;
import com.pellatra.green.wallet.recharge.mvp.RechargeModel;
import com.pellatra.green.wallet.recharge.req.PayVerifyReq;
import com.pellatra.green.wallet.recharge.req.RechargeReq;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtModel;
import com.pellatra.green.wallet.usdt.mvp.UsdtModel;
import com.pellatra.green.wallet.usdt.req.AddUsdtReq;
import com.pellatra.green.wallet.usdt.req.DeleteUsdtReq;
import com.tencent.qcloud.tuikit.tuichat.classicui.req.RevokeReq;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.AESUtil;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.bean.QueryApplyFriendModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class DataManager {

    /**
     * Set once in the constructor and never reassigned; every method below calls through it, so
     * the constructor must finish before any request method is used.
     */
    private RetrofitService retrofitService;

    /**
     * The context is used only to obtain the service from RetrofitHelper; the token reads below
     * use MyApplication.instance() instead, so they do not depend on which context was passed
     * here.
     */
    public DataManager(Context context) {
        retrofitService = RetrofitHelper.getInstance(context).getServer();
    }

    public Observable<WebUrlBean> getWebUrl() {
        // The default of "" means a user who never logged in sends an empty token string rather
        // than null; every other token read in this class uses the same default.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.downLoadUrl("android",token);
    }

    /**
     * Passes only the request body to the service, with no platform string or token argument,
     * unlike the authenticated calls further down.
     */
    public Observable<LoginModel> login(String userPhone, String password) {
        LoginReq req = new LoginReq();
        req.setPhone(userPhone);
        req.setPassword(password);
        return retrofitService.login(req);
    }

    /**
     * The second parameter is named password but is stored through setCode, so callers pass the
     * SMS verification code in that position.
     */
    public Observable<LoginModel> smslogin(String userPhone, String password) {
        SmsLoginReq req = new SmsLoginReq();
        req.setPhone(userPhone);
        req.setCode(password);
        return retrofitService.smsLogin(req);
    }

    public Observable<UserInfoModel> getUserInfo() {
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // No request body is built; the platform string and the token are the only inputs this
        // lookup sends.
        return retrofitService.getUserInfo("android",token);
    }

    public Observable<BindPhoneModel> bindPhone(String phone, String code) {
        // The phone and code are copied into the body unchanged; nothing here checks that either
        // is non-empty.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        BindPhoneReq req = new BindPhoneReq();
        req.setPhone(phone);
        req.setCode(code);

        return retrofitService.bindPhone("android",token, req);
    }

    public Observable<BindPhoneModel> editAppUserInfo(String nick, String sex, String avatar) {
        // All three fields are set even when an argument is null, so a caller that changes only
        // the nickname still passes whatever sex and avatar values it holds. The response reuses
        // the BindPhoneModel type.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        EditAppUserInfoReq req = new EditAppUserInfoReq();
        req.setNick(nick);
        req.setSex(sex);
        req.setAvatar(avatar);
        return retrofitService.editAppUserInfo("android",token, req);
    }

    //图片上传
    public Observable<CertificationModel> uploadFile(MultipartBody.Part file) {
        // Sends the part to the service's uploadAvatar method, whereas uploadfile below sends an
        // identical call to the service's uploadfile method; the two Java names differ only in
        // letter case, so pick the one that matches the intended endpoint.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.uploadAvatar("android",token,file);
    }

    public Observable<CertificationModel> uploadfile(MultipartBody.Part file) {
        // Same inputs and return type as uploadFile above; only the service method differs.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.uploadfile("android",token,file);
    }

    public Observable<ChangePasswordModel> changePassword(String oldPassword, String password, String confirmpassword) {
        // The new password and its confirmation are both sent as given; this method does not
        // compare them.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        ChangePasswordReq req = new ChangePasswordReq();
        req.setOldPassword(oldPassword);
        req.setPassword(password);
        req.setConfirmpassword(confirmpassword);
        return retrofitService.editPwd("android",token, req);
    }

    public Observable<CertificationModel> commitRealInfo(String cardId, String realName, String cardNo, String cardFront, String cardBack) {
        // Builds the identity-submission body from the card number, name and the two image values,
        // which are the strings the caller supplies, for example values received from an earlier
        // upload call.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");

        CommitRealInfoReq req = new CommitRealInfoReq();
        // cardId is copied only when it is neither null nor "", so in those cases the request
        // keeps whatever default CommitRealInfoReq gives the field; any other value is sent.
        if(!TextUtils.isEmpty(cardId)){
            req.setCardId(cardId);
        }
        req.setRealName(realName);
        req.setCardNo(cardNo);
        req.setCardFront(cardFront);
        req.setCardBack(cardBack);
        return retrofitService.commitRealInfo("android",token, req);
    }

    public Observable<SaveCircleModel> saveCircle(int type, String content, String url, String state) {
        // type is an int while state is a string; both go into the body unchanged together with
        // the content text and the media url.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SaveCircleReq req = new SaveCircleReq();
        req.setType(type);
        req.setContent(content);
        req.setUrl(url);
        req.setState(state);
        return retrofitService.saveCircle("android",token, req);
    }

    public Observable<FriendsCircleListModel> friendsCircleList(int currPage, int pageSize) {
        // Paging values are passed through as ints; which page number is first is decided by the
        // caller and the service, not here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        FriendsCircleReq req = new FriendsCircleReq();
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.friendsCircleList("android",token, req);
    }

    public Observable<SearchHistoryModel> searchHistoryList(String msgContentType, String key, String friendUid,int currPage, int pageSize) {
        // The search text goes into the text field, and sort is always fixed at 0, so callers
        // cannot choose the ordering through this method.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SearchHistoryReq req = new SearchHistoryReq();
        req.setFriendUid(friendUid);
        req.setText(key);
        req.setMsgContentType(msgContentType);
        req.setSort(0);
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.searchHistoryList("android",token, req);
    }

    public Observable<SearchHistoryModel> searchHistoryGroupList(String msgContentType, String key, String txGroupId, int currPage, int pageSize) {
        // Mirrors searchHistoryList but scopes the search by txGroupId instead of friendUid and
        // calls the group variant of the service; sort is again fixed at 0.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SearchHistoryGroupReq req = new SearchHistoryGroupReq();
        req.setTxGroupId(txGroupId);
        req.setText(key);
        req.setMsgContentType(msgContentType);
        req.setSort(0);
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.searchHistoryGroupList("android",token, req);
    }

    public Observable<FriendsCircleListModel> queryCircleByFriend(int currPage, int pageSize, String toUid) {
        // Same paging fields as friendsCircleList plus toUid, which limits the listing to that one
        // user's posts.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        QueryCircleByFriendReq req = new QueryCircleByFriendReq();
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        req.setToUid(toUid);
        return retrofitService.queryCircleByFriend("android",token, req);
    }

    public Observable<BaseModel> setCircleBackground(int type, String url) {
        // Returns the generic BaseModel, so callers only get the shared response fields that
        // BaseModel carries.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        CircleBackgroundReq req = new CircleBackgroundReq();
        req.setType(type);
        req.setUrl(url);
        return retrofitService.setCircleBackground("android",token, req);
    }

    public Observable<DeailRealInfoModel> deailRealInfo() {
        // Fetches the stored identity details with just the platform string and token.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.deailRealInfo("android",token);
    }

    public Observable<SettingModel> logOff() {
        // Calls the service's logOff method; logout further down calls a different service method
        // with the same inputs and return type, so the two must not be swapped.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.logOff("android",token);
    }

    public Observable<WalletModel> deailWalletCoin() {
        // Wallet balance lookup; like the other read-only calls here it sends no body.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.deailWalletCoin("android",token);
    }

    public Observable<AddBankCardModel> addBankCard(String walletId, String bankCardNo, String bankCardName
            ,String realName, String cardNumber, String phone) {
        // bankCardName is stored through setBankName and cardNumber through setCardNumber; the two
        // card-related strings go to different fields, so argument order matters.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        AddBankCardReq req = new AddBankCardReq();
        req.setBankCardNo(bankCardNo);
        req.setBankName(bankCardName);
        req.setCardNumber(cardNumber);
        req.setPhone(phone);
        req.setWalletId(walletId);
        req.setRealName(realName);
        return retrofitService.addBankCard("android",token, req);
    }

    public Observable<AddUsdtModel> addUsdt(String walletId, String usdtAddress) {
        // Links the given address to the wallet identified by walletId; neither value is checked
        // here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        AddUsdtReq req = new AddUsdtReq();
        req.setWalletId(walletId);
        req.setUsdtAddress(usdtAddress);
        return retrofitService.addUsdt("android",token, req);
    }

    public Observable<SearchFriendModel> searchFriend(String userno){
        // The search key is sent as userno exactly as typed; an empty string is not filtered out.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SearchFriendReq req = new SearchFriendReq();
        req.setUserno(userno);
        return retrofitService.searchFriend("android",token, req);
    }

    public Observable<GroupModel> transferGroupOwner(String txGroupId, String userId) {
        // TransferGroupOwnerReq takes a list of user ids, so the single target user is wrapped in
        // a one-element list; batchAddAdmin and batchCancelAdmin reuse this same request type and
        // wrapping.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        TransferGroupOwnerReq req = new TransferGroupOwnerReq();
        req.setTxGroupId(txGroupId);
        List<String> list = new ArrayList<>();
        list.add(userId);
        req.setUserIds(list);
        return retrofitService.transferGroupOwner("android",token, req);
    }

    public Observable<GroupModel> groupMute(String txGroupId, String sendMsgFlag) {
        // sendMsgFlag is a string passed through unchanged; its accepted values are defined by the
        // service, not here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        GroupMuteReq req = new GroupMuteReq();
        req.setTxGroupId(txGroupId);
        req.setSendMsgFlag(sendMsgFlag);
        return retrofitService.groupMute("android",token, req);
    }

    public Observable<GroupModel> groupRevoke(RevokeReq req) {
        // Unlike its neighbours, the body is built by the caller and passed straight to the
        // service; only the token is added here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.groupRevoke("android",token, req);
    }

    public Observable<GroupModel> changeGroupUserSendMsgFlag(String txGroupId, String sendMsgFlag, ArrayList<String> userIds) {
        // Takes the user list directly, so one call can apply the send-message flag to several
        // members, unlike batchAddAdmin which handles one user.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        GroupMuteForUserReq req = new GroupMuteForUserReq();
        req.setTxGroupId(txGroupId);
        req.setSendMsgFlag(sendMsgFlag);
        req.setUserIds(userIds);
        return retrofitService.changeGroupUserSendMsgFlag("android",token, req);
    }

    public Observable<GroupModel> batchAddAdmin(String txGroupId, String userId){
        // Sends a one-element list; adding several admins means several calls, each carrying one
        // id.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        TransferGroupOwnerReq req = new TransferGroupOwnerReq();
        req.setTxGroupId(txGroupId);
        List<String> list = new ArrayList<>();
        list.add(userId);
        req.setUserIds(list);
        return retrofitService.batchAddAdmin("android",token, req);
    }

    public Observable<GroupModel> batchCancelAdmin(String txGroupId, String userId){
        // Same body shape as batchAddAdmin, for example txGroupId "g1" and userId "u2" yield
        // userIds ["u2"], but sent to the cancel method.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        TransferGroupOwnerReq req = new TransferGroupOwnerReq();
        req.setTxGroupId(txGroupId);
        List<String> list = new ArrayList<>();
        list.add(userId);
        req.setUserIds(list);
        return retrofitService.batchCancelAdmin("android",token, req);
    }

    public Observable<FriendModel> updateFriendRemarkName(String friendUid, String remarkname){
        // Sets the remark name that the current user shows for friendUid; an empty remark is sent
        // as given.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        UpdateFriendRemarkNameReq req = new UpdateFriendRemarkNameReq();
        req.setFriendUid(friendUid);
        req.setRemarkname(remarkname);
        return retrofitService.updateFriendRemarkName("android",token, req);
    }

    public Observable<UserInfoModel> searchUserNo(String userId){
        // Despite the method name, the argument is stored through setUserId in SearchByUseNoReq,
        // and the response type is UserInfoModel.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SearchByUseNoReq req = new SearchByUseNoReq();
        req.setUserId(userId);
        return retrofitService.searchUserNo("android",token, req);
    }

    public Observable<MyBankCardModel> myBankCard() {
        // Lists the user's saved bank cards; no paging is applied.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.myBankCard("android",token);
    }

    public Observable<AddBankCardModel> deleteBank(String bankCardId) {
        // The service takes a list of card ids, so a single id becomes a one-element list; the
        // response reuses AddBankCardModel.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        DeleteBankReq req = new DeleteBankReq();
        List<String> list = new ArrayList<>();
        list.add(bankCardId);
        req.setBankCardIds(list);
        return retrofitService.deleteBank("android",token, req);
    }

    public Observable<UsdtModel> myUsdt() {
        // Lists saved addresses with only the platform string and token.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.myUsdt("android",token);
    }

    public Observable<AddUsdtModel> deleteUsdt(String usdtId) {
        // Same single-id-to-list wrapping as deleteBank, with the response typed as AddUsdtModel.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        DeleteUsdtReq req = new DeleteUsdtReq();
        List<String> list = new ArrayList<>();
        list.add(usdtId);
        req.setUsdtIds(list);
        return retrofitService.deleteUsdt("android", token, req);
    }

    public Observable<BaseModel> circleLike(boolean isThumb, long circleIds) {
        // isThumb reflects the current like state: true sends the request to delCircleLike to
        // remove the like, false sends it to circleLike to add one. For example, a post already
        // liked (isThumb true) with id 42 sends circleIds [42] to delCircleLike. The body is
        // identical in both branches.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        CircleLikeReq req = new CircleLikeReq();
        List<Long> list = new ArrayList<>();
        list.add(circleIds);
        req.setCircleIds(list);
        if(isThumb){
            return retrofitService.delCircleLike("android",token, req);
        }else{
            return retrofitService.circleLike("android",token, req);
        }
    }

    public Observable<BaseModel> saveComment(long circleId, String content, String parentId, String parentUid) {
        // parentId and parentUid are copied even when null, so the same method serves both
        // top-level comments and replies depending on what the caller passes.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        CommentReq req = new CommentReq();
        req.setCircleId(circleId);
        req.setContent(content);
        req.setParentId(parentId);
        req.setParentUid(parentUid);
        return retrofitService.saveComment("android",token, req);
    }

    public Observable<BaseModel> deleteComment(String commentId) {
        // Deletes a single comment by its string id.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        DeleteCommentReq req = new DeleteCommentReq();
        req.setCommentId(commentId);
        return retrofitService.deleteComment("android",token, req);
    }

    public Observable<BaseModel> deleteCircle(long circleIds) {
        // Reuses CircleLikeReq as the body, wrapping the single id in a one-element list just as
        // circleLike does.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        CircleLikeReq req = new CircleLikeReq();
        List<Long> list = new ArrayList<>();
        list.add(circleIds);
        req.setCircleIds(list);
        return retrofitService.deleteCircle("android",token, req);
    }

    public Observable<WalletDetailModel> deailWalletItems(int currPage, int pageSize) {
        // Paged wallet transaction list; currPage and pageSize go straight into the body.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        WalletDetailReq req = new WalletDetailReq();
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.deailWalletItems("android",token, req);
    }

    public Observable<WalletHistoryModel> historyWalletItems(int applyType, int currPage, int pageSize) {
        // applyType filters which kind of wallet application records come back; it is an int here
        // while recharge below takes applyType as a string.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        WalletHistoryReq req = new WalletHistoryReq();
        req.setApplyType(applyType);
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.historyWalletItems("android",token, req);
    }

    public Observable<RedPackageModel> initredpacket(String walletId, String chatMode, String chatBizid, String redMode,
                                                                String cnyAcount, String singlycny, String num, String bless) {
        // num and singlycny arrive as strings and are parsed to long below, while cnyAcount is
        // kept as a string.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        RedPackageReq req = new RedPackageReq();
        req.setBless(bless);
        req.setWalletId(walletId);
        req.setChatBizid(chatBizid);
        req.setChatMode(chatMode);
        // Long.valueOf throws NumberFormatException for null or non-numeric text such as "" or
        // "1.5", so a bad value fails here, before any Observable is returned; "5" becomes 5L.
        req.setNum(Long.valueOf(num));
        req.setCnyAcount(cnyAcount);
        req.setRedMode(redMode);
        req.setSinglycny(Long.valueOf(singlycny));
        return retrofitService.initredpacket("android",token, req);
    }


    public Observable<RedPackageDetailModel> getRedpackageInfo(String rid) {
        // Looks up one packet by its rid; the body carries nothing else.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        RedPackageDetailReq req = new RedPackageDetailReq();
        req.setRid(rid);
        return retrofitService.getRedpackageInfo("android",token, req);
    }

    public Observable<GrabRedpacketModel> grabRedpacket(String rid, String sendUid, String grabUserId, String chatBizid, String chatMode) {
        // All five identifiers are copied as given; grabUserId is supplied by the caller rather
        // than read from the saved login.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        GrabRedpacketReq req = new GrabRedpacketReq();
        req.setRid(rid);
        req.setSendUid(sendUid);
        req.setGrabUserId(grabUserId);
        req.setChatBizid(chatBizid);
        req.setChatMode(chatMode);
        return retrofitService.grabRedpacket("android",token, req);
    }

    public Observable<RedStatusModel> getRedStatus(String rid) {
        // Same single-rid body as getRedpackageInfo, sent to the status method and returning
        // RedStatusModel.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        RedStatusReq req = new RedStatusReq();
        req.setRid(rid);
        return retrofitService.getRedStatus("android",token, req);
    }

    public Observable<PayredPacketModel> payredpacket(String paytype, String rid, String walletId, String payPwd) {
        // Pays for a packet identified by rid from walletId, carrying the pay password and pay
        // type in the body as plain strings.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        PayredPacketReq req = new PayredPacketReq();
        req.setPaytype(paytype);
        req.setRid(rid);
        req.setWalletId(walletId);
        req.setPayPwd(payPwd);
        return retrofitService.payredpacket("android",token, req);
    }


    public Observable<PayredPacketModel> sendRedPack(String walletId, String chatMode, String chatBizid, String redMode,
                                                       String cnyAcount, String singlycny, String num, String payPwd, String bless) {
        // Unlike initredpacket, num and singlycny are kept as strings here, so no parsing can
        // throw before the request is built.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SendRedPackReq req = new SendRedPackReq();
        req.setWalletId(walletId);
        req.setChatMode(chatMode);
        req.setChatBizid(chatBizid);
        req.setRedMode(redMode);
        req.setCnyAcount(cnyAcount);
        req.setSinglycny(singlycny);
        req.setNum(num);
        req.setPayPwd(payPwd);
        req.setBless(bless);

        // The same nine fields are concatenated in a fixed key=value&key=value order, followed by
        // the current time in milliseconds; a null argument appears as the text "null". The
        // timestamp makes the string differ on every call even when the other arguments repeat.
        String secretContent = "walletId="+walletId+"&chatMode="+chatMode+"&chatBizid="+chatBizid+
                "&redMode="+redMode+"&cnyAcount="+cnyAcount+"&singlycny="+singlycny
                +"&num="+num+"&payPwd="+payPwd+"&bless="+bless
                +"&timeStamp="+System.currentTimeMillis();
        // The concatenated string is encrypted with AESUtil and the result goes into secretParam,
        // sent alongside the plain fields set above.
        String secretParam = AESUtil.encrypt(secretContent);

        req.setSecretParam(secretParam);
        return retrofitService.sendRedPack("android",token, req);
    }



    public Observable<SetPayPasswordModel> setPayPassword(String psd,String CfmPsd,String code) {
        // Sends the password, its confirmation and an SMS code; the two passwords are not compared
        // here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        SetPayPasswordReq req = new SetPayPasswordReq();
        req.setPassword(psd);
        req.setConfirmpassword(CfmPsd);
        req.setCode(code);
        return retrofitService.setPayPassword("android",token, req);
    }


    public Observable<SignInModel> signList(int currPage, int pageSize) {
        // Reuses WalletDetailReq only as a carrier for the two paging values, while the response
        // is SignInModel.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        WalletDetailReq req = new WalletDetailReq();
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.signList("android",token, req);
    }

    public Observable<SplashModel> getLastVersion(String type) {
        // Version check that builds its body from type alone and reads no token.
        SplashReq req = new SplashReq();
        req.setType(type);
        return retrofitService.getLastVersion(req);
    }

    public Observable<BaseModel> signIn() {
        // Records a sign-in for the current user with only the platform string and token.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.signIn("android",token);
    }

    public Observable<RechargeModel> recharge(String applyType, String imOrderId, String applyWalletId, String applyAmount, String accountId, String accountType) {
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");

        RechargeReq req = new RechargeReq();
        req.setApplyAmount(Long.valueOf(applyAmount));
        req.setApplyType(applyType);
        req.setApplyWalletId(applyWalletId);
        req.setImOrderId(imOrderId);
        // accountId and accountType are set only when non-null; an empty string is still copied,
        // unlike commitRealInfo, which also skips "".
        if(accountId!=null){
            req.setAccountId(accountId);
        }
        if(accountType!=null){
            req.setAccountType(accountType);
        }
        // The service method called is walletapply, not one named after recharge.
        return retrofitService.walletapply("android",token, req);
    }


    public Observable<RechargeModel> payVerify(String walletId,String cny,String coinMode, String payPwd, String payType) {
        // All five values are copied as strings, including the amount cny, so no numeric parsing
        // happens here.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");

        PayVerifyReq req = new PayVerifyReq();
        req.setWalletId(walletId);
        req.setCny(cny);
        req.setCoinMode(coinMode);
        req.setPayPwd(payPwd);
        req.setPayType(payType);
        return retrofitService.payVerify("android",token, req);
    }

    public Observable<SettingModel> logout() {
        // Calls the service's logout method; compare logOff above, which calls a different method.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");

        return retrofitService.logout("android",token);
    }

    public Observable<RegisterModel> smsSend(String phone,String smsType) {
        // Sends the phone and SMS type with no token; smsSend1 and smsSend2 build the identical
        // body but call other service methods and return RetrievePasswordModel and BindPhoneModel.
        SmsSendReq req = new SmsSendReq();
        req.setPhone(phone);
        req.setSmsType(smsType);
        return retrofitService.smsSend(req);
    }

    public Observable<AppConfigModel> appConfig() {
        // The null check is kept next to TextUtils.isEmpty, which also returns true for null.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // With no saved token (the default "") the no-argument appConfig overload is used;
        // otherwise the token-only overload is called, and neither passes the "android" string
        // that the other methods send.
        if(token ==null || TextUtils.isEmpty(token)){
            return retrofitService.appConfig();
        }else{
            return retrofitService.appConfig(token);
        }

    }

    public Observable<RetrievePasswordModel> smsSend1(String phone,String smsType) {
        // Same body as smsSend, routed to smsSend1 with a RetrievePasswordModel response.
        SmsSendReq req = new SmsSendReq();
        req.setPhone(phone);
        req.setSmsType(smsType);
        return retrofitService.smsSend1(req);
    }


    public Observable<BindPhoneModel> smsSend2(String phone,String smsType) {
        // Same body as smsSend, routed to smsSend2 with a BindPhoneModel response.
        SmsSendReq req = new SmsSendReq();
        req.setPhone(phone);
        req.setSmsType(smsType);
        return retrofitService.smsSend2(req);
    }

    public Observable<RetrievePasswordModel> resetPwd(String phone,String password,String code) {
        // The single password argument fills both password and confirmpassword, so any
        // confirmation the caller collected must be checked before this call.
        ResetPwdReq req = new ResetPwdReq();
        req.setPhone(phone);
        req.setCode(code);
        req.setPassword(password);
        req.setConfirmpassword(password);
        return retrofitService.resetPwd(req);
    }

    public Observable<RegisterModel> register(String loginname,String phone,String password,String code,String aggreeFlag,
                                              String sex,String invitecode) {
        // As in resetPwd, password is copied into confirmpassword as well; the remaining fields,
        // including the agreement flag and invite code, are copied unchanged and no token is read.
        RegisterReq req = new RegisterReq();
        req.setLoginname(loginname);
        req.setPhone(phone);
        req.setPassword(password);
        req.setConfirmpassword(password);
        req.setCode(code);
        req.setAggreeFlag(aggreeFlag);
        req.setSex(sex);
        req.setInvitecode(invitecode);
        return retrofitService.register(req);
    }

    /**
     * 客服地址
     */
    public Observable<CustomerServiceModel> getCustomerService() {
        // Calls the service's getKefuUser method with the platform string and token; no body is
        // sent.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        return retrofitService.getKefuUser("android",token);
    }

    /**
     * 收藏列表
     */
    public Observable<CollectModel> getCollectListService(String msgType, String msgContent, String beginTime, String endTime, String currPage, String pageSize) {
        // Unlike the other paged calls here, currPage and pageSize are strings, as are the time
        // bounds; all are copied without validation.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        CollectListReq req = new CollectListReq();
        req.setMsgType(msgType);
        req.setMsgContent(msgContent);
        req.setBeginTime(beginTime);
        req.setEndTime(endTime);
        req.setCurrPage(currPage);
        req.setPageSize(pageSize);
        return retrofitService.getCollectList("android",token, req);
    }

    /**
     * 收藏
     */
    public Observable<AddCollectModel> addCollectModelService(String msgType, String chatMode, String fromUserId, String msgContent, String msgRandom) {
        // Sent to the service's addCollection method; msgRandom and the other message fields are
        // strings passed through unchanged.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        AddCollectReq req = new AddCollectReq();
        req.setMsgType(msgType);
        req.setChatMode(chatMode);
        req.setFromUserId(fromUserId);
        req.setMsgContent(msgContent);
        req.setMsgRandom(msgRandom);
        return retrofitService.addCollection("android",token, req);
    }

    /**
     * 加载申请列表
     *
     * @param pageNum  当前页标
     * @param pageSize 分页大小
     */
    public Observable<QueryApplyFriendModel> loadApplyFriends(String pageNum, String pageSize) {
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // pageNum is stored through setCurrPage, and the request goes to the service's
        // queryFriendList method.
        QueryApplyFriendReq req = new QueryApplyFriendReq();
        req.setCurrPage(pageNum);
        req.setPageSize(pageSize);
        return retrofitService.queryFriendList("android",token, req);
    }

    /**
     * 清空聊天记录
     */
    public Observable<Object> clearHistory(String friendUid, String txGroupid, int chatmode) {
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        // Both friendUid and txGroupId are always set, so the caller passes the unused one as null
        // or empty and chatmode selects which applies. The result is typed as Object.
        ClearHistoryReq req = new ClearHistoryReq();
        req.setChatMode(chatmode);
        req.setFriendUid(friendUid);
        req.setTxGroupId(txGroupid);
        return retrofitService.clearHistory("android",token, req);
    }


    /**
     * 删除收藏
     *
     * @param ids 收藏id列表
     */
    public Observable<Object> deleteFavor(List<String> ids) {
        // The id list goes into the body through setFavoritesIds with no null or empty check; the
        // result is typed as Object.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        DeleteCollectReq req = new DeleteCollectReq();
        req.setFavoritesIds(ids);
        return retrofitService.deleteFavor("android",token, req);
    }
}
