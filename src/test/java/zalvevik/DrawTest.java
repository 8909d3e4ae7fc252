/*
 * Drives Draw pages and shapes through a document's life. It covers the rules for inserting and
 * removing pages, page size and inner area, layers, several shape kinds with line, fill, shadow
 * and dash settings, connectors joined between two shapes, and a bitmap background on a second
 * page. Results are checked in the saved ODG's XML and again after the file is read back. A second
 * test covers ODrawArea: reshape scales an area about its centre and refuses fractions such as 0
 * or 1.5, and fitToBitmap shrinks an area to the picture's proportions.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.awt.Point;
import com.sun.star.awt.Rectangle;
import com.sun.star.awt.Size;
import com.sun.star.drawing.ConnectorType;
import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J12: Draw pages and shapes. */
class DrawTest {
  private static ODrawArea area(int x, int y, int width, int height) {
    return new ODrawArea(new Rectangle(x, y, width, height));
  }

  @Test
  void pagesShapesLayersAndConnectorsReadBackFromSavedFile() throws Exception {
    File dir = TestFiles.dir("draw");
    ODrawDoc doc = new ODrawDoc(null);
    // A new Draw document has one page, and that last page cannot be removed.
    OEnv.DocException last = assertThrows(OEnv.DocException.class, () -> doc.removePage(0));
    assertTrue(last.getMessage().contains("Can not remove the only remaining page"));
    doc.insertPage(0);
    doc.insertPage(1);
    // After two inserts there are three pages, at indices 0 to 2; removing index 2 leaves two, so
    // asking for page 2 then fails.
    doc.removePage(2);
    assertEquals(2, doc.numPages());
    OEnv.DocException none = assertThrows(OEnv.DocException.class, () -> doc.page(2));
    assertTrue(none.getMessage().endsWith("Page not found: 2"));

    ODrawDoc.Page page = doc.page(0);
    assertNotNull(page.prop(OProps.DrawPage.UserDefinedAttributes));
    int width = (Integer) page.prop(OProps.DrawPage.Width);
    // The page area lies inside the borders: its width equals the page width minus its x position
    // minus the right border.
    ODrawArea inner = page.area();
    assertEquals(width - inner.xPos() - (Integer) page.prop(OProps.DrawPage.BorderRight),
        inner.width());
    // invert swaps width and height, so the old width becomes the height, and a second invert
    // restores the first orientation.
    page.invert();
    assertEquals(width, (Integer) page.prop(OProps.DrawPage.Height));
    page.invert();
    assertTrue(page.layers().stream().map(l -> {
      try { return (String) l.prop(OProps.Layer.Name); } catch (Exception e) { return ""; }
    }).toList().containsAll(List.of("layout", "background", "backgroundobjects")));

    ODrawDoc.PageLayer layout = page.layoutLayer();
    OShape rect = new ODrawDoc.RectangleShape(doc, area(1000, 1000, 4000, 2000));
    layout.add(rect);
    rect.setText("Box");
    rect.setSolidLine(OColor.BLUE, 50);
    rect.setShadow(OColor.DARKGRAY, 100, 100);
    OShape ellipse = new ODrawDoc.EllipseShape(doc, area(8000, 5000, 4000, 2000));
    layout.add(ellipse);
    ellipse.setFillColor(OColor.GREEN);
    ellipse.setLineDash(new ODrawDoc.LineDash(1, 100, 1, 300, 100));
    OShape text = new ODrawDoc.TextShape(doc, area(1000, 9000, 6000, 1000));
    page.backgroundLayer().add(text);
    text.setText("On the background");
    layout.add(new ODrawDoc.LineShape(doc, new Point(1000, 12000), new Point(6000, 14000)));
    // The first connector joins the rectangle's right side to the ellipse's left side, and the
    // second joins the rectangle's top to the ellipse's bottom; their end points are checked after
    // the file is read back.
    OShape side = new ODrawDoc.ConnectorShape(doc, rect, OProps.Connector.Right, ellipse,
        OProps.Connector.Left, ConnectorType.STANDARD);
    layout.add(side);
    OShape top = new ODrawDoc.ConnectorShape(doc, rect, OProps.Connector.Top, ellipse,
        OProps.Connector.Bottom, ConnectorType.LINE);
    layout.add(top);
    doc.page(1).backgroundLayer().fillWithBitmap(TestFiles.png(dir, 40, 20));
    // Page 0 holds six shapes: the rectangle, the ellipse, the background text, the line and the
    // two connectors; the bitmap fill on page 1 is not counted here.
    assertEquals(6, page.numShapes());
    assertEquals(2, page.shapesByType(ODrawDoc.ShapeType.CONNECTOR).size());
    String odg = doc.writeOdg(dir + "/d.odg");
    doc.close();

    String xml = TestFiles.part(odg, "content.xml");
    // The background text may be saved either as a custom shape or as a text frame, so either form
    // is accepted.
    assertTrue(xml.matches("(?s).*<draw:custom-shape[^>]*draw:layer=\"background\"[^>]*>"
        + "<text:p>On the background</text:p>.*|(?s).*<draw:frame[^>]*draw:layer=\"background\""
        + "[^>]*><draw:text-box><text:p>On the background</text:p>.*"), xml);
    assertTrue(xml.matches("(?s).*<draw:page draw:name=\"page2\".*<draw:frame[^>]*"
        + "draw:layer=\"background\"[^>]*><draw:image.*"), xml);
    assertTrue(xml.contains("svg:stroke-color=\"#0000ff\""), xml);
    assertTrue(xml.contains("draw:fill-color=\"#00ff00\""), xml);
    assertTrue(xml.contains("draw:stroke=\"dash\""), xml);
    assertTrue(xml.contains("draw:shadow=\"visible\""), xml);
    assertTrue(xml.contains("<draw:line "), xml);

    ODrawDoc back = (ODrawDoc) ORootDoc.read(odg);
    List<OShape> connectors =
        List.copyOf(back.page(0).shapesByType(ODrawDoc.ShapeType.CONNECTOR));
    Point start = (Point) connectors.get(0).prop(OProps.Connector.StartPosition);
    Point end = (Point) connectors.get(0).prop(OProps.Connector.EndPosition);
    // The first connector runs from the rectangle's right edge at x = 1000 + 4000 = 5000 to the
    // ellipse's left edge at x = 8000.
    assertEquals(List.of(5000, 8000), List.of(start.X, end.X));
    start = (Point) connectors.get(1).prop(OProps.Connector.StartPosition);
    end = (Point) connectors.get(1).prop(OProps.Connector.EndPosition);
    // The second runs from the rectangle's top at y = 1000 to the ellipse's bottom at y = 5000 +
    // 2000 = 7000.
    assertEquals(List.of(1000, 7000), List.of(start.Y, end.Y));
    // After reading back there are seven shapes: the six on page 0 plus the bitmap frame on page
    // 1's background.
    assertEquals(7, back.numShapes());
    back.close();
  }

