/*
 * Fetches JSON over HTTP, parses a version description with Gson, and stores the response
 * AES-encrypted and Base64-encoded as a file in the directory reported by DownloadHelper.
 * parseVersion reads the body through convertStreamToString and parses it. Only then does it
 * encrypt the text and write it through CopyXmlFileFromServer, which streams the data with
 * copyFile. downloadMainJSONFile follows the same read, encrypt and write path, but it uses the
 * JsonUrl, encryptionHelper, downloadHelper and JSON_NAME_IN_ASSETS fields. The constructor does
 * not set these fields, so they must be assigned before that call.
 */
package com.brabelor.assamtribune.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.assamtribune.template.VersionContainer;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.utilities.MyLog;
import com.brabelor.newslib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class DataParserHelper {

	Context context;
	Utilities mUtilities;
	EncryptionHelper encryptionHelper;
	String JsonUrl;
	DownloadHelper downloadHelper;
	String JSON_NAME_IN_ASSETS;

	public DataParserHelper(Context context) {
		this.context = context;
		mUtilities = new Utilities(context);

	}

	public InputStream getStreamFromString(String str) {
		InputStream stream = null;
		try {
			stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return stream;
	}

	public VersionContainer parseVersion(String strArticlesURL) throws Exception {
		VersionContainer mastMasterContainer = null;
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Gson reads date fields with this month/day/two-digit-year, 12-hour clock pattern.
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		Gson gson = gsonBuilder.create();
		new Exception("parseArticles Exception");
		// When offline nothing is fetched and null is returned. A failure inside the try leaves
		// the result null unless parsing had already succeeded.
		if (mUtilities.isOnline()) {
			try {
				URL url = new URL(strArticlesURL);

				URLConnection conn = url.openConnection();
				// This is a process-wide system property, not a setting of this connection alone.
				System.setProperty("http.keepAlive", "false");

				conn.connect();

				InputStream stream = conn.getInputStream();
				String strResponse = convertStreamToString(stream);
				// The plain text is parsed before it is replaced by its encrypted form, so the
				// returned container does not depend on the written file.
				mastMasterContainer = gson.fromJson(strResponse, VersionContainer.class);
				strResponse = EncryptionHelper.getInstance(context).encryptString(strResponse);
				CopyXmlFileFromServer("Version.json", getStreamFromString(strResponse));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return mastMasterContainer;

	}

	/**
	 * Writes the stream to a file named by the first argument inside the DownloadHelper directory.
	 * It creates the directory if needed, deletes any existing file and closes the input stream.
	 * Returns true only when the copy and close finish without an exception.
	 */
	public boolean CopyXmlFileFromServer(String url, InputStream istrXml) {
		MyLog.w("writing file", url + ":" + url);

		boolean result = false;

		try {

			File AppDirectory = new File(new DownloadHelper(context).getStrDirectory());
			if (!AppDirectory.exists()) {
				AppDirectory.mkdirs();
			}
			String filename = url;
			File outFile = new File(new DownloadHelper(context).getStrDirectory() + "/" + filename);
			MyLog.d("DOWNOAD HELPER", "to " + outFile.getPath());

			if (outFile.exists())
				outFile.delete();

			InputStream is = istrXml;
			OutputStream out = new FileOutputStream(outFile);

			try {
				copyFile(is, out);
			} finally {
				is.close();
				out.flush();
				out.close();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * readLine drops line terminators and none are added back, so lines "a" and "b" become "ab".
	 * Bytes are decoded with the platform default charset. On a read error, the text gathered so
	 * far is returned.
	 */
	public String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		String line = null;
		BufferedReader br = null;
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

	public boolean downloadMainJSONFile() {
		boolean result = false;
		try {
			URL url = new URL(JsonUrl);
			URLConnection conn = url.openConnection();
			System.setProperty("http.keepAlive", "false");

			conn.connect();

			InputStream stream = conn.getInputStream();
			String strResponse = convertStreamToString(stream);

			String strEncryptedString = strResponse;

			// If encryption throws, the unencrypted response is written instead.
			try {
				strEncryptedString = encryptionHelper.encryptString(strEncryptedString);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Copying File
			boolean bIsDownloaded = downloadHelper.CopyXmlFileFromServer(JSON_NAME_IN_ASSETS,
					getStreamFromString(strEncryptedString));
			// Returns true only when the DownloadHelper write reports success. An IOException from
			// the network read gives false.
			if (bIsDownloaded)
				result = true;
			
		}

		catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
