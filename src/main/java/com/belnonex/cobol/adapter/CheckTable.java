/*
 * Bundles five package-visible Hashtable fields, each created empty when an instance is
 * constructed.
 */
package com.belnonex.cobol.adapter;

import java.util.Hashtable;

public class CheckTable {
    Hashtable inmName = new Hashtable();
    Hashtable cnstName = new Hashtable();
    Hashtable arrayClass = new Hashtable();
    Hashtable strcnstName = new Hashtable();
    Hashtable madeClass = new Hashtable();
}
