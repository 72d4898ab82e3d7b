/*
 * Empty serializable class with no fields, emitted by HomeInteractor.getActivityRest.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class ActivityRestBean implements Serializable {
}
