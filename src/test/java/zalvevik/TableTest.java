/*
 * Builds Writer tables through OTable and checks both the live table and the content.xml of a
 * saved ODT file. One test reshapes a table, adds a merged title row, fills a formula and applies
 * styles. The other shows that a setText with the wrong shape throws and leaves the cells
 * untouched.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.text.TextContentAnchorType;
import org.junit.jupiter.api.Test;

/** J7: Writer tables. */
class TableTest {
  @Test
  void tableWithTitleRowReadsBackFromSavedFile() throws Exception {
    OWriterDoc doc = new OWriterDoc(null);
    OTable table = doc.insertTable(3, 2, TextContentAnchorType.AT_PARAGRAPH);
    table.tableRange().setText(new String[][] {{"a", "b"}, {"c", "d"}, {"e", "f"}});
    // Two columns go in after column 1 and one is removed, which leaves three. The new column B
    // sits between a and b, and the saved-XML check below relies on that.
    table.insertColumnsRight(1, 2);
    table.deleteColumnsRight(1, 1);
    table.addTitleRow("Title", new OStyle.Para(doc, "Table Heading"));
    table.insertRowsBelow(4, 1);
    table.insertRowsBelow(4, 1);
    // The title row makes four rows; two inserts and one delete leave five.
    table.deleteRowsBelow(4, 1);
    assertEquals(5, table.numRows());
    assertEquals(3, table.numColumns());
    // The column range has four rows against the table's five. The formula reads its first two
    // cells as B2 and B3, so cells[0][0] is the row under the title.
    OTable.CellRange numbers = table.columnRange(1);
    assertEquals(4, numbers.numRows());
    OTable.Cell[][] cells = numbers.cells();
    cells[0][0].setValue(2);
    cells[1][0].setValue(3);
    cells[3][0].setFormula("=<B2>+<B3>");
    // 2 + 3 gives 5.0, read straight from the live cell before anything is saved.
    assertEquals(5.0, cells[3][0].getValue());
    table.rowRange(1).setStyle(new OStyle.Para(doc, "Table Contents"));
    table.centerCellContents();
    table.indent(1000);
    // Addresses are zero-based: AB is column 27 (A=0, Z=25, AA=26) and row 12 is index 11.
    // columnNameFromNum counts from one, so 28 gives AB and 26 gives Z.
    assertEquals(27, OTable.colRowFromAddr("AB12")[0]);
    assertEquals(11, OTable.colRowFromAddr("AB12")[1]);
    assertEquals("AB", OTable.columnNameFromNum(28));
    assertEquals("Z", OTable.columnNameFromNum(26));

    String xml = TestFiles.part(doc.writeOdt(TestFiles.dir("table") + "/t.odt"), "content.xml");
    doc.close();
    assertTrue(xml.matches("(?s).*<table:table-cell [^>]*table:number-columns-spanned=\"3\"[^>]*>"
        + "<text:p text:style-name=\"P\\d+\">Title</text:p>.*"), xml);
    // Splitting on the row tag and subtracting one counts its occurrences, here five rows.
    assertEquals(5, xml.split("<table:table-row", -1).length - 1, xml);
    assertTrue(xml.matches("(?s).*>a</text:p></table:table-cell><table:table-cell[^>]*>"
        + "<text:p[^>]*>2</text:p></table:table-cell><table:table-cell[^>]*>"
        + "<text:p[^>]*>b</text:p>.*>e</text:p>.*>f</text:p>.*"), xml);
    assertTrue(xml.contains("office:value=\"5\""), xml);
    // Every cell, the merged title included, is centred.
    assertTrue(xml.matches("(?s).*style:name=\"(P\\d+)\" style:family=\"paragraph\" "
        + "style:parent-style-name=\"Table_20_Heading\"><style:paragraph-properties "
        + "fo:text-align=\"center\".*"), xml);
    // indent(1000), read as hundredths of a millimetre, is 1 cm, which the file records as
    // 0.3938in.
    assertTrue(xml.contains("fo:margin-left=\"0.3938in\""), xml);
  }

  @Test
  void setTextWithMisfitDataRaisesMismatchAndChangesNothing() throws Exception {
    OWriterDoc doc = new OWriterDoc(null);
    OTable table = doc.insertTable(4, 3, TextContentAnchorType.AT_PARAGRAPH);
    table.tableRange().setText("x");
    // Both the array and the table hold twelve strings, but two rows of six don't match four rows
    // of three. The error comes from the shape, not the count.
    String[][] data = {{"1", "2", "3", "4", "5", "6"}, {"7", "8", "9", "10", "11", "12"}};
    OEnv.DocException xcp =
        assertThrows(OEnv.DocException.class, () -> table.tableRange().setText(data));
    assertTrue(xcp.getMessage().contains("Array dimensions must match cell range dimensions"));
    // The first cell still holds the x written before the failed call.
    assertEquals("x", com.sun.star.uno.UnoRuntime.queryInterface(com.sun.star.text.XText.class,
        table.tableRange().cells()[0][0].xGetXCell()).getString());
    doc.close();
  }
}
