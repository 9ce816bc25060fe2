// Replacement of PictureSelector 2.x (PictureSelector), written from the app's callers: opens the
// system's picker or camera (see PictureSelectionModel), turns its answer into LocalMedia files
// (content Uris are copied through the ContentResolver) and shows a picked image in the system viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The request started by forResult, read (once) by obtainMultipleResult. */
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** Opens the image at position in the system's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) return;
        LocalMedia media = medias.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(activity, new File(media.getPath())), media.getMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no image viewer on this device
        }
    }

    /**
     * The images the system picker or camera handed back for the last forResult, after the images
     * picked before (selectionMedia); empty when nothing was picked or the request was cancelled.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = pending;
        pending = null;
        List<LocalMedia> result = new ArrayList<>();
        if (request == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (request.cameraFile != null && request.cameraFile.length() > 0) {
            uris.add(Uri.fromFile(request.cameraFile));
        }
        if (uris.isEmpty()) return result;
        if (request.selectionMedia != null) result.addAll(request.selectionMedia);
        Context context = request.activity.getApplicationContext();
        for (Uri uri : uris) {
            if (result.size() >= request.maxSelectNum) break;
            LocalMedia media = toMedia(context, request, uri, result.size());
            if (media != null) result.add(media);
        }
        return result;
    }

    private static LocalMedia toMedia(Context context, PictureSelectionModel request, Uri uri, int index) {
        ContentResolver resolver = context.getContentResolver();
        boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme());
        String mime = null;
        try {
            if (!isFile) mime = resolver.getType(uri);
        } catch (RuntimeException e) {
            // the provider cannot tell: guessed from the name below
        }
        if (mime == null) mime = URLConnection.guessContentTypeFromName(String.valueOf(uri.getLastPathSegment()));
        if (mime == null || !mime.startsWith("image/")) mime = "image/jpeg";
        String subtype = mime.substring(6);
        String name = "IMG_" + System.currentTimeMillis() + "_" + index
                + (subtype.equals("jpeg") || !subtype.matches("[a-z0-9]+") ? ".jpg" : "." + subtype);
        File saveDir = request.compress && request.compressSavePath != null
                ? new File(request.compressSavePath) : context.getCacheDir();
        try {
            File file;
            if (isFile) {
                file = new File(uri.getPath());
            } else {
                file = new File(saveDir, name);
                copy(resolver.openInputStream(uri), file);
            }
            String compressPath = file.getPath();
            if (request.compress && isFile) {
                File copy = new File(saveDir, name);
                copy(new FileInputStream(file), copy);
                compressPath = copy.getPath();
            }
            return new LocalMedia(file.getPath(), compressPath, mime);
        } catch (IOException | SecurityException e) {
            return null;  // unreadable: left out of the result
        }
    }

    private static void copy(InputStream input, File target) throws IOException {
        if (input == null) throw new IOException("no stream");
        target.getParentFile().mkdirs();
        try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    /** A content Uri from the app's FileProvider when it covers the file, else a file Uri. */
    static Uri uriFor(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return FileProvider.getUriForFile(context, provider.authority, file);
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException ignored) {
            // no FileProvider of the app covers this file
        }
        return Uri.fromFile(file);
    }
}
