/*
 * Uses CompatFileProvider unchanged, under its own class name.
 */
package com.obverex.utils;

import com.obverex.compat.CompatFileProvider;

public class NMSSPFileProvider extends CompatFileProvider {

}
