/*
 * Declares an empty subclass of the androidx FileProvider that adds no behavior.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import androidx.core.content.FileProvider;

public class YWFileProvider extends FileProvider {
}
