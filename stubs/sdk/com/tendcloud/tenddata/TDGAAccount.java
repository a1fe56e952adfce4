/*
 * Working replacement for TalkingData's game analytics SDK, which no registry here serves: only the
 * members StatsTalkingDataImpl calls. It records what it is told in TalkingDataGA.RECORD. See
 * README.md, "Stand-ins".
 */
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS }

    public enum Gender { MALE }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("account", accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.record("accountType", accountId, type);
    }

    public void setGender(Gender gender) {
        TalkingDataGA.record("gender", accountId, gender);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("level", accountId, level);
    }
}
