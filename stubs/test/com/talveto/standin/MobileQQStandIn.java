/*
 * Stand-in for the QQ / WeChat sign-in SDK behind IMobileQQSpi: a sign-in service, not rebuilt
 * here. It signs a user in at once and reports each step to its listener. See README.md.
 */
package com.talveto.standin;

import com.talveto.component.mobileqq.IMobileQQListener;
import com.talveto.component.mobileqq.IMobileQQSpi;

import java.util.UUID;

public class MobileQQStandIn implements IMobileQQSpi {
    private IMobileQQListener listener;
    private String uid;
    private String userType;

    @Override
    public void init(IMobileQQListener listener) {
        this.listener = listener;
        listener.onInited(true);
    }

    @Override
    public void autoAuth() {
        listener.onAutoAuth(uid != null, uid, userType);
    }

    @Override
    public void showLoginWithQQ() {
        login(UUID.randomUUID().toString(), "qq");
    }

    @Override
    public void showLoginWithWeixin() {
        login(UUID.randomUUID().toString(), "weixin");
    }

    @Override
    public void showLoginWithVisitor(String visitorId) {
        login(visitorId, "visitor");
    }

    private void login(String uid, String userType) {
        this.uid = uid;
        this.userType = userType;
        listener.onLogin(uid, userType);
    }

    @Override
    public boolean isLogin() {
        return uid != null;
    }

    @Override
    public void logout() {
        if (uid == null) {
            listener.onLogoutError("not logged in");
            return;
        }
        uid = null;
        userType = null;
        listener.onLogout();
    }

    @Override
    public String getUid() {
        return uid;
    }
}
