package zalvevik;

import com.sun.star.awt.XBitmap;
import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XEnumeration;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNameContainer;
import com.sun.star.document.XDocumentProperties;
import com.sun.star.document.XDocumentPropertiesSupplier;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.style.XStyle;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.text.XTextFieldsSupplier;
import com.sun.star.uno.XInterface;
import com.sun.star.util.DateTime;
import com.sun.star.util.XCloseable;

import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;

/**
 * This abstract class supports the following operations with documents:
 * <ul>
 *   <li>Reading</li>
 *   <li>Writing</li>
 *   <li>Closing</li>
 * </ul>
 * Descendent classes correspond to the different document types (writer, calc
 * impress or draw). The documents are described by:
 * <ul>
 *   <li>Document properties (see OProps).</li>
 *   <li>Document information: general information, for example as shown
 *       in <i>File|Properties</i></li>
 *   <li>Pages or slides containing shapes.</li>
 *   <li>Styles, grouped in style families.</li>
 * </ul>
 */

public abstract class ORootDoc extends OPropObj {

/**
 * Gives access to the document information, i.e. the properties of the
 * XDocumentProperties interface of the document.
 */   
public class Info{

  /** Always access this object via the info() call. Only the properties
   * contained in interface XDocumentProperties are supported.
   */
  private Info()throws com.sun.star.uno.Exception{
    // The supplier is looked up on each construction, so every info() call returns a new Info
    // bound to the current document properties.
    XDocumentPropertiesSupplier supplier =
      OEnv.obj().
      obtain(XDocumentPropertiesSupplier.class, xGetXComp());
     iProps = supplier.getDocumentProperties();
  }
      
   /** @return the author property of the info object.
    */   	  
  public String author(){
    return iProps.getAuthor();
  }

  /** @return the generator property of the info object.
   */
  public String generator(){
    return iProps.getGenerator();
  }
  
  /** Returns the creation date of the document */
  public Calendar creationDate(){
    DateTime date = iProps.getCreationDate();
    return OUtil.calFromdateTime(date);
  }

  /** Returns the title of the document as indicated on 
   * <i>File|Properties</i>.
   * @return the title property of the info object.
   */
  public String title(){
    return iProps.getTitle();
  }

  /** @return the subject property of the info object.
   */
  public String subject(){
    return iProps.getSubject();
  }

  /** Returns the name of the last user who modified the
   * document.
   * @return the modified by property of the info object.
   */
  public String modifiedBy(){
    return iProps.getModifiedBy();
  }

  /** Returns modification date of document.
   * @return the modification date property of the info object.
   */
  public Calendar modificationDate(){
    return OUtil.calFromdateTime(iProps.getModificationDate());
  }

  /** Returns the number of edits of the document.
   * @return the editing cycles property of the info object.
   */
  public int editingCycles(){
    return iProps.getEditingCycles();
  }


  /** Returns the editing duration of the document.
   * @return the editing duration property of the info object.
   */
  public int editingDuration(){
    return iProps.getEditingDuration();
  }

  /** Logs the document information via OEnv.log.
   */
  public void log() throws com.sun.star.uno.Exception{
    LinkedList<String> strs = new LinkedList<String>();
    strs.add("Subject: " + subject());
    strs.add("Author: " + author());
    strs.add("Generator: " + generator());
    // Both dates go through OUtil.calFromdateTime and are logged in the JVM's default Date format.
    strs.add("Creation date: " + creationDate().getTime().toString());
    strs.add("Modification date: " + modificationDate().getTime().toString());
    strs.add("Modified by: " + modifiedBy());
    strs.add("Editing cycles: " + editingCycles());
    strs.add("Editing duration: " + editingDuration());
    OEnv.obj().log(strs, "Document information");
  }

  /** Provides access to the XDocumentProperties UNO interface
   * @return the UNO interface
   */
  public XDocumentProperties xGetDocProps(){
    return iProps;
  }

  //
  // attributes
  //
  private XDocumentProperties iProps = null;
}
  private XMultiServiceFactory iFactory = null;
  private XComponent           iXComp = null;
  private String               iUrl;
  
