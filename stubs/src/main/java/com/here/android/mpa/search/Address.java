// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.Address (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** The address of a place: its state and the state's code. */
public class Address {

    private final String state;
    private final String stateCode;

    Address(String state, String stateCode) {
        this.state = state;
        this.stateCode = stateCode;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }
}
