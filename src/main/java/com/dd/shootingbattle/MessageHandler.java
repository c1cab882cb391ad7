/*
 * Runs Facebook messages on the handler's thread against MainActivity: a link request starts a
 * login, and a link callback passes its string result back.
 */
package com.dd.shootingbattle;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

	public static final int HANDLER_FACEBOOK_LINK_CALLBACK = 100;
	public static final int HANDLER_FACEBOOK_UNLINK_CALLBACK = 101;

	public static final int HANDLER_FACEBOOK_LINK = 102;
	public static final int HANDLER_FACEBOOK_UNLINK = 103;

	private MainActivity activity;

	public MessageHandler(MainActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		// Unlink codes and any other values have no case and are dropped.
		switch (m.what) {

			case HANDLER_FACEBOOK_LINK_CALLBACK: {
				activity.Callback_FacebookLink((String)m.obj);
			}
			break;

			case HANDLER_FACEBOOK_LINK: {
				activity.FacebookLink();
			}
			break;
		}
	}
}
