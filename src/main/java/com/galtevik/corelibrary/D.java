/*
 * Static overloads printing to standard output; the Number and Object forms use String.valueOf,
 * which prints null as "null".
 */
package com.galtevik.corelibrary;

/** Console debug output helpers. */
public class D {
  public static void d() {
    System.out.println("Hi!");
  }

  public static void d(String msg) {
    System.out.println(msg);
  }

  public static void d(Number msg) {
    System.out.println(String.valueOf(msg));
  }

  public static void d(Object msg) {
    System.out.println(String.valueOf(msg));
  }
}
