/*
 * Holds one CacheManager, built with its companion object; getInstance always returns that
 * instance.
 */
package app.ext

class CacheManager private constructor() {

    companion object {
        private val instance = CacheManager()

        fun getInstance(): CacheManager {
            return instance
        }
    }
}
