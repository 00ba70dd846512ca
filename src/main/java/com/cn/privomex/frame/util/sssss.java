/*
 * Declares an empty class with no fields or methods.
 */
package com.cn.privomex.frame.util;

public class sssss {
}
