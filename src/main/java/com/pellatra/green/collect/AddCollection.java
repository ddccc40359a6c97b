/*
 * Listens on the default EventBus for AddCollectEvent, maps the chat message to a type name and
 * content, and posts it through DataManager, then shows a toast with the result. register must be
 * called before any event can reach the single instance.
 */
package com.pellatra.green.collect;

import com.pellatra.green.MyApplication;
import com.pellatra.green.okhttp.manager.DataManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.classicui.AddCollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds the message of a chat's long-press "收藏" (AddCollectEvent) to the user's favourites:
 * text as it is, a picture or video by its uploaded path.
 */
public final class AddCollection {
    private static final AddCollection INSTANCE = new AddCollection();

    private AddCollection() {
    }

    public static void register() {
        // The isRegistered check makes repeated calls harmless, so register can be called from
        // more than one place.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) EventBus.getDefault().register(INSTANCE);
    }

    /**
     * Runs on the main thread, so the toast for an unsupported type can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCollect(AddCollectEvent event) {
        V2TIMMessage message = event.getMessageBean().getV2TIMMessage();
        String type, content;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            type = "TIMTextElem";
            content = message.getTextElem().getText();
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            type = "TIMImageElem";
            content = message.getImageElem().getUrl();
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            type = "TIMVideoElem";
            content = message.getVideoElem().getVideoUrl();
        } else {
            ToastUtil.toastShortMessage("该消息不支持收藏");
            return;
        }
        // The second argument is "2" for a group chat and "1" for a one-to-one chat. The request
        // runs on the io scheduler and the toast on the main thread; a code other than 200 shows
        // the server's msg instead.
        new DataManager(MyApplication.instance())
                .addCollectModelService(type, event.getMessageBean().isGroup() ? "2" : "1", message.getSender(), content, message.getMsgID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> ToastUtil.toastShortMessage(model.getCode() == 200 ? "收藏成功" : model.getMsg()),
                        e -> ToastUtil.toastShortMessage("收藏失败"));
    }
}
