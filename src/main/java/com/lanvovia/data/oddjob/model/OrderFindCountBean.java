/*
 * Declares no fields or methods, so an instance holds nothing beyond its type.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class OrderFindCountBean implements Serializable {
}
