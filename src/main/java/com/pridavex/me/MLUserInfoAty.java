/*
 * Shows a profile passed in through the intent and lets it be edited and saved. initData fills the
 * fields from MLMeDetailData, and the edit button toggles whether the fields and the avatar accept
 * input. The avatar dialog hands picking and cropping to MLPhotoUtil, whose result arrives in
 * onActivityResult and is kept in mDataImage. Saving checks the fields in order, then initPerson
 * posts them with either the new image path or the old headPic value. On success the phone number
 * is written to MLAppDiskCache and the screen closes.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.IEvent;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.photo.MLPhotoModel;
import cn.ml.base.utils.photo.MLPhotoUtil;
import cn.ml.base.widget.citypop.MLCityPop;
import cn.ml.base.widget.roundedimageview.RoundedImageView;

import com.pridavex.model.MLMeDetailData;
import com.pridavex.service.MLUserService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 基本信息页
 * <p/>
 * 1、 设置头像 图片上传 <br>
 * 2、 设置用户名称<br>
 */

public class MLUserInfoAty extends BaseAct {

    MLMeDetailData mlMeDetailData;

    @ViewInject(R.id.persondata_iv)
    public RoundedImageView mheadPic;
    @ViewInject(R.id.persondata_edit)
    public TextView medit;
    @ViewInject(R.id.persondata_name)
    public EditText userAccount;
    @ViewInject(R.id.persondata_phone)
    public EditText telephone;
    @ViewInject(R.id.persondata_tel)
    public EditText servicePhone;
    @ViewInject(R.id.persondata_address)
    public EditText mechanicsAddress;
    @ViewInject(R.id.person_tv_manger)
    public TextView mmanger;
    @ViewInject(R.id.persondata_save)
    public TextView save;

    @ViewInject(R.id.persondata_area)
    public TextView mechanicsArea;

    /**
     * Phone number captured when save is pressed. initPerson sends it and the success callback
     * caches it, so both use the same value even if the box changes in between.
     */
    String Phone;
    /**
     * Avatar from the last crop result. It stays null until a crop completes, after which
     * initPerson uploads its path instead of the old headPic.
     */
    MLPhotoModel mDataImage;
    /**
     * Upload list reused across saves. It is cleared before each use so it holds exactly one path.
     */
    List<String> paths = new ArrayList<>();

    /**
     * State of the edit toggle. False means the fields and avatar are locked and save is gray.
     */
    boolean isedit = false;

