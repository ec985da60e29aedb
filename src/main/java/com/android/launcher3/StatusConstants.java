/*
 * Builds a fixed set of BillingResult objects once, each given only a preset response code, and
 * exposes them as shared constants. Several constants share a code: three hold 3, four hold 5 and
 * five hold -2. They are still separate instances.
 */
package com.android.launcher3;

import com.android.billingclient.api.BillingResult;

public final class StatusConstants
{
  /**
   * Each final field must be assigned exactly once in the static block; Java rejects the class if
   * any is left unset or set twice.
   */
  public static final BillingResult codeFiveD;
  public static final BillingResult codeFiveC;
  public static final BillingResult codeFiveB;
  public static final BillingResult codeFiveA;
  public static final BillingResult codeThreeC;
  public static final BillingResult codeThreeB;
  public static final BillingResult codeThreeA;
  public static final BillingResult codeSix;
  public static final BillingResult codeZero;
  public static final BillingResult codeMinusOne;
  public static final BillingResult codeMinusTwoC;
  public static final BillingResult codeMinusTwoD;
  public static final BillingResult codeMinusTwoE;
  public static final BillingResult codeMinusTwoA;
  public static final BillingResult codeMinusTwoB;
  public static final BillingResult codeMinusThree;

  /**
   * Runs once, when the class is first initialized, so every caller sees the same instances.
   */
  static
  {
    // A single local is reused: a new BillingResult is created and its code set before it is
    // stored, so each field points to its own object.
    BillingResult result = new BillingResult();
    result.responseCode = 3;
    codeThreeA = result;
    result = new BillingResult();
    result.responseCode = 3;
    codeThreeB = result;
    result = new BillingResult();
    result.responseCode = 3;
    codeThreeC = result;
    result = new BillingResult();
    result.responseCode = 5;
    codeFiveA = result;
    result = new BillingResult();
    result.responseCode = 3;
    result = new BillingResult();
    result.responseCode = 5;
    codeFiveB = result;
    result = new BillingResult();
    result.responseCode = 5;
    codeFiveC = result;
    result = new BillingResult();
    result.responseCode = -2;
    // Because equal codes live in distinct objects, match a result against these constants by
    // responseCode, not by reference.
    codeMinusTwoA = result;
    result = new BillingResult();
    result.responseCode = -2;
    codeMinusTwoB = result;
    result = new BillingResult();
    result.responseCode = -2;
    result = new BillingResult();
    result.responseCode = 5;
    codeFiveD = result;
    result = new BillingResult();
    result.responseCode = 6;
    codeSix = result;
    result = new BillingResult();
    result.responseCode = 4;
    result = new BillingResult();
    result.responseCode = 5;
    result = new BillingResult();
    result.responseCode = 5;
    result = new BillingResult();
    result.responseCode = 0;
    codeZero = result;
    result = new BillingResult();
    result.responseCode = -1;
    codeMinusOne = result;
    result = new BillingResult();
    result.responseCode = -3;
    codeMinusThree = result;
    result = new BillingResult();
    result.responseCode = -2;
    codeMinusTwoC = result;
    result = new BillingResult();
    result.responseCode = -2;
    codeMinusTwoD = result;
    result = new BillingResult();
    result.responseCode = -2;
    codeMinusTwoE = result;
    result = new BillingResult();
    result.responseCode = 5;
  }
}
