package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineOptionsImpl;
import com.nokia.maps.PublicObjectFactory;
import com.nokia.maps.WrapperCache;

/**
 * A class that specifies configuration options for the isoline calculation.
 * It has a default constructor for the default configuration object or a copy constructor
 * for copying existing configuration object.
 */
public class IsolineOptions {
    static {
        // Runs once when the class loads. It lets the impl layer read the impl out of a public
        // object, or wrap an impl in a new IsolineOptions. A null impl yields null.
        IsolineOptionsImpl.setFactories(
                new WrapperCache<IsolineOptions, IsolineOptionsImpl>() {
                    @Override
                    public IsolineOptionsImpl get(IsolineOptions isolineOptions) {
                        return isolineOptions.optionsImpl;
                    }
                },
                new PublicObjectFactory<IsolineOptions, IsolineOptionsImpl>() {
                    @Override
                    public IsolineOptions create(IsolineOptionsImpl isolineOptionsImpl) {
                        return (isolineOptionsImpl != null)
                                ? new IsolineOptions(isolineOptionsImpl) : null;
                    }
                });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals an IsolineOptions.
        if (IsolineOptions.class != obj.getClass()) {
            return false;
        }
        final IsolineOptions other = (IsolineOptions) obj;
        // Equality is decided entirely by the impls.
        if (this.optionsImpl == null) {
            if (other.optionsImpl != null) {
                return false;
            }
        } else if (!this.optionsImpl.equals(other.optionsImpl)) {
            return false;
        }
        return true;
    }

    /**
     * Gets a flag determining the mode of calculation.
     *
     * @return true if only one isoline component is returned.
     */
    public boolean getComputeSingleComponent() {
        return optionsImpl.isComputeSingleComponent();
    }

    /**
     * Returns the quality option used in the isoline calculation.
     *
     * @return isoline calculation quality option
     */
    public IsolineQuality getIsolineQuality() {
        return optionsImpl.getIsolineQuality();
    }

    /**
     * Returns the view resolution used for representation of isoline shapes.
     *
     * @return view resolution in pixels between split points
     */
    public int getViewResolution() {
        return optionsImpl.getViewResolution();
    }

    @Override
    public int hashCode() {
        return optionsImpl.hashCode();
    }

    /**
     * Assigned by every constructor. All getters and setters delegate to it, so these wrappers
     * hold no state of their own.
     */
    private final IsolineOptionsImpl optionsImpl;

    /**
     * Sets whether each isoline is calculated as a single component or as multiple components.
     *
     * @param enable true to calculate each isoline as a single component.
     */
    public IsolineOptions setComputeSingleComponent(boolean enable) {
        // Setters return this so that calls can be chained.
        optionsImpl.setComputeSingleComponent(enable);
        return this;
    }

    /**
     * Sets the isoline calculation quality option used in the calculation.
     *
     * @param isolineQuality isoline calculation quality option (see {@link IsolineQuality})
     */
    public IsolineOptions setIsolineQuality(IsolineQuality isolineQuality) {
        optionsImpl.setIsolineQuality(isolineQuality);
        return this;
    }

    /**
     * Sets the view resolution used for representation of isoline shapes.
     *
     * @param viewResolution view resolution in pixels between split points
     */
    public IsolineOptions setViewResolution(int viewResolution) {
        optionsImpl.setViewResolution(viewResolution);
        return this;
    }

    /**
     * Constructs a default instance of IsolineOptions.
     */
    public IsolineOptions() {
        this.optionsImpl = new IsolineOptionsImpl();
    }

    /**
     * Constructs an instance of IsolineOptions by copying an existing instance.
     *
     * @param options options object to copy
     */
    public IsolineOptions(IsolineOptions options) {
        // Builds a new impl instance from the given options instead of sharing theirs.
        this.optionsImpl = new IsolineOptionsImpl(options);
    }

    /**
     * Used only by the factory. It wraps an existing impl as is, so changes through this wrapper
     * reach that same impl.
     */
    private IsolineOptions(IsolineOptionsImpl isolineOptionsImpl) {
        optionsImpl = isolineOptionsImpl;
    }

    /**
     * This enumeration lists possible quality options for the isoline calculation.
     */
    public static enum IsolineQuality {
        /**
         * Best quality of the calculated isolines.
         */
        BEST_QUALITY(0),
        /**
         * Best performance of the calculation.
         */
        BEST_PERFORMANCE(1),
        /**
         * Balance between quality and performance.
         */
        BALANCED(3);

        /**
         * BALANCED is 3, not 2, so value() returns this code and must not be replaced by
         * ordinal(). The field is set only in the constructor.
         */
        private int m_val;

        private IsolineQuality(int val) {
            m_val = val;
        }

        /**
         * Returns numerical representation of the enumeration value.
         *
         * @return value represented as integer
         */
        public int value() {
            return m_val;
        }
    }
}
