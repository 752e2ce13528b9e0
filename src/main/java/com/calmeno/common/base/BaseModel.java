package com.calmeno.common.base;

/**
 * Marker for the model layer of the MVP screens.
 */
public interface BaseModel {
}
