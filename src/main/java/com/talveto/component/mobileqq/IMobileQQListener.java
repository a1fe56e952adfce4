/*
 * Callbacks by which a sign-in service reports its init result, logins, auto-auth, cancellation,
 * logout and errors.
 */
package com.talveto.component.mobileqq;

/**
 * What an IMobileQQSpi reports.
 */
public interface IMobileQQListener {
	void onInited(boolean isSuccess);

	void onLogin(String uid, String userType);

	void onAutoAuth(boolean isSuccess, String uid, String userType);

	void onLoginCancel();

	void onLogout();

	void onLoginError(String msg);

	void onLogoutError(String msg);
}
