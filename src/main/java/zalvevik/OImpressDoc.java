/*
 * Creates or opens an Impress presentation through the office API and builds slides on it. The
 * constructor loads the component and takes its service factory. Slides and master slides are
 * listed by wrapping each page of the document's page collections as a Slide. The insert methods
 * all go through insertSlide, which adds a page with a numbered layout; they then find that
 * layout's placeholder shapes by full service name with shapesByType and fill them. SlideLayout
 * maps layout numbers to shared instances, and ShapeType holds the service names of the
 * presentation placeholder shapes.
 */
package zalvevik;

import com.sun.star.container.XIndexAccess;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.drawing.XMasterPagesSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.presentation.XPresentationPage;
import com.sun.star.text.XText;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.Exception;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

public class OImpressDoc extends ODrawDoc {
  /**
   * Factory URL used when no location is given, so that a new empty presentation is created.
   */
  private static final String NEWDOCURL = "private:factory/simpress";

  public OImpressDoc(String anUrl) throws Exception {
    // A null location means a new document; any other value is converted by OUtil.toUrl before
    // loading.
    if (anUrl == null)
      anUrl = NEWDOCURL;
    anUrl = OUtil.toUrl(anUrl);
    // The component must be loaded first, because the service factory is obtained from xGetXComp.
    makeXComp(anUrl);
    setMSFactory(OEnv.obj().
            obtain(XMultiServiceFactory.class, xGetXComp()));
  }

  /**
   * Returns a new list of wrappers over the document's current draw pages, in index order.
   */
  public ArrayList<Slide> slides() throws Exception {
    return pages(getXPages());
  } //slides

  /**
   * Same wrapping as slides, applied to the master pages.
   */
  public ArrayList<Slide> masterSlides() throws Exception {
    return pages(getXMasterPages());
  } //masterSlides

  /**
   * Inserts a new page at atIndex in the page collection and sets its Layout property to the
   * layout's number, for example 1 for TITLEBULLETS. It then turns on the page number and date
   * fields; the returned Slide wraps the new page.
   */
  public Slide insertSlide(int atIndex, SlideLayout aLayout) throws Exception {
    XDrawPage xPage = getXPages().insertNewByIndex(atIndex);
    OUtil.setProp(xPage, OProps.PresPage.Layout.toString(),
            aLayout.iNumber);
    Slide newPage = new Slide(xPage);
    newPage.setProp(OProps.PresPage.IsPageNumberVisible, Boolean.TRUE);
    newPage.setProp(OProps.PresPage.IsDateTimeVisible, Boolean.TRUE);
    return newPage;
  } //insertSlide

  public Slide insertTitleSlide(int atIndex, String aTitle, String aSubtitle)
          throws Exception {
    // Relies on the title-and-subtitle layout giving the page title and subtitle placeholders; the
    // first of each type is filled, and next() throws NoSuchElementException if a type has none.
    Slide newSlide = insertSlide(atIndex, SlideLayout.TITLESUBTITLE);
    Collection<OShape> vShapes = newSlide.shapesByType(ShapeType.TITLETEXT);
    Iterator iter = vShapes.iterator();
    OShape shape = (OShape)iter.next();
    shape.setText(aTitle);
    vShapes = newSlide.shapesByType(ShapeType.SUBTITLE);
    iter = vShapes.iterator();
    shape = (OShape)iter.next();
    shape.setText(aSubtitle);
    // After an insert at index 0, the page then at position 0 is removed through removeSlide.
    if (atIndex == 0)
      removeSlide(0);
    return newSlide;
  } //insertTitleSlide

