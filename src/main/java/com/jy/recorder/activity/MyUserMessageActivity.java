/*
 * Lets a signed-in user edit their avatar, nickname, sex, birthday and description, starting from
 * the profile stored in UserPrefs. The sex dialog, birthday dialog and pick-then-crop avatar flow
 * write into the in-memory user object, while the two text fields are read only when the screen is
 * left. saveChanges runs on both back paths. It compares the edits against a fresh copy from
 * UserPrefs, sets the modified flag and the activity result, and stores the merged profile
 * locally. onDestroy then records a pending upload if anything changed and the network is up,
 * sends the profile to the server, and clears the pending record on success.
 */
package com.jy.recorder.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jy.recorder.R;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.dialog.BirthdayDialog;
import com.jy.recorder.dialog.SexSelectDlg;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.utils.FileUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import me.alnerix.imaging.view.NoEmojiEditText;

public class MyUserMessageActivity extends BaseActivity {
    /**
     * Request code for the gallery pick; onActivityResult uses it to tell the pick apart from
     * UCrop.REQUEST_CROP, the code the crop screen reports under.
     */
    private static final int  REQUEST_PICK_IMAGE = 0x1a8;
    @BindView(R.id.iv_head_img) ImageView ivHead;
    @BindView(R.id.et_nickname) NoEmojiEditText etNickname;    //清除emoji
    @BindView(R.id.tv_sex) TextView           tvSex;
    @BindView(R.id.tv_birthday) TextView      tvBirthday;
    @BindView(R.id.et_desc) NoEmojiEditText   etDesc;
    /**
     * Set by saveChanges and by setSex; onDestroy uploads only when it is true, and nothing here
     * sets it back to false.
     */
    private boolean modified = false;
    /**
     * Working copy of the profile that the dialogs and the crop result edit; initViews replaces it
     * with the stored user, or with a blank one when none is stored.
     */
    private UserModel user =new UserModel();