    /**
     * Last path read from the headPic JSON array. It is used again after the text fields are
     * filled.
     */
    String picpath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_persondata);
        ViewUtils.inject(this);

        // The avatar starts locked, so the photo dialog can open only after editing is turned on.
        mheadPic.setEnabled(false);
        mheadPic.setClickable(false);
        if (getIntentData() != null) {
            mlMeDetailData = (MLMeDetailData) getIntentData();
        }
        initData();
    }

    private void initData() {

        if (mlMeDetailData != null) {
            if (mlMeDetailData.headPic != null) {
                try {
                    // headPic is read as a JSON array of paths. Each element overwrites picpath
                    // and the view's tag, so with two paths the second one is left on the avatar.
                    // A malformed string is only logged and picpath stays unset.
                    JSONArray jsonArray = new JSONArray(mlMeDetailData.headPic);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        picpath = jsonArray.getString(i);
                        String url = "http://file.example:81/" + picpath;
                        mheadPic.setTag(url);
                        if (!APP.IMAGE_CACHE.get(url, mheadPic)) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String url = "http://file.example:81/" + mlMeDetailData.headPic;
                mheadPic.setTag(url);
                if (!APP.IMAGE_CACHE.get(url, mheadPic)) {
                    // The default icon is set only when the image cache reports no hit for this
                    // URL.
                    mheadPic.setImageResource(R.mipmap.defaulticon);
                }
            }

            userAccount.setText(mlMeDetailData.userAccount);
            telephone.setText(mlMeDetailData.userPhone);
            servicePhone.setText(mlMeDetailData.servicePhone);
            mechanicsAddress.setText(mlMeDetailData.mechanicsAddress);
            mechanicsArea.setText(mlMeDetailData.mechanicsArea);

            // Save starts gray, matching the locked state that the edit toggle later switches.
            save.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cm_btn_gray));
            String url = "http://file.example:81/" + picpath;
            mheadPic.setTag(url);
            if (!APP.IMAGE_CACHE.get(url, mheadPic)) {
            }

        }


    }

    /**
     * 编辑
     */
    @OnClick(R.id.persondata_edit)
    public void editOnClick(View view) {
        // Each click flips between the two states. Turning editing off relocks the fields and
        // grays save, but keeps any text already typed into them.
        if (!isedit) {
            medit.setText("取消");
            showMessage(this, "可编辑");
            userAccount.setEnabled(true);
            telephone.setEnabled(true);
            servicePhone.setEnabled(true);
            mechanicsAddress.setEnabled(true);
            mechanicsArea.setEnabled(true);
            mheadPic.setEnabled(true);
            mheadPic.setClickable(true);
            save.setEnabled(true);
            save.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cm_btn_blue));
            isedit = true;
        } else {
            showMessage(this, "不可编辑");
            medit.setText("编辑");
            userAccount.setEnabled(false);
            telephone.setEnabled(false);
            servicePhone.setEnabled(false);
            mechanicsAddress.setEnabled(false);
            mechanicsArea.setEnabled(false);
            mheadPic.setEnabled(false);
            mheadPic.setClickable(false);
            save.setEnabled(false);
            save.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cm_btn_gray));
            isedit = false;
        }
    }

    @OnClick(R.id.persondata_iv)
    public void migOnClick(View view) {
        // The tapped index, 0 for the first item and 1 for the second, is handed unchanged to
        // MLPhotoUtil.choose.
        String[] items = new String[]{"相册", "拍照"};
        AlertDialog.Builder builder = MLDialogUtils.getAlertDialog(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MLPhotoUtil.choose(MLUserInfoAty.this, which);
                    }
                });
        final AlertDialog cameradialog = builder.create();
        cameradialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled operation stops here for every request code except 100. Request 100 is
        // instead guarded by the null check on data below.
        if (MLPhotoUtil.IsCancel() && requestCode != 100) {
            showMessage(MLUserInfoAty.this, "操作已取消!");
            return;
        }
        MLPhotoUtil.gePhotoBitmap();
        // Request 100 carries the picked image's Uri in data. Request 101 has none, so photoZoom
        // gets null. Request 102 is the step whose bitmap and path are kept.
        if (requestCode == 100 && data != null) {
            Uri selectedImage = data.getData();
            MLPhotoUtil.photoZoom(selectedImage);
        } else if (requestCode == 101) {
            MLPhotoUtil.photoZoom(null);
        } else if (requestCode == 102) {
            // A cancelled crop keeps the previous avatar.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // A fresh model is made for each crop, so a second crop replaces the first and only
            // the latest path is uploaded.
            mDataImage = new MLPhotoModel();
            mDataImage.mBitMap = MLPhotoUtil.gePhotoBitmap();
            mDataImage.path = MLPhotoUtil.getPhotoPath();
            mheadPic.setImageBitmap(mDataImage.mBitMap);
        }
    }

    /**
     * 选择服务地区
     */
    @OnClick(R.id.area)
    public void areaOnClick(View view) {
        MLCityPop menuWindow = new MLCityPop(this, new IEvent<String>() {
            @Override
            public void onEvent(Object s, String Address) {
                mechanicsArea.setText(Address);
            }
        });
        // The popup is centred over the first child of the content view. Its callback writes the
        // chosen area straight into the area field.
        menuWindow.showAtLocation(
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.persondata_save)
    public void saveOnCilck(View View) {
        Phone = telephone.getText().toString();
        // Checks run in this order, and the first failure shows its message and stops. For
        // example, an empty name is reported even if the phone is also invalid. Both phone fields
        // must pass isMobileNo.
        if (MLStrUtil.isEmpty(userAccount.getText().toString())) {
            showMessage(this, "名称不能为空");
            return;
        }
        if (!MLStrUtil.isMobileNo(telephone.getText().toString())) {
            showMessage(this, "手机号码不正确");
            return;
        }
        if (!MLStrUtil.isMobileNo(servicePhone.getText().toString())) {
            showMessage(this, "业务电话不正确");
            return;
        }
        if (MLStrUtil.isEmpty(mechanicsArea.getText().toString())) {
            showMessage(this, "地区不能为空");
            return;
        }
        if (MLStrUtil.isEmpty(mechanicsAddress.getText().toString())) {
            showMessage(this, "详细地址不能为空");
            return;
        } else {
            // The cached phone is written in the success callback.
            initPerson();
        }

    }

    public void initPerson() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MLAppDiskCache.getUser().userId);
        params.put("userAccount", userAccount.getText().toString());
        params.put("telephone", Phone);
        params.put("servicePhone", servicePhone.getText().toString());
        params.put("mechanicsArea", mechanicsArea.getText().toString());
        params.put("mechanicsAddress", mechanicsAddress.getText().toString());

        MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.USERINFO, params, String.class, MLUserService.getInstance());
        // A cropped image with a non-empty path is sent as a one-item list under COMMENT_IMAGE in
        // the extra params. Otherwise the existing headPic string is added to params when detail
        // data exists. With neither, nothing about the avatar is sent.
        if (mDataImage != null && !MLStrUtil.isEmpty(mDataImage.path)) {
            paths.clear();
            paths.add(mDataImage.path);
            Map<String, Object> otherParams = new HashMap<String, Object>();
            otherParams.put("COMMENT_IMAGE", paths);
            message.setOtherParmas(otherParams);
        } else {
            if (mlMeDetailData != null) {
                params.put("headPic", mlMeDetailData.headPic);
            }
        }
        loadData(this, message, new IHttpResultSuccess() {

            @Override
            public void success(MLHttpType.RequestType typ, Object obj) {
                // Only after a successful response is the cached phone updated, the confirmation
                // shown and the screen closed.
                MLAppDiskCache.setUserPhone(Phone);
                showMessage(MLUserInfoAty.this, "保存成功");
                finish();
            }

        });
    }

    @OnClick(R.id.person_tv_manger)
    private void mangerOnClisk(View v) {
        startAct(MLUserInfoAty.this, MLSiteListAty.class);
    }

    @OnClick(R.id.cm_btn_left)
    private void leftOnclick(View v) {
        finish();
    }

}
