/*
 * Base for wrappers of office objects with properties. setXObj stores the object and its
 * XPropertySet, and prop and setProp read and write named values through that set, converting
 * OColor values first.
 */
package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.Exception;
import com.sun.star.uno.XInterface;

public abstract class OPropObj {
  private XInterface iXObj = null;
  private XPropertySet iSet = null;

  protected OPropObj() {
    
  } //()


  public void logProps() throws Exception {
    OEnv.obj().logProps(iSet, getClass().getName());
  } //logProps


  protected Object prop(String aName) throws Exception {
    return xGetPropSet().getPropertyValue(aName);
  } //prop


  protected void setProp(String aName, Object aValue) throws Exception {
    if (aValue instanceof OColor)
      aValue = ((OColor)aValue).value();
    iSet.setPropertyValue(aName, aValue);
  } //setProp


  public XPropertySet xGetPropSet() {
    return iSet;
  } //xGetPropSet


  protected XInterface xGetXObj() {
    return iXObj;
  } //xGetXObj


  protected abstract void initPropObj() throws Exception;


  protected void setXObj(XInterface anObj) throws Exception {
    iXObj = anObj;
    // An object that offers no XPropertySet is reported as an error at once.
    iSet = OEnv.obj().obtain(XPropertySet.class, iXObj);
    if (iSet == null) {
      UserMsg msg = OUserMsgs.msg("no-properties");
      OEnv.throwError(msg.format());
    }
  } //setXObj


  /**
   * Replaces only the property set; the object returned by xGetXObj stays unchanged.
   */
  protected void setPropSet(XPropertySet aSet) {
    iSet = aSet;
  } //setPropSet

} //OPropObj
