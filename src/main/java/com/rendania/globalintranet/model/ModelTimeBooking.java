/*
 * Simple holder pairing a test value with a test type; the public fields and their accessors read
 * and write the same state.
 */
package com.rendania.globalintranet.model;

public class ModelTimeBooking {
  public  String testVal;
  public  String testType;

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTestVal() {
        return testVal;
    }

    public void setTestVal(String testVal) {
        this.testVal = testVal;
    }
}
