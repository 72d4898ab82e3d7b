// Stand-in for the update library's Update (spring.update.model), which no registry serves under
// this name: what the parser made of the version-check reply. An empty version name means no
// newer version.
package spring.update.model;

public class Update {

    /**
     * The text given to the constructor.
     */
    private final String original;
    private boolean forced;
    private boolean ignore;
    private String updateContent;
    private long updateTime;
    private String updateUrl;
    private String versionName;

    public Update(String original) {
        this.original = original;
    }

    public String getOriginal() {
        return original;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
