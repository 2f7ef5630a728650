/*
 * Holds one profile header string, read through a getter and null until assigned.
 */
package com.rendania.globalintranet.model;

public class ModelMore {
    String strProfileHeader;

    public String getStrProfileHeader() {
        return strProfileHeader;
    }
}
