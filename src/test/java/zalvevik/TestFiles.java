package zalvevik;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;

/** Test helper: a scratch folder, a small PNG and the XML parts of a saved ODF file. */
final class TestFiles {
  static File dir(String name) throws Exception {
    // Each call makes a new unique folder, so the same name never clashes.
    return Files.createTempDirectory("zalvevik-" + name).toFile();
  }

  /** A PNG of the given size, so its aspect ratio is known. */
  static String png(File dir, int width, int height) throws Exception {
    File file = new File(dir, "pic.png");
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    // Needs a width and height of at least 2.
    image.setRGB(1, 1, 0xff0000);
    ImageIO.write(image, "png", file);
    return file.getPath();
  }

  /** One part, such as content.xml, of a saved ODF file given by URL. */
  static String part(String url, String entry) throws Exception {
    try (ZipFile zip = new ZipFile(new File(new java.net.URI(url)))) {
      // An absent entry fails with an exception instead of giving an empty string.
      return new String(zip.getInputStream(zip.getEntry(entry)).readAllBytes(),
          StandardCharsets.UTF_8);
    }
  }

  private TestFiles() {
  }
}
