/*
 * Shows the current user's paged friends-circle feed under a header with nickname, avatar and a
 * background image, and lets the user post, comment, like and delete entries. The shared page
 * field ties pull-to-refresh, load-more and the result callbacks together: refresh and load-more
 * set it and request 20 items, and the list callback replaces or appends rows according to the
 * server's current page. Any plain BaseModel success reported to the list view triggers a full
 * reload of page 1. Long-pressing the background, or tapping the image tab, opens a one-image
 * picker. The host passes the picker's result to onActivityResult(Intent), which uploads the file
 * and then sends the returned URL to setCircleBackground. onCreateView must create both presenters
 * before initView, because initView registers listeners and sends the first request through them.
 */
package com.pellatra.green.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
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
import com.pellatra.green.friendscircle.DiscoverActivity;
import com.pellatra.green.friendscircle.FriendsCircleIssueTextActivity;
import com.pellatra.green.friendscircle.FriendsCircleIssueVideoActivity;
import com.pellatra.green.friendscircle.view.GlideLoader;
import com.pellatra.green.friendscircle.view.TioRefreshView;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.lcw.library.imagepicker.ImagePicker;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The fragment holds every view reference and both presenters itself; there is no separate state
 * object, so all callbacks read and write these fields directly.
 */
public class FriendsCircleFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * first.
     */
    private View baseView;

    private RecyclerView recyclerview;
    private TioRefreshView refreshLayout;
    //存放图片的路径
    private ArrayList<String> mImagePaths;
    /**
     * Request code handed to the image picker. This class has no framework onActivityResult
     * override, only the one-argument method below.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Index into mImagePaths of the file being uploaded; onActivityResult resets it to 0.
     */
    private int position;
    private StandardGSYVideoPlayer video_player;
    private ImageView img_friends_circle;
    private ShadeImageView img_avatar;
    private ImageView img_friends_circle_issue;
    private TextView tv_nickname;

    /**
     * Overlay offering text or video posting; the issue button shows it, and either choice or a
     * tap on the overlay hides it again.
     */
    private RelativeLayout publish;
    private TextView tv_image;
    private TextView tv_video;

    private RelativeLayout rl_tab;
    private TextView image;
    private TextView video;
    /**
     * Kept in a field so the negative button's listener can dismiss the same dialog it belongs to.
     */
    Dialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        baseView = inflater.inflate(R.layout.fragment_friends_circle, container, false);
        // Both presenters are needed inside initView, so they are built before it runs.
        friendsCircleListPresenter = new FriendsCircleListPresenter(getActivity());
        certificationPresenter = new CertificationPresenter(getActivity());
        initView();
        return baseView;
    }

    /**
     * Page number of the last feed request, starting at 1; refresh and pull-to-refresh reset it,
     * load-more increments it, and onError rolls it back.
     */
    private int page = 1;
    FriendsCircleListPresenter friendsCircleListPresenter;
    private CertificationPresenter certificationPresenter;

    /**
     * Always asks for page 1 of 20, so the result has current page 1 and replaces the whole list
     * instead of appending.
     */
    public void refresh() {
        page=1;
        friendsCircleListPresenter.friendsCircleList(1, 20);
    }
    /**
     * Re-reads the user singleton so the header shows edited profile data, then reloads the first
     * page as refresh does.
     */
    public void refreshAvatar() {
        UserInfo userInfo = UserInfo.getInstance();
        tv_nickname.setText(userInfo.getName());
        GlideEngine.loadUserIcon(img_avatar, userInfo.getAvatar(), 5);
        page=1;
        friendsCircleListPresenter.friendsCircleList(1, 20);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        recyclerview = baseView.findViewById(R.id.recyclerview);
        refreshLayout = baseView.findViewById(R.id.refreshLayout);

        publish = baseView.findViewById(R.id.publish);
        tv_image = baseView.findViewById(R.id.tv_image);
        tv_video = baseView.findViewById(R.id.tv_video);
        rl_tab = baseView.findViewById(R.id.rl_tab);
        image = baseView.findViewById(R.id.image);
        video_player = baseView.findViewById(R.id.video_player);
        video = baseView.findViewById(R.id.video);
        img_friends_circle = baseView.findViewById(R.id.img_friends_circle);
        img_avatar = baseView.findViewById(R.id.img_avatar);
        img_friends_circle_issue = baseView.findViewById(R.id.img_friends_circle_issue);
        tv_nickname = baseView.findViewById(R.id.tv_nickname);
        UserInfo userInfo = UserInfo.getInstance();
        tv_nickname.setText(userInfo.getName());
        // The header avatar is loaded here with Glide directly; refreshAvatar later loads it
        // through GlideEngine.loadUserIcon instead.
        Glide.with(getActivity()).load(userInfo.getAvatar()).into(img_avatar);

       // Long-pressing the background opens the picker limited to one still image, with camera, no
       // video and no GIFs; returning false leaves the long click unconsumed.
       img_friends_circle.setOnLongClickListener(new View.OnLongClickListener() {
           @Override
           public boolean onLongClick(View view) {
               ImagePicker.getInstance()
                       .setTitle("选择背景图")//设置标题
                       .showCamera(true)//设置是否显示拍照按钮
                       .showImage(true)//设置是否展示图片
                       .showVideo(false)//设置是否展示视频
                       .filterGif(true)//设置是否过滤gif图片
                       .setMaxCount(1)//设置最大选择图片数目
                       .setSingleType(true)//设置图片视频不能同时选择
                       .setImageLoader(new GlideLoader())
                       .start(FriendsCircleFragment.this.getActivity(), REQUEST_SELECT_IMAGES_CODE);
               return false;
           }
       });

        tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.getInstance()
                        .setTitle("选择背景图")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .filterGif(true)//设置是否过滤gif图片
                        .setMaxCount(1)//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())
                        .start(FriendsCircleFragment.this.getActivity(), REQUEST_SELECT_IMAGES_CODE);
                // The tab overlay is hidden once the picker has been launched from it.
                rl_tab.setVisibility(View.GONE);
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.getInstance()
                        .setTitle("选择背景视频")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .filterGif(true)//设置是否过滤gif图片
                        .setMaxCount(1)//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())
                        .start(FriendsCircleFragment.this.getActivity(), REQUEST_SELECT_IMAGES_CODE);
            }
        });
        rl_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_tab.setVisibility(View.GONE);
            }
        });

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user's own discover page with the userInfo captured when initView ran,
                // not a fresh lookup.
                DiscoverActivity.startActivity(FriendsCircleFragment.this.getActivity(),userInfo.getUserId(),0);
            }
        });

        img_friends_circle_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish.setVisibility(View.VISIBLE);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendsCircleIssueTextActivity.startActivity(FriendsCircleFragment.this.getActivity());
                publish.setVisibility(View.GONE);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendsCircleIssueVideoActivity.startActivity(FriendsCircleFragment.this.getActivity());
                publish.setVisibility(View.GONE);
            }
        });
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish.setVisibility(View.GONE);
            }
        });
        // The adapter is backed by this list, and later data changes go through the adapter's
        // setNewData and addData.
        dtos = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new DiscoverAdapter(dtos);
        // Enables the adapter's load-more footer, whose listener is registered a few lines below.
        adapter.setEnableLoadMore(true);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);
        refreshLayout.setEnabled(true);
        // Pull-to-refresh restarts paging at 1; the spinner is stopped by the list callback or
        // onError.
        refreshLayout.setOnRefreshListener(() -> {
            page=1;
            friendsCircleListPresenter.friendsCircleList(1, 20);
        });
        // Increments before requesting, so with pages 1 and 2 shown, reaching the end asks for
        // page 3.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            friendsCircleListPresenter.friendsCircleList(page, 20);
        }, recyclerview);
        adapter.setCommentClick(new DiscoverAdapter.CommentClick() {
            @Override
            public void comment(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int position) {
                // Here position indexes the entry's comment list, not the feed. Replying needs
                // that comment's nickname to be present; otherwise a toast reports the empty
                // nickname and no dialog opens.
                if(item.getCircleCommentVos()!=null&&!TextUtils.isEmpty(item.getCircleCommentVos().get(position).getNick())){
                    TrillCommentInputDialog dialog = new TrillCommentInputDialog(getActivity(), item.getCircleCommentVos().get(position).getNick(), new TrillCommentInputDialog.SendClickListener() {
                        @Override
                        public void onCommentSendClick(String commentContent) {
                            // The reply reuses the tapped comment's circle id and passes its
                            // parent id and uid as strings built by concatenation with an empty
                            // string.
                            friendsCircleListPresenter.saveComment(item.getCircleCommentVos().get(position).getCircleId(), commentContent, item.getCircleCommentVos().get(position).getParentId() + "", item.getCircleCommentVos().get(position).getUid() + "");
                        }
                    });

                    // The window is stored in a field; for replies the keyboard is asked to show
                    // with the dialog, and the dialog appears only if a window exists.
                    window = dialog.getWindow();
                    if(window != null){
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                }else {
                    ToastUtil.toastShortMessage("昵称为空");
                }

            }

            @Override
            public void commentLongClick(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item,int position) {

                // The if has no braces, so it governs the whole chained dialog statement: only
                // comments whose uid, turned into text, equals the current user id get the delete
                // prompt.
                if(userInfo.getUserId().equals(item.getCircleCommentVos().get(position).getUid()+""))
                new TUIKitDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle("您确认要删除此评论吗？")
                        .setDialogWidth(0.75f)
                        .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by comment id as a string; any refresh of the list then depends
                        // on the view callbacks below.
                        friendsCircleListPresenter.deleteComment(item.getCircleCommentVos().get(position).getCommentId()+"");
                    }
                }).setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            }
        });
        // Here i is the feed row's adapter position, and each child id gets its own check, so one
        // click can match at most one of them.
        adapter.setOnItemChildClickListener((quickAdapter, view, i) -> {

            if (view.getId() == R.id.delete_tv) {
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("温馨提示!")
                        .setMessage("是否删除该条朋友圈？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The entry is fetched from adapter data when the user confirms,
                                // using the position captured at click time.
                                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) quickAdapter.getData().get(i);
                                friendsCircleListPresenter.deleteCircle(item.getCircleId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                alertDialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();

            }
            if (view.getId() == R.id.llThumb) {

                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) quickAdapter.getData().get(i);
                // Sends the entry's current like flag together with its circle id.
                friendsCircleListPresenter.circleLike(item.isThumb(), item.getCircleId());
            }
            if (view.getId() == R.id.llComment) {
                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) quickAdapter.getData().get(i);
                TrillCommentInputDialog dialog = new TrillCommentInputDialog(getActivity(), item.getNick(), new TrillCommentInputDialog.SendClickListener() {
                    @Override
                    public void onCommentSendClick(String commentContent) {
                        // A top-level comment on the entry, so the parent id and uid arguments are
                        // empty strings.
                        friendsCircleListPresenter.saveComment(item.getCircleId(), commentContent, "", "");
                    }
                });

                // Unlike the reply dialog, no soft-input mode is set before this one is shown.
                window = dialog.getWindow();
                if (window != null) {
                    dialog.show();
                }
            }
        });

        // The presenter is started and the first page requested before the view below is attached.
        friendsCircleListPresenter.onCreate();
        friendsCircleListPresenter.friendsCircleList(page, 20);
        friendsCircleListPresenter.attachView(new FriendsCircleListView() {
            @Override
            public void onSuccess(FriendsCircleListModel friendsCircleListModel) {
                // The header background changes only when the response carries a non-empty URL,
                // which ContantUtils.getResUrl resolves before Glide loads it.
                if(friendsCircleListModel.getData().getUserCircleBackground()!=null&&!TextUtils.isEmpty(friendsCircleListModel.getData().getUserCircleBackground().getUrl())){
                    Glide.with(getActivity())
                            .load(ContantUtils.getResUrl(friendsCircleListModel.getData().getUserCircleBackground().getUrl()))
                            .into(img_friends_circle);
                }
                // With no page data the first page clears the list and a later one ends paging;
                // the steps below are skipped.
                if(friendsCircleListModel.getData().getPageUtil()==null) {
                    refreshLayout.setRefreshing(false);
                    if (page == 1) {
                        adapter.setNewData(null);
                    } else {
                        adapter.loadMoreEnd();
                    }
                    return;
                }
                // Rows are replaced or appended by the server's current page, not by the local
                // page, so a late page 1 response still resets the list.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                if (friendsCircleListModel.getData().getPageUtil().getCurrPage() == 1) {
                    adapter.setNewData(friendsCircleListModel.getData().getPageUtil().getList());
                } else {
                    adapter.addData(friendsCircleListModel.getData().getPageUtil().getList());
                }
                // Paging stops once the current page reaches the total, e.g. current 3 of 3, so no
                // further load-more requests fire.
                if (friendsCircleListModel.getData().getPageUtil().getCurrPage() >= friendsCircleListModel.getData().getPageUtil().getTotalPage()) {
                    adapter.loadMoreEnd();
                }

            }

            @Override
            public void onSuccess(BaseModel baseModel) {
              // Whatever action produced this generic success, the feed is rebuilt from page 1
              // rather than patched locally.
              page=1;
                friendsCircleListPresenter.friendsCircleList(page, 20);
            }

            @Override
            public void onError(String msg) {
                // The pages shown so far, so that the next load asks for the failed page again.
                page = Math.max(1, adapter.getData().size() / 20);
                // Both the refresh spinner and the load-more footer are released so the user can
                // retry after the toast.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                ToastUtil.toastShortMessage(msg);
            }
        });


    }

    /**
     * Asks for storage permission before setting up a player; this method is public and is not
     * called anywhere in this class.
     */
    public void initPlayer(StandardGSYVideoPlayer videoPlayer, String url) {
        PermissionUtils.permission(PermissionConstants.STORAGE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
                        // On a rationale prompt the request is repeated at once without showing
                        // any explanation first.
                        request.again(true);
                    }
                })
                .callback(new PermissionUtils.SingleCallback() {
                    // the player is set up whether or not the permission was granted
                    @Override
                    public void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
                        setupPlayer(videoPlayer, url);
                    }
                })
                .request();
    }

    private void setupPlayer(StandardGSYVideoPlayer videoPlayer, String url) {
        // Per GSYVideoPlayer's setUp, the true flag caches while playing and null leaves the title
        // empty; the back button and touch gestures are then turned off before playback starts.
        videoPlayer.setUp(url, true, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.startPlayLogic();
    }

    /**
     * These fields are assigned in initView, which runs before any callback could read them.
     */
    private List<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO> dtos;
    private RecyclerView.LayoutManager mLayoutManager;
    private DiscoverAdapter adapter;
    /**
     * Holds whichever comment dialog's window was fetched last; it is only read right after being
     * set.
     */
    private Window window;
    /**
     * 收到图片选择器的成功回调
     */
    public void onActivityResult(Intent data) {
        Log.e("sjnsjn-=-=","选择图片");
        // The picker returns the chosen paths under its EXTRA_SELECT_IMAGES key; with the max
        // count of 1 set above, at most one is expected.
        mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        StringBuffer result = new StringBuffer();
        result.append("当前选中图片路径：\n\n");
        for (int i = 0; i < mImagePaths.size(); i++) {
            result.append(mImagePaths.get(i) + "\n\n");
        }
        // Only the first path is uploaded, since position is set to 0 and updateImage runs once.
        position = 0;
        // The progress dialog opens before the upload and is closed by hideUploadDialog on error
        // or on a non-null upload result.
        showUploadDialog();

        updateImage(mImagePaths, position);
    }
    private void updateImage(ArrayList<String> resultPhotos, final int position) {
        Log.e("TAG", "updateImage: ----------" + position);

        File imgFile = new File(resultPhotos.get(position));
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", imgFile.getName(), imgBody);

        // Each upload restarts the presenter, sends the file, then attaches a fresh view, so every
        // picked image registers a new callback.
        certificationPresenter.onCreate();
        certificationPresenter.uploadfile(partFile,2);

        certificationPresenter.attachView(new CertificationView() {

            @Override
            public void onError(String msg) {
                hideUploadDialog();
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int judge) {

            }

            @Override
            public void onSuccess(CertificationModel certificationModel, int judge) {

                if(certificationModel!=null){
                    // The URL returned by the upload becomes the circle background, and the dialog
                    // closes only inside this non-null branch.
                    friendsCircleListPresenter.setCircleBackground(1,certificationModel.getData().getUrl());
                    hideUploadDialog();
                }

            }
        });
    }

    private void showUploadDialog() {
        // Shows a shared progress dialog labelled as uploading; hideUploadDialog closes it through
        // the same class.
        SingletonProgressDialog.show_unCancel(getActivity(), "上传中");
    }

    private void hideUploadDialog() {
        SingletonProgressDialog.dismiss();
    }
}
