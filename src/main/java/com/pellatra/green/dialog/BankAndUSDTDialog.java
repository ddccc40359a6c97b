/*
 * Bottom sheet that loads and lists either the user's bank cards or USDT addresses, chosen by the
 * type passed to the constructor, and closes once an item is picked. initViews creates the
 * matching presenter, requests the list and attaches a view whose onSuccess builds the adapter and
 * installs it in the RecyclerView. Selection reaches the dialog indirectly. Adapter rows post an
 * EventBusBean on the default EventBus. This dialog is registered there from construction until
 * dismiss, receives the event in onFinish and closes.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.utils.BaseDialog;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardPresenter;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardView;
import com.pellatra.green.wallet.usdt.mvp.AddUsdtModel;
import com.pellatra.green.wallet.usdt.mvp.UsdtModel;
import com.pellatra.green.wallet.usdt.mvp.UsdtPresenter;
import com.pellatra.green.wallet.usdt.mvp.UsdtView;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankAndUSDTDialog extends BaseDialog implements View.OnClickListener, BankAndUsdtAdapter.MyItemClickListener {
    private RecyclerView recyclerview;
    private Activity activity;
    private BankAndUsdtAdapter bankAndUsdtAdapter;
    private DialogUsdtAdapter dialogUsdtAdapter;
    private MyBankCardPresenter myBankCardPresenter;
    private MyBankCardModel myBankCardBean;
    private UsdtPresenter usdtPresenter;
    private UsdtModel usdtBean;
    /**
     * 0 selects bank cards; any other value selects USDT addresses.
     */
    private int mType;


    /**
     * Runs on the main thread for every EventBusBean posted while the dialog is registered,
     * including events from both adapters, and closes the dialog for any non-null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            dismiss();
        }
    }

    public BankAndUSDTDialog(@NonNull Context context, int mType) {
        super(context);
        this.mType=mType;
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bank_and_usdt, null);
        setContentView(contentView);
        initViews();
        // Registration comes after the views are set up; dismiss holds the matching unregister.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // Type 0 lists bank cards, any other type lists USDT addresses
        if (mType==0){
            myBankCardPresenter = new MyBankCardPresenter(activity);
            myBankCardPresenter.onCreate();
            myBankCardPresenter.myBankCard();
            myBankCardPresenter.attachView(new MyBankCardView() {
                @Override
                public void onSuccess(MyBankCardModel myBankCardModel) {

                    // Each success keeps the model and installs a new adapter and layout manager,
                    // replacing any list shown before.
                    myBankCardBean = myBankCardModel;
                    bankAndUsdtAdapter = new BankAndUsdtAdapter(activity, myBankCardModel.getData());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    recyclerview.setLayoutManager(linearLayoutManager);
                    recyclerview.setAdapter(bankAndUsdtAdapter);
                }

                @Override
                public void onError(String msg) {
                    // A failure is shown as a short toast and no adapter is installed, so the list
                    // stays empty.
                    ToastUtil.toastShortMessage(msg);
                }

                @Override
                public void onSuccess(AddBankCardModel addBankCardModel) {

                }
            });

        }else {
            usdtPresenter = new UsdtPresenter(activity);
            usdtPresenter.onCreate();
            usdtPresenter.myUsdt();
            usdtPresenter.attachView(new UsdtView() {
                @Override
                public void onSuccess(UsdtModel usdtModel) {
                    // Same flow as the bank card branch, but it builds a DialogUsdtAdapter from
                    // the USDT entries.
                    usdtBean = usdtModel;
                    dialogUsdtAdapter = new DialogUsdtAdapter(activity, usdtModel.getData());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    recyclerview.setLayoutManager(linearLayoutManager);
                    recyclerview.setAdapter(dialogUsdtAdapter);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.toastShortMessage(msg);

                }

                @Override
                public void onSuccess(AddUsdtModel addUsdtModel) {

                }
            });

        }


    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops further events from reaching a closed dialog;
        // onFinish and onClick both close through here.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Any click routed here closes the dialog, whatever view it came from.
        dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int postion) {

    }


}