  @Test
  void drawAreaReshapeAndFitToBitmap() throws Exception {
    ODrawArea area = new ODrawArea(new Point(100, 50), new Size(200, 80));
    // Halving a 200 by 80 area at (100, 50) gives 100 by 40, shifted by a quarter of each old size
    // (50 and 20), so the centre stays at (200, 90).
    area.reshape(0.5F, 0.5F);
    assertEquals("x=150, y=70, width=100, height=40", area.toString());
    // A width fraction of 0 and a height fraction of 1.5 are refused, and each message names the
    // parameter at fault.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class, () -> area.reshape(0, 0.5F));
    assertTrue(xcp.getMessage().endsWith("Invalid parameter: toWidthFrac"));
    xcp = assertThrows(OEnv.DocException.class, () -> area.reshape(1, 1.5F));
    assertTrue(xcp.getMessage().endsWith("Invalid parameter: toHeightFrac"));

    ODrawDoc doc = new ODrawDoc(null);
    String png = TestFiles.png(TestFiles.dir("area"), 40, 20);
    // A wide area keeps its height; a tall one keeps its width; both centre the picture.
    assertEquals("x=200, y=0, width=400, height=200",
        area(0, 0, 800, 200).fitToBitmap(doc, png).toString());
    assertEquals("x=0, y=300, width=400, height=200",
        area(0, 0, 400, 800).fitToBitmap(doc, png).toString());
    doc.close();
  }
}
