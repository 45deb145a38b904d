/*
 * Java side of a native isoline result, exposing its polygon components and the connections
 * between them. Static factories registered through setFactories wrap an impl into the public
 * Isoline type and look the impl back up from a public object, so setFactories must run before
 * create or fromIsoline. Each getter asks native code afresh, and equals and hashCode are built on
 * those lists, so two instances compare by content rather than by identity.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.isoline.Isoline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IsolineImpl extends BaseNativeObject {
    static {
        NativeLibraryLoader.load(Isoline.class);
    }

    private static PublicObjectFactory<Isoline, IsolineImpl> isolineWrapper;

    private static WrapperCache<Isoline, IsolineImpl> isolineCache;

    private native void createIsolineNative();

    private native void destroyIsolineNative();

    private native GeoPolygonImpl[] getComponentsNative();

    private native Isoline.IsolineComponentConnection[] getComponentConnectionsNative();

    public static void setFactories(WrapperCache<Isoline, IsolineImpl> cache, PublicObjectFactory<Isoline, IsolineImpl> f) {
        isolineCache = cache;
        isolineWrapper = f;
    }

    static Isoline create(IsolineImpl nativeImpl) {
        // A null impl yields null instead of reaching the factory.
        return (nativeImpl != null) ? isolineWrapper.create(nativeImpl) : null;
    }

    /**
     * The list is mapped element by element in order, so a null entry becomes a null Isoline at
     * the same index.
     */
    static List<Isoline> create(List<IsolineImpl> nativeImpls) {
        List<Isoline> impls = new ArrayList<Isoline>();

        for (IsolineImpl i : nativeImpls) {
            impls.add(create(i));
        }

        return impls;
    }

    private IsolineImpl() {
        createIsolineNative();
    }

    /**
     * Wraps an existing native object by its pointer instead of creating a new one.
     */
    private IsolineImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        if (IsolineImpl.class != obj.getClass()) {
            return false;
        }

        // Convert to implementation:
        IsolineImpl other = null;
        if (obj instanceof Isoline) {
            other = IsolineImpl.fromIsoline((Isoline)obj);
        } else {
            other = (IsolineImpl)obj;
        }

        // Components are compared pairwise in order, so the same polygons in a different order are
        // unequal.
        List<GeoPolygon> thisGeoPolygon = getComponents();
        List<GeoPolygon> otherGeoPolygon = other.getComponents();

        if (thisGeoPolygon.size() != otherGeoPolygon.size()) {
            return false;
        }

        for (int i = 0; i < thisGeoPolygon.size(); ++i) {
            if (!thisGeoPolygon.get(i).equals(otherGeoPolygon.get(i))) {
                return false;
            }
        }

        List<Isoline.IsolineComponentConnection> thisIsolineComponentConection = getComponentConnections();
        List<Isoline.IsolineComponentConnection> otherIsolineComponentConection = other.getComponentConnections();

        if (thisIsolineComponentConection.size() != otherIsolineComponentConection.size())
            return false;

        for (int i = 0; i < thisIsolineComponentConection.size(); ++i) {
            if (!thisIsolineComponentConection.get(i).equals(otherIsolineComponentConection.get(i))) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void finalize() {
        // A zero pointer means there is no native object to release.
        if (nativeptr != 0) {
            destroyIsolineNative();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same ordered lists as equals, so isolines with equal content hash alike.
        result = prime * result + getComponents().hashCode();
        result = prime * result + getComponentConnections().hashCode();

        return result;
    }

    public List<GeoPolygon> getComponents() {
        return GeoPolygonImpl.create(Arrays.asList(getComponentsNative()));
    }

    public List<Isoline.IsolineComponentConnection> getComponentConnections() {
        return Arrays.asList(getComponentConnectionsNative());
    }

    static IsolineImpl fromIsoline(Isoline isoline){
        return isolineCache.get(isoline);
    }
}