  // -------------------------------------------------------------------------
  // CONSTRUCTION AND HELP FUNCTIONS
  // -------------------------------------------------------------------------
  /** Constructs the different kinds of documents based on their file suffixes
      and initialize default styles. Unknown suffixes are read as impress
      documents.
      @param url    Url or file system address of file
      @return       A document
  */
  public static ORootDoc read(String url)throws com.sun.star.uno.Exception{
    ORootDoc doc = null;
    url = OUtil.toUrl(url);
    OFileFilter filter = OFileFilter.fromUrl(url);
    // Only ODT, ODS and ODG pick their own class; any other filter, including an unknown suffix,
    // falls through to an impress document.
    if (filter.equals(OFileFilter.ODT))       doc = new OWriterDoc (url);
    else if (filter.equals(OFileFilter.ODS))  doc = new OCalcDoc   (url);
    else if (filter.equals(OFileFilter.ODG))  doc = new ODrawDoc   (url);
    else                                      doc = new OImpressDoc(url);
    // Styles are set up after construction for every document type, so subclasses can rely on
    // their styles existing after read().
    doc.setupStyles();
    return doc;
  }
  
  /** Returns the document information.
   */
  public Info info()throws com.sun.star.uno.Exception{return new Info();}

  /** Returns the location path of the document.
    * @return the location of the document
  */
  public String url() {return iUrl;}


  /** Returns the number of pages in the document 
      @return The number of pages
  */
  public int numPages()throws com.sun.star.uno.Exception{
    int num = 0;
    XDrawPages pages = getXPages();
    if (pages != null) num = pages.getCount();
    return num;
  }
  
  
  /** Returns the number of shapes on the slides/pages of a document 
      @return Number of shapes in the document
  */
  public int numShapes()throws com.sun.star.uno.Exception{
    int num = 0;
    XDrawPages xPages = getXPages();
    XIndexAccess access = 
      OEnv.obj().obtain(XIndexAccess.class, xPages);
    // Pages are counted through XIndexAccess but fetched through xPages; both refer to the same
    // object, so the indices match.
    for (int i = 0; i < access.getCount(); i++) {
      XDrawPage page = 
        OEnv.obj().obtain(XDrawPage.class, xPages.getByIndex(i));
      num += page.getCount();
    }
    return num;
  }


  /**
   * Returns a list of the shapes (slide objects) in the document.
   * @return the shapes
   */  
  public Collection<OShape> shapes()throws com.sun.star.uno.Exception{
    LinkedList<OShape> shapes = new LinkedList<OShape>();
    XDrawPages xPages = getXPages();
    XIndexAccess access = 
      OEnv.obj().obtain(XIndexAccess.class, xPages);
    for (int i = 0; i < access.getCount(); i++) {
      XDrawPage page = 
        OEnv.obj().obtain(XDrawPage.class, xPages.getByIndex(i));
        XIndexAccess pageAccess = 
          OEnv.obj().obtain(XIndexAccess.class, page);
      for (int j = 0; j < pageAccess.getCount(); j++) {
        XShape shape = 
          OEnv.obj().obtain(XShape.class, pageAccess.getByIndex(j));
        // Shapes of a type OShape.copy does not know are logged and skipped, so the returned list
        // can be shorter than numShapes().
        try {shapes.add(OShape.copy(shape));}
        catch(com.sun.star.uno.Exception xcp){
          OEnv.obj().log("Shape not implemented: "+ shape.getShapeType(), true);
        }
      }
    }
    return shapes;
  }
  
  /**
   * Returns a list of the shapes (slide objects) of type <i>typeName</i> in 
   * the document. Currently supported:
   * <ul>
   *   <li>OImpressDoc.ShapeType.OUTLINER</li>
   *   <li>OImpressDoc.ShapeType.TITLETEXT</li>
   *   <li>OImpressDoc.ShapeType.DATETIME</li>
   *   <li>OImpressDoc.ShapeType.FOOTER</li>
   *   <li>OImpressDoc.ShapeType.SLIDENUMBER</li>
   *   <li>OImpressDoc.ShapeType.SUBTITLE</li>
   *   <li>ODrawDoc.ShapeType.LINE</li>
   *   <li>ODrawDoc.ShapeType.RECTANGLE</li>
   *   <li>ODrawDoc.ShapeType.ELLIPSE</li>
   *   <li>ODrawDoc.ShapeType.TEXT</li>
   *   <li>ODrawDoc.ShapeType.GRAPHIC</li>
   *   <li>ODrawDoc.ShapeType.CONNECTOR</li>
   * </ul>
   * 
   * @param typeName name of shape type
   * @return the shapes
   */  
  public Collection<OShape> shapesByType(String typeName)throws com.sun.star.uno.Exception{
    LinkedList<OShape> shapes = new LinkedList<OShape>();
    XDrawPages xPages = getXPages();
    XIndexAccess access = 
      OEnv.obj().obtain(XIndexAccess.class, xPages);
    for (int i = 0; i < access.getCount(); i++) {
      XDrawPage page = 
        OEnv.obj().obtain(XDrawPage.class, xPages.getByIndex(i));
        XIndexAccess pageAccess = 
          OEnv.obj().obtain(XIndexAccess.class, page);
      for (int j = 0; j < pageAccess.getCount(); j++) {
        XShape shape = 
          OEnv.obj().obtain(XShape.class, pageAccess.getByIndex(j));
        // Here an unknown type that matches typeName is not caught, so the copy error reaches the
        // caller.
        if (shape.getShapeType().equals(typeName)) shapes.add(OShape.copy(shape));
      }
    }
    return shapes;
  }

