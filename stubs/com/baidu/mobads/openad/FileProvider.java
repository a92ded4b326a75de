package com.baidu.mobads.openad;

/**
 * Stand-in for the Baidu ad SDK's FileProvider (not served by a registry): AndroidX's FileProvider
 * does the work. Declared in the manifest with authority "<package>.fileprovider".
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
