package com.bralerix.data.model;

/** The row shown while more items load. */
public class LoadingItem extends Item {
}
