/*
 * Opens or creates a UNO drawing document and wraps its pages, master pages and layers as inner
 * Page and PageLayer objects, which stay tied to the enclosing document through the outer
 * instance. Page and PageLayer read and write UNO properties through the inherited property object
 * that each constructor points at its wrapped UNO object. Shapes reach a page only through
 * PageLayer.add, which adds the shape to the layer's page and then tags it with the layer's name.
 * The shape classes pass a ShapeType's full service name to the OShape constructor; ConnectorShape
 * also keeps its glue point indices so they can be applied again.
 */
package zalvevik;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.awt.XBitmap;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.drawing.ConnectorType;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.drawing.XLayer;
import com.sun.star.drawing.XLayerSupplier;
import com.sun.star.drawing.XMasterPagesSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.Exception;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public class ODrawDoc extends ORootDoc {

   /**
    * Factory URL used in place of a file, so that a new empty drawing is created.
    */
   private static final String     NEWDOCURL  = "private:factory/sdraw";

   //////////////////////////////////////////////////////////////////////////
   // Drawing document constructors ////////////////////////////////////////

   public ODrawDoc (String fileURL) throws Exception {
      // A null argument means a new empty drawing rather than an existing file.
      if (fileURL == null) fileURL = NEWDOCURL;
      fileURL = OUtil.toUrl(fileURL);

      // The component must exist before the service factory and the property object are taken from
      // it, so these three steps keep this order.
      makeXComp(fileURL);
      setMSFactory (OEnv.obj().obtain(XMultiServiceFactory.class, xGetXComp()));
      initPropObj(); } // 1-param ctor


   public Page page (int index)  throws Exception {

      // Checks the index before getByIndex, so an out-of-range index is reported with the
      // "no-page" message.
      testnumber(index);

      XDrawPages xDrawPages = getXPages();
      XDrawPage xDrawPage = OEnv.obj().obtain(XDrawPage.class, xDrawPages.getByIndex(index));
      // Each call builds a new wrapper, so two calls with the same index give distinct Page
      // objects over the same draw page.
      Page page = new Page(xDrawPage);
      return (page); }


   /**
    * The list is built fresh on every call, so pages inserted or removed later are not reflected
    * in a list already returned.
    */
   public ArrayList<Page> pages () throws Exception {
      return (pages(this.getXPages())); }


   /**
    * Uses the same helper as pages(), only over the master pages container.
    */
   public ArrayList<Page> masterPages () throws Exception {
      return ( pages(this.getXMasterPages()) ); }


   public Page insertPage (int index) throws Exception {
      // The Page(int) constructor inserts a new draw page at the index; no range check is done
      // here.
      Page page = new Page (index);
      return (page); }


   // removes a page at a given position
   // there must be always at least one page
   public void removePage (int index) throws Exception {
      // At least one page must remain, so removing the only page is refused with the "last-page"
      // message.
      if (this.numPages() == 1) {
         UserMsg msg = OUserMsgs.msg ("last-page");
         OEnv.throwError (msg.format()); }
      else {
         // With three pages, index 3 or -1 fails here and nothing is removed.
         this.testnumber(index);
         // The page is looked up again to get its XDrawPage, because the container removes by
         // object, not by index.
         this.getXPages().remove( page(index).xGetXPage() ); } } // removePage


   ////////////////////////////////////////////////////////////////////////
   // Save file /////////////////////////////////////////////////////////////

   // stores drawing doc in .odg format
   public String writeOdg (String fileName) throws Exception {
      // Delegates to the inherited write with the ODG filter and returns its result.
      return ( write(fileName, OFileFilter.ODG) ); }
   
   
   @Override
   public XComponent xGetXDoc () {
      // The loaded component itself serves as the document object.
      return (this.xGetXComp()); }

   
   //////////////////////////////////////////////////////////////////////////////
   // Protected methods  //////////////////////////////////////////////////////

   @Override
   protected void initPropObj () throws Exception {
      // Document properties are read and written on the component itself.
      setXObj (this.xGetXComp() ); }

   @Override
   protected void logDetails() throws Exception {} // not yet implemented for drawing documents


   /**
    *  Gets the XDrawPages reference from this ODrawDoc instance.
    */
   @Override
   protected XDrawPages getXPages() throws Exception {
      XDrawPages xPages = null;
      // When the component does not supply draw pages, obtain is expected to give null and this
      // method then returns null.
      XDrawPagesSupplier xDrawPagesSuppl =
         OEnv.obj().obtain(XDrawPagesSupplier.class, this.xGetXDoc());
      if (xDrawPagesSuppl != null)
         xPages = xDrawPagesSuppl.getDrawPages();
      return (xPages); }


   /**
    *  Gets the master pages reference from this ODrawDoc instance.
    */
   protected XDrawPages getXMasterPages() throws Exception {
      XDrawPages xPages = null;
      XMasterPagesSupplier xMasterPagesSupplier =
         OEnv.obj().obtain(XMasterPagesSupplier.class, this.xGetXDoc());
      if (xMasterPagesSupplier != null)
         xPages = xMasterPagesSupplier.getMasterPages();
      return (xPages); }


   protected void testnumber (int index) throws Exception {
      // Valid indices run from 0 to numPages() - 1; with two pages, 2 and -1 are both rejected.
      if (index < 0   ||   index >= numPages()) {
         UserMsg msg = OUserMsgs.msg ("no-page");
         OEnv.throwError(msg.format( Integer.toString(index) )); } }


   // returns all pages 
   private ArrayList<Page> pages (XDrawPages xPages) throws Exception {
      ArrayList<Page> listPages = new ArrayList<Page>();
      XDrawPage xPage = null;
      // The count comes through XIndexAccess on the given container, so the same loop serves both
      // normal and master pages.
      XIndexAccess xIAcc = OEnv.obj().obtain(XIndexAccess.class, xPages);
      for(int i = 0; i < xIAcc.getCount(); i++) {
         xPage = OEnv.obj().obtain(XDrawPage.class, xPages.getByIndex(i));
         listPages.add( new Page(xPage) ); }

      return (listPages); } // pages()


   //////////////////////////////////////////////////////////////////////////
   // class constructor for subtypes ///////////////////////////////////////
   protected ODrawDoc () {} // 0-params constructor for subtypes


   //////////////////////////////////////////////////////////////////////////////
   // Inner class Page //////////////////////////////////////////////////////////

   public class Page extends OEnumPropObj {

      //////////////////////////////////////////////////////////////////////////
      // Instance attributes /////////////////////////////////////////////////

      private XDrawPage iXPage = null;


      //////////////////////////////////////////////////////////////////////////
      // Public methods //////////////////////////////////////////////////////


      public ArrayList<PageLayer> layers() throws Exception {

         ArrayList<PageLayer> listLayers = new ArrayList<PageLayer>();
         
         // Layers belong to the document's layer manager, not to the page, so every page lists the
         // same layer names.
         XLayerSupplier xLayerSuppl = OEnv.obj().obtain(XLayerSupplier.class, ODrawDoc.this.xGetXDoc());
         XNameAccess xNamedLayers = xLayerSuppl.getLayerManager();
         for (String name: xNamedLayers.getElementNames() ) {
            // Each returned PageLayer is bound to this page, so shapes added through it land on
            // this page.
            listLayers.add( layer(this, name) ); }
         
         return (listLayers); }
      
      
      public int numShapes () {
         // Counts the shapes on this page only.
         return ( iXPage.getCount() ); } 
      
      
      public Collection<OShape> shapes () throws Exception {
         
         Collection<OShape> shapes = new LinkedList<OShape>();
         XShape xshape = null;
         
         for(int i = 0; i < iXPage.getCount(); i++) {
            xshape = OEnv.obj().obtain(XShape.class, iXPage.getByIndex(i));
            // Each UNO shape is wrapped through OShape.copy before it is added to the list.
            shapes.add( OShape.copy(xshape) ); }      
         return (shapes); 
      }
      
      
      public Collection<OShape> shapesByType (ShapeType type) throws Exception {

         Collection<OShape> shapesOfType = new LinkedList<OShape>();
         
         for (OShape oShape : this.shapes()) {
            // Matches when the service name reported by the shape equals the ShapeType's full name
            // exactly, e.g. "com.sun.star.drawing.EllipseShape".
            if ( type.name().equals( oShape.xGetXShape().getShapeType() )) {
               shapesOfType.add(oShape); } }      
         
         return (shapesOfType); 
      }
      
      
      public ODrawArea area () throws Exception {
         
         // The borders are taken from the page properties and unboxed to int.
         int marginLeft   = (Integer) prop(OProps.DrawPage.BorderLeft);
         int marginRight  = (Integer) prop(OProps.DrawPage.BorderRight);
         int marginTop    = (Integer) prop(OProps.DrawPage.BorderTop);
         int marginBottom = (Integer) prop(OProps.DrawPage.BorderBottom);
         
         Point posPage = new Point(marginLeft, marginTop);
         // The area is the page less its borders; a page 21000 wide with left and right borders of
         // 1000 gives an area at x = 1000 that is 19000 wide.
         int width  = (Integer) prop(OProps.DrawPage.Width) - marginLeft - marginRight;
         int height = (Integer) prop(OProps.DrawPage.Height) - marginTop - marginBottom;
         Size sizePage = new Size(width, height);
         
         // Each call returns a new ODrawArea, so callers may change it without affecting the page.
         ODrawArea area = new ODrawArea(posPage, sizePage);
         
         return (area); }
      
      
      public PageLayer backgroundLayer () throws Exception {
         // Layers are looked up by fixed names in the layer manager; these three methods differ
         // only in the name.
         return( layer (this, "background") );  }
      
      
      public PageLayer layoutLayer () throws Exception {
         return( layer (this, "layout") ); }


      public PageLayer backObjectsLayer () throws Exception {
         return( layer (this, "backgroundobjects") ); }


      public void invert () throws Exception {
        // Both sizes are read before either is written; otherwise the second write would copy the
        // new value back, e.g. 21000 x 29700 becomes 29700 x 21000 only in this order.
        int width  = (Integer) prop(OProps.DrawPage.Width);
        int height = (Integer) prop(OProps.DrawPage.Height);
         
         setProp(OProps.DrawPage.Width, height);
         setProp(OProps.DrawPage.Height, width); }
      
      
      public XDrawPage xGetXPage () {
         return (iXPage); }

      //////////////////////////////////////////////////////////////////////////
      // class constructor //////////////////////////////////////////////////

      protected Page (int index) throws Exception {
         super();
         XDrawPages xDrawPages = ODrawDoc.this.getXPages();
         // The new draw page is inserted into the document at the index, and this wrapper takes
         // hold of it.
         iXPage = xDrawPages.insertNewByIndex(index);
         setXObj(iXPage); }


      protected Page (XDrawPage drawPage) throws Exception {
         super();
         // Wraps an existing draw page without changing the document.
         iXPage = drawPage;
         setXObj(iXPage); }
      
      
      // initializes propObj with the current UNO composite object
      @Override
      protected void initPropObj () throws Exception {
         // Points the property object at the wrapped draw page again.
         setXObj (this.iXPage); }
      
      
      //////////////////////////////////////////////////////////////////////////
      // Private methods ////////////////////////////////////////////////////

      private PageLayer layer (Page page, String name) throws Exception {
         
         XLayerSupplier xLayerSuppl = OEnv.obj().obtain(XLayerSupplier.class, ODrawDoc.this.xGetXDoc());
         XNameAccess xNamedLayers = xLayerSuppl.getLayerManager();
         // The layer is fetched by name; the Page passed in decides where shapes added through it
         // are placed.
         XLayer xLayer = OEnv.obj().obtain(XLayer.class, xNamedLayers.getByName( name ));
         PageLayer pageLayer = new PageLayer(page, xLayer);
         
         return (pageLayer); }


   } // inner Page class





   //////////////////////////////////////////////////////////////////////////////
   // Inner class PageLayer /////////////////////////////////////////////////////

   public class PageLayer extends OEnumPropObj {

      //////////////////////////////////////////////////////////////////////////
      // Instance attributes /////////////////////////////////////////////////

      private XLayer iXLayer  = null;
      /**
       * The page whose draw page receives shapes added through this layer.
       */
      private Page iPage      = null;


      //////////////////////////////////////////////////////////////////////////
      // Public methods //////////////////////////////////////////////////////


      @Override
      public Object prop (OProps.Layer prop) throws Exception {
         // Layer properties are read directly from the XLayer by the property's name.
         XPropertySet xPropSet = OEnv.obj().obtain(XPropertySet.class, iXLayer);
         return ( xPropSet.getPropertyValue( prop.toString() ) ); }
      
      
      public void add (OShape shape) throws Exception {         
         // A null shape is ignored.
         if (shape != null) {
            // Once the shape is on the page it is put on this layer by the layer's name; a
            // connector gets its glue points again, as the page add resets them.
            iPage.xGetXPage().add(shape.xGetXShape());
            // The layer name is read from the layer at each call, so a renamed layer still tags
            // shapes correctly.
            shape.setProp(OProps.DrawShape.LayerName, prop(OProps.Layer.Name));
            if (shape instanceof ConnectorShape) ((ConnectorShape) shape).glue(); } }
      
      
      public void remove (OShape shape) {         
         // A null shape is ignored; the shape is removed from this layer's page, not only from the
         // layer.
         if (shape != null) {
            iPage.xGetXPage().remove(shape.xGetXShape()); } }


      public void fillWithBitmap (String fileImage) throws Exception {
         // The bitmap fills the area inside the page borders; reshape is true, so the area is
         // shrunk to the image's width/height ratio and centred before the shape is added.
         OShape shape = new BitmapShape (ODrawDoc.this, iPage.area(), true, fileImage);
         this.add(shape); }

      
      @Override
      public void setProp (OProps.Layer prop, Object newValue) throws Exception {
         // Layer properties are written directly on the XLayer by the property's name.
         XPropertySet xPropSet =  OEnv.obj().obtain(XPropertySet.class, iXLayer);
         xPropSet.setPropertyValue( prop.toString(), newValue); }
      
      
      public XLayer xGetXLayer () {
         return (iXLayer); }

      //////////////////////////////////////////////////////////////////////////
      // class constructor //////////////////////////////////////////////////

      protected PageLayer (Page page, XLayer layer) throws Exception {
         super();
         iXLayer = layer;
         iPage = page;
         setXObj(iXLayer); }
      
      
      // initializes propObj with the current UNO composite object
      @Override
      protected void initPropObj () throws Exception {
         setXObj (this.iXLayer); }


   } // inner PageLayer class




   //////////////////////////////////////////////////////////////////////////////
   // Inner class LineDash //////////////////////////////////////////////////////

   public static class LineDash {

      //////////////////////////////////////////////////////////////////////////
      // Instance attributes /////////////////////////////////////////////////

      private com.sun.star.drawing.LineDash iDash = new com.sun.star.drawing.LineDash();


      //////////////////////////////////////////////////////////////////////////
      // class constructor //////////////////////////////////////////////////

      public LineDash (int dots, int dotLen, int dashes, 
            int dashLen, int distance) {
         
         // Dots, DotLen and Dashes are cast to short, so values above 32767 wrap, e.g. 40000
         // becomes -25536; DashLen and Distance keep the full int.
         iDash.Dots = (short) dots;
         iDash.DotLen = (short) dotLen;
         iDash.Dashes = (short) dashes;
         iDash.DashLen = dashLen;
         iDash.Distance = distance; } // constructor

      
      protected com.sun.star.drawing.LineDash getDash () {
         return ( iDash ); }


   } // inner LineDash class




   //////////////////////////////////////////////////////////////////////////////
   // Inner class ShapeType //////////////////////////////////////////////////////

   public static class ShapeType {

      //////////////////////////////////////////////////////////////////////////
      // Class constants /////////////////////////////////////////////////

      private static final String PACKAGE                     = "com.sun.star.drawing.";

      /**
       * Full UNO service names; the same strings are compared in shapesByType and passed to the
       * OShape constructor.
       */
      public static final ShapeType RECTANGLE  = new ShapeType(PACKAGE + "RectangleShape");
      public static final ShapeType ELLIPSE    = new ShapeType(PACKAGE + "EllipseShape");
      public static final ShapeType TEXT       = new ShapeType(PACKAGE + "TextShape");
      public static final ShapeType GRAPHIC    = new ShapeType(PACKAGE + "GraphicObjectShape");
      public static final ShapeType LINE       = new ShapeType(PACKAGE + "LineShape");
      public static final ShapeType CONNECTOR  = new ShapeType(PACKAGE + "ConnectorShape");

      //////////////////////////////////////////////////////////////////////////
      // Instance attributes /////////////////////////////////////////////////

      private String iName  = null;

      //////////////////////////////////////////////////////////////////////////
      // Public methods //////////////////////////////////////////////////////

      public String name () {
         return (iName); }


      //////////////////////////////////////////////////////////////////////////
      // class constructor /////////////////////////////////////////////////////

      private ShapeType (String name) {
         // The constructor is private, so the six constants above are the only ShapeType
         // instances.
         iName = name; }


   } // inner ShapeType class


   //////////////////////////////////////////////////////////////////////////////
   // Inner class Shapes //////////////////////////////////////////////////////
   
   public static class RectangleShape extends OShape {
      public RectangleShape (ORootDoc doc, ODrawArea area) throws Exception {
         // Creates a new rectangle shape in the document with the given area.
         super (doc, ShapeType.RECTANGLE.name(), area); }
      
      
      protected RectangleShape (XShape xshape) throws Exception {
         super ();
         // Wraps an existing UNO shape; iXShape must be set before initPropObj so the property
         // object points at it.
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
   }
   
   
   
   public static class EllipseShape extends OShape {
      public EllipseShape (ORootDoc doc, ODrawArea area) throws Exception {
         super (doc, ShapeType.ELLIPSE.name(), area); }
      
      
      protected EllipseShape (XShape xshape) throws Exception {
         super ();
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
   }
   
   
   
   public static class TextShape extends OShape {
      public TextShape (ORootDoc doc, ODrawArea area) throws Exception {
         super (doc, ShapeType.TEXT.name(), area); }
      
      
      protected TextShape (XShape xshape) throws Exception {
         super ();
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
   }
   
   
   
   public static class LineShape extends OShape {
      public LineShape (ORootDoc doc, Point pos1, Point pos2) throws Exception {
         // The shape is made with no area, then placed from the two points.
         super (doc, ShapeType.LINE.name(), null);
         this.xGetXShape().setPosition(pos1);
         Size size = new Size();
         // Size is the difference of the points; pos1 (1000, 2000) and pos2 (4000, 1000) give
         // width 3000 and height -1000.
         size.Width = pos2.X - pos1.X;
         size.Height = pos2.Y - pos1.Y;
         // Y axis points downwards
         this.setSize(size); }
      
      
      protected LineShape (XShape xshape) throws Exception {
         super ();
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
   }
   
   
   
   public static class BitmapShape extends OShape {
      public BitmapShape (ORootDoc doc, ODrawArea area, boolean reshape, String fileImage) 
            throws Exception {
         
         super (doc, ShapeType.GRAPHIC.name(), area);
         // The image path is converted to URL form before it is read here and again in
         // fitToBitmap.
         fileImage = OUtil.toUrl(fileImage);
         
         XBitmap xBitmap = doc.readBitmap( fileImage );
         // The graphic is set before any reshaping.
         this.setProp (OProps.Graphic.Graphic.toString(), xBitmap);
         if (reshape) {
            // fitToBitmap changes the given area object itself and returns it, so a caller's
            // ODrawArea is altered when reshape is true.
            area = area.fitToBitmap (doc, fileImage); }
         // The area may be "reshaped" according to the image
         this.setSize(area.size());
         // Size and position are applied from the area, whether reshaped or not.
         this.setPosition( area.position() ); }
      
      
      protected BitmapShape (XShape xshape) throws Exception {
         super ();
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
   }
   
   
   
   public static class ConnectorShape extends OShape {
      
      public ConnectorShape (ORootDoc doc, 
                             OShape from, 
                             OProps.Connector fromTo, 
                             OShape to, 
                             OProps.Connector toFrom, 
                             ConnectorType connType) 
            throws Exception {
         // The connector is made with no area; its geometry comes from the two shapes it joins.
         super (doc, ShapeType.CONNECTOR.name(), null);
         
         // Connecting the start (from)
         setProp(OProps.Connector.StartShape.toString(), from.xGetXObj());
         // Glue point indices are stored in fields, not only set, so glue() can set them again
         // after the connector is added to a page.
         iStartGlue = gluePointNumber(fromTo.toString());
         
         // Connecting the end (to)
         setProp(OProps.Connector.EndShape.toString(), to.xGetXObj());
         iEndGlue = gluePointNumber(toFrom.toString());
         // Applies both stored glue indices once the start and end shapes are set.
         glue();

         // Specifying the connector type
         setProp(OProps.Connector.EdgeKind.toString(), connType); }
      
      
      protected ConnectorShape (XShape xshape) throws Exception {
         super ();
         iXShape = xshape; 
         initPropObj(); } // XShape ctor
      
      
      /**
       * Connectors wrapped from an existing XShape keep 0 at both ends.
       */
      private int iStartGlue = 0;
      private int iEndGlue = 0;

      // sets the glue points asked for at both ends
      protected void glue () throws Exception {
         // Uses only the stored fields, so calling it again sets the same glue points again.
         setProp(OProps.Connector.StartGluePointIndex.toString(), iStartGlue);
         setProp(OProps.Connector.EndGluePointIndex.toString(), iEndGlue); }


      private static int gluePointNumber (String gluePointName) {
         // Any name other than the four connector positions falls through to 0, the same as Top.
         int gluePointNumber = 0;
         
         // The glue point indices are Top=0, Right=1, Bottom=2 and Left=3. This is the order the
         // indices are passed to StartGluePointIndex and EndGluePointIndex.
         if (gluePointName.equals(OProps.Connector.Top.toString())) {
            gluePointNumber = 0; }
         else if (gluePointName.equals(OProps.Connector.Bottom.toString())) {
            gluePointNumber = 2; }
         else if (gluePointName.equals(OProps.Connector.Left.toString())) {
            // For example, "Left" gives 3.
            gluePointNumber = 3; }
         else if (gluePointName.equals(OProps.Connector.Right.toString())) {
            gluePointNumber = 1; }
         
         return (gluePointNumber); }
   }


} // ODrawDoc class

// eof
