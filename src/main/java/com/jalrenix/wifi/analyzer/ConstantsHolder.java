/*
 * Final class with no members, so it holds no constants and no state.
 */
package com.jalrenix.wifi.analyzer;

public final class ConstantsHolder
{
}
