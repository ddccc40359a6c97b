/*
 * Connects the chat UI's red-packet hooks to this app. sayHello asks RedPackagePresenter for the
 * packet's status and, from the answer, opens the grab dialog, a dialog saying the packet is gone
 * or expired, or the detail screen. goRedPackageDetail skips the status check and opens the detail
 * screen directly. The judge flag is shared state that blocks a second status request while one is
 * pending: it is cleared when a request starts and set again in both the status callback and the
 * error callback. Both hook methods return null.
 */
package com.pellatra.green.redpackage;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.dialog.RedPackageCallBackDialog;
import com.pellatra.green.dialog.RedPackageDialog;
import com.pellatra.green.redpackage.mvp.GrabRedpacketModel;
import com.pellatra.green.redpackage.mvp.PayredPacketModel;
import com.pellatra.green.redpackage.mvp.RedPackageModel;
import com.pellatra.green.redpackage.mvp.RedPackagePresenter;
import com.pellatra.green.redpackage.mvp.RedPackageView;
import com.pellatra.green.redpackage.mvp.RedStatusModel;
import com.tencent.qcloud.tuikit.tuichat.interfaces.RedPackageService;

public class RedPackageServiceImpl implements RedPackageService {

    private RedPackagePresenter redPackagePresenter;
    private RedPackageDialog redPackageDialog;

    @Override
    public void init(Context context) {

    }

    /**
     * 自定义红包规则给服务提供者
     */
    @Override
    public String sayHello(final Context context, final String rid, final String uid, final String chatBizid,
                           final String chatMode, final String nick,final String avatar, final String bless, final String cnyAcount) {
        // While a status request is outstanding, judge is false, so further taps are ignored
        // instead of building another presenter and stacking dialogs. Each accepted tap creates
        // its own presenter and view.
        if (judge){
            judge = false;
            redPackagePresenter = new RedPackagePresenter(context);
            redPackagePresenter.onCreate();
            redPackagePresenter.getRedStatus(rid);
            redPackagePresenter.attachView(new RedPackageView() {
                @Override
                public void onSuccess(RedPackageModel redPackageModel) {

                }

                @Override
                public void onSuccess(GrabRedpacketModel grabRedpacketModel) {

                }

                @Override
                public void onSuccess(RedStatusModel redStatusModel) {
                    //0 表示活动，正常可以抢    1抢成功，成功之后调转到 RedPackageDetailActivity 页面
                    if (redStatusModel.getData().getGrabStatus()==1){
                        RedPackageDetailActivity.startActivity((Activity) context,rid,nick,avatar,bless,cnyAcount);
                    }else {
                        if (redStatusModel.getData().getStatus().equals("1")) {//1表示当前红包还在正常抢，可以弹框（当前用户是第一次抢且红包还可以抢的弹框）
                            redPackageDialog = new RedPackageDialog(context, rid, uid,
                                    UserInfo.getInstance().getUserId(), chatBizid, chatMode, nick, avatar, bless, cnyAcount);
                            redPackageDialog.show();
                        } else if (redStatusModel.getData().getStatus().equals("4")) {//4 没抢上的人点击都显示被抢完
                            RedPackageCallBackDialog redPackageCallBackDialog =
                                    new RedPackageCallBackDialog(context, rid,  nick,
                                            UserInfo.getInstance().getUserId(), chatBizid, chatMode, nick, avatar, bless, cnyAcount, "红包已抢完" );
                            redPackageCallBackDialog.show();
                        } else if (redStatusModel.getData().getStatus().equals("5")) {//过期之后
                            RedPackageCallBackDialog redPackageCallBackDialog =
                                    new RedPackageCallBackDialog(context, rid, nick,
                                            UserInfo.getInstance().getUserId(), chatBizid, chatMode, nick, avatar, bless, cnyAcount, "红包已过期");
                            redPackageCallBackDialog.show();
                        } else {
                            RedPackageDetailActivity.startActivity((Activity) context,rid,nick,avatar,bless,cnyAcount);
                        }
                    }
                    // Reset after a dialog or screen is launched so the next tap can query again.
                    // Without this and the reset in onError, every later tap would be ignored.
                    judge = true;
                }

                @Override
                public void onError(String err) {
                    // Errors surface only as a short toast carrying the message from the
                    // presenter.
                    Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                    judge = true;
                }

                @Override
                public void onSuccess(PayredPacketModel payredPacketModel) {

                }
            });
        }
        return null;
    }

    /**
     * 领取详情
     */
    @Override
    public  String goRedPackageDetail(final Context context, final String rid, final String uid, final String chatBizid,
                                      final String chatMode, final String nick,final String avatar, final String bless, final String cnyAcount){
        // The context is cast to Activity, so callers must pass an Activity context.
        RedPackageDetailActivity.startActivity((Activity) context,rid,nick,avatar,bless,cnyAcount);
        return null;
    }


    /**
     * Starts true so the first tap is accepted. As an instance field, the guard applies per
     * service object.
     */
    private boolean judge = true;

}
