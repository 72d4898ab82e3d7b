// Stand-in for the update library's strategy MyStrategy (spring.update.strategy), which no
// registry serves under this name. In the library it decides which dialogs show and whether a
// download installs itself; this stand-in shows no dialogs and downloads nothing, so it only marks
// the choice in UpdateConfig.
package spring.update.strategy;

public class MyStrategy {
}
