package zalvevik;

import java.util.Collection;

/**
 * Logger contract: line and raw writes flagged as errors, collection dumps, enabling, prefix,
 * timestamps, chaining to a next logger and a line limit.
 */
interface OLogging {

  void writeln(String aLine, boolean isError);

  void write(String aChars, boolean isError);

  void writeColl(String aName, Collection<String> aColl);

  void setEnabled(boolean anEnable);

  boolean isEnabled();

  void setPrefix(String aPrefix);

  String getPrefix();

  void setIncludeTime(boolean anInclTime);

  void setNext(OLogging aNextLog);

  OLogging getNext();

  void setMaxLines(int aMaxLines);

  int getMaxLines();

} //OLogging
