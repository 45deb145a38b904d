package com.here.android.mpa.isoline;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.GeoPolyline;
import com.nokia.maps.IsolineImpl;
import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.WrapperCache;

import java.util.List;

/**
 * A class that represents the result of isoline calculation. An instance produced by method
 * {@link IsolineRouter#calculateIsoline(IsolinePlan, IsolineRouter.Listener)}. Use
 * {@link #getComponents()} and {@link #getComponentConnections()} to retrieve the results.
 */
public class Isoline {
    private final IsolineImpl isolineImpl;
    static {
        // Runs once when the class loads. The cache reads the impl back out of a public object,
        // and the factory wraps an impl, turning a null impl into a null Isoline instead of a
        // wrapper around null.
        IsolineImpl.setFactories(
                new WrapperCache<Isoline, IsolineImpl>() {
                    @Override
                    public IsolineImpl get(Isoline isoline) {
                        return isoline.isolineImpl;
                    }
                },
                new PublicObjectFactory<Isoline, IsolineImpl>() {
                    @Override
                    public Isoline create(IsolineImpl isolineImpl) {
                        return (isolineImpl != null) ? new Isoline(isolineImpl) : null;
                    }
                });
    }

    /**
     * Package-private, so results are created through the registered factory rather than by
     * callers.
     */
    Isoline(IsolineImpl isolineImpl) {
        this.isolineImpl = isolineImpl;
    }

    /**
     * Represents a connection point between two isoline components.
     */
    public static final class IsolineComponentConnection {

        /**
         * Index of the first isoline component in the connection.
         */
        public int from;

        /**
         * Index of the second isoline component in the connection.
         */
        public int to;

        /**
         * Connection geometry or shape.
         */
        public GeoPolyline shape;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final IsolineComponentConnection other = (IsolineComponentConnection) obj;
            if (from != other.from) {
                return false;
            }
            if (to != other.to) {
                return false;
            }
            // shape must be non-null here and in hashCode, since both call methods on it directly.
            return shape.equals(other.shape);
        }

        @Override
        public int hashCode() {
            // Combines fields in a fixed order. For example, from=1 and to=2 give (1+31)*31+2 =
            // 994, then 994*31 plus the shape hash.
            int hash = from + 31;
            hash = hash * 31 + to;
            return hash * 31 + shape.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals an Isoline.
        if (Isoline.class != obj.getClass()) {
            return false;
        }
        final Isoline other = (Isoline) obj;
        // Two wrappers are equal when their impls are equal, even if they are distinct wrapper
        // objects.
        if (isolineImpl == null) {
            if (other.isolineImpl != null)
                return false;
        } else if (!isolineImpl.equals(other.isolineImpl)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a list of connections within isoline components ({@link #getComponents()}).
     *
     * @return List of connections within isoline components.
     */
    public List<IsolineComponentConnection> getComponentConnections() {
        return isolineImpl.getComponentConnections();
    }

    /**
     * Returns a list of isoline components. Use {@link
     * IsolineRouter.Listener#onCalculateIsolineFinished(List, IsolineError)} to retrieve
     * information about possible errors.
     *
     * @return List of isoline components.
     */
    public List<GeoPolygon> getComponents() {
        return isolineImpl.getComponents();
    }

    @Override
    public int hashCode() {
        // Delegates to the impl so that it stays consistent with equals.
        return isolineImpl.hashCode();
    }
}
