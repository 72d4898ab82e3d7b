// Stand-in for the update library's UpdateCheckCB (spring.update.callback), which no registry
// serves under this name: the outcome of a version check, on the main thread.
package spring.update.callback;

import spring.update.model.Update;

public interface UpdateCheckCB {

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(int code, String errorMsg);

    void onUserCancel();

    void onCheckIgnore(Update update);
}
