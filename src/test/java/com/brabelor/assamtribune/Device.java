package com.brabelor.assamtribune;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android system for the app under Robolectric: starts the activities the app starts,
 * keeps them in a stack, hands results back to the activity that asked, and lets a test or the
 * start command tap, type and read the screen as a user would.
 */
public class Device {

	/** The back stack; a screen started under another one is created when it comes to the top. */
	final List<Screen> stack = new ArrayList<>();

	/**
	 * The requester receives the result; a requestCode below 0 means no result is sent.
	 */
	static class Screen {
		Intent intent;
		Activity requester;
		int requestCode;
		ActivityController<? extends Activity> controller;

		Activity get() {
			return controller.get();
		}
	}

	/** Intents that leave the app's own screens, such as share choosers, e-mail and Facebook's login. */
	public final List<Intent> outside = new ArrayList<>();

	public Device() throws Exception {
		// Starts the stub backend for each new Device.
		backend.Backend.start();
		// a device without Google Play services: the Facebook SDK finds no advertising id service
		shadowOf((Application) context()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		// the normal permissions the manifest requests, which Android grants at install
		shadowOf((Application) context()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK);
	}

	public Activity launch(Intent intent) {
		push(intent, null, -1);
		showTop();
		settle();
		return top();
	}

	public Activity launchApp() {
		return launch(new Intent(context(), com.brabelor.assamtribune.news.ASplash.class));
	}

	/** A new user's start: accepts the privacy policy, skips registration, waits for the home list. */
	public Activity home() {
		launchApp();
		waitFor("privacy policy", () -> find("Accept") != null);
		tap("Accept");
		tap("Skip");
		waitFor("home list", () -> ((ListView) find("#xlstvwPullNews")).getCount() > 1);
		return top();
	}

	public int rows(String listId) {
		return ((ListView) find(listId)).getCount();
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public Activity top() {
		// Null once every screen has finished.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void push(Intent intent, Activity requester, int requestCode) {
		Screen screen = new Screen();
		screen.intent = intent;
		screen.requester = requester;
		screen.requestCode = requestCode;
		stack.add(screen);
	}

	/** Creates the top screen if it is new, or brings it back to the front. */
	@SuppressWarnings("unchecked")
	private void showTop() {
		Screen screen = stack.get(stack.size() - 1);
		// A controller means the screen was created before and was under another, so it is brought
		// back instead of rebuilt.
		if (screen.controller != null) {
			screen.controller.restart().start().resume();
			return;
		}
		try {
			// setup() runs create, start, postCreate, resume and visible in one go.
			screen.controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
					screen.intent.getComponent().getClassName()), screen.intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the app until its screens, threads and requests are quiet, at most 20 seconds. */
	public void settle() {
		// Quiet means 400 ms with no busy step, and each busy step restarts that wait. After 20 s
		// it returns without failing.
		long quietSince = System.currentTimeMillis(), end = quietSince + 20000;
		while (System.currentTimeMillis() < end) {
			boolean busy = step();
			if (busy)
				quietSince = System.currentTimeMillis();
			else if (System.currentTimeMillis() - quietSince > 400)
				return;
			sleep(20);
		}
	}

	/** Runs the app until the condition holds; fails after 20 seconds. */
	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		// The condition is tested before any step, so one already true only settles.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + "\n" + screen());
			step();
			sleep(20);
		}
		settle();
	}

	private boolean step() {
		// Each step moves the main looper clock 50 ms, so delayed posts come due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		boolean busy = route();
		// The AsyncTask pool counts as busy while a task runs or waits in its queue.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return busy || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
				|| !shadowOf(Looper.getMainLooper()).isIdle();
	}

	private boolean route() {
		boolean changed = false;
		Activity parent = top();
		List<ShadowActivity.IntentForResult> started = new ArrayList<>();
		ShadowActivity.IntentForResult next;
		// Takes every start since the last step, reversed into start order.
		while ((next = shadowOf((Application) context()).getNextStartedActivityForResult()) != null)
			started.add(0, next); // handed out newest first
		boolean topGone = false;
		// Walks from the top down so removing index i shifts no screen still to be visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			if (screen.controller != null && screen.get().isFinishing()) {
				changed = true;
				topGone |= i == stack.size() - 1;
				stack.remove(i);
				// A result goes back only for a start with a request code, and only to a requester
				// that is not finishing.
				if (screen.requestCode >= 0 && !screen.requester.isFinishing())
					shadowOf(screen.requester).receiveResult(screen.intent,
							shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
				// Destroyed only after its result has been read.
				screen.controller.pause().stop().destroy();
			}
		}
		boolean pushed = false;
		for (ShadowActivity.IntentForResult intent : started) {
			changed = true;
			// Only the app's own classes become screens; every other start is recorded in outside.
			if (intent.intent.getComponent() != null
					&& intent.intent.getComponent().getClassName().startsWith("com.brabelor.")) {
				// The old top is paused and stopped once, before the first new screen, unless it
				// has just finished.
				if (!pushed && !topGone && top() != null)
					stack.get(stack.size() - 1).controller.pause().stop();
				// Every start in this step is credited to the screen that was on top before it.
				// Only the last pushed is created now; the others wait until they reach the top.
				push(intent.intent, parent, intent.requestCode);
				pushed = true;
			} else
				outside.add(intent.intent);
		}
		if ((pushed || topGone) && !stack.isEmpty())
			showTop();
		return changed;
	}

