package com.quavevan.driver.ontaps;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Robolectric's MediaStore gives a bitmap for any address; this one reads the file, as Android 8 does. */
@Implements(MediaStore.Images.Media.class)
public class ReadingMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed even when decoding fails. For a file that does not exist,
        // openInputStream throws, so getBitmap throws instead of returning a bitmap.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
