package com.pelnoren.lib.model.respond;

/**
 * The newest app version on record: version "1.2.0", forced or not, where to download it, and
 * whether the installed version is withdrawn (isVersionError "1").
 */
public class VersionInfoRespond extends BaseRespond {
    /**
     * UpdateManager.isNewer compares this as dotted numbers; anything after "_" is ignored.
     */
    private String version;
    /**
     * The flags are strings: "1" means set, and any other value, null included, means not set.
     */
    private String isForceUpdate;
    private String packageSize;
    private String releaseDate;
    private String notes;
    /**
     * When this is null, startDownload does nothing.
     */
    private String downloadUrl;
    private String isVersionError;

    public String getVersion() {
        return version;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getNotes() {
        return notes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsVersionError() {
        return isVersionError;
    }
}
