/*
 * Empty Serializable type; its instances carry no fields or data.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class OddJobMarketBean implements Serializable {
}
