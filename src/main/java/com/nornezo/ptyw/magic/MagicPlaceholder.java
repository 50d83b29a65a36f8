/*
 * Empty public class; it declares no fields, methods or constructors.
 */
package com.nornezo.ptyw.magic;

public class MagicPlaceholder {
}
