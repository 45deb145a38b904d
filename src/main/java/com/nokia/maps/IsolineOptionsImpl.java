/*
 * Java side of the native isoline options: quality, view resolution and whether a single component
 * is computed. Every getter and setter goes straight to the native object, which holds the values.
 * Static factories set through setFactories convert between this class and its public
 * IsolineOptions wrapper. They must be registered before create, fromOptions or the copying
 * constructor is used.
 */
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;

public class IsolineOptionsImpl extends BaseNativeObject {
    static {
        NativeLibraryLoader.load(IsolineOptions.class);
    }

    private static PublicObjectFactory<IsolineOptions, IsolineOptionsImpl> optionsWrapper;

    private static WrapperCache<IsolineOptions, IsolineOptionsImpl> optionsCache;

    private native void createIsolineOptionsNative();

    private native void destroyIsolineOptionsNative();

    private native int getIsolineQualityNative();

    private native void setIsolineQualityNative(int value);

    private native int getViewResolutionNative();

    private native void setViewResolutionNative(int resolution);

    private native boolean getComputeSingleComponentNative();

    private native void setComputeSingleComponentNative(boolean value);

    public static void setFactories(WrapperCache<IsolineOptions, IsolineOptionsImpl> cache,
            PublicObjectFactory<IsolineOptions, IsolineOptionsImpl> f) {
        optionsCache = cache;
        optionsWrapper = f;
    }

    static IsolineOptions create(IsolineOptionsImpl nativeImpl) {
        return (nativeImpl != null) ? optionsWrapper.create(nativeImpl) : null;
    }

    public IsolineOptionsImpl() {
        createIsolineOptionsNative();
    }

    /**
     * Creates a fresh native object and copies the three values from the impl behind the given
     * public options into it, rather than sharing the source's native object.
     */
    public IsolineOptionsImpl(IsolineOptions options) {

        createIsolineOptionsNative();
        final IsolineOptionsImpl optionsImpl = IsolineOptionsImpl
                .fromOptions(options);

        setIsolineQualityNative(optionsImpl.getIsolineQualityNative());
        setViewResolutionNative(optionsImpl.getViewResolutionNative());
        setComputeSingleComponentNative(optionsImpl.getComputeSingleComponentNative());
    }

    /**
     * Wraps an existing native object by its pointer without creating one.
     */
    private IsolineOptionsImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    /**
     * Looks up the impl behind a public object in the registered cache.
     */
    static IsolineOptionsImpl fromOptions(IsolineOptions options){
        return optionsCache.get(options);
    }

    public void setIsolineQuality(IsolineOptions.IsolineQuality isolineQuality) {
        setIsolineQualityNative(isolineQuality.value());
    }

    public IsolineOptions.IsolineQuality getIsolineQuality() {
        final int qualityValue = getIsolineQualityNative();

        // Only 0 and 1 are mapped explicitly; every other native value, including an unknown one,
        // reads back as BALANCED.
        switch (qualityValue) {
            case 0:
                return IsolineOptions.IsolineQuality.BEST_QUALITY;
            case 1:
                return IsolineOptions.IsolineQuality.BEST_PERFORMANCE;
            default:
                return IsolineOptions.IsolineQuality.BALANCED;
        }
    }

    public void setViewResolution(int resolution) {
        setViewResolutionNative(resolution);
    }

    public int getViewResolution() {
        return getViewResolutionNative();
    }

    public boolean isComputeSingleComponent() {
        return getComputeSingleComponentNative();
    }

    public void setComputeSingleComponent(boolean value) {
        setComputeSingleComponentNative(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (IsolineOptionsImpl.class != obj.getClass()) {
            return false;
        }

        // Convert to implementation:
        IsolineOptionsImpl other = null;
        if (obj instanceof IsolineOptions) {
            other = IsolineOptionsImpl.fromOptions((IsolineOptions)obj);
        } else {
            other = (IsolineOptionsImpl)obj;
        }

        // Fields are compared one by one through native reads, using the same three values that
        // hashCode combines.
        if (getIsolineQualityNative() != other.getIsolineQualityNative()) {
            return false;
        }

        if (getViewResolutionNative() != other.getViewResolutionNative()) {
            return false;
        }

        if (isComputeSingleComponent() != other.isComputeSingleComponent()) {
            return false;
        }

        return true;
    }

    @Override
    protected void finalize() {
        // A zero pointer means there is no native object to release.
        if (nativeptr != 0) {
            destroyIsolineOptionsNative();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getIsolineQualityNative();
        result = prime * result + getViewResolutionNative();
        // The boolean contributes 1231 for true and 1237 for false. With quality 1, resolution 0
        // and true, the hash is 31*(31*(31+1)+0)+1231 = 31983.
        result = prime * result + (isComputeSingleComponent() ? 1231 : 1237);
        
        return result;
    }
}
