/*
 * Checks styles across the four document kinds. In Writer a character style is created, found
 * again by name instead of being duplicated, given a parent, coloured and deleted, and a sized
 * style is reset by applying default CharProps before the save. In Draw and Impress, graphic
 * styles take fill and line settings and are listed through names(), and in Calc a cell style is
 * unlocked and applied to a range. The second test reads cell background colours back as OColor,
 * whether or not the colour has a name.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.drawing.XDrawPages;
import com.sun.star.drawing.XMasterPagesSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.CellProtection;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J8: styles of each family in Writer, Calc, Draw and Impress. */
class StyleTest {
  /**
   * Lists each style as "family, name" through OStyle.toString.
   */
  private static List<String> names(ORootDoc doc) throws Exception {
    return doc.styles(false).stream().map(OStyle::toString).toList();
  }

  @Test
  void stylesAreCreatedReusedListedChangedAndDeleted() throws Exception {
    OWriterDoc writer = new OWriterDoc(null);
    int before = writer.numStyles();
    OStyle.Char mine = new OStyle.Char(writer, "MyChar");
    // A second OStyle.Char with the same name adds nothing, so the count rises by one only.
    new OStyle.Char(writer, "MyChar");
    assertEquals(before + 1, writer.numStyles());
    assertTrue(writer.styleFamilies().contains(OStyle.Family.CHARACTER));
    assertTrue(names(writer).contains("CharacterStyles, MyChar"));
    assertTrue(mine.isUserDefined());
    mine.setParentStyle("Emphasis");
    assertEquals("Emphasis", writer.style(OStyle.Family.CHARACTER, "MyChar").parentStyle());
    mine.setProp(OProps.Char.CharColor, OColor.RED);
    // A colour set from a named OColor reads back under the same name.
    assertEquals("red", ((OColor) mine.prop(OProps.Char.CharColor)).name());
    writer.deleteStyle(OStyle.Family.CHARACTER, "MyChar");
    assertEquals(before, writer.numStyles());
    OStyle.Char sized = new OStyle.Char(writer, "Sized");
    sized.setProp(OProps.Char.CharHeight, 20.0F);
    // Applying a fresh CharProps replaces the height of 20 set just before, so the saved style
    // holds the default font and 12pt.
    new OUtil.CharProps().applyTo(sized);
    String xml = TestFiles.part(writer.writeOdt(TestFiles.dir("style") + "/s.odt"), "styles.xml");
    writer.close();
    assertTrue(xml.matches("(?s).*style:name=\"Sized\"[^>]*><style:text-properties "
        + "style:font-name=\"Times New Roman\"[^>]*fo:font-size=\"12pt\".*"), xml);

    ODrawDoc draw = new ODrawDoc(null);
    OStyle.Graphics graphic = new OStyle.Graphics(draw, "MyGraphic");
    graphic.setParentStyle("objectwithoutfill");
    graphic.setFillColor(OColor.YELLOW);
    // LineProps leaves the yellow fill and sets a black line; FillProps then replaces the fill.
    new OUtil.LineProps().applyTo(graphic);
    assertEquals(OColor.YELLOW.value(), ((OColor) graphic.prop(OProps.Fill.FillColor)).value());
    assertEquals(OColor.BLACK.value(), ((OColor) graphic.prop(OProps.Line.LineColor)).value());
    new OUtil.FillProps().applyTo(graphic);
    assertEquals(OColor.LIGHTGRAY.value(), ((OColor) graphic.prop(OProps.Fill.FillColor)).value());
    assertEquals("objectwithoutfill", graphic.parentStyle());
    // A table style has no properties of its own, yet opens and is listed.
    assertFalse(new OStyle.DrawTable(draw, "default").isUserDefined());
    assertTrue(names(draw).containsAll(List.of("graphics, MyGraphic", "table, default")));
    // names() and numStyles count the same set of styles.
    assertEquals(names(draw).size(), draw.numStyles());
    draw.deleteStyle(OStyle.Family.GRAPHICS, "MyGraphic");
    assertFalse(names(draw).contains("graphics, MyGraphic"));
    // Left open: the office aborts when a deleted Draw style is released after its document
    // has closed.

    // A second master page brings a style family the class does not know.
    OImpressDoc impress = new OImpressDoc(null);
    XDrawPages masters = UnoRuntime.queryInterface(XMasterPagesSupplier.class,
        impress.xGetXComp()).getMasterPages();
    // The second master page is inserted at index 1 directly through the UNO interface.
    masters.insertNewByIndex(1);
    new OStyle.Graphics(impress, "MySlideStyle").setFillColor(OColor.BLUE);
    assertTrue(names(impress).contains("graphics, MySlideStyle"));
    assertTrue(impress.toString().contains(impress.numStyles() + " styles"), impress.toString());
    impress.close();

    OCalcDoc calc = new OCalcDoc(null);
    OStyle.Cell cell = new OStyle.Cell(calc, "MyCell");
    // unlock(true) clears IsLocked in the style's CellProtection.
    cell.unlock(true);
    assertFalse(((CellProtection) cell.prop(OProps.Cell.CellProtection)).IsLocked);
    // Once applied to A1:B2, the style name can be read from a single cell inside that range.
    calc.sheet((short) 0).areaRange("A1:B2").applyStyle(calc, OStyle.Family.CELL, "MyCell");
    assertEquals("MyCell", calc.sheet((short) 0).cell("B2").prop(OProps.Cell.CellStyle));
    calc.close();
  }

  @Test
  void colourWithoutNameReadsBackAsOColorHoldingItsValue() throws Exception {
    OCalcDoc calc = new OCalcDoc(null);
    OCalcDoc.Sheet.CellRange range = calc.sheet((short) 0).areaRange("A1:B2");
    OColor none = (OColor) range.prop(OProps.Cell.CellBackColor);
    // With no background set, the colour reads back as an OColor holding -1.
    assertEquals(-1, none.value());
    range.setProp(OProps.Cell.CellBackColor, new OColor("teal", 0x008080));
    assertEquals("teal", ((OColor) range.prop(OProps.Cell.CellBackColor)).name());
    // A bare int is accepted; read back, it becomes an OColor whose name is the six hex digits of
    // the value.
    range.setProp(OProps.Cell.CellBackColor, 0x123456);
    OColor any = (OColor) range.prop(OProps.Cell.CellBackColor);
    assertEquals(0x123456, any.value());
    assertEquals("123456", any.name());
    calc.close();
  }
}
