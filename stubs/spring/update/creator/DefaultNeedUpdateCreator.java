// Stand-in for the update library's DefaultNeedUpdateCreator (spring.update.creator), which no registry serves under
// this name. In the library it makes the dialog that offers a found update; this stand-in shows no dialogs, so it only marks the
// choice in UpdateConfig.
package spring.update.creator;

public class DefaultNeedUpdateCreator {
}
