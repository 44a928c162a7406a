/*
 * Empty subclass of c_2 that declares no members of its own.
 */
package app.base2;

import k.b.a.c_2;

public class PlaceholderBase extends c_2 {
}
