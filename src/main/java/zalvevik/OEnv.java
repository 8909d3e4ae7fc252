package zalvevik;

import com.sun.star.beans.Property;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.comp.helper.BootstrapException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.uno.XInterface;

import java.util.Collection;
import java.util.TreeSet;

/**
 *  Use this class to obtain all the objects needed for working with the Java API for accessing
 *  OpenOffice/StarOffice&#174; documents.
 */
public class OEnv {
  //~ Instance variables ............................................................................
  //..............................................................................................
  private OLogger iLogger = new OLogger.System();

  /**
   * These four fields stay null until obj() has bootstrapped the singleton; an OEnv is only built
   * there or through the private constructor.
   */
  private XComponentContext iContext = null;

  private XMultiComponentFactory iCompFactory = null;

  private XDesktop iDesktop = null;

  private XComponentLoader iCompLoader = null;

  private boolean iLogInterfaces = false;

  protected static final char DIRDELIM = '/';

  //~ Static variables/initializers .................................................................
  //..............................................................................................
  private static OEnv Singleton = null;

  private static String ERRORPREFIX = "***OEnv*** ";

  //~ Methods .......................................................................................

  //----------------------------------------------------------------------------------------------

  public static class DocException extends com.sun.star.uno.Exception {
    protected DocException(String msg) {
      super(msg);
    }
  }

  //----------------------------------------------------------------------------------------------

