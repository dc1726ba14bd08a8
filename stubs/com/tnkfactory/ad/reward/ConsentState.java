package com.tnkfactory.ad.reward;

/**
 * Stand-in for the TNK ad SDK's ConsentState: the user's privacy choices.
 */
public class ConsentState {

    public boolean agreed;
    public boolean smsAgreed;
    public boolean pushAgreed;
    public boolean marketingAgreed;
    public boolean thirdPartyAgreed;
    public boolean locationAgreed;
    public boolean adInfoAgreed;
    public boolean nightPushAgreed;
}
