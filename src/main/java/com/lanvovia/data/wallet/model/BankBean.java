/*
 * Serializable type with no fields, used as the element of bank lists.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class BankBean implements Serializable {
}