	/** Taps the visible view that shows this text, or the view of "#id". */
	public void tap(String text) {
		View view = find(text);
		if (view == null)
			throw new AssertionError("nothing shows \"" + text + "\"\n" + screen());
		// Climbs from the found view to the first ancestor that takes a click; a list row gets an
		// item click instead.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			// The found view itself is clicked when clickable, even without a listener.
			if (v.hasOnClickListeners() || v == view && v.isClickable()) {
				v.performClick();
				settle();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				settle();
				return;
			}
		}
		throw new AssertionError("\"" + text + "\" cannot be tapped");
	}

	public void type(String id, String text) {
		((EditText) find(id)).setText(text);
	}

	public void back() {
		// A showing dialog takes back before the screen does.
		Dialog dialog = topDialog();
		if (dialog != null && dialog.isShowing())
			dialog.onBackPressed();
		else
			top().onBackPressed();
		settle();
	}

	/** Scrolls a list to its last row, as a user's swipe would. */
	public void scrollToEnd(String id) {
		ListView list = (ListView) find(id);
		// On an empty list this selects -1.
		list.setSelection(list.getCount() - 1);
		settle();
	}

	/** Scrolls a list back to its first row. */
	public void scrollToTop(String id) {
		((ListView) find(id)).setSelection(0);
		settle();
	}

	public View find(String text) {
		List<View> roots = new ArrayList<>();
		Dialog dialog = topDialog();
		// The dialog is searched before the screen, since it draws above it.
		if (dialog != null)
			roots.add(dialog.getWindow().getDecorView());
		roots.add(top().getWindow().getDecorView());
		for (View root : roots) {
			// "#name" is looked up as an id resource in the app's package.
			if (text.startsWith("#")) {
				View v = root.findViewById(root.getResources().getIdentifier(text.substring(1), "id",
						context().getPackageName()));
				if (v != null)
					return v;
			} else {
				View v = findText(root, text);
				if (v != null)
					return v;
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (!view.isShown())
			return null;
		// Only shown views match, and case and surrounding spaces are ignored.
		if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()))
			return view;
		if (view instanceof ViewGroup) // the last drawn, on top, first
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		return null;
	}

	/** The visible texts of the top screen, its showing dialog and the latest toast. */
	public String screen() {
		StringBuilder out = new StringBuilder("== " + (top() == null ? "(no screen)" : top().getClass().getSimpleName()) + " ==\n");
		if (top() != null)
			texts(top().getWindow().getDecorView(), out);
		Dialog dialog = topDialog();
		if (dialog != null) {
			out.append("-- dialog --\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		return out.toString();
	}

	public List<String> texts() {
		List<String> list = new ArrayList<>();
		for (String line : screen().split("\n"))
			list.add(line.trim());
		return list;
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown())
			return;
		// Lines are "[edit hint] text", "[x] " or "[ ] " for checkables, "[button] ", or two
		// spaces. texts() trims them, so tests compare with lines such as "-- toast: ...".
		if (view instanceof EditText)
			out.append("[edit ").append(((EditText) view).getHint()).append("] ").append(((EditText) view).getText().toString().replace('\n', ' ')).append('\n');
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(view instanceof android.widget.CompoundButton
					? (((android.widget.CompoundButton) view).isChecked() ? "[x] " : "[ ] ")
					: view instanceof android.widget.Button ? "[button] " : "  ")
					.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
		else if (view instanceof android.webkit.WebView)
			out.append("[web page ").append(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).append("]\n");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	public List<Notification> notifications() {
		return new ArrayList<>(shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications());
	}

	/**
	 * Plays the web engine for the web view on screen: fetches its page, prints the page's text,
	 * and hands a redirect to the view's client as the engine would.
	 */
	public String openWebPage() throws Exception {
		android.webkit.WebView view = (android.webkit.WebView) findType(topDialog() != null
				? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView(), android.webkit.WebView.class);
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(
				shadowOf(view).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so a 3xx reaches the view's client as the engine would hand
		// it.
		page.setInstanceFollowRedirects(false);
		// Any 3xx, e.g. 302 / 100 == 3.
		if (page.getResponseCode() / 100 == 3) {
			shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
			settle();
			return "(redirected to " + page.getHeaderField("Location") + ")";
		}
		return org.jsoup.Jsoup.parse(page.getInputStream(), "UTF-8", "").text();
	}

	static View findType(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findType(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public Notification lastPushed;

	/** Delivers a pushed message to the app's push service, as the push service would. */
	public Notification push(Intent message) {
		// A snapshot taken before delivery, to tell which notification is new.
		List<Notification> before = notifications();
		Robolectric.buildService(com.brabelor.assamtribune.pushnotification.GCMIntentService.class,
				message.setAction(com.google.android.gcm.GCMBaseIntentService.ACTION_MESSAGE)).create().startCommand(0, 1);
		waitFor("notification", () -> notifications().size() > before.size());
		List<Notification> added = notifications();
		added.removeAll(before);
		// When several notifications appear, the first new one is returned.
		return lastPushed = added.get(0);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
