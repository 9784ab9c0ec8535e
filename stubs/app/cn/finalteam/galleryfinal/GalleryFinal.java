// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.GalleryFinal (the library is not served).
// The gallery is the device's: instead of opening a picker screen, openGalleryMuti takes up to
// maxSize image files (.jpg, .jpeg, .png) of the folder named by the system property
// stub.gallery.dir, sorted by name, and hands them to the callback, posted to the main thread
// through a Handler on the main Looper. No folder or no images gives onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(final int requestCode, int maxSize, final OnHanlderResultCallback callback) {
        final List<PhotoInfo> photos = new ArrayList<>();
        String dir = System.getProperty("stub.gallery.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (photos.size() < maxSize && file.isFile()
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    photos.add(new PhotoInfo(file.getAbsolutePath()));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (photos.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "No photos");
                } else {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            }
        });
    }
}
