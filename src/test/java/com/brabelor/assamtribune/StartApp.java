package com.brabelor.assamtribune;

import android.app.Notification;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start command: runs the app from its launcher in Robolectric against the backend stand-in
 * and prints each screen it reaches. Each line of standard input is a user's action:
 * "tap TEXT", "tap #viewId", "type #viewId TEXT", "scroll #listId" (to its end), "scroll #listId top", "back",
 * "push body=TEXT[&image=URL][&deeplinking=JSON]", "notification open", "notification share",
 * and "web", which opens the page of the web view on screen as a browser engine would.
 * It runs on a phone-sized screen, on which a category page is longer than the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class StartApp {

	public static void main(String[] args) {
		// The exit code is 0 only when run passed.
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = new Device();
		device.launchApp();
		System.out.println(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Reads until standard input ends, skipping blank lines.
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			System.out.println("> " + line);
			// Remembers how many intents had left the app, so only those caused by this action are
			// printed.
			int outside = device.outside.size();
			try {
				act(device, line);
			} catch (Throwable e) {
				System.out.println("! " + e.getMessage());
			}
			System.out.println(device.screen());
			for (Intent intent : device.outside.subList(outside, device.outside.size()))
				System.out.println("(leaves the app: " + intent + " " + intent.getExtras() + ")");
		}
	}

	static void act(Device device, String line) throws Exception {
		// Splits only at the first space, so TEXT in "tap TEXT" may itself contain spaces.
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		switch (words[0]) {
			case "tap":
				device.tap(rest);
				break;
			case "type":
				String[] field = rest.split(" ", 2);
				// A "type" line without text throws here, and run's catch reports it.
				device.type(field[0], field[1]);
				break;
			case "scroll":
				// Strips the 4 characters of " top" to get the list id.
				if (rest.endsWith(" top"))
					device.scrollToTop(rest.substring(0, rest.length() - 4));
				else
					device.scrollToEnd(rest);
				break;
			case "web":
				System.out.println(device.openWebPage());
				break;
			case "back":
				device.back();
				break;
			case "push":
				Intent message = new Intent();
				// Each pair splits at its first '=', so values may contain '='. A value cannot
				// contain '&', and a pair without '=' throws.
				for (String pair : rest.split("&"))
					message.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
				Notification notification = device.push(message);
				System.out.println("(notification: " + notification.extras.getString(Notification.EXTRA_TEXT) + ")");
				break;
			case "notification":
				// This is null before any push, and the resulting failure is reported by run's
				// catch.
				Notification latest = device.lastPushed;
				(rest.equals("share") ? latest.actions[0].actionIntent : latest.contentIntent).send();
				device.settle();
				break;
			default:
				System.out.println("! unknown action");
		}
	}
}
