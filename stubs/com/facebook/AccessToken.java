package com.facebook;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook sign-in token: what the login screen's answer gave, and the current
 * token of the app.
 */
public class AccessToken {

	private static AccessToken currentAccessToken;

	private final String token;
	private final String applicationId;
	private final String userId;
	final String userName;
	private final Set<String> permissions;
	private final Date expires;

	public AccessToken(String token, String applicationId, String userId, String userName, Collection<String> permissions, Date expires) {
		this.token = token;
		this.applicationId = applicationId;
		this.userId = userId;
		this.userName = userName;
		this.permissions = new HashSet<>(permissions);
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/**
	 * This only assigns a static field, unlike the Facebook SDK, which also caches the token and
	 * broadcasts the change.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public boolean isExpired() {
		return !new Date().before(expires);
	}

	public String getToken() {
		return token;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public Date getExpires() {
		return expires;
	}

	public int describeContents() {
		return 0;
	}
}
