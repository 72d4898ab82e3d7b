/*
 * An empty model type with no fields or methods.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

/**
 * Being Serializable lets ObjectCacheImpl.put store it rather than skip it.
 */
public class UserPreferenceBean implements Serializable {
}