  public Slide insertBulletSlide(int atIndex, String aTitle,
          Collection<Bullet> someBullets, String aFont) throws Exception {
    // Fills the first title placeholder, then appends every bullet at the end of the first
    // outliner placeholder's text.
    Slide newSlide = insertSlide(atIndex, SlideLayout.TITLEBULLETS);
    Collection<OShape> vShapes = newSlide.shapesByType(ShapeType.TITLETEXT);
    Iterator iter = vShapes.iterator();
    OShape shape = (OShape)iter.next();
    shape.setText(aTitle);
    vShapes = newSlide.shapesByType(ShapeType.OUTLINER);
    iter = vShapes.iterator();
    shape = (OShape)iter.next();
    XText xText = OEnv.obj().obtain(XText.class, shape.xGetXObj());
    int i = 0;
    // The end of the text is taken anew for each bullet, and its numbering level and font name are
    // set on that range before its string is set. i counts the bullets written so far, so with
    // three bullets the first two get a trailing newline and the last gets none, giving three
    // paragraphs and no empty one after them.
    for (Bullet bullet : someBullets) {
      XTextRange xRange = OEnv.obj().obtain(XTextRange.class,
              xText.getEnd());
      OUtil.setProp(xRange, OProps.Para.NumberingLevel.toString(),
              (short)bullet.level());
      OUtil.setProp(xRange, OProps.Char.CharFontName.toString(), aFont);
      String sNewLine = bullet.text();
      if (++i < someBullets.size())
        sNewLine = sNewLine + "\n";
      xRange.setString(sNewLine);
    } //for each bullet
    return newSlide;
  } //insertBulletSlide

  public Slide insertBitmapSlide(int atIndex, String aTitle, String aBitmapUrl)
          throws Exception {
    // The bitmap location is converted before the slide is inserted, so a failed conversion leaves
    // the document unchanged.
    aBitmapUrl = OUtil.toUrl(aBitmapUrl);
    Slide newSlide = insertSlide(atIndex, SlideLayout.TITLECONTENT);
    Collection<OShape> vShapes = newSlide.shapesByType(ShapeType.TITLETEXT);
    Iterator iter = vShapes.iterator();
    OShape shape = (OShape)iter.next();
    shape.setText(aTitle);
    vShapes = newSlide.shapesByType(ShapeType.OUTLINER);
    iter = vShapes.iterator();
    OShape outliner = (OShape)iter.next();
    // The picture takes the outliner placeholder's position and size. The placeholder is removed
    // from the background layer, and a bitmap shape with a green line colour is added there in its
    // place.
    ODrawArea picArea = new ODrawArea(outliner.position(), outliner.size());
    PageLayer layer = newSlide.backgroundLayer();
    layer.remove(outliner);
    shape = new BitmapShape(this, picArea, true, aBitmapUrl);
    shape.setProp(OProps.Line.LineColor, OColor.GREEN);
    layer.add(shape);
    return newSlide;
  } //insertBitmapSlide

  public void removeSlide(int atIndex) throws Exception {
    // Delegates to the inherited removePage with the same index.
    removePage(atIndex);
  } //removeSlide

  public void setupMaster() throws Exception {
    //TBD
  } //setupMaster


  public String writeOdp(String anUrl) throws Exception {
    // Writes the document with the ODP filter and returns what write returns.
    return write(anUrl, OFileFilter.ODP);
  } //writeOdp

  protected void initPropObj() throws Exception {
    // The property object of the document is the loaded component itself.
    setXObj(xGetXComp());
  }

  protected XDrawPages getXPages() throws Exception {
    // Returns null when the document does not offer XDrawPagesSupplier; otherwise returns the
    // document's page collection.
    XDrawPages xPages = null;
    XDrawPagesSupplier xSupp = OEnv.obj().
            obtain(XDrawPagesSupplier.class, xGetXDoc());
    if (xSupp != null)
      xPages = xSupp.getDrawPages();
    return xPages;
  } //getXPages

  protected XDrawPages getXMasterPages() throws Exception {
    // Same lookup as getXPages, but for the master pages.
    XDrawPages xPages = null;
    XMasterPagesSupplier xSupp = OEnv.obj().
            obtain(XMasterPagesSupplier.class, xGetXDoc());
    if (xSupp != null)
      xPages = xSupp.getMasterPages();
    return xPages;
  } //getXMasterPages

