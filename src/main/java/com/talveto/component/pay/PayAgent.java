package com.talveto.component.pay;

/**
 * Keeps the pay SPI of the last configured plugin that supplies one.
 */
public class PayAgent {
    private static PayAgent INSTANCE;

    public static synchronized PayAgent getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PayAgent();
        }

        return INSTANCE;
    }

    private IPaySpi paySpi;

    private PayAgent() {

    }

    public void init(IPaySpi paySpi) {
        this.paySpi = paySpi;
    }
}
