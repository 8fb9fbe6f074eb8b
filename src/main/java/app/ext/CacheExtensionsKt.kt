/*
 * Adds an App extension that returns the shared CacheManager from getInstance().
 */
package app.ext

public fun App.app(): CacheManager {
   return CacheManager.getInstance()      
}