  /**
   * Logs the shapes via OEnv.log.
   */   
  public void logShapes()throws com.sun.star.uno.Exception{
    Collection<OShape> shapes = shapes();
    LinkedList<String> strs = new LinkedList<String>();
    for (OShape shape : shapes) strs.add(shape.toString());
    OEnv.obj().log(strs, "Document shapes");
  }

  /**
   * Returns the number of styles in the document, whether in use or not.
   * @return the number of styles
   */
  public int numStyles()throws com.sun.star.uno.Exception{
    int num = 0;
    Collection<OStyle.Family> families = styleFamilies();
    for (OStyle.Family family : families) 
      num += styles(family, false).size();
    return num;
  }

  /** Returns the style families used in the document.
   * @return the style families
   */
  public Collection<OStyle.Family> styleFamilies()throws com.sun.star.uno.Exception{
    LinkedList<OStyle.Family> families = new LinkedList<OStyle.Family>();
    XStyleFamiliesSupplier supplier = 
      OEnv.obj().obtain(XStyleFamiliesSupplier.class, iXComp);
    XNameAccess nameAccess = supplier.getStyleFamilies();
    // Families the class does not know, such as a second master page's, are left out.
    for (String name : nameAccess.getElementNames()) {
      OStyle.Family family = OStyle.Family.byName(name);
      if (family != null) families.add(family);
    }
    return families;
  }

  
  /**
   * Returns all document styles. With onlyInUse = false, also styles not
   * specifically in use are returned.
   *
   * @param onlyInUse  Flag for returning all styles or just those actually used
   * @return The styles
   */
  public Collection<OStyle> styles(boolean onlyInUse) 
        throws com.sun.star.uno.Exception{
    LinkedList<OStyle> styles = new LinkedList<OStyle>();
    Collection<OStyle.Family> families = styleFamilies();
    for (OStyle.Family family : families) {
      Collection<OStyle> famStyles = styles(family, onlyInUse);
      styles.addAll(famStyles);
    }
    return styles;
  }
  
  /** Returns the styles for the given family. With onlyInUse = false, styles
   * are returned independent of whether they are used or not.
   *
   * @param family Style family
   * @param onlyInUse  Flag for returning all styles or just those actually used
   * @return The styles
   */
  public Collection<OStyle> styles(OStyle.Family family, boolean onlyInUse) 
        throws com.sun.star.uno.Exception{
    LinkedList<OStyle> styles = new LinkedList<OStyle>();
    XStyleFamiliesSupplier supplier = 
      OEnv.obj().obtain(XStyleFamiliesSupplier.class, xGetXComp());
    XNameAccess nameAccess = supplier.getStyleFamilies();
    // Any UNO error while reading the family, such as a family name this document does not have,
    // yields an empty or partial list instead of an exception.
    try {
      XNameContainer container = 
        OEnv.obj().obtain(XNameContainer.class, nameAccess.getByName(family.name()));
      for (String name : container.getElementNames() ) {
        OStyle style = style(family, name);
        XStyle xStyle = style.xGetXStyle();
        // In-use styles are always added; unused ones only when onlyInUse is false.
        if (xStyle.isInUse()) styles.add(style);
        else if (! onlyInUse) styles.add(style);
      }
    }
    catch (com.sun.star.uno.Exception xcp){}
    return styles;
  }
  
