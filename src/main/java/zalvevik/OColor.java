package zalvevik;

import java.util.TreeMap;

/**
*  Colors to be used in OOo documents. Each predefined color has a name,
* and a numeric RGB value.
*/
public class OColor
{
  /**
   * The registry is keyed by RGB value, so a second color with the same value replaces the earlier
   * entry for lookups by value. It is static and shared, and it is filled by the public
   * constructor.
   */
  private static TreeMap<Integer, OColor> TheColors =
    new TreeMap<Integer, OColor>();

  /**
  *  Color RGB blue.
  */
  public static final OColor BLUE = new OColor("blue",0x0000ff);
  
  /**
  *  Color RGB black.
  */
  public static final OColor BLACK = new OColor("black", 0x000000);
  
  /**
  *  Color  cyan.
  */
  public static final OColor CYAN = new OColor("cyan", 0x00ffff);
  
  /**
  *  Color RGB dark gray.
  */
  public static final OColor DARKGRAY = new OColor("darkgrey", 0x63666a);
  
  /**
  *  Color RGB green.
  */
  public static final OColor GREEN = new OColor("green", 0x00ff00);
  
  /**
  *  Color RGB light gray.
  */
  public static final OColor LIGHTGRAY = new OColor("lightgray", 0xd9d9d6);
  
  /**
  *  Color RGB magenta.
  */
  public static final OColor MAGENTA = new OColor("magenta", 0xff00ff);
  
  /**
  *  Color RGB paleyellow (a very light yellow).
  */
  public static final OColor PALEYELLOW = new OColor("paleyellow", 0xffff8e);
  
  /**
  *  Color RGB red.
  */
  public static final OColor RED = new OColor("red", 0xff0000);
  
  /**
  *  Color RGB white.
  */
  public static final OColor WHITE = new OColor("white", 0xffffff);
  
  /**
  *  Color RGB yellow.
  */
  public static final OColor YELLOW = new OColor("yellow", 0xffff00);
  
  private String iName = null;
  private int iValue = 0;
  
  
  //*************************************************************************
  protected OColor(int value)
  //  Constructor: creates an object for a color value, named or not.
  // @param value   Numeric RGB color value.
  {
    iValue = value;
    // A value that no registered color has is named by its value in hex.
    OColor named = TheColors.get(value);
    iName = (named != null) ? named.name() : Integer.toHexString(value);
  }
  

  //*************************************************************************
  public OColor(String name, int value)
  //  Constructor: creates an object.
  // @param value   Numeric RGB color value.
  {
    iName = name;
    iValue = value;
    // Each new instance registers itself, so even user-made colors become the ones the int
    // constructor finds.
    TheColors.put(value, this);
  }
  

  //*************************************************************************
  public String name()
  //   Returns the name of this color.
  {
    return iName;
  }

  
  //*************************************************************************
  public int value()
  //   Returns the numeric value of this color.
  {
    return iValue;
  }

  
  //*************************************************************************
  @Override
  public String toString()
  {
    // For example, RED prints as "red,16711680", with the value in decimal rather than hex.
    String str = iName + "," + iValue;
    
    return str;
  }
}
