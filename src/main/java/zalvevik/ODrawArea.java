package zalvevik;

import com.sun.star.awt.Point;
import com.sun.star.awt.Rectangle;
import com.sun.star.awt.Size;
import com.sun.star.awt.XBitmap;
import com.sun.star.uno.Exception;

/**
 *
 * <p>Representation of a rectangular area within a UNO draw document.
 * 
 */
public class ODrawArea implements Cloneable {

   /**
    * Both fields are held by reference: the constructor taking a Point and a Size stores the
    * caller's objects, so the change and reshape methods also move or resize those caller objects.
    * Only clone makes independent copies.
    */
   private Point iPos          = null;
   private Size  iSize         = null;

   /**
    * Constructs a rectangular area.
    * 
    * @param position         the position of the rectangular area within the draw document.
    * @param size             the size of the rectangular area.
    */
   public ODrawArea (Point position, Size size) {
      // No copy and no null check here. A null position or size fails later, on the first accessor
      // that reads X, Y, Width or Height.
      iPos = position;
      iSize = size; } // 2-args ctor


   /**
    * Constructs a rectangular area passing the parameters in an instance of {@code Rectangle}
    * 
    * @param rect             the {@code Rectangle} with the position and size
    */
   public ODrawArea (Rectangle rect) {
      // Unlike the two-argument constructor, this one copies the values into fresh objects. Later
      // changes to the area therefore never touch the passed Rectangle.
      iPos = new Point ();
      iPos.X = rect.X; 
      iPos.Y = rect.Y; 
      iSize = new Size ();
      iSize.Width = rect.Width; 
      iSize.Height = rect.Height; } // Rectangle ctor


   /**
    * Returns an instance of {@code Point} that corresponds to the position (upper left corner) of the draw area.
    * 
    * @return               the instance of {@code Point} with the position of this draw area.
    */
   public Point position () {
      // Returns the live internal Point, so changing it through the returned object moves this
      // area.
      return (iPos); }


   /**
    * Returns an instance of {@code Size} that corresponds to the size (width, height) of the draw area.
    * 
    * @return               the instance of {@code Size} with the size of this draw area.
    */
   public Size size () {
      return (iSize); }

   
   /**
    * Returns the width, in ooo units, of the draw area. 
    * 
    * @return               width of the area.
    */
   public int width () {
      return iSize.Width; }
   
   
   /**
    * Returns the height, in ooo units, of the area. 
    * 
    * @return               height of the area.
    */
   public int height () {
      return iSize.Height; }
   
   
   /**
    * Returns the x position, in ooo units, of the upper left corner of the area. 
    * 
    * @return               x position of area.
    */
   public int xPos () {
      return iPos.X; }
   
   
   /**
    * Returns the y position, in ooo units, of the upper left corner of the area. 
    * 
    * @return               y position of area.
    */
   public int yPos () {
      return iPos.Y; }


   /**
    * Returns the lower right end of the draw area, assuming that the draw area corresponds to the same coordinate space
    * as drawing document that contains it.
    *
    * @return              {@code Point} of the lower end corner of the area.
    */
   public Point endPos () {
      // A new Point is built so the internal position stays unchanged. For example, x=100, y=50,
      // width=200 and height=80 give an end point of (300, 130), which is exclusive of the area.
      Point pos = new Point (iPos.X, iPos.Y);
      pos.X += iSize.Width;
      pos.Y += iSize.Height;
      return (pos); }

   
   /**
    * Returns a {@code Rectangle} that represents the current state of the draw area.
    * 
    * @return     {@code Rectangle} the {@code Rectangle} that reflects the current state of the ODrawArea instance.
    */
   public Rectangle rectangle () {
      // A new Rectangle is built each time, so callers can change it without affecting this area.
      Rectangle rect = new Rectangle ();
      rect.X = iPos.X; rect.Y = iPos.Y; 
      rect.Width = iSize.Width; rect.Height = iSize.Height;
      return (rect); }

   
   @Override
   public String toString () {
      String text  = "x=" + iPos.X + ", y=" + iPos.Y + ", width=" + iSize.Width + ", height=" + iSize.Height;
      return (text); }


   /**
    * Changes the horizontal position of the draw area. The new position will be translated to the right (positive
    * change) or to the left (negative change) a given number of OOo units.
    *
    * @param change          the change, in OOo units, of the horizontal position of the area.
    * 
    * @return                the same {@code ODrawArea} instance.
    */
   public ODrawArea changeX (int change) {
      iPos.X += change;
      return (this); }
   
   
   /**
    * Changes the vertical position of the draw area. The new position will be translated down (positive change) or up 
    * (negative change) a given number of OOo units.
    *
    * @param change          the change, in OOo units, of the vertical position of the area. 
    * 
    * @return                the same {@code ODrawArea} instance.
    */
   public ODrawArea changeY (int change) {
      iPos.Y += change;
      return (this); }
   
   
   /**
    * Changes the width of the draw area. 
    *
    * @param change          the change, in OOo units, in the width of the area. The change size is added to the current width
    *                        of the area, so a positive value makes the area wider and a negative value makes the area 
    *                        smaller.
    * 
    * @return                the same {@code ODrawArea} instance.
    */
   public ODrawArea changeWidth (int change) {
      iSize.Width += change;
      return (this); }
   
   
   /**
    * Changes the height of the draw area. 
    *
    * @param change          the change, in OOo units, in the height of the area. The change size is added to the current height
    *                        of the area, so a positive value makes the area taller and a negative value makes the area 
    *                        smaller.
    * 
    * @return                the same {@code ODrawArea} instance.
    */
   public ODrawArea changeHeight (int change) {
      iSize.Height += change;
      return (this); }


