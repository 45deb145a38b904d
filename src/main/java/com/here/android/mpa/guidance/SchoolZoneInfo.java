package com.here.android.mpa.guidance;

import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.SchoolZoneInfoImpl;

import java.util.Date;

/**
 * {@code SchoolZoneInfo} class represents single school zone entry
 */
public final class SchoolZoneInfo {

    private final SchoolZoneInfoImpl impl;

    static {
        // Registers the factory for wrapping impl objects. The constructor is private, so this is
        // the only creation path.
        SchoolZoneInfoImpl.setFactory(
                new PublicObjectFactory<SchoolZoneInfo, SchoolZoneInfoImpl>() {
                    @Override
                    public SchoolZoneInfo create(SchoolZoneInfoImpl impl) {
                        return new SchoolZoneInfo(impl);
                    }
                }
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This exact-class check acts like instanceof apart from null, because the class is final.
        if (o == null || SchoolZoneInfo.class != o.getClass()) {
            return false;
        }
        // Equality follows the wrapped impl, so two wrappers around equal impls compare equal.
        // hashCode below uses the same impl for consistency.
        return impl.equals(((SchoolZoneInfo) o).impl);
    }

    public float getSpeedLimit() {
        // Returned as the impl gives it, with no unit conversion here.
        return impl.getSpeedLimit();
    }

    /**
     * Start time of the time interval this entry is valid for.
     *
     * @return start time
     */
    public Date getTimeBegin() {
        return impl.getTimeBegin();
    }

    /**
     * End time of the time interval this entry is valid for.
     *
     * @return end time
     */
    public Date getTimeEnd() {
        return impl.getTimeEnd();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    private SchoolZoneInfo(SchoolZoneInfoImpl impl) {
        this.impl = impl;
    }
}
