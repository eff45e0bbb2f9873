/*
 * Records one menu page image as an ORMLite row in menu_page_images, tied to the logged-in
 * restaurant's business entity ID. init captures the local reference: a content Uri string on
 * Android 10 and later, a file path before that. update later records the server's file name and
 * the upload time. alreadyUploadedToServer reads that state from remoteFileName.
 */
package com.galtadex.owner.model.menuupload;

import android.net.Uri;
import android.os.Build;

import com.galtadex.owner.core.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "menu_page_images")
public class MenuPageImage implements Serializable {
    private static final String TAG = MenuPageImage.class.getSimpleName();
    
    /**
     * Copies every field including id, so the copy still maps to the same stored row; a null
     * argument gives null.
     */
    public static MenuPageImage copy(MenuPageImage toBeCopied) {
        if (toBeCopied != null) {
            MenuPageImage newMenuPageImage = new MenuPageImage();
            
            newMenuPageImage.id = toBeCopied.id;
            newMenuPageImage.businessEntityID = toBeCopied.businessEntityID;
            newMenuPageImage.localFilePath = toBeCopied.localFilePath;
            newMenuPageImage.remoteFileName = toBeCopied.remoteFileName;
            newMenuPageImage.note = toBeCopied.note;
            newMenuPageImage.date = toBeCopied.date;
            
            return newMenuPageImage;
        } else {
            return null;
        }
    }
    
    /**
     * Reads the business entity ID from the current account's restaurant. Any exception is printed
     * and gives null, such as when there is no account or restaurant, or when the Uri is null on a
     * device that uses Uris.
     */
    public static MenuPageImage init(String imagePath, Uri imageUri) {
        try {
            String imageLocalFilePath;
            
            if (shouldUseUriInsteadOfPath()) {
                imageLocalFilePath = imageUri.toString();
            } else {
                imageLocalFilePath = imagePath;
            }
            
            MenuPageImage menuPageImage = new MenuPageImage();
        
            // With id 0 the database assigns an id on insert; the empty remote name and null date
            // mark the page as not yet uploaded.
            menuPageImage.id = 0;
            menuPageImage.businessEntityID = App.getInstance().account.getRestaurant().getBusinessEntityID();
            menuPageImage.localFilePath = imageLocalFilePath;
            menuPageImage.remoteFileName = "";
            menuPageImage.note = "";
            menuPageImage.date = null;
            
            return menuPageImage;
        } catch (Exception e) {
            e.printStackTrace();
            
            return null;
        }
    }
    
    /**
     * Code reading localFilePath needs this same test to know whether it holds a Uri string or a
     * file path.
     */
    public static boolean shouldUseUriInsteadOfPath() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }
    
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long businessEntityID;
    @DatabaseField
    private String localFilePath;
    @DatabaseField
    private String remoteFileName;
    @DatabaseField
    private String note;
    @DatabaseField
    private Date date;
    
    private MenuPageImage() {
    }
    
    /**
     * A name made only of whitespace counts as not uploaded.
     */
    public boolean alreadyUploadedToServer() {
        return remoteFileName != null && remoteFileName.trim().length() > 0;
    }
    
    public long getBusinessEntityID() {
        return businessEntityID;
    }
    
    public Date getDate() {
        return date;
    }
    
    public long getId() {
        return id;
    }
    
    public String getLocalFilePath() {
        return localFilePath;
    }
    
    public String getNote() {
        return note;
    }
    
    public String getRemoteFileName() {
        return remoteFileName;
    }
    
    public void setBusinessEntityID(long businessEntityID) {
        this.businessEntityID = businessEntityID;
    }
    
    public void setDate(Date date) {
        this.date = date;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public void setRemoteFileName(String remoteFileName) {
        this.remoteFileName = remoteFileName;
    }
    
    /**
     * A null or blank remote name leaves the earlier remote name and date in place; a real name is
     * stored and date is set to the current time. The note is always replaced, with null stored as
     * an empty string: update(null, "torn") keeps the upload state and sets the note to "torn".
     */
    public void update(String remoteFileName, String note) {
        if (remoteFileName != null && remoteFileName.trim().length() > 0) {
            this.remoteFileName = remoteFileName;
            this.date = new Date();
        }
        
        this.note = note == null ? "" : note;
    }
    
    /**
     * Changes only the note and keeps any upload record.
     */
    public void update(String note) {
        update(null, note);
    }
}
