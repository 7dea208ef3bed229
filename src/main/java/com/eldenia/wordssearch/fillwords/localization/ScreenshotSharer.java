/*
 * Captures the activity's content view from its drawing cache, saves it as a PNG in an app-private
 * folder, and passes a FileProvider URI for that file to ShareHelper.shareContent. If capture or
 * saving fails, it shows a localized error toast instead.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSharer {
    private static void showShareError(MainActivity activity) {
        activity.showToast(
                LocalizedStrings.screenshotError,
                Toast.LENGTH_SHORT,
                (byte) 2);
    }

    public static void shareScreenshot(MainActivity activity) {
        View rootView = activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap cacheBitmap = rootView.getDrawingCache();
        // getDrawingCache can return null, and in that case sharing stops with the error toast.
        if (cacheBitmap == null) {
            showShareError(activity);
            return;
        }
        // The copy is taken before caching is switched off, because disabling the cache releases
        // the cached bitmap. RGB_565 drops alpha and stores two bytes per pixel.
        Bitmap bitmap = cacheBitmap.copy(Bitmap.Config.RGB_565, false);
        rootView.setDrawingCacheEnabled(false);
        File imageFile = saveScreenshot(activity, bitmap);
        if (imageFile != null) {
            // The FileProvider authority is the package name, so the manifest's provider must
            // declare that authority and expose the external_files folder. A null requestCode
            // means shareContent uses startActivity.
            ShareHelper.shareContent(activity, FileProvider.getUriForFile(activity, activity.getPackageName(), imageFile), LocalizedStrings.helpGuessWords, LocalizedStrings.shareVia, null);
        } else {
            showShareError(activity);
        }
    }

    private static File saveScreenshot(Activity activity, Bitmap bitmap) {
        File imageFile;
        try {
            File fileDir = new File(activity.getFilesDir(), "external_files");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // The file name is fixed, so each share overwrites the previous screenshot.
            imageFile = new File(fileDir.getPath(), "screenshot.png");
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (IOException e) {
            imageFile = null;
        }
        return imageFile;
    }

}
