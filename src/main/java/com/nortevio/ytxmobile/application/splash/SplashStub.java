/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.nortevio.ytxmobile.application.splash;

public class SplashStub {
}
