/*
 * Gives typed get and set access to the properties of the object returned by xGetPropSet(). There
 * is one prop/setProp overload pair per OProps enum, so only constants of those enums can be used
 * as names. Every getter goes through doProp, which reads the property named by the constant's
 * toString() text and turns the value of any name ending in "Color" into an OColor. Every setter
 * does the reverse: an OColor argument is unwrapped with value() before being written under the
 * same name, so a color read with prop can be passed straight back to setProp. Only the Line
 * setter adds a step, unwrapping an ODrawDoc.LineDash for the LineDash property.
 */
package zalvevik;

/**
 *  Provides methods to get and set property values, using the property enums of
 *  {@link OProps} as property names.
 */
public abstract class OEnumPropObj extends OPropObj {
  //~ Methods ......................................................................................
  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Cell prop) throws com.sun.star.uno.Exception {
    // Delegates to the shared doProp, so a Cell property whose name ends in "Color" comes back as
    // an OColor rather than the Integer the property set stores.
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Cell prop, Object value) throws com.sun.star.uno.Exception {
    // This unwrapping mirrors doProp: an OColor obtained from prop(...) can be handed back here
    // directly, while any other value, null included, reaches the property set unchanged.
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // The property name is the constant's toString() text. Nothing here catches exceptions, so
    // whatever the property set throws for an unknown name or an unacceptable value reaches the
    // caller as is.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Char prop) throws com.sun.star.uno.Exception {
    // Same path as the Cell getter; only the compile-time type of the argument differs, which
    // limits callers to Char constants.
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Char prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // Writes under the same name text that prop(OProps.Char) reads, so a value read, changed and
    // written keeps its property.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.TableColumn prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.TableColumn prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // A TableColumn value that is not an OColor is written exactly as given; any conversion to the
    // type the property expects is the caller's job.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Connector prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Connector prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.DashStyle prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.DashStyle prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.DrawPage prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.DrawPage prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Fill prop) throws com.sun.star.uno.Exception {
    // A Fill constant whose name ends in "Color" gets the OColor wrapping; every other Fill value
    // comes back raw.
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Fill prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Footnote prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Footnote prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Frame prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Frame prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // Frame setters follow the common pattern: one OColor check, then a direct write by name.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Graphic prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Graphic prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Layer prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Layer prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Legend prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Legend prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Line prop) throws com.sun.star.uno.Exception {
    // Reading LineDash returns the property set's raw value, not an ODrawDoc.LineDash, so this
    // getter is not the exact inverse of the Line setter below.
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Line prop, Object value) throws com.sun.star.uno.Exception {
    // The match compares name text rather than enum identity. When it matches, the caller must
    // pass an ODrawDoc.LineDash, or the cast below throws ClassCastException.
    if (prop.toString().equals(OProps.Line.LineDash.toString())) {
      //
      // Special case: the value is passed in an ODrawDoc.LineDash,
      // which holds the actual dash value.
      //
      ODrawDoc.LineDash dash = (ODrawDoc.LineDash) value;
      // A null value passes the cast but fails here with NullPointerException. The dash held by
      // the wrapper, not the wrapper itself, is what gets written.
      value = dash.getDash();
    }

    // Runs after the LineDash step, so the extracted dash also goes through the OColor check
    // before it is stored.
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // Non-dash Line properties take the same path as every other setter, and only the OColor
    // unwrap is applied to them.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Numbering prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Numbering prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Page prop) throws com.sun.star.uno.Exception {
    // Page colors get the same OColor wrapping as the other getters, because doProp decides by
    // name suffix, not by enum type.
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Page prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Para prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Para prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.PresPage prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.PresPage prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // PresPage values are written through the same property set as every other enum group, so the
    // name text alone picks the property.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Presentation prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Presentation prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.TableRow prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.TableRow prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.Shadow prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.Shadow prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.DrawShape prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.DrawShape prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // A DrawShape property named with the "Color" suffix can be set from either an OColor or a
    // plain Integer, since only OColor is converted.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.TextTable prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.TextTable prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  public Object prop(OProps.TextShape prop) throws com.sun.star.uno.Exception {
    return doProp(prop);
  }

  //--------------------------------------------------------------------------------------------

  public void setProp(OProps.TextShape prop, Object value) throws com.sun.star.uno.Exception {
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    // Like every setter except the Line one, this writes the value after only the OColor unwrap,
    // with no other per-type conversion.
    xGetPropSet().setPropertyValue(prop.toString(), value);
  }

  //--------------------------------------------------------------------------------------------

  private Object doProp(Object prop) throws com.sun.star.uno.Exception {
    // Takes Object so that all the typed getters share one body; whatever the enum's toString()
    // returns is used verbatim as the property name.
    String propStr = prop.toString();
    // Any exception from the property set, such as one for a name it does not know, is not caught
    // and propagates to the caller of prop.
    Object value = xGetPropSet().getPropertyValue(propStr);

    //
    // Color properties come back as an Integer; wrap them in an OColor.
    //
    if (propStr.endsWith("Color")) {
      // The suffix test looks at the name only: a name like "LineColor" is wrapped, while
      // "ColorMode" is not. A matching property whose value is not an Integer throws
      // ClassCastException, and a null value throws NullPointerException at intValue().
      value = new OColor(((Integer) value).intValue());
    }

    // Non-color values come back exactly as the property set gave them, so callers cast them to
    // the type they expect.
    return value;
  }

  //--------------------------------------------------------------------------------------------

  protected OEnumPropObj() {
  }
}
