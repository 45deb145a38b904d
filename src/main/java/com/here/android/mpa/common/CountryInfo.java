package com.here.android.mpa.common;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Request;
import com.nokia.maps.CountryInfoImpl;
import com.nokia.maps.WrapperCache;

/**
 * The class represents the country information object.
 *
 * It contains a country code as well as the unit system used in this country.
 */
public class CountryInfo {

    /**
     * The public wrapper around its implementation object. All getters, equals and hashCode
     * forward to it.
     */
    private final CountryInfoImpl nativeInfo;

    static {
        // Runs once when the class loads. It lets CountryInfoImpl reach the private nativeInfo of
        // any wrapper without a public getter.
        CountryInfoImpl.setAccessor(new WrapperCache<CountryInfo, CountryInfoImpl>() {
            @Override
            public CountryInfoImpl get(CountryInfo countryInfo) {
                return countryInfo.nativeInfo;
            }
        });
    }

    /**
     * Interface used to notify the caller about country information results.
     * An instance of CountryInfo provides results of country information search,
     * an instance of ErrorCode indicates status of the operation. When both
     * the search results and operation status are available, this interface
     * notifies the caller by calling onResult().
     */
    public interface Listener {
        public void onResult(CountryInfo countryInfo, ErrorCode error);
    }

    public CountryInfo(String id) {
        this.nativeInfo = new CountryInfoImpl(id);
    }

    /**
     * Gets the country code for the specific coordinate.
     * @param coordinate the requested coordinate
     * @param listener the callback to be invoked
     * @param connectivity the connectivity mode of the request
     */
    public static void getCountryInfo(GeoCoordinate coordinate, Listener listener, Request.Connectivity connectivity) {
        // Static and callback-based. The result and its ErrorCode arrive through
        // listener.onResult, not as a return value.
        CountryInfoImpl.requestCountryInfo(coordinate, listener, connectivity);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares the exact class, so an instance of a subclass never equals a CountryInfo.
        if (CountryInfo.class != obj.getClass())
            return false;
        CountryInfo other = (CountryInfo) obj;
        if (nativeInfo == null) {
            if (other.nativeInfo != null)
                return false;
        } else if (!nativeInfo.equals(other.nativeInfo))
            return false;
        return true;
    }

    /**
     * Returns the country code of the country.
     *
     * @return String
     */
    public String getCode() {
        return nativeInfo.getCode();
    }

    /**
     * Gets the unit system used in this country
     * @return UnitSystem System
     */
    public NavigationManager.UnitSystem getUnitSystem() {
        return nativeInfo.getUnitSystem();
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal objects always have equal hash codes.
        return nativeInfo.hashCode();
    }
}
