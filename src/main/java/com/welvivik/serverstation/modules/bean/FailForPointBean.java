/*
 * Holds a list of required index strings, typed as the concrete ArrayList.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FailForPointBean implements Serializable {

    public ArrayList<String> requiredIndexesList;
}
