// Stand-in for the update library's UpdateDownloadCB (spring.update.callback), which no registry
// serves under this name: the progress of an APK download. This stand-in downloads nothing, so it
// never calls these.
package spring.update.callback;

import java.io.File;

public interface UpdateDownloadCB {

    void onUpdateStart();

    void onUpdateComplete(File file);

    void onUpdateProgress(long current, long total);

    void onUpdateError(int code, String errorMsg);
}
