/*
 * Holds an empty entry point that does nothing when run.
 */
package com.comm;

public class test {
	public static void main(String[] args){
	}
}
