package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveNoComplexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the album, keeps it as a jpg in the app's files
 * and starts the calling screen again with extras "on" (the "from" extra it was given: which image
 * slot), "fileName" (absolute path of the jpg), "num" (passed through) and the image Uri as data.
 * The calling screen is chosen by the extra "flag": 2 SendsAnswerActivity, 12
 * KeepMarkSubjectiveComplexActivity, 18 KeepMarkSubjectiveNoComplexActivity.
 */
public class TakePhoteActivity extends Activity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final String PHOTO = "photo";

    /** The file the camera writes to. */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_phote);
        if (savedInstanceState != null && savedInstanceState.getString(PHOTO) != null) {
            photo = new File(savedInstanceState.getString(PHOTO));
        }
        findViewById(R.id.take_phote_camera).setOnClickListener(this);
        findViewById(R.id.take_phote_album).setOnClickListener(this);
        findViewById(R.id.take_phote_cancel).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_phote_camera:
                photo = newPhotoFile();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                start(camera, REQUEST_CAMERA);
                break;
            case R.id.take_phote_album:
                Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (album.resolveActivity(getPackageManager()) == null) {
                    album = new Intent(Intent.ACTION_GET_CONTENT);
                    album.setType("image/*");
                }
                start(album, REQUEST_ALBUM);
                break;
            case R.id.take_phote_cancel:
                back();
                break;
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相机或相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (photo != null && photo.length() > 0) {
                deliver(photo);
            }
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            File file = newPhotoFile();
            try {
                copy(data.getData(), file);
                deliver(file);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** A new jpg file in the app's picture folder. */
    private File newPhotoFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /** Starts the calling screen with the image and closes. */
    private void deliver(File file) {
        Intent intent = target();
        if (intent != null) {
            intent.putExtra("on", getIntent().getStringExtra("from"));
            intent.putExtra("fileName", file.getAbsolutePath());
            passNum(intent);
            intent.setData(Uri.fromFile(file));
            // Brings a calling screen still below this one back to the top: a singleTop one gets
            // the intent in onNewIntent, any other is made anew and reads it in onCreate.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Closes without an image. Callers that finish themselves before coming here pass "num"; they
     * are started again with just that.
     */
    private void back() {
        Intent intent = target();
        if (intent != null && getIntent().hasExtra("num")) {
            passNum(intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    private void passNum(Intent intent) {
        if (getIntent().hasExtra("num")) {
            intent.putExtra("num", getIntent().getIntExtra("num", 0));
        }
    }

    /** The calling screen, or null when it is not known. */
    protected Intent target() {
        switch (getIntent().getIntExtra("flag", 0)) {
            case 2:
                return new Intent(this, SendsAnswerActivity.class);
            case KeepMarkSubjectiveComplexActivity.FLAG_OF_KEEPMARK_SUBJECTIVE_COMPELX:
                return new Intent(this, KeepMarkSubjectiveComplexActivity.class);
            case KeepMarkSubjectiveNoComplexActivity.FLAG_OF_KEEPMARK_SUBJECTIVE_NOCOMPLEX:
                return new Intent(this, KeepMarkSubjectiveNoComplexActivity.class);
            default:
                return null;
        }
    }
}
