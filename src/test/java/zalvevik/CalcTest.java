/*
 * Checks Calc sheet handling: sheets are inserted, removed, renamed and looked up by name or
 * index, and cell ranges take number and text arrays, formulas, formats, a merge and protection.
 * An Iterator then walks a range row by row. The first test saves to ODS, reopens the file and
 * inspects the reloaded cells, the saved XML and a CSV export, so its later checks depend on every
 * edit made above them. The second test checks that an array whose shape differs from the range is
 * refused.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J10: Calc sheets and cells. */
class CalcTest {
  @Test
  void sheetsCellsFormatsAndIteration() throws Exception {
    File dir = TestFiles.dir("calc");
    OCalcDoc doc = new OCalcDoc(null);
    OCalcDoc.Sheet data = doc.insertSheet((short) 1, "Data");
    doc.insertSheet((short) 2, "Gone").remove();
    data.setName("Q1.2024");
    // The sheet is fetched again under its new name; its number is 1 because it went in after the
    // default sheet.
    data = doc.sheet("Q1.2024");
    assertEquals(1, data.number());
    // The expected list puts the renamed sheet before Sheet1 although its number is 1, so sheets()
    // is not relied on to follow index order.
    assertEquals(List.of("Q1.2024", "Sheet1"), doc.sheets().stream().map(s -> {
      try { return s.name(); } catch (Exception e) { throw new RuntimeException(e); }
    }).toList());

    OCalcDoc.Sheet.CellRange numbers = data.areaRange("A1:B2");
    numbers.putCellNumbers(new Double[][] {{1.0, 2.0}, {3.0, 4.0}});
    assertEquals("$A$1:$B$2", numbers.absoluteAddrRange());
    assertEquals(2, numbers.numCols());
    data.areaRange("C1:C1").putCellText(new String[][] {{"name"}});
    data.cell("C2").setFormula("=SUM(A1:B2)");
    // cell(2, 1) is zero-based column then row, so it is C2, where the formula gives 1 + 2 + 3 + 4
    // = 10.
    assertEquals(10.0, data.cell(2, 1).getValue());
    data.cell("D1").setValue(0.25);
    data.areaRange("D1:D1").putFormat(OTable.CellNumberFormat.PERCENT);
    data.areaRange("E1:F1").merge();
    data.protect("pw");

    // A one-cell range is one column and one row.
    assertEquals(1, data.areaRange("B2:B2").numCols());
    // All four bounds are equal, so the range is a single cell and cells() holds one element.
    assertEquals(1, data.areaRange(1, 1, 1, 1).cells().length);
    List<Double> order = new ArrayList<>();
    // Iterator is an inner class, so it is built on a Sheet instance; over A1:B2 it yields A1, B1,
    // A2, B2, row by row, as the values 1, 2, 3, 4 show.
    OCalcDoc.Sheet.Iterator it = data.new Iterator(numbers);
    while (it.hasNext()) order.add(it.next().getValue());
    assertEquals(List.of(1.0, 2.0, 3.0, 4.0), order);
    OCalcDoc.Sheet.Iterator one = data.new Iterator(data.areaRange("C1:C1"));
    // On a one-cell range the second hasNext already reports false, even though next() was never
    // called between the two.
    assertTrue(one.hasNext());
    assertFalse(one.hasNext());
    OCalcDoc.Sheet first = doc.sheet((short) 0);
    first.cell("B3").setValue(7);
    // On the first sheet only B3 is set, so the range in use is that one cell; on Data it spans A
    // to D, and the merged but empty E1:F1 adds no columns.
    assertEquals(1, first.rangeInUse().numRows());
    assertEquals("$B$3", first.rangeInUse().absoluteAddrRange());
    assertEquals(4, data.rangeInUse().numCols());

    // Rows go in beneath the row named, columns to the right of the column named.
    first.insertRowsBelow(2, 1);
    // Indices are zero-based: row 2 is row 3 and column 1 is B, so the new row and column go after
    // B3 and it stays in place.
    first.insertColumnsRight(1, 1);
    assertEquals(7.0, first.cell("B3").getValue());
    // Two rows below row 1 and one column right of A move the value from B3 to C5.
    first.insertRowsBelow(0, 2);
    first.insertColumnsRight(0, 1);
    assertEquals(7.0, first.cell("C5").getValue());
    // Deleting the first row and the first column brings the value back to B4.
    first.deleteRows(0, 1);
    first.deleteColumns(0, 1);
    assertEquals(7.0, first.cell("B4").getValue());
    // cellContents keeps each cell's type: text for C1, and the formula's number for C2.
    assertEquals("name", data.areaRange("C1:C2").cellContents()[0][0]);
    assertEquals(10.0, data.areaRange("C1:C2").cellContents()[1][0]);

    String png = TestFiles.png(dir, 40, 20);
    // Adds one shape to the first sheet, which numShapes counts after the file is read back; a
    // bitmap is not a chart, so chartNames stays empty.
    doc.insertBitmap(first, new ODrawArea(new Rectangle(0, 0, 4000, 4000)), png);
    assertTrue(doc.chartNames().isEmpty());
    String ods = doc.writeOds(dir + "/c.ods");
    doc.close();

    OCalcDoc back = (OCalcDoc) ORootDoc.read(ods);
    OCalcDoc.Sheet sheet = back.sheet("Q1.2024");
    assertEquals("=SUM(A1:B2)", sheet.cell("C2").getFormula());
    assertEquals(10.0, sheet.cell("C2").getValue());
    assertEquals(3.0, sheet.cell(0, 1).getValue());
    assertEquals(7.0, back.sheet("Sheet1").cell("B4").getValue());
    assertEquals(1, back.numShapes());
    back.writeCsv(dir + "/c.csv");
    back.close();
    // The CSV filter writes the first sheet, comma separated.
    assertEquals(List.of(",", ",", ",", ",7"), Files.readAllLines(new File(dir, "c.csv").toPath()));
    // The saved XML must hold D1's percentage format, the two-column span from merging E1:F1 and
    // the protection set on Data.
    String xml = TestFiles.part(ods, "content.xml");
    assertTrue(xml.contains("office:value-type=\"percentage\" office:value=\"0.25\""), xml);
    assertTrue(xml.contains("table:number-columns-spanned=\"2\""), xml);
    assertTrue(xml.contains("table:protected=\"true\""), xml);
  }

  @Test
  void misfitArrayGivesDataMismatch() throws Exception {
    OCalcDoc doc = new OCalcDoc(null);
    // E1:F2 is two by two, so a one-row, three-column text array and a one-by-one number array
    // both throw, while a two-by-two array is accepted and fills it row by row, putting the last
    // element in F2.
    OCalcDoc.Sheet.CellRange range = doc.sheet((short) 0).areaRange("E1:F2");
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
        () -> range.putCellText(new String[][] {{"x", "y", "z"}}));
    assertTrue(xcp.getMessage().contains("Array dimensions must match cell range dimensions"));
    assertThrows(OEnv.DocException.class, () -> range.putCellNumbers(new Double[][] {{1.0}}));
    range.putCellText(new String[][] {{"x", "y"}, {"z", "w"}});
    assertEquals("w", range.cellContents()[1][1]);
    doc.close();
  }
}
