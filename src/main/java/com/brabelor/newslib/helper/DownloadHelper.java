/*
 * Saves input streams as files in a directory under the external storage root, checks whether a
 * file is present there, and converts between streams and strings. The directory is held in
 * strDirectory as a path relative to that root. The constructor sets it to the app's
 * package-specific folder, and the setter can change it. CopyXmlFileFromServer and FileExists both
 * resolve names against it and create the directory if it is missing, so the directory must be set
 * before either is called.
 */
package com.brabelor.newslib.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class DownloadHelper {

    /**
     * The only constructor always overwrites this value. The path is appended directly to the
     * storage root, so it must begin with a slash.
     */
    private String strDirectory = "/.NewsLibrary/";
    Context context;

    public DownloadHelper(Context context) {
        this.context = context;
        // For a package named x.y this gives "/Android/data/x.y/files/".
        strDirectory = "/Android/data/" + context.getApplicationContext().getPackageName() + "/files/";
    }

    public String getStrDirectory() {
        return strDirectory;
    }

    /**
     * The new value takes effect on the next call that resolves a path, and it must start with a
     * slash for the concatenation to form a valid path.
     */
    public void setStrDirectory(String strDirectory) {
        this.strDirectory = strDirectory;
    }

    /**
     * Writes the stream to filename inside the directory, replacing any existing file, and returns
     * false if the file cannot be opened or the copy fails.
     */
    public boolean CopyXmlFileFromServer(String filename, InputStream istrXml) {
        boolean result = false;
        InputStream is = istrXml;

        File AppDirectory = new File(Environment.getExternalStorageDirectory() + strDirectory);
        if (!AppDirectory.exists()) {
            // The result of mkdirs is ignored. If the directory still does not exist, opening the
            // output file throws FileNotFoundException and the method returns false.
            AppDirectory.mkdirs();
        }

        File outFile = new File(AppDirectory + "/" + filename);
        // Because the old file is deleted first, any previous copy is gone even when the new file
        // cannot be created.
        if (outFile.exists()) {
            outFile.delete();
        }

        try {
            OutputStream out = new FileOutputStream(outFile);
            // Both streams are closed whether or not the copy succeeds; on an IOException the
            // partial file is removed and false is returned.
            try {
                copyFile(is, out);
            } finally {
                is.close();
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            outFile.delete();
            return result;
        }
        Log.d("DOWNLOAD HELPER", "saved file to " + outFile.getPath());
        return true;
    }

    /**
     * Copies up to 1024 bytes per read until read returns -1. Neither stream is closed here; the
     * caller closes both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Takes the text between the last slash and the last dot, so "h/p/story.xml" checks for a file
     * named "story" with no extension. With no dot, or a dot before the last slash, substring
     * throws and the result is false. A null url also returns false. The directory is created as a
     * side effect.
     */
    public boolean FileExists(String url) {
        try {
            String filename = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            File AppDirectory = new File(Environment.getExternalStorageDirectory() + strDirectory);
            if (!AppDirectory.exists()) {
                AppDirectory.mkdirs();
            }

            File outFile = new File(AppDirectory + "/" + filename);
            if (outFile.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lines are appended with no separator, so "a\nb" becomes "ab". Bytes are decoded with the
     * platform default charset. On a read error, the text read so far is returned. Closing the
     * reader also closes the given stream.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * UTF-8 is always available on the Java platform, so the null result from the catch is not
     * expected. A null str throws NullPointerException.
     */
    public InputStream getStreamFromString(String str) {
        InputStream ist = null;
        try {
            ist = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ist;
    }

}
