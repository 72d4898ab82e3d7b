// Stand-in for the update library's CheckEntity (spring.update.model), which no registry serves
// under this name: the version-check request (method, URL and parameters).
package spring.update.model;

import java.util.Map;

public class CheckEntity {

    private HttpMethod method;
    private String url;
    private Map<String, String> params;

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
