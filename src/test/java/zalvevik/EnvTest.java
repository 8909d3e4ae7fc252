package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J1: connect and log. */
class EnvTest {
  @Test
  void officeStartsOnceAndLogsThroughChainedFileLogger() throws Exception {
    OEnv env = OEnv.obj();
    assertSame(env, OEnv.obj());
    assertNotNull(env.xGetCompLoader());

    File log = new File(TestFiles.dir("log"), "log.txt");
    OLogger file = new OLogger.File(log.getPath(), false);
    OLogger first = new OLogger.Empty();
    first.setNext(file);
    first.setPrefix("pfx:");
    file.setIncludeTime(true);
    file.setMaxWrites(3);
    env.setLogger(first);
    try {
      env.log("  plain", false);
      env.log("broken", true);
      env.log("OK done", false);
      env.log("past the limit", false);
      file.setMaxWrites(100);
      env.logProps(new OWriterDoc(null), "Doc");
      // A library error carries the user message text and reaches no logger.
      OEnv.DocException xcp =
          assertThrows(OEnv.DocException.class, () -> OFileFilter.fromUrl("/tmp/a.nosuch"));
      assertEquals("***OEnv*** File filter not found: /tmp/a.nosuch", xcp.getMessage());
    } finally {
      env.setLogger(new OLogger.System());
    }
    List<String> lines = Files.readAllLines(log.toPath());
    assertTrue(lines.size() > 10);
    assertTrue(lines.get(3).endsWith("pfx:Doc:"), lines.get(3));
    assertTrue(lines.stream().anyMatch(l -> l.contains("pfx:   CharacterCount, Type[long], 0")));
    String time = "\\d{4}-\\d\\d-\\d\\d@\\d\\d:\\d\\d:\\d\\d ";
    assertTrue(lines.get(0).matches(time + "pfx:plain\r?"), lines.get(0));
    assertTrue(lines.get(1).matches("\\*\\*\\*" + time + "pfx:broken\r?"), lines.get(1));
    assertEquals("pfx:OK done", lines.get(2).trim());
  }
}
