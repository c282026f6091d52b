/*
 * An empty package-private class with no members.
 */
package com.evvinor.xdysdk.utils.imageloader;

class CacheConfig {
}
