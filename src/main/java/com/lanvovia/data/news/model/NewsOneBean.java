/*
 * Declares a Serializable type with no fields or methods of its own.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;

public class NewsOneBean implements Serializable {
}