   /**
    * Changes the size of the draw area to a new one defined in terms of relative size with respect to the current 
    * draw area. The resized area stays centered on the original one.
    *
    * @param toWidthFrac        the new fractional (from 0 to 1) width of the ODrawArea instance.
    *
    * @param toHeightFrac       the new fractional (from 0 to 1) height of the ODrawArea instance.
    *
    * @return                  the same {@code ODrawArea} instance.
    *
    * @throws Exception        Reshapes to sizes equal or lower to zero, or larger than the orig sizes are not allowed.  
    */
   public ODrawArea reshape (float toWidthFrac, float toHeightFrac) throws Exception {
      // Both fractions must be in (0, 1], so the area can only shrink or stay the same. Zero,
      // negative values, values above 1 and NaN are rejected; NaN fails both comparisons and so
      // falls through to the reshape branch.
      if ((toWidthFrac <= 0) || (toWidthFrac > 1)) {
         UserMsg msg = OUserMsgs.msg ("invalid-parm");
         OEnv.throwError (msg.format ("toWidthFrac")); }   
      else if ((toHeightFrac <= 0) || (toHeightFrac > 1)) {
         UserMsg msg = OUserMsgs.msg ("invalid-parm");
         OEnv.throwError (msg.format ("toHeightFrac")); }   
      else {      
         // The calculation uses floats and rounds half up by adding 0.5 before the int cast. For
         // example, width 1000 with a fraction of 0.5 gives new_width=500, and X moves by 250 so
         // the smaller area stays centred.
         float orig_width = iSize.Width;
         float orig_height = iSize.Height;      
         float new_width = toWidthFrac * orig_width;
         float new_height = toHeightFrac * orig_height;
         float change_widthfloat = orig_width - new_width;
         float change_heightfloat = orig_height - new_height;

         // Position is moved half of the difference 
         iPos.X += (int) (0.5F + 0.5F * change_widthfloat);
         // The offset and the new size are rounded separately, so an odd difference can shift the
         // centre by one unit. For example, width 101 at 0.5 gives 50.5 and rounds to 51, while X
         // moves by 25.
         iPos.Y += (int) (0.5F + 0.5F * change_heightfloat);

         // Size is reduced at same proportion
         iSize.Width = (int) (0.5F + new_width);
         iSize.Height = (int) (0.5F + new_height); }

      return (this); }


   /**
    * Modifies the size (width and height) of the draw area to fit with the proportions of an image. The 
    * size of the resulting draw area 1) is smaller or equal to the original draw area, 2) equals either height 
    * or width (or both) of the original draw area, and 3) keeps the same ratio (width/height) as the image.
    *
    * @param doc                the document used to read the image.
    *
    * @param fileImage          the string containing the URL of the image file that determines the relative 
    *                           dimensions of the area.
    *
    * @return                   the same {@code ODrawArea} instance.
    *
    * @throws Exception         if the image cannot be read.  
    */
   public ODrawArea fitToBitmap (ORootDoc doc, String fileImage) throws Exception {
      
      // The bitmap size gives only the aspect ratio; its units do not matter. A zero image height
      // makes the ratio infinite, and a zero area height does the same for area_ratio.
      XBitmap xBitmap = doc.readBitmap(fileImage);
      float image_ratio = 1.0F * xBitmap.getSize().Width / xBitmap.getSize().Height;
      float area_ratio = 1.0F * this.size().Width / this.size().Height;
      
      // If the area is relatively wider than the image, the height is kept and the width shrinks,
      // centred horizontally. Otherwise the width is kept and the height shrinks, centred
      // vertically. For example, an area of 400x100 (ratio 4) with an image ratio of 2 becomes
      // 200x100, and X moves by 100.
      if (area_ratio >= image_ratio) {
         int area_width = this.size().Width;
         iSize.Width = (int) (0.5F + iSize.Height * image_ratio);
         iPos.X += (int) (0.5F + 0.5F * (area_width - iSize.Width)); }
      else {
         int area_height = this.size().Height;
         iSize.Height = (int) (0.5F + iSize.Width / image_ratio);
         iPos.Y += (int) (0.5F + 0.5F * (area_height - iSize.Height)); }
            
      return (this); }


   @Override public Object clone () {
      ODrawArea  copy = null;
      try {
         copy = (ODrawArea) super.clone ();
         // super.clone copies only the references, so the position and size are replaced here.
         // Without this, the copy and the original would share and change the same Point and Size.
         copy.iPos = new Point (iPos.X, iPos.Y);
         copy.iSize = new Size (iSize.Width, iSize.Height); }
      catch (CloneNotSupportedException ex) {
         // cannot happen, the class is Cloneable
      }

      return (copy); } // clone


} // ODrawArea class

// eof
