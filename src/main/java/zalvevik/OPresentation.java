/*
 * Wraps the presentation object of an Impress document, makes its property set current, and starts
 * or ends the slide show on it. Presentation properties go to that object, while page properties
 * are written onto each draw page of the document in turn.
 */
package zalvevik;

import com.sun.star.container.XIndexAccess;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.presentation.XPresentation;
import com.sun.star.presentation.XPresentationSupplier;
import com.sun.star.uno.Exception;

public class OPresentation extends OEnumPropObj {
  private OImpressDoc iDoc = null;
  private XPresentation iPres = null;

  public OPresentation(OImpressDoc aDoc) throws Exception {
    iDoc = aDoc;
    XPresentationSupplier xSupp =
            OEnv.obj().obtain(
            XPresentationSupplier.class, iDoc.xGetXComp());
    iPres = xSupp.getPresentation();
    setXObj(iPres);
  } //(OImpressDoc)

  /**
   * A presentation setting holds for all slides, so it is set on the presentation; the PresPage
   * overload writes the property onto every draw page.
   */
  public void setPropAllSlides(OProps.Presentation aProp, Object aValue)
          throws Exception {
    setProp(aProp, aValue);
  } //setPropAllSlides


  public void setPropAllSlides(OProps.PresPage aProp, Object aValue)
          throws Exception {
    put(aProp.toString(), aValue);
  } //setPropAllSlides

  public void start() {
    iPres.start();
  } //start


  public void end() {
    iPres.end();
  } //end


  public XPresentation xGetXPresentation() {
    return iPres;
  } //xGetXPresentation


  protected void initPropObj() throws Exception {
    // Points the property object at the document model instead of the presentation that the
    // constructor set.
    setXObj(iDoc.xGetXDoc());
  } //initPropObj


  /**
   * The draw pages are read at the time of the call, so pages added later do not get the value.
   */
  private void put(String aProp, Object aValue) throws Exception {
    XDrawPagesSupplier xSupp =
            OEnv.obj().obtain(
            XDrawPagesSupplier.class, iDoc.xGetXDoc());
    XDrawPages xPages = xSupp.getDrawPages();
    XIndexAccess xIAcc = OEnv.obj().obtain(
            XIndexAccess.class, xPages);
    for (int i = 0; i < xIAcc.getCount(); i++) {
      XDrawPage xPage = OEnv.obj().obtain(XDrawPage.class,
              xPages.getByIndex(i));
      OUtil.setProp(xPage, aProp, aValue);
    } //for
  } //put


  /**
   * Modes for advancing slides, each with a description and a numeric value of 0, 1 or 2.
   */
  public static class SlideChange {
    private String iDesc = null;
    private int iValue = 0;

    public static final SlideChange ALL_ON_CLICK =
            new SlideChange("Animation and change on user click", 0);
    public static final SlideChange AUTOMATIC =
            new SlideChange("Automatic change and animation", 1);
    public static final SlideChange AUTO_ANIMATION =
            new SlideChange("Automatic animation, change on user click", 2);

    public String desc() {
      return iDesc;
    } //desc


    public int value() {
      return iValue;
    } //value


    private SlideChange(String aDesc, int aValue) {
      iDesc = aDesc;
      iValue = aValue;
    } //(String, int)

  } //SlideChange


} //OPresentation
