/*
 * Shows a paged feed of friend-circle posts for the user named by the "UID" extra, and lets the
 * viewer like, comment, reply, delete, publish and change the background picture.
 * FriendsCircleListPresenter loads pages of 20 into the dtos list that DiscoverAdapter was built
 * on, and the shared isRefresh flag decides whether a result replaces that list or is appended to
 * it. A write result reaching onSuccess(BaseModel) posts a refresh string on EventBus, which this
 * same registered activity receives and answers by reloading page 1. A background change runs from
 * the image picker through onActivityResult and an upload via CertificationPresenter to
 * setCircleBackground.
 */
package com.pellatra.green.friendscircle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pellatra.green.baselib.utils.PreferencesUtils;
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

public class DiscoverActivity extends BaseLightActivity {

    private RecyclerView recyclerview;
    private TioRefreshView refreshLayout;
    private DiscoverAdapter adapter;
    private List<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO> dtos;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView img_back, img_friends_circle;
    private TextView tv_nickname, image;
    private ImageView img_friends_circle_issue, img_avatar;
    private RelativeLayout publish;
    private TextView video;
    AlertDialog alertDialog;
    private Window window;
    /**
     * Last page number requested; load-more increments it before asking, and refresh or a pull
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Read from the "UID" extra and passed unchanged to every page query, so all pages come from
     * the same user.
     */
    private String toUid;  // 查询用户ID
    // 0 查自己 1查别人
    private int mType;
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Index into mImagePaths of the picture being uploaded; it is reset to 0 before each upload
     * and shadowed by the position parameters of the comment callbacks.
     */
    private int position; //图片数组下标
    private ArrayList<String> mImagePaths;
    FriendsCircleListPresenter friendsCircleListPresenter = new FriendsCircleListPresenter(this);
    private CertificationPresenter certificationPresenter = new CertificationPresenter(this);
    /**
     * True when the next list result should replace the list, false when it should be appended; a
     * single flag is shared by all in-flight queries, so whichever request set it last decides how
     * a result is handled.
     */
    private boolean isRefresh = true;


