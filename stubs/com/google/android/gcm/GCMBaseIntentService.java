/*
 * Stand-in for the GCM client library's base service (push service, not served here): it sorts
 * the intents the push service sends into onRegistered, onMessage, onDeletedMessages and onError.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		// A registration error always goes to onError and an unregistration is never recognised,
		// so onUnregistered is never called here, whereas the library routes unregistration to
		// onUnregistered and can retry recoverable errors through onRecoverableError.
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			if (intent.hasExtra(EXTRA_ERROR))
				onError(context, intent.getStringExtra(EXTRA_ERROR));
			else
				onRegistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE)))
				onDeletedMessages(context, Integer.parseInt(intent.getStringExtra(EXTRA_TOTAL_DELETED)));
			else
				onMessage(context, intent);
		}
	}

	/**
	 * Runs the app's declared push service on the intent, as the push service's broadcast would.
	 */
	static void deliver(Context context, Intent intent) {
		try {
			Context app = context.getApplicationContext();
			for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_SERVICES).services) {
				Class<?> type = Class.forName(info.name);
				if (GCMBaseIntentService.class.isAssignableFrom(type)) {
					GCMBaseIntentService service = (GCMBaseIntentService) type.getDeclaredConstructor().newInstance();
					service.attachBaseContext(app);
					service.onCreate();
					service.onStartCommand(intent, 0, 1);
					return;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("no push service declared", e);
		}
	}
}