  public static OEnv obj() throws com.sun.star.uno.Exception {
    // The singleton is created once and reused; a failed bootstrap throws, and the next call
    // starts over because the null check repeats.
    if (Singleton == null) {
      try {
        Singleton = new OEnv();
        // Bootstrap.bootstrap() connects to (or starts) the office process; everything after this
        // depends on the returned context.
        Singleton.iContext = Bootstrap.bootstrap();
        Singleton.iCompFactory = Singleton.iContext.getServiceManager();

        // The desktop must exist before the loader, since the loader is queried from the desktop
        // object.
        Singleton.iDesktop = (XDesktop) Singleton.create(XDesktop.class, "com.sun.star.frame.Desktop");
        Singleton.iCompLoader = Singleton.obtain(XComponentLoader.class, Singleton.iDesktop);

        Singleton.iLogger.writeln(VERSION, false);
      } catch (BootstrapException xcp) {
        // Both failure kinds are rethrown as a DocException that names only the exception class,
        // not its message. The half-built singleton is dropped after the message lookup, which
        // itself calls obj(), so the next call starts over.
        UserMsg msg = OUserMsgs.msg("doc-error");
        Singleton = null;
        throwError(msg.format(xcp.getClass().getName()));
      } catch (com.sun.star.uno.Exception xcp) {
        UserMsg msg = OUserMsgs.msg("doc-error");
        Singleton = null;
        throwError(msg.format(xcp.getClass().getName()));
      }
    }

    return Singleton;
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Use this method to replace the standard System logger with one of your making.
   * 
   *  @param logger  the logger used to log (debug) messages
   * 
   *  @see OLogger.System
   *  @see OEnv#logProps
   *  @see OEnv#log
   */
  public void setLogger(OLogger logger) {
    // A null logger is replaced by OLogger.Empty, so iLogger is never null after this call and
    // logging never needs a null check.
    if (logger != null) {
      iLogger = logger;
    } else {
      iLogger = new OLogger.Empty();
    }
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Do not use this method unless you know what you are doing.  It is provided as support methods
   *  for debugging various conditions with this API.  Rather than have the internals of this API
   *  write their messages to <tt>System.out</tt> or <tt>System.err</tt>, some log-file (or
   *  whatever suits your needs) may be used instead, by this method.
   * 
   *  @param msg      the message to log
   *  @param isError  if <tt>true</tt> this is an error message
   * 
   *  @see OLogger.System#writeln
   *  @see #setLogger
   */
  public void log(String msg, boolean isError) {
    iLogger.writeln(msg, isError);
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Do not use this method unless you know what you are doing.  It is provided as support methods
   *  for debugging various conditions with this API.  Rather than have the internals of this API
   *  write their messages to <tt>System.out</tt> or <tt>System.err</tt>, some log-file (or
   *  whatever suits your needs) may be used instead, by this method.
   * 
   *  @param strs   the strings to log via the installed logger
   *  @param title  a title for the collection
   * 
   *  @see OLogger.System#writeln
   *  @see #setLogger
   */
  public void log(Collection<String> strs, String title) {
    iLogger.writeln(title + ":", false);
    String prefix = iLogger.prefix();
    // Each collection entry is indented three spaces beyond the current prefix, under the title
    // line.
    iLogger.setPrefix(prefix + "   ");

    for (String str : strs) {
      iLogger.writeln(str, false);
    }

    //
    // Restore the logger's original prefix.
    //
    iLogger.setPrefix(prefix);
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Do not use this method unless you know what you are doing.  It is provided as support methods
   *  for debugging various conditions with this API.  Rather than have the internals of this API
   *  write their messages to <tt>System.out</tt> or <tt>System.err</tt>, some log-file (or
   *  whatever suits your needs) may be used instead, by this method.
   * 
   *  @param obj    the object whose properties are to be logged (via the installed logger)
   *  @param title  a title for the collection
   * 
   *  @throws com.sun.star.uno.Exception   if the properties of the object cannot be obtained
   * 
   *  @see OLogger.System#writeln
   *  @see #setLogger
   */
  public void logProps(OPropObj obj, String title) throws com.sun.star.uno.Exception {
    logProps(obj.xGetXObj(), title);
  }

  //----------------------------------------------------------------------------------------------

  public boolean terminate() {
    boolean result = true;
    // This checks the shared singleton's desktop, not this instance's; with no desktop it reports
    // success.
    if (Singleton.iDesktop != null) {
      result = Singleton.iDesktop.terminate();
    }

    return result;
  }

  //----------------------------------------------------------------------------------------------

  public XComponentContext xGetContext() {
    return iContext;
  }

  //----------------------------------------------------------------------------------------------

  public XComponentLoader xGetCompLoader() {
    return iCompLoader;
  }

  //----------------------------------------------------------------------------------------------

  protected <T> T obtain(java.lang.Class<T> interfaceType, Object xObj) throws com.sun.star.uno.Exception {
    // queryInterface gives null when the object lacks the interface; that is turned into a
    // DocException, so callers never get null back.
    T xInter = UnoRuntime.queryInterface(interfaceType, xObj);
    if (xInter == null) {
      UserMsg msg = OUserMsgs.msg("no-interface");
      throwError(msg.format(interfaceType.getName()));
    } else if (iLogInterfaces && (iLogger != null)) {
      String msg = "Obtained: " + interfaceType.getName();
      iLogger.writeln(msg, false);
    }

    return xInter;
  }

  //----------------------------------------------------------------------------------------------

  protected Object create(java.lang.Class<?> interfaceType, Object xService) throws com.sun.star.uno.Exception {
    Object xInter = UnoRuntime.queryInterface(interfaceType, xService);
    if (xInter == null) {
      UserMsg msg = OUserMsgs.msg("no-interface");
      throwError(msg.format(interfaceType.getName()));
    } else if (iLogInterfaces && (iLogger != null)) {
      String msg = "Created: " + interfaceType.getName();
      iLogger.writeln(msg, false);
    }

    return xInter;
  }

  //----------------------------------------------------------------------------------------------

  protected Object create(java.lang.Class<?> interfaceType, String serviceName)
      throws com.sun.star.uno.Exception {
    Object xInter = null;
    String text = interfaceType.getName() + " for service " + serviceName;
    try {
      // A creation failure and a missing interface both produce the same "no-interface" message
      // naming the interface and the service.
      Object comp = iCompFactory.createInstanceWithContext(serviceName, iContext);
      xInter = UnoRuntime.queryInterface(interfaceType, comp);
      if (xInter == null) {
        UserMsg msg = OUserMsgs.msg("no-interface");
        throwError(msg.format(text));
      } else if (iLogInterfaces && (iLogger != null)) {
        String msg = "Created: " + text;
        iLogger.writeln(msg, false);
      }
    } catch (com.sun.star.uno.Exception xcp) {
      UserMsg msg = OUserMsgs.msg("no-interface");
      throwError(msg.format(text));
    }

    return xInter;
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Use this method to get the service names provided by the component factory.
   * 
   *  @return   the service names supported by the component factory
   */
  protected Collection<String> componentServices() {
    String[] svcs = iCompFactory.getAvailableServiceNames();

    return OUtil.arrayToColl(svcs);
  }

  //----------------------------------------------------------------------------------------------
  /**
   *  Use this method to log the properties of the specified object.
   * 
   *  @param obj    the object whose properties are to be logged
   *  @param title  a title for the logged properties
   * 
   *  @throws com.sun.star.uno.Exception   if the properties of the object cannot be obtained
   */
  protected void logProps(XInterface obj, String title)
      throws com.sun.star.uno.Exception {
    // ordered by name
    TreeSet<String> ordered = new TreeSet<String>();

    // Entries go into a TreeSet so the log is sorted by name; two identical name, type and value
    // lines would be logged only once.
    XPropertySet set = OUtil.propSet(obj);
    XPropertySetInfo info = set.getPropertySetInfo();
    Property[] props = info.getProperties();
    for (Property prop : props) {
      String value = "VOID";
      try {
        // A property that cannot be read is logged as "VOID" instead of stopping the listing.
        value = set.getPropertyValue(prop.Name).toString();
      } catch (com.sun.star.uno.Exception e) {}
      
      String str = prop.Name + ", " + prop.Type + ", " + value;
      ordered.add(str);
    }
    log(ordered, title);
  }

  //----------------------------------------------------------------------------------------------

  protected void setLogInterfaces(boolean log) {
    iLogInterfaces = log;
  }

  //----------------------------------------------------------------------------------------------

  protected static void throwError(String msg)
      throws DocException {
    // Every error from this package carries ERRORPREFIX, so its messages can be picked out in a
    // log.
    throw new DocException(ERRORPREFIX + msg);
  }

  //----------------------------------------------------------------------------------------------

  private OEnv() {
  }

  //~ Static variables/initializers .................................................................

  //..............................................................................................
  private static final String VERSION = "zalvevik version 27-Aug-2024";

}
