/*
 * Names one drawable int constant; as a compile-time constant its value is copied into every
 * reader.
 */
package app.update.ui;

public final class DrawableIds {
  public static final int ic_launcher = 2131623948;
}
