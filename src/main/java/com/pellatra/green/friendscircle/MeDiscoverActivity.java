/*
 * Shows the signed-in user's friends-circle feed as a paged list, with pull-to-refresh, load-more,
 * likes, comments, deletions, and a cover image set by long-pressing the header. Pages of 20 posts
 * come from friendsCircleListPresenter, whose view callback either replaces or appends to the list
 * according to the shared isRefresh flag and page counter, which each request path sets before
 * asking. Any plain success reply from that presenter reloads page 1 and posts a feed-refresh
 * string on EventBus, which this activity itself also listens for, together with an
 * avatar-and-name refresh string. A picked cover image is uploaded through certificationPresenter,
 * and the returned URL is then handed to friendsCircleListPresenter.setCircleBackground.
 */
package com.pellatra.green.friendscircle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.widge.dialog.SingletonProgressDialog;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.certification.mvp.CertificationModel;
import com.pellatra.green.certification.mvp.CertificationPresenter;
import com.pellatra.green.certification.mvp.CertificationView;
import com.pellatra.green.certification.mvp.DeailRealInfoModel;
import com.pellatra.green.dialog.TrillCommentInputDialog;
import com.pellatra.green.fragment.adapter.DiscoverAdapter;
import com.pellatra.green.fragment.mvp.FriendsCircleListModel;
import com.pellatra.green.fragment.mvp.FriendsCircleListPresenter;
import com.pellatra.green.fragment.mvp.FriendsCircleListView;
import com.pellatra.green.friendscircle.view.GlideLoader;
import com.pellatra.green.friendscircle.view.TioRefreshView;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeDiscoverActivity extends BaseLightActivity {
    private ImageView img_friends_circle;
    private String toUid;
    /**
     * The list given to the adapter constructor; the replace path clears and refills it, then
     * notifies the adapter.
     */
    private List<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO> dtos;
    private DiscoverAdapter adapter;
    private RecyclerView recyclerview;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Number of the last requested page, starting at 1; every request in this class uses a page
     * size of 20.
     */
    private int page = 1;
    private Window window;
    private TextView tv_nickname;
    private TioRefreshView refreshLayout;
    FriendsCircleListPresenter friendsCircleListPresenter = new FriendsCircleListPresenter(this);
    private ImageView img_friends_circle_issue;
    private ImageView img_back;
    private RelativeLayout publish;
    private ImageView img_avatar;
    private TextView image;
    private TextView video;
    /**
     * Matched in onActivityResult to recognise the cover-image picker result.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private ArrayList<String> mImagePaths;
    private CertificationPresenter certificationPresenter = new CertificationPresenter(this);
    private int position;
    /**
     * Tells the list callback whether a reply replaces the list (true) or is appended (false); one
     * flag serves all requests, so the mode set by the latest request applies to whichever reply
     * arrives.
     */
    private boolean isRefresh = true;
    /**
     * Only read in this class, so it keeps its default of 0: the issue button is shown and the
     * own-profile branch of the list callback runs.
     */
    private int mType;
    /**
     * Kept in a field so its own negative button can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * The screen reads nothing from the intent, so no extras are needed.
     */
    public static void startActivity(Context activity){
        activity.startActivity(new Intent(activity, MeDiscoverActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friends_circle);

        // Registered here and unregistered in onDestroy; the subscribers use ThreadMode.MAIN so
        // their view updates run on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleAvatarEvent(String refresh) {
        if (refresh.equals("刷新头像昵称")) {
            //更新用户信息
            refreshAvatar();
        }
    }
    /**
     * Shows the user's current name and avatar and reloads page 1, replacing the list.
     */
    public void refreshAvatar() {
        // Name and avatar come from the local UserInfo singleton, not from the server reply.
        UserInfo userInfo = UserInfo.getInstance();
        //        获取用户信息
        tv_nickname.setText(userInfo.getName());
        GlideEngine.loadUserIcon(img_avatar, userInfo.getAvatar(),5);
        isRefresh = true;
        page = 1;
        friendsCircleListPresenter.friendsCircleList(1, 20);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(String refresh) {
        if (refresh.equals("刷新朋友圈")) {
            //更新用户信息
            refresh();
        }
    }

    /**
     * Reloads page 1, replacing the list.
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        friendsCircleListPresenter.friendsCircleList(1, 20);

    }

private void initView() {
    recyclerview=findViewById(R.id.recyclerview);
    refreshLayout=findViewById(R.id.refreshLayout);
    img_back=findViewById(R.id.img_back);
    img_back.setVisibility(View.VISIBLE);
    publish=findViewById(R.id.publish);
    image=findViewById(R.id.image);
    video=findViewById(R.id.video);
    img_friends_circle = findViewById(R.id.img_friends_circle);
    img_avatar = findViewById(R.id.img_avatar);
    img_friends_circle_issue = findViewById(R.id.img_friends_circle_issue);
    // Types 0 and 3 show the publish button; any other value hides it.
    if (mType==0||mType==3) {
        img_friends_circle_issue.setVisibility(View.VISIBLE);
    }else{
        img_friends_circle_issue.setVisibility(View.GONE);
    }
    tv_nickname = findViewById(R.id.tv_nickname);
    // The issue button only reveals the publish panel; tapping the panel itself or either option
    // hides it again.
    img_friends_circle_issue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            publish.setVisibility(View.VISIBLE);
        }
    });
    img_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });
    image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            publish.setVisibility(View.GONE);
            FriendsCircleIssueTextActivity.startActivity(MeDiscoverActivity.this);
        }
    });
    video.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            publish.setVisibility(View.GONE);
            FriendsCircleIssueVideoActivity.startActivity(MeDiscoverActivity.this);
        }
    });
    publish.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            publish.setVisibility(View.GONE);
        }
    });

    // Opens DiscoverActivity for the current user's own id, passing 0.
    img_avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserInfo userInfo = UserInfo.getInstance();

            DiscoverActivity.startActivity(MeDiscoverActivity.this, userInfo.getUserId(), 0);
        }
    });
    img_friends_circle.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The picker allows one still image (camera on, video off, GIFs filtered); the chosen
            // path comes back through onActivityResult under REQUEST_SELECT_IMAGES_CODE.
            ImagePicker.getInstance()
                    .setTitle("选择背景图")
                    .showCamera(true)

                    .showImage(true)

                    .showVideo(false)

                    .filterGif(true)

                    .setMaxCount(1)

                    .setSingleType(true)

                    .setImageLoader(new GlideLoader())

                    .start(MeDiscoverActivity.this, REQUEST_SELECT_IMAGES_CODE);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    });
    dtos = new ArrayList<>();

    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    adapter = new DiscoverAdapter(dtos);
    adapter.setEnableLoadMore(true);
    recyclerview.setLayoutManager(mLayoutManager);
    recyclerview.setAdapter(adapter);
    refreshLayout.setEnabled(true);
    // Pull-to-refresh always goes back to page 1 in replace mode.
    refreshLayout.setOnRefreshListener(() -> {
        isRefresh = true;
        page = 1;
        friendsCircleListPresenter.friendsCircleList(1, 20);


    });
    // isRefresh is cleared before page++ so the reply is appended; after the first page, page
    // becomes 2 and page 2 is requested.
    adapter.setOnLoadMoreListener(() -> {
        isRefresh = false;
        page++;
        friendsCircleListPresenter.friendsCircleList(page, 20);
    }, recyclerview);
    adapter.setCommentClick(new DiscoverAdapter.CommentClick() {
        @Override
        public void comment(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int position) {
            Log.e("sjnsjn====", "点击评论");
            // Replying to a comment shows that comment's nick as the hint and sends its circleId,
            // parentId and uid as strings.
            TrillCommentInputDialog trillCommentInputDialog = new TrillCommentInputDialog(MeDiscoverActivity.this, item.getCircleCommentVos().get(position).getNick(), (content) -> {

                friendsCircleListPresenter.saveComment(item.getCircleCommentVos().get(position).getCircleId(), content, item.getCircleCommentVos().get(position).getParentId() + "", item.getCircleCommentVos().get(position).getUid() + "");
            });

            // If the dialog has no window it is never shown; otherwise the keyboard is asked to
            // open with it.
            window = trillCommentInputDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                trillCommentInputDialog.show();
            }
        }

        @Override
        public void commentLongClick(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int position) {
            String userId = UserInfo.getInstance().getUserId();
            // Only the comment's author, matched by comparing the user id with the uid's string
            // form, gets the delete dialog; for anyone else a long press does nothing.
            if (userId.equals(item.getCircleCommentVos().get(position).getUid() + "")) {

                new TUIKitDialog(MeDiscoverActivity.this).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确认要删除此评论吗？")
                        .setDialogWidth(0.75f)
                        .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                friendsCircleListPresenter.deleteComment(item.getCircleCommentVos().get(position).getCommentId() + "");
                            }
                        }).setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }

        }

    });
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
        if(view.getId()==R.id.delete_tv){
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示!")
                    .setMessage("是否删除该条朋友圈？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The post is looked up when the user confirms, so position is applied
                            // to the adapter data as it is at that moment.
                            FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO listDTO =(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(position);
                            friendsCircleListPresenter.deleteCircle(listDTO.getCircleId());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                        }
                    })

                    .create();
            alertDialog.show();
        }
        if (view.getId()==R.id.llThumb){
            FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO listDTO =(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(position);
            // The post's current like state is sent along with its id.
            friendsCircleListPresenter.circleLike(listDTO.isThumb(), listDTO.getCircleId());
        }
        if (view.getId()==R.id.llComment){
            FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO listDTO =(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(position);

            TrillCommentInputDialog trillCommentInputDialog = new TrillCommentInputDialog(this, listDTO.getNick(), (content) -> {

                // A top-level comment sends empty strings for the parent id and target uid.
                friendsCircleListPresenter.saveComment(listDTO.getCircleId(), content, "", "");
            });

            window = trillCommentInputDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                trillCommentInputDialog.show();
            }
        }
    });
    friendsCircleListPresenter.onCreate();
    // page is still 1 and isRefresh starts true, so the first reply replaces the empty list.
    friendsCircleListPresenter.friendsCircleList(page, 20);
    friendsCircleListPresenter.attachView(new FriendsCircleListView() {
        @Override
        public void onSuccess(FriendsCircleListModel friendsCircleListModel) {
            // The cover image is updated only when the reply carries a background record.
            if (friendsCircleListModel.getData().getUserCircleBackground() != null) {
                img_friends_circle.setVisibility(View.VISIBLE);
                Glide.with(MeDiscoverActivity.this).load(ContantUtils.getResUrl(friendsCircleListModel.getData().getUserCircleBackground().getUrl())).into(img_friends_circle);
            }
            // For type 0, name and avatar come from UserInfo; otherwise they come from the
            // background record, with remark name preferred over nick, and a reply without that
            // record returns before the spinner and list are touched.
            if (mType == 0) {
                UserInfo userInfo = UserInfo.getInstance();
                tv_nickname.setText(userInfo.getName());
                Glide.with(MeDiscoverActivity.this).load(ContantUtils.getResUrl(userInfo.getAvatar())).into(img_avatar);
            } else {
                if (friendsCircleListModel.getData().getUserCircleBackground() == null) return;
                tv_nickname.setText(friendsCircleListModel.getData().getUserCircleBackground().getRemarkname() == null ? friendsCircleListModel.getData().getUserCircleBackground().getNick() : friendsCircleListModel.getData().getUserCircleBackground().getRemarkname());
                Glide.with(MeDiscoverActivity.this).load(ContantUtils.getResUrl(friendsCircleListModel.getData().getUserCircleBackground().getAvatar())).into(img_avatar);
            }
            // Only replace-mode replies stop the pull-to-refresh spinner.
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            if (isRefresh) {
                if (friendsCircleListModel.getData().getPageUtil() != null) {
                    // An empty first page clears the list, so old posts do not remain after a
                    // reload returns nothing.
                    if (friendsCircleListModel.getData().getPageUtil().getList() != null) {
                        if (dtos != null) {
                            dtos.clear();
                            dtos.addAll(friendsCircleListModel.getData().getPageUtil().getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }


            } else {
                // Append path: a null list ends handling without changing the load-more state.
                if(friendsCircleListModel.getData().getPageUtil().getList()==null){
                    return;
                }
                // a full page means more data may follow
                if (friendsCircleListModel.getData().getPageUtil().getList().size() == 20) {
                    adapter.addData(friendsCircleListModel.getData().getPageUtil().getList());
                    adapter.loadMoreComplete();
                } else {
                    // A short page, for example 7 posts, is appended and the end is marked so load
                    // more stops firing.
                    adapter.addData(friendsCircleListModel.getData().getPageUtil().getList());
                    adapter.loadMoreEnd();

                }
            }
        }

        @Override
        public void onSuccess(BaseModel baseModel) {
            // Every plain BaseModel reply reloads page 1 here, replacing the list.
            isRefresh = true;
            page = 1;
            friendsCircleListPresenter.friendsCircleList(page, 20);
            // This activity is subscribed to this string too, so refresh() runs and sends a second
            // page-1 request.
            EventBus.getDefault().post("刷新朋友圈");
        }

        @Override
        public void onError(String error) {
            // The pages shown so far, so that the next load asks for the failed page again.
            page = Math.max(1, adapter.getData().size() / 20);
            // With 45 posts shown, 45 / 20 is 2, so the next load more asks for page 3; clearing
            // both indicators lets either gesture try again.
            refreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            ToastUtil.toastShortMessage(error);
        }

    });
}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //封面
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK && data != null) {
            mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);

            StringBuffer sb = new StringBuffer();
            sb.append("当前选中图片路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                sb.append(mImagePaths.get(i) + "\n\n");
            }
            // Only the path at index 0 is uploaded; the picker allows one image.
            position = 0;
            // The progress dialog cannot be cancelled and stays until hideUploadDialog runs.
            showUploadDialog();
            updateImage(mImagePaths, position);
        }
    }

    private void updateImage(ArrayList<String> resultPhotos, int position) {
        Log.e("TAG", "updateImage: ----------" + position);
        File file = new File(resultPhotos.get(position));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        certificationPresenter.onCreate();
        certificationPresenter.uploadfile(part, 2);
        // Each upload attaches a fresh CertificationView to receive this upload's result.
        certificationPresenter.attachView(new CertificationView() {
            @Override
            public void onSuccess(CertificationModel certificationModel, int judge) {
                if (certificationModel != null) {
                    // The uploaded file's URL becomes the circle background; the dialog is hidden
                    // only when a model came back.
                    friendsCircleListPresenter.setCircleBackground(1, certificationModel.getData().getUrl());
                    hideUploadDialog();
                }


            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int judge) {

            }


            @Override
            public void onError(String error) {
                // On failure the dialog is closed and the error text is shown as a toast.
                hideUploadDialog();
                ToastUtil.toastShortMessage(error);
            }
        });
    }
    private void showUploadDialog() {
        // One shared dialog, shown with the text passed here.
        SingletonProgressDialog.show_unCancel(this, "上传中");
    }

    private void hideUploadDialog() {
        SingletonProgressDialog.dismiss();
    }
}
