// Stand-in for the update library's DefaultNeedDownloadCreator (spring.update.creator), which no registry serves under
// this name. In the library it makes the dialog that shows download progress; this stand-in shows no dialogs, so it only marks the
// choice in UpdateConfig.
package spring.update.creator;

public class DefaultNeedDownloadCreator {
}
