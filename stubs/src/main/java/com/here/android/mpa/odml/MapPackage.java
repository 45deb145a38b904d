// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.odml.MapPackage (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.odml;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of the offline map catalogue (World, a continent, a country, a state or region). Plain fields only,
 * so Gson can write and read it; the tree has no parent links.
 */
public class MapPackage {

    public enum InstallationState { NOT_INSTALLED, INSTALLED }

    private int id;
    private String title;
    /** Size in KB; a package with children is as large as its children together. */
    private long size;
    private InstallationState installationState = InstallationState.NOT_INSTALLED;
    private List<MapPackage> children = new ArrayList<>();

    private MapPackage() {
    }

    MapPackage(int id, String title, long sizeKb, MapPackage... children) {
        this.id = id;
        this.title = title;
        for (MapPackage child : children) {
            this.children.add(child);
            sizeKb += child.size;
        }
        this.size = sizeKb;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public InstallationState getInstallationState() {
        return installationState;
    }

    public List<MapPackage> getChildren() {
        return children;
    }

    /** Sets this package and everything under it. */
    void setInstalled(boolean installed) {
        installationState = installed ? InstallationState.INSTALLED : InstallationState.NOT_INSTALLED;
        for (MapPackage child : children) {
            child.setInstalled(installed);
        }
    }

    /** A package with children counts as installed when all of them are. */
    void settle() {
        if (children.isEmpty()) {
            return;
        }
        boolean all = true;
        for (MapPackage child : children) {
            child.settle();
            all &= child.installationState == InstallationState.INSTALLED;
        }
        installationState = all ? InstallationState.INSTALLED : InstallationState.NOT_INSTALLED;
    }

    /** KB still to be fetched to have this package installed. */
    long missingSize() {
        if (installationState == InstallationState.INSTALLED) {
            return 0;
        }
        if (children.isEmpty()) {
            return size;
        }
        long missing = 0;
        for (MapPackage child : children) {
            missing += child.missingSize();
        }
        return missing;
    }

    MapPackage find(int wanted) {
        if (id == wanted) {
            return this;
        }
        for (MapPackage child : children) {
            MapPackage found = child.find(wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
