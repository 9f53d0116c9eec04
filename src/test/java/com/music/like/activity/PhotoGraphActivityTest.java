package com.music.like.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.music.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGraphActivityTest {

    @Test
    public void galleryPictureIsCopiedUnderExternalStorageAndCancelReturnsNothing() throws Exception {
        PhotoGraphActivity photo = Robolectric.buildActivity(PhotoGraphActivity.class).setup().get();
        photo.findViewById(R.id.btn_selectphoto).performClick();
        Intent gallery = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        // Nine bytes framed by the JPEG start and end markers FF D8 and FF D9; the copy is
        // compared byte for byte.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, (byte) 0xff, (byte) 0xd9};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves this stream for the URI, so the activity reads
        // exactly these bytes.
        shadowOf(photo.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        String name = shadowOf(photo).getResultIntent().getStringExtra("PHOTO_FILE_NAME");
        // The returned name is resolved against the external storage directory to locate the copy.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()));

        // A fresh instance is needed because the first one has already finished.
        photo = Robolectric.buildActivity(PhotoGraphActivity.class).setup().get();
        photo.findViewById(R.id.btn_cancle).performClick();
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
    }
}