    //第三个参数表 查询类型 如果是0  则查自己的朋友圈  1 则查别人的朋友圈
    public static void startActivity(Context activity, String uid, int type) {
        // The extra keys "UID" and "TYPE" must match the ones read in initView.
        Intent intent = new Intent(activity, DiscoverActivity.class);
        intent.putExtra("UID", uid);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCircleEvent(String str) {
        // The string must match exactly what onSuccess(BaseModel) posts, or writes would not
        // reload the feed.
        if (str.equals("刷新朋友圈")) {
            refresh();
        }
    }


    /**
     * Reloads page 1, replacing the list.
     */
    public void refresh() {
        isRefresh = true;
        page = 1;
        friendsCircleListPresenter.queryCircleByFriend(1, 20, toUid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_friends_circle);
        // Registering before initView means a refresh string posted while the first page loads is
        // still received; onDestroy unregisters so EventBus drops its reference to this finished
        // activity.
        EventBus.getDefault().register(this);
        initView();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        toUid = getIntent().getStringExtra("UID");
        mType = getIntent().getIntExtra("TYPE", 1);
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        publish = findViewById(R.id.publish);
        image = findViewById(R.id.image);
        video = findViewById(R.id.video);
        img_friends_circle = findViewById(R.id.img_friends_circle);
        img_avatar = findViewById(R.id.img_avatar);
        img_friends_circle_issue = findViewById(R.id.img_friends_circle_issue);
        // Any type other than 0 or 1 leaves the button with its layout visibility.
        if (mType == 0) {
            //自己查看自己才可以发 朋友圈
            img_friends_circle_issue.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            img_friends_circle_issue.setVisibility(View.GONE);
        }
        tv_nickname = findViewById(R.id.tv_nickname);
        // The publish panel acts as an overlay: this shows it, and choosing text, video or tapping
        // the panel itself hides it again.
        img_friends_circle_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish.setVisibility(View.VISIBLE);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish.setVisibility(View.GONE);
                FriendsCircleIssueTextActivity.startActivity(DiscoverActivity.this);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish.setVisibility(View.GONE);
                FriendsCircleIssueVideoActivity.startActivity(DiscoverActivity.this);
            }
        });
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish.setVisibility(View.GONE);
            }
        });

        img_friends_circle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only when the logged-in user's id, turned into a string, equals toUid does a
                // long press open the picker, so a viewer cannot change someone else's background.
                if (String.valueOf(PreferencesUtils.getUserInfo().getData().getUserId()).equals(toUid)) {
                    ImagePicker.getInstance()
                            .setTitle("选择背景图")//设置标题
                            .showCamera(true)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .filterGif(true)//设置是否过滤gif图片
                            .setMaxCount(1)//设置最大选择图片数目(默认为1，单选)
                            .setSingleType(true)//设置图片视频不能同时选择
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .start(DiscoverActivity.this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        dtos = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(DiscoverActivity.this, RecyclerView.VERTICAL, false);
        // The adapter keeps this same list instance, which is why the refresh path edits dtos in
        // place and then calls notifyDataSetChanged.
        adapter = new DiscoverAdapter(dtos);
        //是否显示更多
        adapter.setDiscover(false);
        adapter.setEnableLoadMore(true);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);
        //初始化刷新布局
        refreshLayout.setEnabled(true);
        //设置刷新的监听
        refreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            page = 1;
            friendsCircleListPresenter.queryCircleByFriend(1, 20, toUid);
        });
        // Sets isRefresh to false so onSuccess appends; page is bumped first, e.g. from 2 to 3,
        // and that new number is requested.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            friendsCircleListPresenter.queryCircleByFriend(page, 20, toUid);
        }, recyclerview);

        adapter.setCommentClick(new DiscoverAdapter.CommentClick() {
            @Override
            public void comment(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int position) {
                Log.e("sjnsjn====", "点击评论");
                TrillCommentInputDialog dialog = new TrillCommentInputDialog(DiscoverActivity.this, item.getCircleCommentVos().get(position).getNick(), content -> {
                    //回复评论
                    friendsCircleListPresenter.saveComment(item.getCircleCommentVos().get(position).getCircleId(), content,
                            item.getCircleCommentVos().get(position).getParentId() + "", item.getCircleCommentVos().get(position).getUid() + "");
                });
                window = dialog.getWindow();
                if (window != null) {
                    //设置软键盘弹起
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }

            }

            @Override
            public void commentLongClick(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int position) {
                // The delete dialog opens only for the comment's own author: the singleton's user
                // id must equal the comment uid as a string.
                if (UserInfo.getInstance().getUserId().equals(item.getCircleCommentVos().get(position).getUid() + "")) {
                    new TUIKitDialog(DiscoverActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCancelOutside(true)
                            .setTitle("您确认要删除此评论吗？")
                            .setDialogWidth(0.75f)
                            .setPositiveButton(getString(com.lnh.agriculture.R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    friendsCircleListPresenter.deleteComment(item.getCircleCommentVos().get(position).getCommentId() + "");
                                }
                            })
                            .setNegativeButton(getString(com.lnh.agriculture.R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }
        });
        // Here i is the adapter position, used to fetch the post from adapter.getData().
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId() == R.id.delete_tv) {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle("温馨提示!")
                        .setMessage("是否删除该条朋友圈？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The post is looked up again when the button is pressed, with the
                                // i captured when the dialog opened.
                                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO dataBean = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(i);
                                friendsCircleListPresenter.deleteCircle(dataBean.getCircleId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
            if (view.getId() == R.id.llThumb) {
                //点赞
                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO dataBean = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(i);
                // The current isThumb state is sent along with the circle id.
                friendsCircleListPresenter.circleLike(dataBean.isThumb(), dataBean.getCircleId());
            }
            if (view.getId() == R.id.llComment) {
                //评论
                FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO dataBean = (FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO) adapter.getData().get(i);
                TrillCommentInputDialog dialog = new TrillCommentInputDialog(DiscoverActivity.this, dataBean.getNick(), content -> {
                    //发表评论
                    friendsCircleListPresenter.saveComment(dataBean.getCircleId(), content, "", "");
                });
                window = dialog.getWindow();
                if (window != null) {
                    //设置软键盘弹起
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }
            }
        });

        //刷新朋友圈
        friendsCircleListPresenter.onCreate();
        // The first page is requested before attachView, so the view must be attached before that
        // response is delivered.
        friendsCircleListPresenter.queryCircleByFriend(page, 20, toUid);
        friendsCircleListPresenter.attachView(new FriendsCircleListView() {
            @Override
            public void onSuccess(FriendsCircleListModel friendsCircleListModel) {
                // The background is only reloaded when the server returns a record with a
                // non-empty url; otherwise the current image stays.
                if (friendsCircleListModel.getData().getUserCircleBackground() != null && !TextUtils.isEmpty(friendsCircleListModel.getData().getUserCircleBackground().getUrl())) {
                    Glide.with(DiscoverActivity.this).load(ContantUtils.getResUrl(friendsCircleListModel.getData().getUserCircleBackground().getUrl())).into(img_friends_circle);
                }
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
                if (isRefresh) {
                    // A null pageUtil or an empty list clears the feed, so a user with no posts
                    // shows an empty list instead of stale rows.
                    if (friendsCircleListModel.getData().getPageUtil() != null && friendsCircleListModel.getData().getPageUtil().getList().size() > 0) {
                        if (dtos != null) {
                            dtos.clear();
                            dtos.addAll(friendsCircleListModel.getData().getPageUtil().getList());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        dtos.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (friendsCircleListModel.getData().getPageUtil().getList() != null) {
                        // A full page of 20 means more may follow, so load-more stays on; a
                        // shorter one, e.g. 13 rows, ends it and stops further page requests.
                        if (friendsCircleListModel.getData().getPageUtil().getList().size() == 20) {
                            adapter.addData(friendsCircleListModel.getData().getPageUtil().getList());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.addData(friendsCircleListModel.getData().getPageUtil().getList());
                            adapter.loadMoreEnd();
                        }
                    }
                }
                // Type 0 takes the name and avatar from the local UserInfo singleton; other types
                // take them from the server's background record.
                if (mType == 0) {
                    UserInfo userInfo = UserInfo.getInstance();
                    tv_nickname.setText(userInfo.getName());
                    Glide.with(DiscoverActivity.this).load(ContantUtils.getResUrl(userInfo.getAvatar())).into(img_avatar);
                } else {
                    // Without a background record the header is left as it was; the list work
                    // above has already been done.
                    if (friendsCircleListModel.getData().getUserCircleBackground() == null) return;
                    // The remark name wins and the nick is used only when the remark name is null.
                    tv_nickname.setText(friendsCircleListModel.getData().getUserCircleBackground().getRemarkname() == null ?
                        friendsCircleListModel.getData().getUserCircleBackground().getNick() : friendsCircleListModel.getData().getUserCircleBackground().getRemarkname());
                    Glide.with(DiscoverActivity.this).load(ContantUtils.getResUrl(friendsCircleListModel.getData().getUserCircleBackground().getAvatar())).into(img_avatar);
                }
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                // This runs after any write succeeds (comment, like, delete, background).
                isRefresh = true;
                // The activity is registered itself, so this post comes back to
                // onRefreshCircleEvent and reloads page 1.
                EventBus.getDefault().post("刷新朋友圈");
            }

            @Override
            public void onError(String msg) {
                // The pages shown so far, so that the next load asks for the failed page again.
                page = Math.max(1, adapter.getData().size() / 20);
                refreshLayout.setRefreshing(false);
                // Calling loadMoreComplete leaves load-more enabled so a failed page can be
                // retried by scrolling.
                adapter.loadMoreComplete();
                ToastUtil.toastShortMessage(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the picker request with a successful result is handled; a cancelled pick changes
        // nothing.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {

            if (data != null) {

                mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);


                StringBuffer sb = new StringBuffer();
                sb.append("当前选中图片路径：").append("\n\n");
                for (int i = 0; i < mImagePaths.size(); i++) {
                    sb.append(mImagePaths.get(i) + "\n\n");
                }


                // The picker is limited to one image, so only index 0 is uploaded.
                position = 0;
                // The progress dialog shown here is closed only by a callback in updateImage.
                showUploadDialog();
                updateImage(mImagePaths, position);
            }

        }

    }


    private void updateImage(ArrayList<String> resultPhotos, final int position) {
        Log.e("TAG", "updateImage: " + "----------" + position);
        File file = new File(resultPhotos.get(position));

        // The file is sent as a multipart part named "file" carrying its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
            MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        certificationPresenter.onCreate();
        // The second argument, 2, is passed unchanged to the presenter; the view is attached after
        // the upload has started.
        certificationPresenter.uploadfile(body, 2);

        certificationPresenter.attachView(new CertificationView() {
            @Override
            public void onSuccess(CertificationModel certificationModel, int judge) {
                if (certificationModel != null) {
                    // The returned url becomes the background through the list presenter, whose
                    // write result then triggers the reload of page 1.
                    friendsCircleListPresenter.setCircleBackground(1, certificationModel.getData().getUrl());
                    hideUploadDialog();
                }
            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int judge) {

            }

            @Override
            public void onError(String msg) {
                hideUploadDialog();
                ToastUtil.toastShortMessage(msg);
            }

        });
    }


    private void showUploadDialog() {
        // show_unCancel is used so the user cannot dismiss the dialog while the upload runs.
        SingletonProgressDialog.show_unCancel(this, "上传中");
    }

    private void hideUploadDialog() {
        SingletonProgressDialog.dismiss();
    }
}
