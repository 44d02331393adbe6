/*
 * Prints debug output to standard output: a fixed greeting with no argument, the string itself, or
 * String.valueOf of a number or object.
 */
package com.galtevik.idlegenius.utilities;

public class D {

	public static void d(){
		System.out.println("Hi!");
	}
	
	public static void d(String word){
		System.out.println(word);
	}
	
	public static void d(Number num){
		System.out.println(String.valueOf(num));
	}
	
	public static void d(Object object){
		System.out.println(String.valueOf(object));
	}
	
}
