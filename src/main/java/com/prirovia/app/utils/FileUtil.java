/*
 * Measures and clears a directory tree. Both helpers walk the tree recursively, and a missing or
 * null path counts as empty.
 */
package com.prirovia.app.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * Total size of the files under dir, e.g. "0B", "512B", "1.5KB", "12.03MB".
     */
    public static String getCacheSize(File dir) {
        double size = sizeOf(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The unit stops at GB, so larger totals stay in GB. For example, 1536 bytes becomes 1.5
        // and is shown as "1.5KB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles is null when the path can't be listed, so such a directory adds 0 to the
        // total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything under dir; the directory itself stays. A plain file is deleted.
     */
    public static void deleteFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursive call first empties a child directory, because File.delete fails on
                // a directory that still holds files. If the child was a plain file, the recursion
                // has already deleted it.
                deleteFile(child);
                child.delete();
            }
        }
        if (dir.isFile()) {
            dir.delete();
        }
    }
}
