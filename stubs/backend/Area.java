// Part of the stand-in for the app's REST backend, which can't be had (see Backend). One area of
// the server (users, common, news, wallet, home, odd jobs): it registers its routes on the router.
package backend;

public interface Area {

    void register(Router router);
}
