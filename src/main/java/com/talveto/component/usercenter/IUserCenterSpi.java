package com.talveto.component.usercenter;

/**
 * A user center that a plugin supplies through IPlugin.getUserCenter().
 */
public interface IUserCenterSpi {
}
