/*
 * Loggers form a chain: writeln writes through the subclass's write and then passes the line to
 * the next logger, and setPrefix is pushed down the same chain. Each logger keeps its own enabled
 * flag, write count and write limit. format puts the error marker, timestamp and prefix in front
 * of the text; the subclasses send the result to standard output, to a file, or nowhere.
 */
package zalvevik;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import mlib.MString;

/** Provides a basic, default implementation for a logger.
 */
public abstract class OLogger {
  private boolean iEnabled = true;
  private boolean iIncludeTime = false;
  private String iPrefix = "";
  private OLogger iNext = null;
  private int iNumWrites = 0;
  /**
   * Counts writes by this logger alone; the default is no practical limit.
   */
  private int iMaxWrites = Integer.MAX_VALUE;
  public static final char SPACE = ' ';
  public static final char TAB = '\t';
  public static final char CR = '\r';
  public static final char LF = '\n';
  public static final String INDENT = "   ";
  public static final String DOUBLEINDENT = "      ";
  public static final String NEWLINE = CR + "" + LF;
  private static final String ERROR = "***";
  private static final String OK = "OK";
  private static final SimpleDateFormat DAYTIME =
          new SimpleDateFormat("yyyy-MM-dd'@'HH:mm:ss");


  public boolean isEnabled() {
    return iEnabled;
  } //isEnabled


  public boolean isIncludeTime() {
    return iIncludeTime;
  } //isIncludeTime


  public String prefix() {
    return iPrefix;
  } //prefix


  public OLogger nextLogger() {
    return iNext;
  } //nextLogger


  public int maxWrites() {
    return iMaxWrites;
  } //maxWrites


  public void setEnabled(boolean anEnabled) {
    iEnabled = anEnabled;
  } //setEnabled


  public void setIncludeTime(boolean anIncludeTime) {
    iIncludeTime = anIncludeTime;
  } //setIncludeTime


  public void setPrefix(String aPrefix) {
    iPrefix = aPrefix;
    // Setting the prefix on the head of the chain sets it on every logger that follows.
    if (iNext != null)
      iNext.setPrefix(aPrefix);
  } //setPrefix


  public void setNext(OLogger aLogger) {
    iNext = aLogger;
  } //setNext


  public void setMaxWrites(int aNumWrites) {
    iMaxWrites = aNumWrites;
  } //setMaxWrites


  /**
   * The line is written and counted only while this logger is enabled and below its limit, and it
   * is passed on in every case. With a limit of 2, a third call writes nothing here but still
   * reaches the next logger.
   */
  public void writeln(String aStr, boolean isError) {
    if (isEnabled() && (iNumWrites < iMaxWrites)) {
      if (!aStr.endsWith(NEWLINE))
        aStr = aStr + NEWLINE;
      write(aStr, isError);
      iNumWrites++;
    } //if
    if (nextLogger() != null)
      nextLogger().writeln(aStr, isError);
  } //writeln


  protected abstract void write(String aStr, boolean isError);


  public static class System extends OLogger {

    public void write(String aStr, boolean isError) {
      if (isEnabled()) {
        aStr = format(aStr, isError);
        // java.lang is spelled out because the nested class named System hides the standard one.
        java.lang.System.out.print(aStr);
      } //if
    } //write

  } //System


  public static class File extends OLogger {
    private PrintWriter iOut = null;

    public File(String aPath, boolean append) throws Exception {
      iOut = new PrintWriter(new BufferedWriter(new FileWriter(aPath,
              append)));
    } //(String, boolean)


    public void write(String aStr, boolean isError) {
      if (isEnabled()) {
        aStr = format(aStr, isError);
        iOut.print(aStr);
        // Flushing after each print puts every line in the file at once.
        iOut.flush();
      } //if
    } //write

  } //File


  public static class Empty extends OLogger {

    public Empty() {
      
    } //()


    public void write(String aStr, boolean isError) {
      
    } //write

  } //Empty


  /**
   * Trims spaces, drops leading CRs and puts the prefix first. The timestamp and a space are then
   * added in front, unless the text starts with OK, and the error marker goes before them: ***,
   * time, space, prefix, text.
   */
  protected String format(String aStr, boolean isError) {

    MString buffer = new MString(aStr);
    try {
      buffer.trim(SPACE);
      if (buffer.charAt(0) == CR) {
        buffer.trimHead(CR);
        buffer.insert(iPrefix, 0);
      } //if
      else
        buffer.insert(iPrefix, 0);
      if (isIncludeTime() && !aStr.startsWith(OK)) {
        Date date = new Date();
        buffer.insert(SPACE, 0);
        buffer.insert(DAYTIME.format(date), 0);
      } //if
      if (isError)
        buffer.insert(ERROR, 0);
    } //try
    catch (Exception e) {
      /**@todo: handle this exception*/
    } //catch

    return buffer.toString();
  } //format

} //OLogger
