package com.taltelin.mobile;

/**
 * Empty class with no members.
 */
public class DataBindingInfo {
	 
}
