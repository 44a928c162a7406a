/*
 * Holds a single public integer, status, with no accessors or logic.
 */
package com.fenmerex.navi.model;

public class FDLogOffStatus {

	public int status;
}
