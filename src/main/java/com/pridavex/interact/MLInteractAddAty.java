/*
 * Lets the user write a post with text, photos or one short video and publish it. mDataImage holds
 * the picked photos plus one trailing placeholder, which the grid shows as the add cell. Tapping
 * that cell starts the photo flow in MLPhotoUtil or the video recorder. onActivityResult brings
 * back either a video path, for which it writes a thumbnail, or a cropped photo. Deletions arrive
 * as EventBus events handled by del. publish sends the text fields and the file paths in one
 * INTERACT_ADD request and finishes the screen on success.
 */
package com.pridavex.interact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.model.MLEventBusModel;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLFolderUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.photo.MLPhotoModel;
import cn.ml.base.utils.photo.MLPhotoUtil;

import com.pridavex.adapter.MLInteractAddAdapter;
import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLInteractService;
import com.easemob.util.EMLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import huanxin.chat.ShowVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：发布互动
 */
public class MLInteractAddAty extends BaseAct {
    /**数据 */
    private List<MLPhotoModel> mDataImage = new ArrayList<>();
    private MLInteractAddAdapter mAdapter;
    @ViewInject(R.id.interact_et_content)
    private EditText mEtContent;
    @ViewInject(R.id.interact_grid)
    private GridView mGridView;
    @ViewInject(R.id.chatting_content_iv)
    private ImageView iv;
    @ViewInject(R.id.chatting_status_btn)
    private ImageView playBtn;
    @ViewInject(R.id.chatting_size_iv)
    private TextView size;
    /**
     * Path of the recorded video from request 1001. It stays null until a video is recorded, and
     * publish checks it to decide whether to attach a video.
     */
    private String mDataVideo;
    /**
     * JPEG thumbnail written for the recorded video and uploaded with it. It is assigned whenever
     * a video path arrives, even if writing the thumbnail later fails.
     */
    private File mDataVideoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_interact_add);
        /**注册事件*/
        EventBus.getDefault().register(this, "del", MLEventBusModel.class);
        ViewUtils.inject(this);

        /**gridview*/
        mAdapter = new MLInteractAddAdapter(this, R.layout.item_interact_add);
        mGridView.setAdapter(mAdapter);

        /**数据*/
        mDataImage.add(new MLPhotoModel(null, null));
        mAdapter.setData(mDataImage);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the placeholder, opens the picker. For example, with two
                // photos the size is 3, so only position 2 reacts; taps on photo cells do nothing
                // here.
                if (mDataImage.size() == 1 || mDataImage.size() - 1 == position) {
                    //点击了添加图片按钮
                    String[] items = new String[]{"相册", "拍照", "小视频"};
                    // Video is offered only before any photo is picked. With the shorter list,
                    // which can never be 2.
                    if (mDataImage.size() > 1) {
                        //大于1就没有添加小视频了
                        items = new String[]{"相册", "拍照"};
                    }

                    AlertDialog dialog = MLDialogUtils.getAlertDialog(MLInteractAddAty.this).setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 2 records a video under request code 1001. Indices 0 and 1 go
                            // straight to MLPhotoUtil.choose as the album or camera choice.
                            if (which == 2) {
                                //录制小视频
                                startAct(MLInteractAddAty.this, MLReVideoAty.class, null, 1001);
                            } else {
                                //照片
                                MLPhotoUtil.choose(MLInteractAddAty.this, which);
                            }
                        }
                    }).create();

                    dialog.show();
                }
            }
        });
    }

    /**
     * 发布互动
     */
    @OnClick(R.id.interact_btn_publish)
    public void publish(View view) {
        String content = mEtContent.getText().toString();
        int imageSize = mDataImage.size();

        // Publishing is refused only when all three are empty. An image size of 1 counts as empty
        // because it holds just the placeholder.
        if (MLStrUtil.isEmpty(content) && imageSize == 1 && MLStrUtil.isEmpty(mDataVideo)) {
            //图片、视频和内容都为空不能发布
            showMessage(this, "请至少填写一个内容");
            return;
        }

        MLLoginData loginData = MLAppDiskCache.getUser();

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", loginData.userId);
        if (!MLStrUtil.isEmpty(content)) {
            map.put("content", content);
        }
        // cityId is sent only when a city object is cached; otherwise the field is left out.
        if (MLAppDiskCache.getCityObj() != null) {
            map.put("cityId", MLAppDiskCache.getCityObj().id);
        }
		map.put("majorId", MLAppDiskCache.getUser().majorId);

        // Text values go in map as string form fields. File paths go separately in otherParam
        // under the COMMENT_* keys.
        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.INTERACT_ADD, map, String.class, MLInteractService.getInstance());
        Map<String, Object> otherParam = new HashMap<String, Object>();
        // A size above 1 means at least one real photo besides the placeholder.
        if (imageSize > 1) otherParam.put("COMMENT_IMAGE", getUpLoadImage());
        if (!MLStrUtil.isEmpty(mDataVideo)) {
            otherParam.put("COMMENT_VIDEOES", mDataVideo);
            otherParam.put("COMMENT_VIDEOES_IMAGE", mDataVideoImage.getAbsolutePath());
        }
        message.setOtherParmas(otherParam);

        loadData(this, "正在发布，请稍等...", message, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType type, Object obj) {
                showMessage(MLInteractAddAty.this, "发布成功");
                // Result code 1 tells the calling screen that a post was published; the back
                // button finishes without setting it.
                setResult(1);
                finish();
            }
        });
    }

    /**
     * 获取图片
     */
    private List getUpLoadImage() {
        List<String> list = new ArrayList<String>();

        // The last entry is always the placeholder. It is left out of the upload, and mDataImage
        // keeps it, so a retry after a failed publish sends the same photos.
        for (MLPhotoModel model : mDataImage.subList(0, mDataImage.size() - 1)) {
            list.add(model.path);
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除响应事件
     */
    public void del(MLEventBusModel data) {
        // Type 0 is a photo deletion. List.remove(Object) drops the first entry equal to obj[0],
        // and the placeholder stays last.
        if (data.type == 0) {
            mDataImage.remove(data.obj[0]);
            mAdapter.setData(mDataImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result counts as a recorded video. The grid is hidden so no photos can
        // be added alongside it.
        if (requestCode == 1001 && data != null) {
            mGridView.setVisibility(View.GONE);
            mDataVideo = (String) data.getExtras().get("path");
            // The current time in the name gives each recording its own thumbnail file.
            mDataVideoImage = new File(MLFolderUtils.getDiskFile("video"), "thvideo" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = null;
            FileOutputStream fos = null;
            try {
                if (!mDataVideoImage.getParentFile().exists()) {
                    mDataVideoImage.getParentFile().mkdirs();
                }
                // If the system cannot build a micro thumbnail from the path, the app's video icon
                // is used instead, so a bitmap is always written.
                bitmap = ThumbnailUtils.createVideoThumbnail(mDataVideo, MediaStore.Video.Thumbnails.MICRO_KIND);
                if (bitmap == null) {
                    EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
                }
                fos = new FileOutputStream(mDataVideoImage);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                iv.setImageBitmap(bitmap);
                playBtn.setImageResource(R.mipmap.video_download_btn_nor);
                //点击播放小视频
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MLInteractAddAty.this, ShowVideoActivity.class);
                        intent.putExtra("localpath", mDataVideo);
                        // Empty secret and remote path because the video is played from its local
                        // file.
                        intent.putExtra("secret", "");
                        intent.putExtra("remotepath", "");
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        } else {

            // The photo flow: a cancel is reported for every request except the album one (100).
            if (MLPhotoUtil.IsCancel() && requestCode != 100) {
                // 已取消,且不是相册返回
                showMessage(this, "操作已取消!");
            } else {
                MLPhotoUtil.gePhotoBitmap();

                // Album and camera results both go on to cropping, the album one with the picked
                // URI. The cropped photo comes back as request 102.
                if (requestCode == 100 && data != null) {
                    // 相册
                    MLPhotoUtil.photoZoom(data.getData());
                } else if (requestCode == 101) {
                    // 相机
                    MLPhotoUtil.photoZoom(null);
                } else if (requestCode == 102 && resultCode != 0) {
                    // 裁剪
                    MLPhotoModel photM = new MLPhotoModel(MLPhotoUtil.gePhotoBitmap(), MLPhotoUtil.getPhotoPath());
                    // Inserting at size - 1 keeps the placeholder last; for example, [p1, add]
                    // becomes [p1, p2, add].
                    mDataImage.add(mDataImage.size() - 1, photM);
                    mAdapter.setData(mDataImage);
                }
            }
        }
    }

    /**
     * 返回键
     */
    @OnClick(R.id.tx_left_title)
    public void backOnClick(View view) {
        finish();
    }

}
