package com.here.android.mpa.mapping.customization;

/**
 * This class encapsulates the information of scene's scheme's boolean property
 */
public class SchemeBooleanProperty
{
    final String name;

    /**
     * Package-private, so only this package creates properties. The name is stored as given.
     */
    SchemeBooleanProperty(String name) {
        this.name = name;
    }

    /**
     * Gets a human-friendly name of the property
     *
     * @return property name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets a human-friendly type of the property
     *
     * @return property type ("Boolean")
     */
    public String getTypeName() {
        // Constant for every instance, whatever the name.
        return "Boolean";
    }
}
