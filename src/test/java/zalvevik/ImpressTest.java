/*
 * Builds presentations and checks them before and after a save. The first test inserts title,
 * bullet, picture and blank slides at chosen indices, checks their layouts and shapes, reads
 * paragraph levels from the outliner, then reopens the ODP and compares the texts. The second sets
 * show and slide properties through OPresentation.setPropAllSlides, starts and ends the show, and
 * counts transitions in the saved XML. text() reads a shape's whole text through its XText
 * interface.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.container.XEnumeration;
import com.sun.star.container.XEnumerationAccess;
import com.sun.star.text.XText;
import com.sun.star.uno.UnoRuntime;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J13 and J14: Impress slides and slide show settings. */
class ImpressTest {
  private static String text(OShape shape) {
    return UnoRuntime.queryInterface(XText.class, shape.xGetXShape()).getString();
  }

  @Test
  void titleBulletAndBitmapSlidesReadBack() throws Exception {
    File dir = TestFiles.dir("impress");
    OImpressDoc doc = new OImpressDoc(null);
    doc.insertTitleSlide(0, "Welcome", "A subtitle");
    List<OImpressDoc.Bullet> bullets =
        List.of(new OImpressDoc.Bullet(0, "First"), new OImpressDoc.Bullet(1, "Second"));
    doc.insertBulletSlide(0, "Points", bullets, "Liberation Serif");
    doc.insertBitmapSlide(1, "Picture", TestFiles.png(dir, 40, 20));
    doc.insertSlide(2, OImpressDoc.SlideLayout.BLANK);
    // Four calls give four pages on a document that starts with one, and the titles read back in
    // the order Welcome, Points, Picture, so each later slide lands just after the index given.
    assertEquals(4, doc.numPages());
    assertEquals("Layout: blank", doc.slides().get(3).getLayout().toString());
    doc.removeSlide(3);

    List<OImpressDoc.Slide> slides = doc.slides();
    assertEquals(3, slides.size());
    assertSame(OImpressDoc.SlideLayout.TITLESUBTITLE, slides.get(0).getLayout());
    assertSame(OImpressDoc.SlideLayout.TITLEBULLETS, slides.get(1).getLayout());
    assertSame(OImpressDoc.SlideLayout.TITLECONTENT, slides.get(2).getLayout());
    // shapesByType on the document takes the type's name and searches every slide: one title shape
    // per slide.
    assertEquals(3, doc.shapesByType(OImpressDoc.ShapeType.TITLETEXT.name()).size());
    // The picture slide's bitmap is found under the Draw GRAPHIC type.
    assertEquals(1, slides.get(2).shapesByType(ODrawDoc.ShapeType.GRAPHIC).size());

    OShape outliner = slides.get(1).shapesByType(OImpressDoc.ShapeType.OUTLINER).get(0);
    XEnumeration paras = UnoRuntime.queryInterface(XEnumerationAccess.class,
        UnoRuntime.queryInterface(XText.class, outliner.xGetXShape())).createEnumeration();
    List<Object> levels = new ArrayList<>();
    while (paras.hasMoreElements()) levels.add(OUtil.prop(paras.nextElement(), "NumberingLevel"));
    assertEquals(List.of((short) 0, (short) 1), levels);
    String odp = doc.writeOdp(dir + "/s.odp");
    doc.close();
    assertTrue(TestFiles.part(odp, "content.xml").contains(
        "style:font-name=\"Liberation Serif\""));

    OImpressDoc back = (OImpressDoc) ORootDoc.read(odp);
    List<String> titles = new ArrayList<>();
    for (OImpressDoc.Slide slide : back.slides())
      titles.add(text(slide.shapesByType(OImpressDoc.ShapeType.TITLETEXT).get(0)));
    assertEquals(List.of("Welcome", "Points", "Picture"), titles);
    assertEquals("A subtitle",
        text(back.slides().get(0).shapesByType(OImpressDoc.ShapeType.SUBTITLE).get(0)));
    // The outliner's paragraphs come back as one string, joined by a newline.
    assertEquals("First\nSecond",
        text(back.slides().get(1).shapesByType(OImpressDoc.ShapeType.OUTLINER).get(0)));
    back.close();
  }

  @Test
  void presentationAndPageSettingsForAllSlides() throws Exception {
    OImpressDoc doc = new OImpressDoc(null);
    doc.insertSlide(0, OImpressDoc.SlideLayout.TITLEONLY);
    OPresentation show = new OPresentation(doc);
    // Both kinds of property go through setPropAllSlides: Presentation properties reach the show,
    // and PresPage properties reach each slide.
    show.setPropAllSlides(OProps.Presentation.IsEndless, true);
    show.setPropAllSlides(OProps.Presentation.Pause, 3);
    // The slide change is passed as the enum's value(), which reads back as 1 on every slide.
    show.setPropAllSlides(OProps.PresPage.Change, OPresentation.SlideChange.AUTOMATIC.value());
    show.setPropAllSlides(OProps.PresPage.Duration, 4);
    assertEquals(true, show.prop(OProps.Presentation.IsEndless));
    assertEquals(3, show.prop(OProps.Presentation.Pause));
    for (OImpressDoc.Slide slide : doc.slides()) {
      assertEquals(1, slide.prop(OProps.PresPage.Change));
      assertEquals(4, slide.prop(OProps.PresPage.Duration));
    }
    show.start();
    show.end();
    String odp = doc.writeOdp(TestFiles.dir("show") + "/show.odp");
    doc.close();
    String xml = TestFiles.part(odp, "content.xml");
    assertTrue(xml.contains("presentation:endless=\"true\""), xml);
    // Two automatic transitions are expected, one for the inserted slide and one for the page that
    // a new presentation starts with.
    assertEquals(2, xml.split("presentation:transition-type=\"automatic\"", -1).length - 1, xml);
  }
}
