/*
 * Declares an empty class with no fields or methods.
 */
package com.syvero.toon.user.login.view;

public class CustomServiceUtils {
}
