/*
 * Empty serializable class with no fields, emitted by HomeInteractor.getHomeBossMapList.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class HomeMapBossListBean implements Serializable {
}
