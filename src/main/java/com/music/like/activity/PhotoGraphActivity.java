/*
 * Lets the user pick an avatar image from the gallery or take one with the camera, saves it as a
 * JPEG under the external storage root, and returns the file name to the caller. initListener
 * wires three buttons: two start a picker activity with their own request code, and the third
 * finishes. onActivityResult uses that request code to choose between copying the picked content
 * URI and compressing the bitmap the camera returned. It then passes the name back under
 * "PHOTO_FILE_NAME" with RESULT_OK.
 */
package com.music.like.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.music.like.R;
import com.music.like.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 *选择头像:相册或拍照,图片存到SD卡根目录,返回文件名 PHOTO_FILE_NAME
 */
public class PhotoGraphActivity extends BaseActivity {
    /**
     * These are the request codes for startActivityForResult; onActivityResult treats any code
     * other than PHOTO_GALLERY as the camera case.
     */
    private static final int PHOTO_GALLERY = 1;//相册
    private static final int PHOTO_CAMERA = 2;//拍照

    @BindView(R.id.btn_selectphoto)
    Button btnSelectphoto;
    @BindView(R.id.btn_creame)
    Button btnCamera;
    @BindView(R.id.btn_cancle)
    Button btnCancel;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_photo_graph;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        btnSelectphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK with an image MIME type lets any gallery app answer, and the chosen
                // item arrives as a content URI in data.getData().
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_GALLERY);
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output URI is supplied, so the camera app returns only a small bitmap in the
                // "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_CAMERA);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here before any file is created, and the activity
        // stays open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives each save its own name, in the form photo_<millis>.jpg.
        String fileName = "photo_" + System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            OutputStream out = new FileOutputStream(file);
            if (requestCode == PHOTO_GALLERY) {//复制相册图片
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The copy runs in 8 KB chunks until read() returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
            } else {//拍照返回的缩略图
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Quality 100 is the highest setting of the JPEG encoder.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.close();
        } catch (IOException e) {
            // On a write error no file name is returned and the activity does not finish.
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        // Only the bare name is returned, so the caller must resolve it against the external
        // storage root.
        intent.putExtra("PHOTO_FILE_NAME", fileName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
