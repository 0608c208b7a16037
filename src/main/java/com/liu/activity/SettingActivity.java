/*
 * Runs the settings screen, whose content depends on whether a user is logged in. onCreate binds
 * the views and listeners and fills in the version and cache size, and onResume rereads the
 * logged-in user and shows or hides the login-only views. Changing the avatar is a chain of
 * activity results: camera or gallery (codes 1 and 2), then a 1:1 crop (code 3), then an upload on
 * a worker thread. Cache clearing and upload both report back to myHandler with codes 1 to 4, and
 * it updates the views. The field imageName links these steps, because the crop output, the upload
 * and the cleanup all rebuild the path as PHOTO_DIR plus imageName.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.User;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.utils.CacheManager;
import com.liu.utils.CommonUtils;
import com.liu.utils.FileUtils;
import com.liu.utils.ImageUtils;
import com.liu.utils.PreferenceHelper;
import com.liu.utils.PreferenceUtils;
import com.liu.utils.StringUtils;
import com.liu.zdgx.UpdateAppManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.brilaria.mobile.R;

// 个人信息设置
public class SettingActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the three
     * values must stay distinct, or one result would be handled as another.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Computed once when the class loads; the trailing slash matters because later code builds
     * paths by plain concatenation, PHOTO_DIR + imageName.
     */
    private static final String PHOTO_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";// 目标文件
    private static String localTempImageFileName = "";
    /**
     * Timestamp file name set when the user picks camera or gallery, and read again by every later
     * step of the avatar chain up to the handler.
     */
    private String imageName;
    /**
     * Application instance used as the context for intents, toasts, preferences and cache
     * operations.
     */
    private DemoApplication app;
    @InjectView(R.id.lin_has_login)
    LinearLayout lin_has_login;
    @InjectView(R.id.tv_vesion)
    TextView tv_vesion;
    @InjectView(R.id.rl_password_setting)
    RelativeLayout rl_password_setting;
    @InjectView(R.id.rl_userImage_setting)
    RelativeLayout rl_userImage_setting;
    @InjectView(R.id.rl_update)
    RelativeLayout rl_update;

    @InjectView(R.id.rl_nickName_setting)
    RelativeLayout rl_nickName_setting;
    @InjectView(R.id.tv_userName)
    TextView tv_userName;
    @InjectView(R.id.btn_login_out)
    Button btn_login_out;
    @InjectView(R.id.rl_dingyue)
    RelativeLayout rl_dingyue;
    @InjectView(R.id.rl_map_downloaded)
    RelativeLayout rl_map_downloaded;
    @InjectView(R.id.iv_userImage)
    RoundImageViewCircle iv_userImage;
    @InjectView(R.id.tv_cache)
    TextView tv_cache;
    @InjectView(R.id.rl_cleanAll)
    RelativeLayout rl_cleanAll;
 

    /**
     * Shared by cache clearing and avatar upload; whichever operation started it, myHandler
     * dismisses it when the result message arrives.
     */
    private ProgressDialog dialog_proDialog = null; // 上传图片等待条
    /**
     * Null means nobody is logged in; the click listeners check it to choose between the login
     * screen and the real action.
     */
    User user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView so the ids exist, and before setupListener and the
        // setText calls, which use the injected fields.
        ButterKnife.inject(this);
        app = DemoApplication.getInstance();
        showHomeBtn();
        showBackBtn();
        showTitle(getString(R.string.title_setting));
        setupListener();
        tv_vesion.setText(UpdateAppManager.getVerName());
        // Shows the cache size as formatted by CacheManager; the handler recomputes it after
        // clearing succeeds.
        tv_cache.setText(CacheManager.getTotalCacheSize(app));
    }

    @Override
    protected void onResume() {
        // Rereading on every resume means that coming back from the login or edit screens
        // refreshes the avatar, name and visibility without recreating the activity.
        user = app.getLoginUser();
        if (user != null) {
            // Falls back to the default drawable when the stored bytes give no bitmap, so a user
            // without an avatar still sees an image.
            if (ImageUtils.byteToBitmap(user.getImages()) != null) {
                iv_userImage.setImageBitmap(ImageUtils.byteToBitmap(app.getLoginUser()
                        .getImages()));
            } else {
                System.out.println("-----------setImageResource------------------");
                iv_userImage.setImageResource(R.drawable.img_userimage);
            }
            tv_userName.setText(app.getLoginUser().getNickname() + "");
            lin_has_login.setVisibility(View.VISIBLE);
            btn_login_out.setVisibility(View.VISIBLE);
        } else {
            // With no user, the logged-in section and the logout button are hidden.
            lin_has_login.setVisibility(View.GONE);
            btn_login_out.setVisibility(View.GONE);
        }
        super.onResume();
    }

    private void setupListener() {
        rl_map_downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(app, OfflineMapActivity.class);
                startActivity(intent);
            }
        });
        rl_dingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(app, DingyueSettingActivity.class);
                startActivity(intent);
            }
        });
        rl_cleanAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ProgressDialog.show already displays the dialog; the last argument makes it
                // cancelable by the user while clearing runs.
                dialog_proDialog = ProgressDialog.show(SettingActivity.this, null, getResources().getText(R.string.myself_cleaning), true, true);
                dialog_proDialog.show();
                // Clearing runs off the main thread; the outcome goes back only as msg.what, 1 for
                // success and 2 for any exception, so the main thread can update the UI.
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        try {
                            CacheManager.clearAllCache(app);
                            msg.what = 1;
                        } catch (Exception e) {
                            msg.what = 2;
                        }
                        myHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
        btn_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Logging out removes the stored "user" preference, so the next getLoginUser
                    // call no longer finds a user; the screen closes with a slide-right
                    // transition.
                    PreferenceHelper.removeShared("user", app);
                    finish();
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_right_out);
                    CommonUtils.openToast(app, "成功退出登录");

                } else {
                    CommonUtils.openToast(app, "你还没有登录呢");
                }
            }
        });

        rl_nickName_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // Without a login this opens LoginActivity and passes this class name as
                // whichActivity, so the login flow knows where it was started from.
                if (user == null) {
                    intent = new Intent(app, LoginActivity.class);
                    intent.putExtra("whichActivity",
                            "com.liu.activity.SettingActivity");

                } else {
                    intent = new Intent(app, EditUserActivity.class);
                }
                startActivity(intent);

            }
        });

        rl_password_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(app, RegisterActivity.class);
                // Opens RegisterActivity with extra type 1 instead of a separate password screen,
                // whether or not a user is logged in.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        rl_userImage_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    Intent intent = new Intent(app, LoginActivity.class);
                    intent.putExtra("whichActivity",
                            "com.liu.activity.SettingActivity");
                    startActivity(intent);
                } else {
                    showCamera();
                }
            }

        });

        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 强制弹出更新提示框
                PreferenceUtils.setValue(app, "updateShowed", true);
                UpdateAppManager updateManager = new UpdateAppManager(SettingActivity.this);
                updateManager.jiancegengxin();
            }
        });
    }

    /**
     * dlg.show() comes before setContentView on its window, so the custom view_alertdialog layout
     * replaces the dialog's default content.
     */
    private void showCamera() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.view_alertdialog);
        TextView txtTitle = (TextView) window.findViewById(R.id.txt_title);
        txtTitle.setText("上传头像");
        TextView txtMsg = (TextView) window.findViewById(R.id.txt_msg);
        txtMsg.setText("请选择头像上传方式");
        Button tv_paizhao = (Button) window.findViewById(R.id.btn_neg);
        tv_paizhao.setText("拍照");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                try {
                    // The name is chosen before the capture so that the camera writes straight to
                    // PHOTO_DIR plus imageName through EXTRA_OUTPUT. onActivityResult later
                    // rebuilds the same path.
                    imageName = getNowTime() + ".png";
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(PHOTO_DIR, imageName)));
                    startActivityForResult(intentFromCapture,
                            SettingActivity.PHOTO_REQUEST_TAKEPHOTO);

                    // The dialog closes only after the capture activity has started; if
                    // startActivityForResult throws, control skips this line.
                    dlg.cancel();
                } catch (Exception e) {

                }

            }
        });
        Button tv_xiangce = (Button) window.findViewById(R.id.btn_pos);
        tv_xiangce.setText("相册");
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNowTime();
                // For the gallery, imageName does not name the picked image; it names the file the
                // crop step will write, which the upload then reads.
                imageName = getNowTime() + ".png";
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"); // 设置文件类型
                startActivityForResult(intentFromGallery,
                        SettingActivity.PHOTO_REQUEST_GALLERY);
                dlg.cancel();
            }
        });
    }

    @Override
    @SuppressLint("SdCardPath")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results go further; a cancelled pick or crop does nothing, and
        // super.onActivityResult is not called either.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case PHOTO_REQUEST_TAKEPHOTO:

                    // Feeds the photo the camera just wrote into the crop step with a 480 pixel
                    // output side.
                    startPhotoZoom(
                            Uri.fromFile(new File(PHOTO_DIR, imageName)), 480);

                    break;

                case PHOTO_REQUEST_GALLERY:

                    // A gallery result without data has no image Uri to crop, so the chain stops
                    // here.
                    if (data != null)

                        startPhotoZoom(data.getData(), 480);

                    break;

                case PHOTO_REQUEST_CUT:

                    // After cropping, the file at PHOTO_DIR plus imageName holds the cropped PNG,
                    // and that file is what gets uploaded.
                    file_image_to_web_byMIME(new File(PHOTO_DIR + imageName));

                    break;

                default:

                    break;

            }

            super.onActivityResult(requestCode, resultCode, data);

        }

    }


    /**
     * Starts the system crop activity on uri and asks it to write a square PNG of size by size
     * pixels to PHOTO_DIR plus imageName.
     */
    @SuppressLint("SdCardPath") //将进行剪裁后的图片传递到下面的方法中
            private void startPhotoZoom(Uri uri, int size) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        // 开启裁剪：发送裁剪信号

        intent.putExtra("crop", "true");

        // 剪裁后的图片输出路径

        intent.putExtra("output", getUploadTempFile(uri));

        // 设置宽高比例

        intent.putExtra("aspectX", 1);

        // A 1:1 aspect ratio keeps the crop square, to match the size by size output set below.
        intent.putExtra("aspectY", 1);

        // 设置裁剪图片宽高

        intent.putExtra("outputX", size);

        intent.putExtra("outputY", size);

        // With return-data false the crop hands back no bitmap in the result intent, so the next
        // step reads the output file from disk.
        intent.putExtra("return-data", false);

        //剪切后图片的输出地址
        intent.putExtra("output", Uri.fromFile(FileUtils.createNewFile(PHOTO_DIR + imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", true); //去除人脸识别功能

        startActivityForResult(intent, SettingActivity.PHOTO_REQUEST_CUT);

    }

    /**
     * 获取上传用的临时文件
     *
     * @param uri
     * @return
     */
    public Uri getUploadTempFile(Uri uri) {
        String thePath = "";
        String storageState = Environment.getExternalStorageState();

        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(PHOTO_DIR);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        // 获取图片路径
        thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(SettingActivity.this, uri);
        }
        File protraitFile = new File(PHOTO_DIR + imageName);

        Uri u = Uri.fromFile(protraitFile);

        return u;
    }

    /**
     * 获取现在时间
     *
     * @return 返回时间格式 MMddHHmmssSS
     */
    @SuppressLint("SimpleDateFormat")
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis()); // 获取当前时间
        // Formats month, day, hour, minute, second and milliseconds; at March 15 14:25:30.123 this
        // gives "0315142530123", and 7 ms would print as "07".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Shows a progress dialog, then uploads the file on a worker thread and reports to myHandler:
     * 3 when the response string contains the character "0" anywhere, and 4 otherwise or on any
     * exception.
     */
    public void file_image_to_web_byMIME(final File file) {
        dialog_proDialog = ProgressDialog.show(this, null, getResources().getText(R.string.myself_uploading), true, true);
        dialog_proDialog.show();
        new Thread() {
            public void run() {
                //调用后台将文件上传到服务器
                try {
                    String msgString = UIHelper.uploadImage(app, file);
                    if (msgString.contains("0")) {
                        Message msg = new Message();
                        msg.what = 3;
                        myHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        myHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 4;
                    myHandler.sendMessage(msg);
                    e.printStackTrace();
                }

            }
        }.start();
    }

    // 1/2：清除缓存成功/失败；3/4：上传头像成功/失败
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Recomputes the size after clearing instead of assuming zero, so the label shows
                // whatever cache remains.
                tv_cache.setText(CacheManager.getTotalCacheSize(app));
                Toast.makeText(app, getString(R.string.myself_cleaning_success),
                        480).show();
                dialog_proDialog.dismiss();
            } else if (msg.what == 2) {
                Toast.makeText(app, getString(R.string.myself_cleaning_fail),
                        480).show();
                dialog_proDialog.dismiss();
            } else if (msg.what == 3) {
                Toast.makeText(app, getString(R.string.myself_upload_success),
                        480).show();
                dialog_proDialog.dismiss();
                // Decodes the uploaded file from disk for display, stores it as bytes on the user
                // and saves that user under "user", so a later onResume shows the new avatar.
                Bitmap bitmap = BitmapFactory.decodeFile(PHOTO_DIR + imageName);
                iv_userImage.setImageBitmap(bitmap);

                user.setImages(ImageUtils.Bitmap2Bytes(bitmap));
                PreferenceHelper.saveObj("user", app, user);
                // The local file is deleted only after it has been decoded and saved, since
                // decodeFile above needs it to still exist.
                File file = new File(PHOTO_DIR + imageName);
                if (file.exists()) {
                    file.delete();
                }

            } else if (msg.what == 4) {
                Toast.makeText(app, getString(R.string.myself_upload_fail),
                        480).show();
                dialog_proDialog.dismiss();
                // On failure the temporary file is deleted too, so a failed upload leaves no file
                // in PHOTO_DIR.
                File file = new File(PHOTO_DIR + imageName);
                if (file.exists()) {
                    file.delete();
                }
            }
            super.handleMessage(msg);

        }
    };


}