  private ArrayList<Slide> pages(XDrawPages aPages) throws Exception {
    ArrayList<Slide> vPages = new ArrayList();
    XIndexAccess xIAcc = OEnv.obj().
            obtain(XIndexAccess.class, aPages);
    // The count is read on every pass, and each page is fetched by index and wrapped, so entry i
    // of the list is page i of the collection.
    for (int i = 0; i < xIAcc.getCount(); i++) {
      XDrawPage xPage = OEnv.obj().obtain(XDrawPage.class,
              aPages.getByIndex(i));
      XPresentationPage xPPage = OEnv.obj().
              obtain(XPresentationPage.class, xPage);
      vPages.add(new Slide(xPPage));
    } //for
    return vPages;
  } //pages


  /**
   * A non-static inner class, so every Slide belongs to an enclosing OImpressDoc instance; pages
   * and insertSlide create it from within the document.
   */
  public class Slide extends ODrawDoc.Page {

    public SlideLayout getLayout() throws Exception {
      // The office gives the Layout property as a Short.
      int layout = (Short)OUtil.prop(xGetXObj(),
              OProps.PresPage.Layout.toString());
      // byNumber returns null for a number that is not registered in SlideLayout, such as 5.
      return SlideLayout.byNumber(layout);
    } //getLayout

    public ArrayList<OShape> shapesByType(ShapeType aType) throws Exception {
      ArrayList<OShape> vShapes = new ArrayList();
      Collection<OShape> shapes = shapes();
      for (OShape shape : shapes) {
        // Compares the full service name, for example com.sun.star.presentation.TitleTextShape,
        // with the type the shape reports; the result keeps the order of shapes().
        if (aType.name().equals(shape.xGetXShape().getShapeType()))
          vShapes.add(shape);
      } //for
      return vShapes;
    } //shapesByType

    protected Slide(XDrawPage aDrawPage) throws Exception {
      super(aDrawPage);
    } //(XDrawPage)
  } //Slide


  /**
   * Fixed set of layouts, each pairing the number written to a page's Layout property with a
   * description.
   */
  public static class SlideLayout {
    private int iNumber = 0;
    private String iDesc = null;
    /**
     * Must be declared before the static block, because static initializers run in text order. It
     * is filled only in that block, so a new constant must also be put there before byNumber can
     * find it.
     */
    private static TreeMap<Integer, SlideLayout> Layouts =
            new TreeMap<Integer, SlideLayout>();
    public static final SlideLayout TITLESUBTITLE = new SlideLayout(0,
            "title and subtitle");
    public static final SlideLayout TITLEBULLETS = new SlideLayout(1,
            "title and bullets");
    public static final SlideLayout TITLECONTENT = new SlideLayout(2,
            "title and content");
    public static final SlideLayout TITLEOLE = new SlideLayout(11,
            "title and OLE object");
    public static final SlideLayout TITLEONLY = new SlideLayout(19,
            "title only");
    public static final SlideLayout BLANK = new SlideLayout(20, "blank");
    public static final SlideLayout CENTEREDTEXT = new SlideLayout(32,
            "centered text");

    static {
      Layouts.put(TITLESUBTITLE.iNumber, TITLESUBTITLE);
      Layouts.put(TITLEBULLETS.iNumber, TITLEBULLETS);
      Layouts.put(TITLECONTENT.iNumber, TITLECONTENT);
      Layouts.put(TITLEOLE.iNumber, TITLEOLE);
      Layouts.put(TITLEONLY.iNumber, TITLEONLY);
      Layouts.put(BLANK.iNumber, BLANK);
      Layouts.put(CENTEREDTEXT.iNumber, CENTEREDTEXT);
    } //static

    public String toString() {
      return "Layout: " + iDesc;
    } //toString

    protected static SlideLayout byNumber(int aNumber) {
      return Layouts.get(aNumber);
    } //byNumber

    private SlideLayout(int aNumber, String aDesc) {
      iNumber = aNumber;
      iDesc = aDesc;
    } //(int, String)

  } //SlideLayout


  /**
   * One outline entry: its text and the level written to the paragraph's NumberingLevel by
   * insertBulletSlide.
   */
  public static class Bullet {
    private int iLevel = 0;
    private String iText = null;

