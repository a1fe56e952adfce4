package com.talveto.component.mobileqq;

/**
 * The QQ / WeChat sign-in service that a caller hands to MobileQQAgent.init; it reports to the
 * listener given to its init.
 */
public interface IMobileQQSpi {
	void init(IMobileQQListener listener);

	void autoAuth();

	void showLoginWithQQ();

	void showLoginWithWeixin();

	void showLoginWithVisitor(String visitorId);

	boolean isLogin();

	void logout();

	String getUid();
}
