/*
 * Subclasses the androidx FileProvider without changes, giving the app its own provider class.
 */
package com.draradex.local.east_8306;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
