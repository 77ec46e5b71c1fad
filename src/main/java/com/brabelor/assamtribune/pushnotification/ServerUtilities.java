package com.brabelor.assamtribune.pushnotification;

import android.content.Context;
import android.os.Build;

import com.brabelor.assamtribune.data.Constants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Registers the push id with the server together with the name, e-mail and city of the
 * registration form. Needs no context, since the push service makes one before it has any.
 */
public final class ServerUtilities {

	static final String SERVER_URL = "http://push.example:82/api/Wine/SetTokenUserData";

	public ServerUtilities(Context context) {
	}

	/**
	 * Sends the registration and returns true when the server answers Success.
	 */
	public Boolean SendDataToServer(String regId) {
		HttpURLConnection connection = null;
		try {
			// Every value is URL-encoded. The form fields are static on UserRegistration and are
			// trimmed here, so a null field throws and the call returns false.
			String url = SERVER_URL + "?Platform=Android&ProductCode=" + Constants.ApplicationProductCode
					+ "&tokenCode=" + encode(regId) + "&bIsDevelopment=false"
					+ "&OSVersion=" + encode(Build.VERSION.RELEASE) + "&Model=" + encode(Build.MODEL)
					+ "&UserName=" + encode(UserRegistration.str_name.trim())
					+ "&email=" + encode(UserRegistration.str_email_id.trim())
					+ "&city=" + encode(UserRegistration.str_city.trim());
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Sets only the read timeout; the connect timeout keeps its default.
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			// The "\\A" delimiter makes the whole body one token; an empty body gives "".
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String response = scanner.hasNext() ? scanner.next() : "";
			// Any body containing "success", in any case, counts as registered.
			return response.toLowerCase().contains("success");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String encode(String value) throws Exception {
		// A null value is sent as an empty parameter.
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
