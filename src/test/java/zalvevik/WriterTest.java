/*
 * Drives OWriterDoc's cursor-based text building, styles, search and inserted objects, checking
 * the live paragraph texts and then the content.xml of a saved ODT. Text and objects go in at the
 * document's current position, so each test depends on the order of its calls. Search results can
 * move that position, so later insertions land around a found word.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.awt.Size;
import com.sun.star.text.TextContentAnchorType;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** J4 to J6: Writer text, word styles and search, objects. */
class WriterTest {
  /**
   * Copies the paragraph texts into an unmodifiable list so they can be compared with List.of.
   */
  private static List<String> texts(OWriterDoc doc) throws Exception {
    return List.copyOf(doc.paraTexts());
  }

  @Test
  void composeParagraphsWithStylesAndPageBreak() throws Exception {
    File dir = TestFiles.dir("text");
    OWriterDoc doc = new OWriterDoc(null);
    OStyle.Para heading = new OStyle.Para(doc, "Heading 1");
    OStyle.Para body = new OStyle.Para(doc, "MyBody");
    doc.startPara(heading);
    doc.addText("Title");
    doc.startPara(body);
    doc.addText("First line here.");
    doc.startPara(body);
    doc.startPage(new OStyle.Page(doc, "Standard"));
    doc.addText("Second page.");
    doc.endPara();
    // After endPara, the style is applied to the new paragraph that will hold Last, which is why
    // Last is saved as a heading.
    doc.applyParaStyle(heading);
    doc.addText("Last");
    assertEquals(List.of("Title", "First line here.", "Second page.", "Last"), texts(doc));
    assertEquals(1, doc.replace("line", "row"));

    File lines = new File(dir, "lines.txt");
    Files.writeString(lines.toPath(), "  one two \nthree\n");
    doc.endPara();
    // The flag trims each line, so two paragraphs arrive as "one two" and "three".
    assertEquals(2, doc.insertTextFile(lines, true));
    assertEquals(List.of("Title", "First row here.", "Second page.", "Last", "one two", "three"),
        texts(doc));
    assertEquals(6, doc.numParas());
    // Words are 1+3+2+1+2+1 = 10. Characters are 5+15+12+4+7+5 = 48, with no count for paragraph
    // breaks.
    assertEquals(10, doc.numWords());
    assertEquals(48, doc.numChars());

    String xml = TestFiles.part(doc.writeOdt(dir + "/t.odt"), "content.xml");
    doc.close();
    assertTrue(xml.matches("(?s).*<text:h text:style-name=\"[^\"]*\"[^>]*>Title</text:h>.*"
        + "text:style-name=\"MyBody\">First row here.</text:p>.*"), xml);
    // The paragraph that starts the second page names its page style.
    Matcher m = Pattern.compile("<text:p text:style-name=\"(P\\d+)\">Second page.").matcher(xml);
    // The paragraph on the new page gets an automatic style whose name the next check needs.
    assertTrue(m.find(), xml);
    assertTrue(xml.matches("(?s).*style:name=\"" + m.group(1)
        + "\" style:family=\"paragraph\" style:parent-style-name=\"MyBody\" "
        + "style:master-page-name=\"Standard\".*"), xml);
    assertTrue(xml.contains(">Last</text:h>"), xml);
  }

