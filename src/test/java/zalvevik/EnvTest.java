/*
 * Checks the office connection and logging. OEnv.obj() returns one shared instance, and its logger
 * can be a chain in which each logger has its own prefix, write limit and time setting and passes
 * each line to the next. The first test routes output through an empty logger into a file logger,
 * then restores a System logger in finally so later code logs as before. The second loads OEnv in
 * a separate class loader without the office program folder and expects the start to fail the same
 * way on every call.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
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
    // Past its own limit the first logger still hands each line on.
    first.setMaxWrites(1);
    first.setPrefix("pfx:");
    file.setIncludeTime(true);
    // The file logger stops after three lines, so the fourth log call is dropped; its limit is
    // raised to 100 before the properties are logged.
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
    // The fourth written line is the Doc header from logProps, which shows that the "past the
    // limit" line was dropped; the prefix comes from the first logger in the chain.
    assertTrue(lines.get(3).endsWith("pfx:Doc:"), lines.get(3));
    assertTrue(lines.stream().anyMatch(l -> l.contains("pfx:   CharacterCount, Type[long], 0")));
    String time = "\\d{4}-\\d\\d-\\d\\d@\\d\\d:\\d\\d:\\d\\d ";
    // Leading spaces of the message are dropped after the time stamp, an error line starts with
    // three asterisks before its time, and the OK line carries no time stamp; \r? allows Windows
    // line ends.
    assertTrue(lines.get(0).matches(time + "pfx:plain\r?"), lines.get(0));
    assertTrue(lines.get(1).matches("\\*\\*\\*" + time + "pfx:broken\r?"), lines.get(1));
    assertEquals("pfx:OK done", lines.get(2).trim());
  }

  @Test
  void failedStartIsTriedAgainOnTheNextCall() throws Exception {
    // Without the office's program folder on the class path the office can't be started.
    List<URL> urls = new ArrayList<>();
    String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    for (String entry : path.split(File.pathSeparator))
      if (!new File(entry, "soffice").exists()) urls.add(new File(entry).toURI().toURL());
    try (URLClassLoader loader =
        new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
      Method obj = loader.loadClass("zalvevik.OEnv").getMethod("obj");
      // Two calls each fail with the same bootstrap error, so a failed start does not leave a
      // state that later calls reuse.
      for (int i = 0; i < 2; i++) {
        InvocationTargetException xcp =
            assertThrows(InvocationTargetException.class, () -> obj.invoke(null));
        assertEquals("***OEnv*** UNO error: com.sun.star.comp.helper.BootstrapException",
            xcp.getCause().getMessage());
      }
    }
  }
}