  /** Access a style in a family
   * @param family Style family
   * @param name   Style name
   * @return The style
   */
  public OStyle style(OStyle.Family family, String name)
      throws com.sun.star.uno.Exception{
    OStyle style = null;
    if (family == OStyle.Family.CHARACTER)  
      style = new OStyle.Char(this, name);
    else if (family == OStyle.Family.PARAGRAPH) 
      style = new OStyle.Para(this, name);
    else if (family == OStyle.Family.FRAME) 
      style = new OStyle.Frame(this, name);
    else if (family == OStyle.Family.PAGE) 
      style = new OStyle.Page(this, name);
    else if (family == OStyle.Family.NUMBERING) 
      style = new OStyle.Numbering(this, name);
    else if (family == OStyle.Family.TABLE) 
      style = new OStyle.Table(this, name);
    else if (family == OStyle.Family.CELL) 
      style = new OStyle.Cell(this, name);
    else if (family == OStyle.Family.SHAPE) 
      style = new OStyle.Shape(this, name);
    else if (family == OStyle.Family.GRAPHICS) 
      style = new OStyle.Graphics(this, name);
    else if (family == OStyle.Family.DRAWCELL) 
      style = new OStyle.DrawCell(this, name);
    else if (family == OStyle.Family.DRAWTABLE) 
      style = new OStyle.DrawTable(this, name);
    else if (family == OStyle.Family.Default) 
      style = new OStyle.Default(this, name);
    // Families without a matching branch leave style null, which is reported through
    // OEnv.throwError with the style name.
    if (style == null) {
      UserMsg msg = OUserMsgs.msg("no-style");
      OEnv.throwError(msg.format(name));
    }
    return style;
  }
  
  /**
   * Logs the styles via OEnv.log.
   */   
  public void logStyles(boolean onlyInUse)throws com.sun.star.uno.Exception{
    Collection<OStyle> styles = styles(onlyInUse);
    LinkedList<String> strs = new LinkedList<String>();
    for (OStyle style : styles) strs.add(style.toString());
    OEnv.obj().log(strs, "Document styles");
  }
  
  /**
   * Logs a list of the text fields in the document via OEnv.log.
   */   
  public void logFields()throws com.sun.star.uno.Exception{
    LinkedList<String> fields = new LinkedList<String>();
    XTextFieldsSupplier supp = 
      (XTextFieldsSupplier) OEnv.obj().create(XTextFieldsSupplier.class, xGetXDoc());
    XEnumeration enumer = supp.getTextFields().createEnumeration();
    while (enumer.hasMoreElements()) {
       Object obj = enumer.nextElement();
       fields.add(obj.toString());
    }
    OEnv.obj().log(fields, "Document fields");
  }

  /**
   * Logs summary information about the document via OEnv.log. This includes
   * document information, shapes, styles in use, properties and document
   * specific details.
   */   
  public void logSummary()throws com.sun.star.uno.Exception{
    // Only styles in use are logged here, so the style count in the summary can be lower than
    // numStyles().
    info().log();
    logShapes();
    logStyles(true);
    OEnv.obj().logProps(xGetXDoc(), "Document properties");
    logDetails();
  }
  
  /**
   * Logs the UNO services associated with this document via OEnv.log.
   */   
  public void logServices()throws com.sun.star.uno.Exception{
    Collection<String> services = OUtil.arrayToColl(iFactory.getAvailableServiceNames());
    OEnv.obj().log(services, "Document services");
  }

  /** Returns a string describing the document. */
  public String toString(){
    String str = getClass().getName() + ": ";
    // Each count is tried on its own, so one failing count prints "?" and the other two still
    // appear.
    try{str += numPages() + " pages, ";}
    catch(com.sun.star.uno.Exception xcp){str += "? pages, ";}
    try{str += numStyles() + " styles, ";}
    catch(com.sun.star.uno.Exception xcp){str += "? styles, ";}
    try{str += numShapes() + " shapes";}
    catch(com.sun.star.uno.Exception xcp){str += "? shapes";}
    return str;
  }

