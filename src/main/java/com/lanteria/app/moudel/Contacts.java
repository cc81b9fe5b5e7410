/*
 * Declares an empty class with no fields or methods.
 */
package com.lanteria.app.moudel;

public class Contacts {

}
