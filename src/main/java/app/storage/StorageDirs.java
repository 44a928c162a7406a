/*
 * Holds one static mutable File, which stays null until other code assigns it.
 */
package app.storage;

import java.io.File;

public class StorageDirs {
    public static File dir;
}
