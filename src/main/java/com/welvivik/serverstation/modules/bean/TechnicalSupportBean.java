/*
 * Declares an empty type with no fields, so it carries no data.
 */
package com.welvivik.serverstation.modules.bean;

public class TechnicalSupportBean {
}
