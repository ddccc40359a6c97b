/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit generates the client
 * implementation at runtime. Every method maps to one POST on a server path and returns an RxJava
 * Observable that emits the response decoded into the declared model type. With Retrofit's RxJava
 * adapter, nothing is sent until the Observable is subscribed. A few pre-session calls carry a
 * fixed PfromType header; most others take the platform string and the EtalkToken session value as
 * per-call header arguments next to an optional @Body request object.
 */
package com.pellatra.green.okhttp.retrofit;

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
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.bean.QueryApplyFriendModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each path begins with a slash, so Retrofit resolves it against the host of the configured base
 * URL and drops any path the base URL has. The return type only decides how the response body is
 * decoded, which is why one path can appear under several methods with different models.
 */
public interface RetrofitService {
    /**
     * Adds PfromType from the annotation and takes no EtalkToken argument, so this call can be
     * made before any session token exists.
     */
    @Headers({"PfromType:android"})
    @POST("/auth/app/login")
    Observable<LoginModel> login(@Body LoginReq req);

    /**
     * Login by SMS code rather than password, on its own path, but it decodes into the same
     * LoginModel as the password login, so callers can share the result handling.
     */
    @Headers({"PfromType:android"})
    @POST("/auth/app/logincode")
    Observable<LoginModel> smsLogin(@Body SmsLoginReq req);

    /**
     * This overload sends the fixed PfromType header and no token. It hits the same path as the
     * overload below, so the server sees the two only as differing in headers.
     */
    @Headers({"PfromType:android"})
    @POST("/auth/app/appConfig")
    Observable<AppConfigModel> appConfig();

    @POST("/auth/app/appConfig")
    Observable<AppConfigModel> appConfig(@Header("EtalkToken") String token);

    /**
     * The same SMS-send path is declared three times with different response models (RegisterModel
     * here, RetrievePasswordModel and BindPhoneModel below). The request is identical; pick the
     * method whose model the calling screen expects.
     */
    @Headers({"PfromType:android"})
    @POST("/notice/api/sms/send")
    Observable<RegisterModel> smsSend(@Body SmsSendReq req);

    /**
     * Registration uses the static header only, like login, so it is callable without a token.
     */
    @Headers({"PfromType:android"})
    @POST("/auth/app/register")
    Observable<RegisterModel> register(@Body RegisterReq req);

    /**
     * Same request as smsSend, decoded as RetrievePasswordModel for the password-reset flow that
     * resetPwd completes.
     */
    @Headers({"PfromType:android"})
    @POST("/notice/api/sms/send")
    Observable<RetrievePasswordModel> smsSend1(@Body SmsSendReq req);

    /**
     * Same request as smsSend, decoded as BindPhoneModel to match the bindPhone call further down.
     */
    @Headers({"PfromType:android"})
    @POST("/notice/api/sms/send")
    Observable<BindPhoneModel> smsSend2(@Body SmsSendReq req);

    /**
     * Reset without a session: only the fixed PfromType header is sent, and ResetPwdReq carries
     * the identifying data.
     */
    @Headers({"PfromType:android"})
    @POST("/auth/app/resetPwd")
    Observable<RetrievePasswordModel> resetPwd(@Body ResetPwdReq req);

    /**
     * The version check sends SplashReq with the static header and decodes into SplashModel.
     */
    @Headers({"PfromType:android"})
    @POST("/system/api/appVersion/getLastVersion")
    Observable<SplashModel> getLastVersion(@Body SplashReq req);

    @POST("/imcore/api/user/getInfo")
    Observable<UserInfoModel> getUserInfo(@Header("PfromType") String pfrom,@Header("EtalkToken") String token);

    /**
     * logOff and logout are separate server paths that both decode into SettingModel, so swapping
     * one for the other still compiles while calling a different endpoint.
     */
    @POST("/auth/app/logOff")
    Observable<SettingModel> logOff(@Header("PfromType") String pfrom,@Header("EtalkToken") String token);

    /**
     * Bodyless, token-bearing POST like logOff, on the logout path.
     */
    @POST("/auth/app/logout")
    Observable<SettingModel> logout(@Header("PfromType") String pfrom,@Header("EtalkToken") String token);

