package zalvevik;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.drawing.FillStyle;
import com.sun.star.drawing.LineStyle;
import com.sun.star.drawing.XShape;
import com.sun.star.text.XTextRange;

/**
 * This class defines all drawing objects as a general object. They all have
 * the following in common:
 * <ul>
 *   <li>A graphics shape</li>
 *   <li>size and position</li>
 *   <li>A line and a fill definition</li>
 *   <li>Some text</li>
 * </ul>
 * Therefore the shape methods apply everywhere once a shape has been obtained
 * in one way or another. If you need to use shape functionality directly, then
 * you can always do so via the XShape UNO interface.
 */   
public abstract class OShape extends OEnumPropObj{

  //----------------------------------------------------------------------------
  // INDICATIVE CALLS                    
  //----------------------------------------------------------------------------
  /** Returns the size of the shape.
   * @return the size
  */
  public Size size(){return iXShape.getSize();}

  /** Returns the position of the shape inside the Page/Slide.
   * @return the position
  */
  public Point position(){return iXShape.getPosition();}
  
  /** Returns a description of the shape.
   * @return the string
  */
  public String toString() {
    // Uses the UNO shape type name, the same string that copy() and shapesByType() compare
    // against.
    return "Shape: " + xGetXShape().getShapeType(); 
  }
                        
  //----------------------------------------------------------------------------
  // OPERATIONAL CALLS - WRITE
  //----------------------------------------------------------------------------          
  /** Sets the size in 1/100th of a millimeter.
   * @param size size of the shape
  */         
  public void setSize(Size size) throws com.sun.star.uno.Exception{
    iXShape.setSize(size);
  }

  /** Sets the position in 1/100th of a millimeter.
   * @param pos position of the shape
  */    
  public void setPosition(Point pos){
    iXShape.setPosition(pos);
  }

  /** Sets text which is contained in or around the shape.
   * @param text Text contained in the shape
  */
  public void setText(String text) throws com.sun.star.uno.Exception{
    // The text is set through the shape's XTextRange interface; a shape without text support fails
    // in this lookup.
    XTextRange range = OEnv.obj().obtain(XTextRange.class, xGetXObj());
    range.setString(text);
  }

  
  /** Defines a solid line.
   * @param color color of the solid line
   * @param width width of the solid line in 1/100 mm
  */  
  public void setSolidLine(OColor color, int width) throws com.sun.star.uno.Exception{
    setProp(OProps.Line.LineColor, color);
    setProp(OProps.Line.LineWidth, width);
    // The style is set after color and width, so the shape switches to the solid line only once
    // both values are in place.
    setProp(OProps.Line.LineStyle, LineStyle.SOLID);
  }
  
  /** Defines a colored fill for a shape.
   * @param color fill color
   */
  public void setFillColor(OColor color) throws com.sun.star.uno.Exception{
    setProp(OProps.Fill.FillColor, color);
    // FillStyle is set to SOLID as well, because a fill color alone has no visible effect while
    // the fill style is NONE.
    setProp(OProps.Fill.FillStyle, FillStyle.SOLID);
  }
  
  /** Defines a shadow or drop for the shape.
   * @param color  color of the shadow
   * @param xSize distance of the shadow from the shape in x direction
   * @param ySize distance of the shadow from the shape in y direction
   */

  public void setShadow(OColor color, int xSize, int ySize)
      throws com.sun.star.uno.Exception{
    // Shadow is switched on first; the distances and color follow, so all four properties are
    // written on each call.
    setProp(OProps.Shadow.Shadow,          true);
    setProp(OProps.Shadow.ShadowXDistance, xSize);
    setProp(OProps.Shadow.ShadowYDistance, ySize);
    setProp(OProps.Shadow.ShadowColor,     color);
  }

  /** Defines a dashed line.
   * @param dash the dash definition
   */
  public void setLineDash(ODrawDoc.LineDash dash)
      throws com.sun.star.uno.Exception{
    // Unlike the other setters, these pass property names as strings via toString().
    setProp(OProps.Line.LineStyle.toString(), LineStyle.DASH);
    setProp(OProps.Line.LineDash.toString(),  dash.getDash());
  }


  /** Returns the XShape UNO interface of the shape enabling direct access
   * to UNO functionality.
   * @return the  interface
  */
  public XShape xGetXShape(){return iXShape;}

  //--------------------------------------------------------------------------
  // CONSTRUCTION
  //--------------------------------------------------------------------------
  protected XShape iXShape = null;

  // constructors for derived classes
  protected OShape(){}
    
  protected OShape(ORootDoc doc, String className, ODrawArea area)
        throws com.sun.star.uno.Exception{
    Object service = doc.xGetMSFactory().createInstance(className);
    // The new service is wrapped as an XShape and registered as the property object before size
    // and position are set.
    iXShape = (XShape) OEnv.obj().create(XShape.class, service);
    initPropObj();
    // A null area leaves the shape at the service's default size and position.
    if (area != null){
      iXShape.setSize(area.size());
      iXShape.setPosition(area.position());
    }
  }

  /**
   * Subclasses may override this to register a different object; the constructor calls it once
   * iXShape is set.
   */
  protected void initPropObj() throws com.sun.star.uno.Exception{
    setXObj(iXShape);
  }

  // -------------------------------------------------------------------------
  // Shape Copying
  //--------------------------------------------------------------------------
  protected static OShape copy(XShape xShape) throws com.sun.star.uno.Exception{
    // Maps the UNO shape type name to its wrapper class by comparing it with the enum names;
    // unknown types raise an error through OEnv.throwError.
    OShape shape = null;
    String type = xShape.getShapeType();
    if (type.equals(ODrawDoc.ShapeType.RECTANGLE.name())) 
      shape = new ODrawDoc.RectangleShape(xShape);
    else if (type.equals(ODrawDoc.ShapeType.ELLIPSE.name())) 
      shape = new ODrawDoc.EllipseShape(xShape);
    else if (type.equals(ODrawDoc.ShapeType.TEXT.name()))
      shape = new ODrawDoc.TextShape(xShape);
    else if (type.equals(ODrawDoc.ShapeType.GRAPHIC.name()))
      shape = new ODrawDoc.BitmapShape(xShape);
    else if (type.equals(ODrawDoc.ShapeType.LINE.name()))
      shape = new ODrawDoc.LineShape(xShape);
    else if (type.equals(ODrawDoc.ShapeType.CONNECTOR.name()))
      shape = new ODrawDoc.ConnectorShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.OUTLINER.name()))
      shape = new OImpressDoc.OutlinerShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.TITLETEXT.name()))
      shape = new OImpressDoc.TitleTextShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.DATETIME.name()))
      shape = new OImpressDoc.DateTimeShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.FOOTER.name()))
      shape = new OImpressDoc.FooterShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.SLIDENUMBER.name()))
      shape = new OImpressDoc.SlideNumberShape(xShape);
    else if (type.equals(OImpressDoc.ShapeType.SUBTITLE.name()))
      shape = new OImpressDoc.SubtitleShape(xShape);
    else {
      UserMsg msg = OUserMsgs.msg("no-shape");
      OEnv.throwError(msg.format(type));
    }
    return shape;
  }
  
}
