package zalvevik;

import java.util.TreeMap;

/**
 * Filters are keyed by file extension; each new instance registers itself, replacing any earlier
 * filter with the same extension.
 */
public class OFileFilter implements Comparable<OFileFilter> {
  private String iName = null;

  private String iOption = null;

  private String iExt = null;

  private boolean iTemplate = false;

  /**
   * The registry must be initialised before the constants below, because their constructors put
   * into it during static initialisation.
   */
  private static TreeMap<String, OFileFilter> TheFilters
    = new TreeMap<String, OFileFilter>();

  public static final OFileFilter ODT
      = new OFileFilter("writer8", "", ".odt", false);

  public static final OFileFilter OTT
      = new OFileFilter("writer8_template", "", ".ott", true);

  public static final OFileFilter ODS
      = new OFileFilter("calc8", "", ".ods", false);

  public static final OFileFilter OTS
      = new OFileFilter("calc8_template", "", ".ots", true);

  public static final OFileFilter ODP
      = new OFileFilter("impress8", "", ".odp", false);

  public static final OFileFilter OTP
      = new OFileFilter("impress8_template", "", ".otp", true);

  public static final OFileFilter ODG
      = new OFileFilter("draw8", "", ".odg", false);

  public static final OFileFilter OTG
      = new OFileFilter("draw8_template", "", ".otg", true);

  public static final OFileFilter ODB
      = new OFileFilter("StarOffice XML (Base)", "", ".odb", false);

  public static final OFileFilter DOCX
      = new OFileFilter("MS Word 2007 XML", "", ".docx", false);

  public static final OFileFilter XLSX
      = new OFileFilter("Calc MS Excel 2007 XML", "", ".xlsx", false);

  // Options: UTF-8.
  public static final OFileFilter TXT
      = new OFileFilter("Text", "UTF8", ".txt", false);

  // Options: comma separated, text in double quotes, UTF-8, from line 1.
  public static final OFileFilter CSV
      = new OFileFilter("Text - txt - csv (StarCalc)", "44,34,76,1", ".csv", false);

  /**
   *  Given a url, find the registered OFileFilter for its extension.
   *
   *  @param url   the url to find the filter for.
   *
   *  @return the OFileFilter registered for the extension of the URL.
   */
  public static OFileFilter fromUrl(String url) throws
      OEnv.DocException {
    //--------------------------------------------------------------------------------------------
    // work backwards from the file of the URL to find the extension
    int index = url.lastIndexOf('.');
    // The extension keeps its leading dot, e.g. "a/b.ods" gives ".ods"; a URL without a dot gives
    // "", which matches no constant. The match is case-sensitive, so ".ODS" finds nothing.
    String ext = (index >= 0) ? url.substring(index) : "";
    OFileFilter filter = TheFilters.get(ext);
    if (filter == null) {
      UserMsg msg = OUserMsgs.msg("no-filter");
      OEnv.throwError(msg.format(url));
    }

    return filter;
  }

  /**
   *  Create a new file filter and register it under its file extension.
   *
   *  @param name     the name of this file filter
   *  @param option   option to use with this filter
   *  @param ext      the file extension associated with this filter
   *  @param template <tt>true</tt> if this file filter is a template file filter.
   */
  public OFileFilter(String name,
                     String option,
                     String ext,
                     boolean template) {
    iName = name;
    iOption = option;
    iExt = ext;
    iTemplate = template;
    // The constructor registers the filter globally, so building one just for a comparison still
    // changes what fromUrl returns.
    TheFilters.put(ext, this);
  }

  public String name() {
    return iName;
  }

  public String option() {
    return iOption;
  }

  public String extension() {
    return iExt;
  }

  /**
   *  Use this method to determine if the file filter is a template-based
   *  filter.
   *
   *  @return <tt>true</tt> if this file filter is associated with a template.
   *          <tt>false</tt> otherwise
   */
  public boolean isTemplate() {
    return iTemplate;
  }

  @Override
  public String toString() {
    return iName;
  }

  @Override
  public int compareTo(OFileFilter filter)  {
    // Ordering is by filter name only; a null argument sorts this filter first, giving -1.
    int result = 0;
    if (filter != this) {
      result = -1;
      if (filter != null) {
        result = iName.compareTo(filter.iName);
      }
    }

    return result;
  }

  /**
   * This overloads rather than overrides Object.equals, so collections and equals(Object) still
   * use identity.
   */
  public boolean equals(OFileFilter filter) {
    if (compareTo(filter) == 0) return true;
    else return false;
  }
}