    /**
     * SearchFriendReq holds the query, and the result comes back as SearchFriendModel.
     */
    @POST("/imcore/api/friend/queryFriend")
    Observable<SearchFriendModel> searchFriend(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SearchFriendReq req);

    /**
     * Despite the name, this calls getUserInfoById with a SearchByUseNoReq. It returns the same
     * UserInfoModel type as getUserInfo, so both results can feed the same display code.
     */
    @POST("/imcore/api/user/getUserInfoById")
    Observable<UserInfoModel> searchUserNo(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body SearchByUseNoReq req);

    /**
     * Updates the remark name for a friend using UpdateFriendRemarkNameReq and decodes into
     * FriendModel.
     */
    @POST("/imcore/api/friend/updateFriendRemarkName")
    Observable<FriendModel> updateFriendRemarkName(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body UpdateFriendRemarkNameReq req);

    /**
     * TransferGroupOwnerReq is reused by this method and the two admin methods below. Any field
     * change to that request class affects all three endpoints.
     */
    @POST("/imcore/api/group/transferGroupOwner")
    Observable<GroupModel> transferGroupOwner(@Header("PfromType") String pfrom,@Header("EtalkToken") String token, @Body TransferGroupOwnerReq req);

    /**
     * Batch admin grant sends the same request class as the owner transfer; only the path differs.
     */
    @POST("/imcore/api/group/batchAddAdmin")
    Observable<GroupModel> batchAddAdmin(@Header("PfromType") String pfrom,@Header("EtalkToken") String token, @Body TransferGroupOwnerReq req);

    /**
     * Reverse of batchAddAdmin on its own path, with the same request and response types.
     */
    @POST("/imcore/api/group/batchCancelAdmin")
    Observable<GroupModel> batchCancelAdmin(@Header("PfromType") String pfrom,@Header("EtalkToken") String token, @Body TransferGroupOwnerReq req);

    /**
     * The response is declared as Object, so callers get no typed fields from it. Only the success
     * or error signal of the Observable carries usable meaning.
     */
    @POST("/imcore/api/group/clearChatMsg")
    Observable<Object> clearHistory(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body ClearHistoryReq req);

    /**
     * The body type RevokeReq comes from the chat UI package rather than this app's own request
     * packages, so its shape is set there.
     */
    @POST("/imcore/api/group/recallGroupMsg")
    Observable<GroupModel> groupRevoke(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body RevokeReq req);

    /**
     * Group-wide send flag, with GroupMuteReq. The per-member variant below uses a different
     * request class and path.
     */
    @POST("/imcore/api/group/changeSendMsgFlag")
    Observable<GroupModel> groupMute(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body GroupMuteReq req);

    /**
     * Per-member send flag within a group, decoded into the same GroupModel as the group-wide
     * switch.
     */
    @POST("/imcore/api/group/changeGroupUserSendMsgFlag")
    Observable<GroupModel> changeGroupUserSendMsgFlag(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body GroupMuteForUserReq req);

    /**
     * Profile edits decode into BindPhoneModel, the same type bindPhone and smsSend2 use, so one
     * handler type can process all three.
     */
    @POST("/imcore/api/user/editAppUserInfo")
    Observable<BindPhoneModel> editAppUserInfo(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body EditAppUserInfoReq req);

    /**
     * Login-password change for a signed-in user. The pay password has its own endpoint,
     * setPayPassword, at the end.
     */
    @POST("/imcore/api/user/editPwd")
    Observable<ChangePasswordModel> editPwd(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body ChangePasswordReq req);

    /**
     * Binds a phone using BindPhoneReq. This pairs with smsSend2, which decodes into the same
     * model.
     */
    @POST("/imcore/api/user/bindPhone")
    Observable<BindPhoneModel> bindPhone(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body BindPhoneReq req);

