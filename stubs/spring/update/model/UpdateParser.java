// Stand-in for the update library's UpdateParser (spring.update.model), which no registry serves
// under this name: turns the version-check reply text into an Update.
package spring.update.model;

public interface UpdateParser {

    Update parse(String response);
}
