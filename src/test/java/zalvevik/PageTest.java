/*
 * Checks Writer page style settings. The first test sets the header and the footer twice each on
 * the Standard page style, and expects styles.xml to hold only the second text, followed by the
 * page number and the page count, with the requested alignment. The second changes prefix, suffix
 * and start value on single levels of a numbering style and expects out-of-range levels to be
 * refused.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.style.ParagraphAdjust;
import org.junit.jupiter.api.Test;

/** J9: page header, footer and numbering. */
class PageTest {
  @Test
  void headerAndFooterEachGetTheirTextAlignmentAndPageCount() throws Exception {
    OWriterDoc doc = new OWriterDoc(null);
    OStyle.Page page = new OStyle.Page(doc, "Standard");
    // Set up again, the header holds only the new text and one page count.
    page.setupHeader("Old Header", ParagraphAdjust.CENTER, true);
    page.setupHeader("My Header", ParagraphAdjust.CENTER, true);
    page.setupFooter("Old Footer", ParagraphAdjust.RIGHT, false);
    page.setupFooter("My Footer", ParagraphAdjust.RIGHT, true);
    doc.addText("Body");
    String xml = TestFiles.part(doc.writeOdt(TestFiles.dir("page") + "/p.odt"), "styles.xml");
    doc.close();
    // The header text runs straight into "Page 1 of 1", and the space before "of" may be saved
    // either as a space element or as a plain space.
    assertTrue(xml.matches("(?s).*<style:header><text:p text:style-name=\"Header\">My Header"
        + "Page <text:page-number[^>]*>1</text:page-number>(<text:s/>| )of <text:page-count[^>]*>1"
        + "</text:page-count></text:p></style:header>.*"), xml);
    assertTrue(xml.matches("(?s).*<style:footer><text:p text:style-name=\"Footer\">My Footer"
        + "Page <text:page-number[^>]*>1</text:page-number>(<text:s/>| )of <text:page-count[^>]*>1"
        + "</text:page-count></text:p></style:footer>.*"), xml);
    // CENTER is saved as center and RIGHT as end, and each must appear within 200 characters after
    // its style's name.
    assertTrue(xml.matches("(?s).*style:name=\"Header\"[^>]*>.{0,200}"
        + "fo:text-align=\"center\".*"), xml);
    assertTrue(xml.matches("(?s).*style:name=\"Footer\"[^>]*>.{0,200}"
        + "fo:text-align=\"end\".*"), xml);
  }

  @Test
  void numberingLevelValuesChangeAndBadLevelIsRefused() throws Exception {
    OWriterDoc doc = new OWriterDoc(null);
    ONumbering numbering = new OStyle.Numbering(doc, "Numbering 123").numbering();
    numbering.setProp(OProps.Numbering.Suffix, 0, ")");
    numbering.setProp(OProps.Numbering.Prefix, 0, "(");
    numbering.setProp(OProps.Numbering.StartWith, 1, (short) 5);
    assertEquals(")", numbering.prop(OProps.Numbering.Suffix, 0));
    assertEquals("(", numbering.prop(OProps.Numbering.Prefix, 0));
    assertEquals((short) 5, numbering.prop(OProps.Numbering.StartWith, 1));
    // Level 1 still has the default "." suffix, so setting level 0 changed that level alone.
    assertEquals(".", numbering.prop(OProps.Numbering.Suffix, 1));
    // Level 10 is refused on reading and level -1 on writing.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
        () -> numbering.prop(OProps.Numbering.Suffix, 10));
    assertTrue(xcp.getMessage().endsWith("Invalid parameter: level"), xcp.getMessage());
    assertThrows(OEnv.DocException.class, () -> numbering.setProp(OProps.Numbering.Suffix, -1, ""));
    doc.close();
  }
}
