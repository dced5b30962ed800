/*
 * Collects image paths into a static list that is shared by every caller.
 */
package com.garderia.utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos saved by the editor, in the folder /mnt/sdcard/folderName, that My Creations lists.
 */
public class CreationFiles {
    public static String folderName = "GarderiaPhotoFrame";
    public static ArrayList<String> files = new ArrayList<>();

    /**
     * Adds the absolute path of each image file in dir to files. A folder that does not exist
     * adds nothing.
     */
    public static void listFiles(File dir) {
        // listFiles returns null when dir is missing or is not a folder, and the method then
        // returns early.
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        // Only direct children are read; subfolders are skipped because of the isFile check.
        for (File file : list) {
            // Lowercasing the name means upper-case extensions match too, so a file named A.JPG is
            // added.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                // Paths are appended and the list is never cleared here, so a second call on the
                // same folder adds every path again.
                files.add(file.getAbsolutePath());
            }
        }
    }
}
