package com.talveto.component.usercenter;

/**
 * Keeps the user center SPI of the last configured plugin that supplies one.
 */
public class UserCenterAgent {
    private static UserCenterAgent INSTANCE;

    public static synchronized UserCenterAgent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserCenterAgent();
        }

        return INSTANCE;
    }

    private IUserCenterSpi userCenterSpi;

    private UserCenterAgent() {

    }

    public void init(IUserCenterSpi userCenterSpi) {
        this.userCenterSpi = userCenterSpi;
    }
}
