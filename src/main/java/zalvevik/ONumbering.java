package zalvevik;

import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XIndexReplace;
import com.sun.star.uno.Exception;

public class ONumbering {
  private OStyle iStyle = null;
  private XIndexAccess iAccess = null;
  private XIndexReplace iReplace = null;
  private Object iRules = null;

  /**
   * Reads the paragraph style's NumberingRules once and keeps both the index-read and
   * index-replace views of it.
   */
  public ONumbering(OStyle aStyle) throws Exception {
    iStyle = aStyle;
    try {
      iRules = aStyle.prop(OProps.Para.NumberingRules.toString());
      iAccess = OEnv.obj().
              obtain(XIndexAccess.class, iRules);
      iReplace = OEnv.obj().
              obtain(XIndexReplace.class, iRules);
    } //try
    catch (Exception exc) {
      // A style without numbering rules is refused here, not on a later prop or setProp.
      throw exc;
    } //catch
  } //(OStyle)

  public OStyle style() {
    return iStyle;
  } //style

  /**
   * Looks up a property by name inside the property list for the given numbering level. If the
   * name is not found, the error is raised through OEnv.throwError.
   */
  public Object prop(OProps.Numbering aProp, int aLevel)
          throws Exception {
    checkLevel(aLevel);
    Object retVal = null;
    String sName = aProp.toString();
    PropertyValue vProps[] = (PropertyValue[])iAccess.getByIndex(aLevel);
    for (int i = 0; retVal == null && i < vProps.length; i++) {
      PropertyValue pValue = vProps[i];
      if (pValue.Name.equals(sName))
        retVal = pValue.Value;
    } //for
    if (retVal == null) {
      UserMsg msg = OUserMsgs.msg("no-property");
      OEnv.throwError(msg.format(aProp.toString()));
    } //if
    return retVal;
  } //prop

  /**
   * The changed entry of the level is written back with replaceByIndex. The whole rules object
   * must then be set on the style again, or the change is not applied.
   */
  public void setProp(OProps.Numbering aProp, int aLevel, Object aValue)
          throws Exception {
    checkLevel(aLevel);
    Object retVal = null;
    String sName = aProp.toString();
    PropertyValue vProps[] = (PropertyValue[])iAccess.getByIndex(aLevel);
    for (int i = 0; retVal == null && i < vProps.length; i++) {
      PropertyValue pValue = vProps[i];
      if (pValue.Name.equals(sName)) {
        // OColor values are converted to their raw value before they are stored.
        if (aValue instanceof OColor)
          aValue = ((OColor)aValue).value();
        vProps[i].Value = aValue;
        // Only the changed entry is written back; the unchanged ones, such as ListFormat, would
        // override it.
        iReplace.replaceByIndex(aLevel, new PropertyValue[] { vProps[i] });
        retVal = vProps[i];
      } //if
    } //for
    if (retVal == null) {
      UserMsg msg = OUserMsgs.msg("no-property");
      OEnv.throwError(msg.format(aProp.toString()));
    } //if
    else
      iStyle.setProp(OProps.Para.NumberingRules, iRules);
  } //setProp

  private void checkLevel(int aLevel) throws Exception {
    // Valid levels run from 0 to getCount()-1.
    if (aLevel < 0 || aLevel >= iAccess.getCount()) {
      UserMsg msg = OUserMsgs.msg("invalid-parm");
      OEnv.throwError(msg.format("level"));
    } //if
  } //checkLevel

} //ONumbering