  /** This methods deletes a style in a family.
   *
   * @param family Style family
   * @param name   Style name
   */
  public void deleteStyle(OStyle.Family family, String name) throws com.sun.star.uno.Exception{
    XStyleFamiliesSupplier supplier = 
      OEnv.obj().obtain(XStyleFamiliesSupplier.class, xGetXComp());
    XNameAccess nameAccess = supplier.getStyleFamilies();
    XNameContainer container = 
      OEnv.obj().obtain(XNameContainer.class, nameAccess.getByName(family.name()));
    // Removing a name that is not present in the family fails with the container's exception,
    // which is passed on to the caller.
    container.removeByName(name);
  }

  // -------------------------------------------------------------------------
  // WRITING DOCUMENTS
  // -------------------------------------------------------------------------
  /** Here the styles needed for the document functionality are created. It
      will be called automatically when doing a "read".
  */
  public void setupStyles()throws com.sun.star.uno.Exception{}


  /** Writes a document to the given file. The file extension is replaced by
   * the extension of the filter.
   * @param url    Url or system address of file
   * @param filter Filter defining the file type (see OFileFilter)
   * @return The location under which the file was written
  */
  public String write(String url, OFileFilter filter)
        throws com.sun.star.uno.Exception{
    // Overwrite an existing file
    url = OUtil.toUrl(url);
    // Overwrite is set to true, so an existing file at the target location is replaced without any
    // prompt.
    LinkedList<PropertyValue> props = baseProperties(filter);
    PropertyValue prop = new PropertyValue();
    prop.Name  = OProps.MediaDescriptor.Overwrite.toString();
    prop.Value = Boolean.TRUE;
    props.add(prop);
    return writeByProps(url, filter, props);
  }


  /** 
   * Writes the document as a password protected file.
   * @param url    Url or system address of file
   * @param filter File suffix
   * @param password Password required to open document
   * @return The location under which the file was written
  */
   public String writeProtected(String url, OFileFilter filter, String password)
         throws com.sun.star.uno.Exception{
     url = OUtil.toUrl(url);
     LinkedList<PropertyValue> props = baseProperties(filter);
     PropertyValue prop = new PropertyValue();
     prop.Name  = OProps.MediaDescriptor.Overwrite.toString();
     prop.Value = Boolean.TRUE;
     props.add(prop);
     // A fresh PropertyValue is needed here; reusing the previous object would turn the Overwrite
     // entry into the Password entry.
     prop = new PropertyValue();
     prop.Name  = OProps.MediaDescriptor.Password.toString();
     prop.Value = password;
     props.add(prop);
     return writeByProps(url, filter, props);
   }
   
  // -------------------------------------------------------------------------
  // CLOSING DOCUMENTS
  // -------------------------------------------------------------------------
  
  /**
   * Closes the document in memory. No saving takes place, that should be 
   * triggered before.
   */
  public void close()throws com.sun.star.uno.Exception{
    XCloseable closeable = 
      OEnv.obj().obtain(XCloseable.class, iXComp);
    // Passing false keeps ownership with the caller; no save is done, so unsaved changes are lost.
    closeable.close(false);
  }

  //===== SECTION: -- UNO Functions --------------------------------------=====
  /** Returns the XMultiServiceFactory interface of the open document.
   */
  public XMultiServiceFactory xGetMSFactory(){return iFactory;}

  /** Returns the XComponent interface of the open document.
   */
  public XComponent xGetXComp(){return iXComp;}
  protected ORootDoc(){};
  //--------------------------------------------------------------------------
  // PROTECTED FUNCTIONS
  //--------------------------------------------------------------------------

  protected void setMSFactory(XMultiServiceFactory factory){iFactory = factory;}
  protected void setUrl(String url){iUrl = OUtil.toUrl(url);}

  /**
   * Initializes the UNO XComp from the location specifed. 
   * 
   * @param url    Url or system address of file
   */
  protected void makeXComp(String url)throws com.sun.star.uno.Exception{
    // Backslashes become forward slashes before anything else, so the "private" prefix test and
    // the suffix lookup see the same form as the loader.
    url = url.replace('\\', '/');
    PropertyValue[] props = new PropertyValue[0];
    // Urls starting with "private" skip the suffix lookup entirely, so they are always loaded with
    // an empty property list.
    if (! url.startsWith("private")){
      OFileFilter filter = OFileFilter.fromUrl(url);
        // Templates are opened for editing rather than as new documents
        if (filter.isTemplate()){
          props = new PropertyValue[1];
          props[0] = new PropertyValue();
          props[0].Name = OProps.MediaDescriptor.AsTemplate.toString();
          // The flag is set to false so a template file is opened for editing itself instead of as
          // a new untitled document based on it.
          props[0].Value = new Boolean(false);
        }
    }
    // The url is stored before loading, so url() already returns it even if loadComponentFromURL
    // then throws.
    setUrl(url);
    iXComp = OEnv.obj().xGetCompLoader().
        loadComponentFromURL(url, "_default", 0, props);
    // Registers the loaded component as the property object, so property calls on this document
    // act on iXComp.
    setXObj(iXComp);
  }
  
