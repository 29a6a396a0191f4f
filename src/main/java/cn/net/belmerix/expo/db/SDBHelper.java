/*
 * Declares an empty class with no fields or methods.
 */
package cn.net.belmerix.expo.db;

public class SDBHelper {
}