    /**
     * Returns QueryApplyFriendModel, a type from the contact UI package, so that package decides
     * the decoded shape.
     */
    @POST("/imcore/api/friend/queryPageFriendApply")
    Observable<QueryApplyFriendModel> queryFriendList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body QueryApplyFriendReq req);

    /**
     * Adding a favourite decodes into AddCollectModel, while deleting one (below) yields an
     * untyped Object.
     */
    @POST("/imcore/api/user/favoriteAdd")
    Observable<AddCollectModel> addCollection(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body AddCollectReq req);

    /**
     * Like clearHistory, the reply is read as Object, with no typed fields.
     */
    @POST("/imcore/api/user/favoriteDelete")
    Observable<Object> deleteFavor(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body DeleteCollectReq req);

    /**
     * Paged favourites list, with CollectListReq and CollectModel.
     */
    @POST("/imcore/api/user/favoriteList")
    Observable<CollectModel> getCollectList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body CollectListReq req);

    @Multipart
    @POST("/file/api/minio/uploadFile")
    Observable<CertificationModel> uploadAvatar(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Part MultipartBody.Part file);

    //实名认证提交资料
    @POST("/imcore/api/user/commitRealInfo")
    Observable<CertificationModel> commitRealInfo(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CommitRealInfoReq req);

    //获取认证详情
    @POST("/imcore/api/user/deailRealInfo")
    Observable<DeailRealInfoModel> deailRealInfo(@Header("PfromType") String pfrom,@Header("EtalkToken") String token);

    /**
     * Bodyless, token-bearing request whose result is decoded into WebUrlBean.
     */
    @POST("/auth/app/downLoadUrl/android")
    Observable<WebUrlBean> downLoadUrl(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);

    /**
     * Bodyless request that decodes into CustomerServiceModel.
     */
    @POST("/imcore/api/friend/getKefuUser")
    Observable<CustomerServiceModel> getKefuUser(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);


    /**
     * Message history for one friend. The group variant below uses another path and request class
     * but the same SearchHistoryModel.
     */
    @POST("/imcore/api/friend/queryPageMsgByFriend")
    Observable<SearchHistoryModel> searchHistoryList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SearchHistoryReq req);

    /**
     * Group counterpart of searchHistoryList; the shared model lets one list adapter show either
     * result.
     */
    @POST("/imcore/api/friend/queryPageMsgByGroup")
    Observable<SearchHistoryModel> searchHistoryGroupList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SearchHistoryGroupReq req);

    /**
     * RedPackageReq goes to initredpacket, and the reply is decoded into RedPackageModel.
     */
    @POST("/red/api/red/initredpacket")
    Observable<RedPackageModel> initredpacket(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body RedPackageReq req);

    /**
     * PayredPacketModel is also the result type of sendRedPack, so the two calls can share
     * response handling.
     */
    @POST("/red/api/red/payredpacket")
    Observable<PayredPacketModel> payredpacket(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body PayredPacketReq req);

    //查看抢红包状态
    @POST("/red/api/red/getRedStatus")
    Observable<RedStatusModel> getRedStatus(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body RedStatusReq req);

    //抢红包
    @POST("/red/api/red/grabRedpacket")
    Observable<GrabRedpacketModel> grabRedpacket(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body GrabRedpacketReq req);

    //查看红包详情
    @POST("/red/api/red/getRedpackageInfo")
    Observable<RedPackageDetailModel> getRedpackageInfo(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body RedPackageDetailReq req);

    /**
     * A distinct path from payredpacket with a SendRedPackReq body, but it decodes into the same
     * PayredPacketModel.
     */
    @POST("/red/api/red/sendRedPack")
    Observable<PayredPacketModel> sendRedPack(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SendRedPackReq req);

    //朋友圈
    @POST("/imcore/api/circle/queryPageCircle")
    Observable<FriendsCircleListModel> friendsCircleList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body FriendsCircleReq req);

    //保存朋友圈
    @POST("/imcore/api/circle/save")
    Observable<SaveCircleModel> saveCircle(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SaveCircleReq req);

    /**
     * Identical in path, headers and part handling to uploadAvatar. Both decode the upload reply
     * into CertificationModel.
     */
    @Multipart
    @POST("/file/api/minio/uploadFile")
    Observable<CertificationModel> uploadfile(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Part MultipartBody.Part file);

    /**
     * Circle actions that return only status decode into BaseModel, and this interface never
     * imports it.
     */
    @POST("/imcore/api/circle/circleLike")
    Observable<BaseModel> circleLike(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CircleLikeReq req);

    /**
     * Unlike uses the same CircleLikeReq as circleLike; only the path differs.
     */
    @POST("/imcore/api/circle/circleDelLike")
    Observable<BaseModel> delCircleLike(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CircleLikeReq req);

    /**
     * Posts a comment with CommentReq, with a status-only reply.
     */
    @POST("/imcore/api/circle/saveComment")
    Observable<BaseModel> saveComment(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CommentReq req);

    /**
     * Comment removal takes its own DeleteCommentReq rather than CommentReq.
     */
    @POST("/imcore/api/circle/circleCommentDel")
    Observable<BaseModel> deleteComment(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body DeleteCommentReq req);

    /**
     * One friend's circle posts, decoded into the same FriendsCircleListModel as the general feed.
     */
    @POST("/imcore/api/circle/queryCircleByFriend")
    Observable<FriendsCircleListModel> queryCircleByFriend(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body QueryCircleByFriendReq req);

    /**
     * Sets the circle background image reference via CircleBackgroundReq.
     */
    @POST("/imcore/api/circle/setCircleBackground")
    Observable<BaseModel> setCircleBackground(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CircleBackgroundReq req);

    /**
     * Deleting a whole post reuses CircleLikeReq, the like request class, as its body.
     */
    @POST("/imcore/api/circle/delete")
    Observable<BaseModel> deleteCircle(@Header("PfromType") String pfrom,@Header("EtalkToken") String token,@Body CircleLikeReq req);

    /**
     * Bodyless list of the user's bound bank cards.
     */
    @POST("/red/api/wallet/listBandCardByUser")
    Observable<MyBankCardModel> myBankCard(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);

    /**
     * Bind and delete share AddBankCardModel as the reply type.
     */
    @POST("/red/api/wallet/bindBankCard")
    Observable<AddBankCardModel> addBankCard(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body AddBankCardReq req);

    /**
     * Deletion sends DeleteBankReq and reuses the add-card model.
     */
    @POST("/red/api/wallet/deleteBandCard")
    Observable<AddBankCardModel> deleteBank(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body DeleteBankReq req);

    /**
     * Add and delete on this wallet address list share AddUsdtModel, mirroring the bank-card pair.
     */
    @POST("/red/api/wallet/bindUSDT")
    Observable<AddUsdtModel> addUsdt(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body AddUsdtReq req);

    /**
     * Removal counterpart of addUsdt, with the same model.
     */
    @POST("/red/api/wallet/deleteUSDT")
    Observable<AddUsdtModel> deleteUsdt(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body DeleteUsdtReq req);

    /**
     * Bodyless list request, decoded into UsdtModel.
     */
    @POST("/red/api/wallet/listUSDTByUser")
    Observable<UsdtModel> myUsdt(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);

    /**
     * Bodyless balance query, decoded into WalletModel.
     */
    @POST("/red/api/wallet/deailWalletCoin")
    Observable<WalletModel> deailWalletCoin(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);

    /**
     * WalletDetailReq is also the body of signList, so changing that class changes both requests.
     */
    @POST("/red/api/wallet/deailWalletItems")
    Observable<WalletDetailModel> deailWalletItems(@Header("PfromType") String pfrom, @Header("EtalkToken") String token,@Body WalletDetailReq req);

    //获取签到列表
    @POST("/red/api/sign/signList")
    Observable<SignInModel> signList(@Header("PfromType") String pfrom, @Header("EtalkToken") String token,@Body WalletDetailReq req);

    //签到
    @POST("/red/api/sign/signIn")
    Observable<BaseModel> signIn(@Header("PfromType") String pfrom, @Header("EtalkToken") String token);

    /**
     * walletapply and payVerify both decode into RechargeModel, under the userWallet and pay
     * paths.
     */
    @POST("/imcore/api/userWallet/walletapply")
    Observable<RechargeModel> walletapply(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body RechargeReq req);

    /**
     * Paged history for walletapply requests, using WalletHistoryReq.
     */
    @POST("/imcore/api/userWallet/listWalletapply")
    Observable<WalletHistoryModel> historyWalletItems(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body WalletHistoryReq req);

    /**
     * Posts PayVerifyReq to the pay path and returns RechargeModel, the same type as walletapply.
     */
    @POST("/imcore/api/pay/pay")
    Observable<RechargeModel> payVerify(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body PayVerifyReq req);

    /**
     * Pay-password edit, separate from editPwd, which changes the login password.
     */
    @POST("/imcore/api/user/editPayPwd")
    Observable<SetPayPasswordModel> setPayPassword(@Header("PfromType") String pfrom, @Header("EtalkToken") String token, @Body SetPayPasswordReq req);
}