  /** Returns All object pages independent of the document type. 
      @return Document pages or slides
  */
  protected XDrawPages getXPages()throws com.sun.star.uno.Exception{
    XDrawPages pages = null;
    XDrawPagesSupplier supplier = 
      OEnv.obj().obtain(XDrawPagesSupplier.class, xGetXComp());
    // When the component has no draw pages supplier, null is returned and numPages() reports 0.
    if (supplier != null) pages = supplier.getDrawPages();
    return pages;
  }

  /** Constructs a bitmap from a file. The bitmap will be in the document. This
      is the same process as inserting a picture from the file within the
      <i>Insert|Picture</i> menu.
      @param url    Url or system address of bitmap file
      @return The resulting bitmap
  */
  protected XBitmap readBitmap(String url)throws com.sun.star.uno.Exception{
    url = OUtil.toUrl(url);
    Object obj = 
      xGetMSFactory().createInstance("com.sun.star.drawing.BitmapTable");
    XNameContainer container = 
      OEnv.obj().obtain(XNameContainer.class, obj);
    XNameAccess access = 
      OEnv.obj().obtain(XNameAccess.class, container);
    // A bitmap already stored under this url is reused; only a failed lookup leads to an
    // insertion.
    try{obj = access.getByName(url);}
    catch(com.sun.star.uno.Exception xcp){
      // Not in the table yet: insert the url under its own name
      container.insertByName(url, url);
      String[] names = access.getElementNames();
      // An empty table right after the insert means the insertion did not take effect, so this is
      // reported as an error instead of failing in the second lookup.
      if (names.length == 0){
        UserMsg msg = OUserMsgs.msg("no-bitmap");
        OEnv.throwError(msg.format(url));
      }
      obj = access.getByName(url);
    } 
    XBitmap bitmap = OEnv.obj().obtain(XBitmap.class, obj);
    return bitmap;
  }
  
  // document specific logging
  protected abstract void logDetails() throws com.sun.star.uno.Exception;
  protected abstract XInterface xGetXDoc();

  /**
   * Builds the final url from the given one and the filter extension, stores under it and returns
   * it so callers learn the real location.
   */
  private String writeByProps(String url
                            , OFileFilter filter
                            , Collection<PropertyValue> props) throws com.sun.star.uno.Exception{
    url = OUtil.toUrl(url);
    int index = url.lastIndexOf('.');
    // Only a dot in the file name starts an extension, not one in a folder name.
    if (index > url.lastIndexOf('/')) url = url.substring(0, index);
    url += filter.extension();
    XStorable storable = OEnv.obj().obtain(XStorable.class, iXComp);
    // The media descriptor is passed as an array, so the list is copied element by element into
    // new PropertyValue objects in list order.
    PropertyValue[] theProps = new PropertyValue[props.size()];
    int i = 0;
    for (PropertyValue prop : props){
      theProps[i] = new PropertyValue();
      theProps[i  ].Name  = prop.Name;
      theProps[i++].Value = prop.Value;
    }
    storable.storeAsURL(url, theProps);
    UserMsg msg = OUserMsgs.msg("wrote-doc");
    String text = msg.format(url);
    OEnv.obj().log(text, false);
    return url;
  }

  /**
   * Every write starts with the filter name and its options; callers append further entries such
   * as Overwrite or Password after these two.
   */
  private static LinkedList<PropertyValue> baseProperties(OFileFilter filter){
    LinkedList<PropertyValue> props = new LinkedList<PropertyValue>();
    PropertyValue prop = new PropertyValue();
    prop.Name  = OProps.MediaDescriptor.FilterName.toString();
    prop.Value = filter.name();
    props.add(prop);
     prop = new PropertyValue();
    prop.Name  = OProps.MediaDescriptor.FilterOptions.toString();
    prop.Value = filter.option();
    props.add(prop);
    return props;
  }
}
