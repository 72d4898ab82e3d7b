package selnozo.com.dlg;

/**
 * Permission name strings; both carry the selnozo.enterprise package prefix rather than this
 * class's own package.
 */
public final class Manifest {

  public Manifest() {
  }

  public static final class permission {
    public static final String JPUSH_MESSAGE = "selnozo.enterprise.com.dlg.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "selnozo.enterprise.com.dlg.permission.MIPUSH_RECEIVE";

    public permission() {
    }
  }
}
