package com.talveto.component.pay;

/**
 * A payment service that a plugin supplies through IPlugin.getPay().
 */
public interface IPaySpi {
}
