/*
 * Serializable type with no fields or methods, so it carries no values of its own.
 */
package com.lanvovia.data.wallet.model.invoice;

import java.io.Serializable;

public class InvoiceOrderBean implements Serializable {
}
