/*
 * Moves album images once from a folder at the root of shared external storage into a folder under
 * the app's external files directory. start queues the work only below Android Q, with storage
 * permission granted, and while the attempt flag in PrefsStore is unset. onHandleIntent copies
 * each file across, deletes the originals and then the old folder. It always sets the flag, so a
 * failed run is not retried.
 */
package com.galtadex.owner.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.style2.PrefsStore;

import app.util.FileUtils;
import app.util.PermissionUtils;

public class AlbumImageMigrationService extends IntentService {
  private static final String TAG = AlbumImageMigrationService.class.getSimpleName();

  public AlbumImageMigrationService() {
    super(TAG);
  }

  public static void start(Context context) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return;
      }

      if (!PermissionUtils.hasStoragePermission(context)) {
        return;
      }

      if (isMigrationAttempted()) {
        return;
      }

      Intent intent = new Intent(context, AlbumImageMigrationService.class);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      // Create new directory to store image files
      File newDir = new File(FileUtils.getExternalFilesDirectory() + File.separator + "BMOwner-Album" + File.separator);

      if (!newDir.exists()) {
        newDir.mkdirs();
      }

      // Copy image files from old directory to new
      File oldDir = new File(Environment.getExternalStorageDirectory() + File.separator + "BMOwner-Album" + File.separator);

      if (oldDir.exists() && oldDir.isDirectory()) {
        // listFiles returns null on an I/O error, hence the check.
        File[] oldFiles = oldDir.listFiles();

        if (oldFiles != null) {
          for (File oldFile : oldFiles) {
            copyAndDelete(oldFile, newDir);
          }
        }

        // File.delete only removes an empty directory, so the old folder stays if any file failed
        // to copy.
        oldDir.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // In finally so the flag is set even after an exception, making this a single attempt.
      markMigrationPerformed();
    }
  }

  /**
   * Streams oldFile into newDir under the same name in 1 KB chunks, overwriting any file already
   * there, and deletes the original only after the whole copy has been written and flushed; any
   * failure is logged and the original is kept.
   */
  private static void copyAndDelete(File oldFile, File newDir) {
    FileInputStream fileInputStream = null;
    FileOutputStream fileOutputStream = null;

    try {
      fileInputStream = new FileInputStream(oldFile);
      fileOutputStream = new FileOutputStream(newDir.getPath() + File.separator + oldFile.getName());

      byte[] buffer = new byte[1024];
      int bytesRead;

      while ((bytesRead = fileInputStream.read(buffer)) != -1) {
        fileOutputStream.write(buffer, 0, bytesRead);
      }

      fileOutputStream.flush();
      oldFile.delete();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (fileInputStream != null) fileInputStream.close();
        if (fileOutputStream != null) fileOutputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private static boolean isMigrationAttempted() {
    return PrefsStore.getBoolean(
        "AlbumImageMigrationService_MigrationAttemptPerformed"
        , false
    );
  }

  private static void markMigrationPerformed() {
    PrefsStore.putBoolean(
        "AlbumImageMigrationService_MigrationAttemptPerformed"
        , true
    );
  }
}
