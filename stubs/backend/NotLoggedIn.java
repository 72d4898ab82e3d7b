// Part of the stand-in for the app's REST backend, which can't be had (see Backend). Thrown by
// Req.session() when the request carries no token handed out at login; the router answers it
// with the message "登录失败", which BaseSubscrlber turns into the forced logout.
package backend;

public class NotLoggedIn extends RuntimeException {

    public NotLoggedIn(String detail) {
        super(detail);
    }
}
