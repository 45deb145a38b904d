// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.Location (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

/** Where a place is. */
public class Location {

    private final Address address;

    Location(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