  @Test
  void wordStylesCursorsAndSearch() throws Exception {
    OWriterDoc doc = new OWriterDoc(null);
    doc.addText("Another test line here.");
    doc.endPara();
    doc.addText("A test again, testing.");
    OStyle.Char strong = new OStyle.Char(doc, "Strong Emphasis");
    // Only the two whole words "test" are styled, not the one inside "testing.".
    assertEquals(2, doc.setWordStyle("test", strong));

    List<String> paras = new ArrayList<>();
    OWriterDoc.ParaCursor paraCursor = doc.new ParaCursor();
    while (paraCursor.hasNext()) paras.add(paraCursor.text());
    assertEquals(List.of("Another test line here.", "A test again, testing."), paras);
    List<String> words = new ArrayList<>();
    OWriterDoc.WordCursor wordCursor = doc.new WordCursor();
    while (wordCursor.hasNext()) words.add(wordCursor.text());
    assertEquals("Another", words.get(0));
    assertTrue(words.contains("testing."), words.toString());

    OWriterDoc.TextSearch search = doc.new TextSearch();
    // The office leaves whole words to plain searches; a regular expression finds all three.
    assertEquals(3, search.perform("te[s]t").size());
    search.useRegex(false);
    Collection<OWriterDoc.TextSearch.Result> found = search.perform("test");
    assertEquals(2, found.size());
    // Matching is case-sensitive at first, so "another" is missed until matchCase(false).
    assertEquals("test", found.iterator().next().text());
    assertEquals(0, search.perform("another").size());
    search.matchCase(false);
    assertEquals(1, search.perform("another").size());

    OWriterDoc.TextSearch.Result line = doc.new TextSearch().perform("line").iterator().next();
    assertEquals("line", line.text());
    // goTo places the position before the found word. Both insertions then land there in call
    // order, and goToEnd puts the "!" right after "line".
    line.goTo();
    doc.addText("<1>");
    doc.addText("<2>");
    line.goToEnd();
    doc.addText("!");
    assertEquals(List.of("Another test <1><2>line! here.", "A test again, testing."), texts(doc));

    String xml = TestFiles.part(doc.writeOdt(TestFiles.dir("search") + "/s.odt"), "content.xml");
    doc.close();
    // Splitting on the styled span and subtracting one counts two spans, one for each styled word.
    assertEquals(2, xml.split("<text:span text:style-name=\"Strong_20_Emphasis\">test</text:span>",
        -1).length - 1, xml);
  }

  @Test
  void framesBitmapsAndFields() throws Exception {
    File dir = TestFiles.dir("objects");
    String png = TestFiles.png(dir, 40, 20);
    OWriterDoc doc = new OWriterDoc(null);
    doc.addText("Before");
    // 5000 by 2000 shows up below as width 1.9689in and frame minimum height 0.7874in.
    doc.insertTextFrame(new OStyle.Frame(doc, "Frame"), new Size(5000, 2000), "Frame text",
        TextContentAnchorType.AT_PARAGRAPH);
    Size box = new Size(4000, 4000);
    doc.insertBitmap(new OStyle.Frame(doc, "Graphics"), box, png,
        TextContentAnchorType.AT_PARAGRAPH);
    // The second image is 20 by 40, the mirror of the first 40 by 20, so the two fitted frames
    // should come out with swapped sizes.
    doc.insertBitmap(new OStyle.Frame(doc, "Graphics"), box,
        TestFiles.png(TestFiles.dir("tall"), 20, 40), TextContentAnchorType.AT_PARAGRAPH);
    doc.insertField(OWriterDoc.TextFieldType.PageNumber);
    OWriterDoc.Field note = doc.insertField(OWriterDoc.TextFieldType.Annotation);
    // Appends build on each other, so the note's paragraph reads "Note text".
    note.append("Note");
    note.append(" text");
    OWriterDoc.Field author = doc.insertField(OWriterDoc.TextFieldType.Author);
    // An author field offers no XText, so append fails with a DocException naming that interface.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class, () -> author.append("x"));
    assertTrue(xcp.getMessage().endsWith("XInterface not found: com.sun.star.text.XText"));

    String xml = TestFiles.part(doc.writeOdt(dir + "/o.odt"), "content.xml");
    doc.close();
    assertTrue(xml.matches("(?s).*<draw:frame draw:style-name=\"[^\"]*\" draw:name=\"[^\"]*\" "
        + "text:anchor-type=\"paragraph\" svg:width=\"1.9689in\"[^>]*><draw:text-box "
        + "fo:min-height=\"0.7874in\"[^>]*>"
        + "<text:p[^>]*>Frame text</text:p>.*"), xml);
    // Each picture keeps its own aspect inside the same 4 x 4 cm box.
    assertTrue(xml.matches("(?s).*<draw:frame[^>]*svg:width=\"1.5752in\" svg:height=\"0.7874in\"[^>]*>"
        + "<draw:image .*"), xml);
    // The 40 by 20 picture filled the 4 cm width at 2 cm high. The 20 by 40 one is 2 cm wide and 4
    // cm high.
    assertTrue(xml.matches("(?s).*<draw:frame[^>]*svg:width=\"0.7874in\" svg:height=\"1.5752in\"[^>]*>"
        + "<draw:image .*"), xml);
    assertTrue(xml.contains("<text:page-number"), xml);
    assertTrue(xml.matches("(?s).*<office:annotation[^>]*>.*<text:p[^>]*>Note text</text:p>"
        + "</office:annotation>.*"), xml);
    assertTrue(xml.contains("<text:author-"), xml);
  }
}