    public Bullet(int aLevel, String aText) {
      iLevel = aLevel;
      iText = aText;
    } //(int, String)

    public int level() {
      return iLevel;
    }

    public String text() {
      return iText;
    }

    public String toString() {
      return iText;
    } //toString

  } //Bullet


  /**
   * Service names of presentation placeholder shapes; name() gives the full name that shapesByType
   * matches against XShape.getShapeType().
   */
  public static class ShapeType {
    private String iName = null;
    private static final String PACKAGE =
            "com.sun.star.presentation.";

    public static final ShapeType TITLETEXT =
            new ShapeType(PACKAGE + "TitleTextShape");
    public static final ShapeType SUBTITLE =
            new ShapeType(PACKAGE + "SubtitleShape");
    public static final ShapeType TITLEBULLETS =
            new ShapeType(PACKAGE + "TitleBulletsShape");
    public static final ShapeType OUTLINER =
            new ShapeType(PACKAGE + "OutlinerShape");
    public static final ShapeType NOTES =
            new ShapeType(PACKAGE + "NotesShape");
    public static final ShapeType PAGE =
            new ShapeType(PACKAGE + "PageShape");
    public static final ShapeType FOOTER =
            new ShapeType(PACKAGE + "FooterShape");
    public static final ShapeType DATETIME =
            new ShapeType(PACKAGE + "DateTimeShape");
    public static final ShapeType SLIDENUMBER =
            new ShapeType(PACKAGE + "SlideNumberShape");

    public String name() {
      return iName;
    } //name

    private ShapeType(String aName) {
      iName = aName;
    } //(String)

  } //ShapeType


  /**
   * The public constructor creates a new shape of this service name in the given area through
   * OShape. The protected one wraps an existing XShape and then sets up its property object.
   */
  public static class SubtitleShape extends OShape {
    public SubtitleShape(OImpressDoc aDoc, ODrawArea anArea) throws Exception {
      super(aDoc, OImpressDoc.ShapeType.SUBTITLE.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected SubtitleShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //SubtitleShape


  /**
   * Same two constructors as SubtitleShape, for the title placeholder.
   */
  public static class TitleTextShape extends OShape {
    public TitleTextShape(OImpressDoc aDoc, ODrawArea anArea)
            throws Exception {
      super(aDoc, OImpressDoc.ShapeType.TITLETEXT.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected TitleTextShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //TitleTextShape


  /**
   * Same pattern, for the outline text placeholder that insertBulletSlide and insertBitmapSlide
   * look up.
   */
  public static class OutlinerShape extends OShape {
    public OutlinerShape(OImpressDoc aDoc, ODrawArea anArea) throws Exception {
      super(aDoc, OImpressDoc.ShapeType.OUTLINER.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected OutlinerShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //OutlinerShape


  /**
   * Same pattern, for the date and time field shape.
   */
  public static class DateTimeShape extends OShape {
    public DateTimeShape(OImpressDoc aDoc, ODrawArea anArea) throws Exception {
      super(aDoc, OImpressDoc.ShapeType.DATETIME.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected DateTimeShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //DateTimeShape


  /**
   * Same pattern, for the footer shape.
   */
  public static class FooterShape extends OShape {
    public FooterShape(OImpressDoc aDoc, ODrawArea anArea) throws Exception {
      super(aDoc, OImpressDoc.ShapeType.FOOTER.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected FooterShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //FooterShape


  /**
   * Same pattern, for the slide number field shape.
   */
  public static class SlideNumberShape extends OShape {
    public SlideNumberShape(OImpressDoc aDoc, ODrawArea anArea)
            throws Exception {
      super(aDoc, OImpressDoc.ShapeType.SLIDENUMBER.name(), anArea);
    } //(OImpressDoc, ODrawArea)

    protected SlideNumberShape(XShape aShape) throws Exception {
      iXShape = aShape;
      initPropObj();
    } //(XShape)

  } //SlideNumberShape

} //OImpressDoc