    @Override public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setToolbarTitle(getString(R.string.title_profile));
        setLeftImage(R.drawable.selector_back_jiantou, 0, UserMessageClickListener.create(this));
        return null;
    }

    /**
     * Hides the soft keyboard, then lets saveChanges set the result code, which has to happen
     * before finish for the caller to receive it.
     */
    void onBackClick(View view) {
        hideKeyboard();
        saveChanges();
        finish();
    }

    @Override public void initViews() {
        user = UserPrefs.getUser(this);
        if (user == null) {
            user = new UserModel();
        }
        // With no stored icon URL the image view keeps what the layout gives it; if loading fails,
        // the default head drawable is shown.
        if(!TextUtils.isEmpty(user.iconurl)){
            Glide.with(this).load(user.iconurl).apply(new RequestOptions()
                    .centerCrop()
                    .circleCrop()
                    .error(R.mipmap.ic_default_head))
                    .into(ivHead);
        }

        if (!TextUtils.isEmpty(user.name)) {
            etNickname.setText(user.name);
        }
        if (!TextUtils.isEmpty(user.desc)) {
            etDesc.setText(user.desc);
        }

        tvSex.setText(user.getStringGender());

        // An empty birthday shows the hint text in gray; setBirthday later switches the colour to
        // black.
        tvBirthday.setText(!TextUtils.isEmpty(user.birthday) ? user.birthday : getString(R.string.tip_birthday));
        tvBirthday.setTextColor(!TextUtils.isEmpty(user.birthday) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.text_back_gray));
    }

    @Override
    public void onBackPressed() {
        // saveChanges runs before super so that setResult is called while the activity can still
        // deliver a result.
        saveChanges();
        super.onBackPressed();
    }

    @Override protected void onDestroy() {
        // The upload info is saved before the request and cleared only in onSuccess, so a failed
        // or thrown upload leaves it stored. With no network, only the no-network tip is shown.
        if (modified) {
            if (DeviceUtils3.isNetworkConnected(this)) {
                UserPrefs.saveUploadInfo(MyUserMessageActivity.this, user);
                try {
                    ApiManage.modifyUserProfile(MyUserMessageActivity.this,user
                            , new HttpHelper.ResponseCallback() {
                                @Override public void onSuccess(Object data) {
                                    Log.e("DSPARKE", "Upload UserInfo Success: " + data);
                                    UserPrefs.clearUploadInfo(RecordApplication.getInstance());
                                }

                                @Override public void onError(String message) {
                                    Log.e("DSPARKE", "Upload UserInfo Failed: " + message);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonUtils.showNoNetworkTip(this);
            }
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_head_img, R.id.rl_sex, R.id.rl_time}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_img:
                requestStoragePermission();
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_time:
                showBirthdayDialog();
                break;
        }
    }

    private void requestStoragePermission() {
        RxPermissions rxpermission = new RxPermissions(this);
        rxpermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(UserMessageBooleanConsumer.create(this));
    }

    /**
     * Handles the storage permission outcome: when granted it opens the system picker, whose
     * answer comes back to onActivityResult under REQUEST_PICK_IMAGE.
     */
    void onStoragePermission(Boolean grant) {
        if (grant) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (Build.VERSION.SDK_INT >= 19) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
            }
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            CommonUtils.showToastOnUiThread("无存储权限，无法选取头像");
        }
    }

    /**
     * The file path resolved from the URI must exist on disk; otherwise a toast is shown and no
     * crop starts.
     */
    private void startCrop(@NonNull Uri uri) {
        String inputFilePath = FileUtils2.getPathFromUri(uri, this);
        if (TextUtils.isEmpty(inputFilePath) || !new File(inputFilePath).exists()) {
            Toast.makeText(this, "文件不存在，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each crop writes a new JPEG, named by the current time in milliseconds, into the cover
        // cache directory. The crop is square and scaled to at most 512x512, and UCrop reports
        // back to onActivityResult with REQUEST_CROP or RESULT_ERROR.
        UCrop crop = UCrop.of(uri, Uri.fromFile(new File(FileUtils2.getCoverCacheDir(), System.currentTimeMillis() + ".jpg")));
        crop = crop.withAspectRatio(1, 1);
        crop = crop.withMaxResultSize(512, 512);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        crop.withOptions(options);
        crop.start(this);
    }

    /**
     * Stores the cropped file's absolute local path as iconurl, so saveChanges finds it different
     * from the stored value and marks the profile modified.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String relitPath = new File(resultUri.getPath()).getAbsolutePath();
            user.iconurl = relitPath;
            Glide.with(this).load(user.iconurl).apply(new RequestOptions()
                    .centerCrop()
                    .circleCrop()
                    .error(R.mipmap.ic_default_head))
                    .into(ivHead);
        } else {
            Toast.makeText(this, "无法获取裁剪头像", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("DSPARKE", "handleCropError: ", cropError);
            Toast.makeText(this, "裁剪头像时遇到未知错误，请重试", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "裁剪头像时遇到未知错误，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSexDialog() {

        new SexSelectDlg(this, user.gender, UserMessageIndexCallback.create(this)).show();
    }

    /**
     * Value 1 shows the boy label and 2 the girl label; any other value leaves the label and
     * gender unchanged. saveChanges compares gender again on exit.
     */
    void setSex(int sex) {
        switch (sex) {
            case 1:
                tvSex.setText(R.string.boy);
                if (user.gender != 1) {
                    modified = true;
                    user.gender = 1;
                }
                break;
            case 2:
                tvSex.setText(R.string.girl);
                if (user.gender != 2) {
                    user.gender = 2;
                }
                break;
        }
    }

    private void showBirthdayDialog() {
        new BirthdayDialog(this, user.birthday, UserMessageTextCallback.create(this)).show();
    }

    /**
     * Updates the label and turns it from hint gray to black; the new value is judged as a change
     * only later, in saveChanges.
     */
    final void setBirthday(String birthday) {
        tvBirthday.setText(birthday);
        tvBirthday.setTextColor(getResources().getColor(R.color.black));
        if (!TextUtils.equals(user.birthday, birthday)) {
            user.birthday = birthday;
        }
    }

    /**
     * Reloads the stored profile and copies each differing field onto it; if no user is stored it
     * returns without setting any result code.
     */
    private void saveChanges() {
        UserModel oldUser = UserPrefs.getUser(this);
        if(oldUser ==null){
            return;
        }
        if (!TextUtils.equals(oldUser.iconurl, user.iconurl)) {
            modified = true;
            oldUser.iconurl = user.iconurl;
        }else {
            // When the avatar is unchanged, user.iconurl is cleared, so the object passed to the
            // upload in onDestroy carries an icon path only after a new crop.
            user.iconurl = null;
        }
        if (oldUser.gender != user.gender) {
            modified = true;
            oldUser.gender = user.gender;
        }
        // A null stored description counts as empty, and the comparison uses the untrimmed text.
        // For example, stored "hi" against typed "hi " marks the profile modified and stores "hi".
        if (!TextUtils.equals(oldUser.desc == null ? "" : oldUser.desc, etDesc.getText())) {
            modified = true;
            oldUser.desc = etDesc.getText().toString().trim();
            user.desc = oldUser.desc ;
        }
        // A blank or whitespace-only nickname is ignored, so clearing the field keeps the old
        // name.
        if(!TextUtils.isEmpty(etNickname.getText().toString().trim())){
            if (!TextUtils.equals(oldUser.name, etNickname.getText().toString().trim())) {
                modified = true;
                oldUser.name = etNickname.getText().toString().trim();
                user.name = oldUser.name;
            }
        }
        if (!TextUtils.equals(oldUser.birthday, user.birthday)) {
            modified = true;
            oldUser.birthday = user.birthday;
        }
        // The merged profile is saved and RESULT_OK set only when something changed and the
        // network is connected; otherwise RESULT_CANCELED is set and nothing is saved.
        if(modified && DeviceUtils3.isNetworkConnected(this)){
            setResult(RESULT_OK);
            UserPrefs.saveUser(this, oldUser);
        }else {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Crop success and the gallery pick are handled only under RESULT_OK; UCrop.RESULT_ERROR is a
     * different code, so it is checked separately below.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case REQUEST_PICK_IMAGE:
                    // A pick that returns RESULT_OK without a data URI shows a toast instead of
                    // starting a crop.
                    Uri selectUri = data.getData();
                    if (selectUri != null) {
                        startCrop(selectUri);
                    } else {
                        Toast.makeText(this, "无法获取选择的图片，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_my_user_message;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, since hideSoftInputFromWindow needs that token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
