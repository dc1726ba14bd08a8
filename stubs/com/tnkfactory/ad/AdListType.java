package com.tnkfactory.ad;

/**
 * Stand-in for the TNK ad SDK's AdListType: which ads a list shows.
 */
public enum AdListType {
    ALL,
    PPI
}
