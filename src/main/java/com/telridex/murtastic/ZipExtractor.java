/*
 * Unpacks a zip file into a destination folder, creating that folder on construction and each
 * entry's parent folders during extraction. Entry names are appended to destDir as given, so
 * destDir needs a trailing separator. Entries whose canonical path falls outside destDir are
 * skipped.
 */
package com.telridex.murtastic;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
	private String zipPath;
	private String destDir;
	
	public ZipExtractor(String zipPath, String destDir) {
		this.zipPath = zipPath;
		this.destDir = destDir;	
		ensureDir("");
	}
	
	private void ensureDir(String fileName) {
		File file = new File(destDir + fileName);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}
	
	private boolean isInDestDir(File file) throws IOException {
		String base = new File(destDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		// Adding the separator keeps a sibling such as "packs2" from matching the base "packs";
		// for example, "../x" under "/d/packs/" resolves to "/d/x" and is rejected.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
	
	/**
	 * Returns false when the archive can't be read or a file can't be written.
	 */
	public boolean extract() {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                if (!isInDestDir(new File(destDir + ze.getName()))) {
                    continue;
                }
                if (ze.isDirectory()) {
                    ensureDir(ze.getName());
                } else {
	                // A file's folders may have no entries of their own.
	                new File(destDir + ze.getName()).getParentFile().mkdirs();
	                try (FileOutputStream fout = new FileOutputStream(destDir + ze.getName())) {
	        			// Copies one byte at a time until the entry's end.
	        			for (int c = zin.read(); c != -1; c = zin.read()) {
	        				fout.write(c);
	        			}
	                }
	        		zin.closeEntry();
                }
           }
           return true;
       } catch(Exception e) {
           Log.e("Decompress", "unzip",e );
           // Files written before the failure stay on disk.
           return false;
       }
	}
}
