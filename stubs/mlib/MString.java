package mlib;

/**
 * Stand-in for the absent mlib library: a small mutable string with only the members that
 * zalvevik.OLogger calls. It is not the library itself.
 */
public class MString {
  private final StringBuilder iBuf;

  public MString(String aStr) {
    iBuf = new StringBuilder(aStr);
  }

  /** Strips aChar at both ends. */
  public void trim(char aChar) {
    trimHead(aChar);
    while (iBuf.length() > 0 && iBuf.charAt(iBuf.length() - 1) == aChar)
      iBuf.setLength(iBuf.length() - 1);
  }

  /** Strips aChar at the start. */
  public void trimHead(char aChar) {
    while (iBuf.length() > 0 && iBuf.charAt(0) == aChar)
      iBuf.deleteCharAt(0);
  }

  public char charAt(int anIndex) {
    return iBuf.charAt(anIndex);
  }

  public void insert(String aStr, int anIndex) {
    iBuf.insert(anIndex, aStr);
  }

  public void insert(char aChar, int anIndex) {
    iBuf.insert(anIndex, aChar);
  }

  @Override
  public String toString() {
    return iBuf.toString();
  }
}
