// Stand-in for the update library's HttpMethod (spring.update.model), which no registry serves
// under this name: how UpdateConfig sends the version check.
package spring.update.model;

public enum HttpMethod {
    GET
}
